/*
 * Splits a collection name at its dots, keeping the first part as the collection and, when there
 * are exactly two parts, the second as the transaction.
 */
package com.ibm.nosql.utils;

public class  BsonName {
	
	private String CollectionName;
	private String Transaction;

	public BsonName(final String Name) {
		processNames(Name);
	}
	
	private void processNames(String Name) {
		String[] temp = Name.split("\\.");  // split by .
		CollectionName = temp[0];
		// "orders.$find" yields "orders" and "$find"; a name with three parts leaves the
		// transaction null.
		if (temp.length == 2) {   // if XXX.$YYY, treat as transaction
			Transaction = temp[1];
		}
	}
	
	public String getCollectionName() {
		return CollectionName;
	}
	
	public String getTransaction() {
		return Transaction ;
	}

}
