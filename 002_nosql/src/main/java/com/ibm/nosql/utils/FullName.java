/*
 * Splits a dotted namespace such as db.collection or db.collection.operation into its parts and
 * flags the four recognized system collections. All parsing happens once in the constructor; the
 * getters only return the stored results.
 */
package com.ibm.nosql.utils;

import com.ibm.nosql.log.resource.MessageBundle;

public class FullName {
	/** Internal tracing helper */
	private static TraceHelper th = null;
	static {
		th = new TraceHelper();
		th.register(FullName.class.getName(),
				"NoSql",
				"com.ibm.nosql.log.resource.MessageBundle");
	}

	private String dbName;
	private String collectionName;
	private String Transaction;
	private boolean system = false;
	private boolean namespaces = false;
	private boolean indexes = false;
	private boolean profile = false;
	private boolean users = false;
	

	public FullName(final String name) {
		processNames(name);
	}
	
	private void processNames(String name) {
		String[] temp = name.split("\\.");  // split by .
		dbName = temp[0];
		// Requires at least one dot, because a name without one makes temp[1] throw
		// ArrayIndexOutOfBoundsException. A collection part of "$cmd" is stored as null.
		collectionName = temp[1];
		if (collectionName.equals("$cmd")) {
			collectionName = null;
		}
		String transaction = null;

		// Only the third part is examined; any further parts are ignored.
		if (temp.length > 2) {   // if a.b.c, c may be a transaction or a system directory name
			// For "db.system.indexes", system and indexes are set and Transaction stays null; an
			// unknown name such as "db.system.foo" is logged and rejected with a RuntimeException.
			if ("system".equals(collectionName)) {
				system = true;
				transaction = temp[2];
				if (transaction.equals("namespaces")) {
					namespaces = true;
				} else if (transaction.equals("indexes")) {
					indexes = true;
				} else if (transaction.equals("profile")) {
					profile = true;
				} else if (transaction.equals("users")) {
					users = true;
				} else {
					String errmsg = MessageBundle.getMessage("NOSQL_ERRMSG_INCORRECT_COLLECTION_NAME", new Object[] { transaction });
					th.error("NOSQL_ERRMSG_INCORRECT_COLLECTION_NAME", transaction);
					throw new RuntimeException(errmsg);					
				}
			} else {
				// Every other collection, including a $cmd one now held as null, keeps the third
				// part as the transaction, so "test.$cmd.find" gives transaction "find".
				Transaction = transaction = temp[2];
			}
		}
	}
	
	public String getDbName() {
		return dbName;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public String getTransaction() {
		return Transaction ;
	}
	
	public boolean isSystem() {
		return system;
	}
	
	public boolean isIndex() {
		return indexes;
	}
	
	public boolean isProfile() {
		return profile;
	}
	
	public boolean isUsers() {
		return users;
	}

	public boolean isNamespaces() {
		return namespaces;
	}
}
