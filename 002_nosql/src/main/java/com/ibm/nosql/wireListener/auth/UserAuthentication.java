package com.ibm.nosql.wireListener.auth;

import com.ibm.nosql.db2wire.server.DB2Security;
import org.bson.BSONObject;

/**
 * A user authenticated on one connection for one database, with the roles the registry gives it.
 * Roles are four characters, '1' granting and '0' withholding, by position: read, write, dbAdmin,
 * userAdmin. A user registered without roles has every privilege.
 */
public class UserAuthentication
{
	// privilege levels asked for by the request handlers
	private static final int PRIV_AUTHENTICATED = 0;
	private static final int PRIV_READ = 1;
	private static final int PRIV_READWRITE = 2;
	private static final int PRIV_USERADMIN = 3;
	private static final int PRIV_INDEXADMIN = 4;
	private static final int PRIV_COLLECTIONADMIN = 5;
	private static final int PRIV_DBADMIN = 6;

	private static final int ROLE_READ = 0;
	private static final int ROLE_WRITE = 1;
	private static final int ROLE_DBADMIN = 2;
	private static final int ROLE_USERADMIN = 3;

	private String user_;
	private String db_;
	private boolean authenticated_;
	private String contextUser_;
	private String roles_;
	private String nonce_;

	public UserAuthentication(String user, String db, boolean authenticated, String contextUser, String roles, String nonce)
	{
		user_ = user;
		db_ = db;
		authenticated_ = authenticated;
		contextUser_ = contextUser;
		roles_ = roles;
		nonce_ = nonce;
	}

	/**
	 * Whether this user may do what needs the privilege level priv in the database db: reading needs
	 * the read, write or dbAdmin role, changing data the write or dbAdmin role, user administration
	 * the userAdmin role, and index, collection and database administration the dbAdmin role.
	 */
	public boolean isAuthenticated(String db, int priv)
	{
		if (!authenticated_ || db == null || !db.equals(db_))
			return false;
		switch (priv)
		{
		case PRIV_AUTHENTICATED:
			return true;
		case PRIV_READ:
			return hasRole(ROLE_READ) || hasRole(ROLE_WRITE) || hasRole(ROLE_DBADMIN);
		case PRIV_READWRITE:
			return hasRole(ROLE_WRITE) || hasRole(ROLE_DBADMIN);
		case PRIV_USERADMIN:
			return hasRole(ROLE_USERADMIN);
		case PRIV_INDEXADMIN:
		case PRIV_COLLECTIONADMIN:
		case PRIV_DBADMIN:
			return hasRole(ROLE_DBADMIN);
		default:
			return false;
		}
	}

	private boolean hasRole(int position)
	{
		return roles_ == null || (roles_.length() > position && roles_.charAt(position) == '1');
	}

	public String getContextUser()
	{
		return contextUser_;
	}

	public String getNonce()
	{
		return nonce_;
	}

	public static BSONObject getResponseNotAuthAccess()
	{
		return DB2Security.getResponseNotAuthAccess();
	}

	/**
	 * Roles that grant nothing.
	 */
	public static String initRoles()
	{
		return "0000";
	}

	/**
	 * The stored form of roles given as ConfigTool takes them ("r-d1", "0101"...): each position
	 * becomes '0' for '-' or '0', and '1' for '1' or its letter.
	 */
	public static String makeRoles(String roles)
	{
		StringBuilder stored = new StringBuilder(initRoles());
		for (int i = 0; i < roles.length() && i < stored.length(); i++)
		{
			char c = roles.charAt(i);
			stored.setCharAt(i, (c == '-' || c == '0') ? '0' : '1');
		}
		return stored.toString();
	}
}
