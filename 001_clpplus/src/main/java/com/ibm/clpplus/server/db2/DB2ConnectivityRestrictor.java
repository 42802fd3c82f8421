/*
 * Decides whether a DB2 connection may be used, first by the server family taken from the first
 * three characters of the database product version, then by the installed products the server
 * reports. isConnectionAllowed rejects unknown and QSQ-prefixed servers. For SQL or DSN servers it
 * requires isProductTypeAllowed to find at least one listed product code in
 * sysibmadm.env_prod_info. One shared instance comes from getInstance.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;

public class DB2ConnectivityRestrictor {

	// Server type prefixes of the database product version
	final String ZOS = "DSN";
	final String LUW = "SQL";
	final String AS400 = "QSQ";

	// Installed product codes that may be connected to
	final String ESE = "ESE";
	final String WSE = "WSE";

	final String CONSV = "CONSV";
	final String CONPE = "CONPE";

	final String PE = "PE";

	final String EXP = "EXP";
	final String IWDPB = "IWDPB";
	final String IWDP = "IWDP";
	final String IWEBE = "IWEBE";
	final String IWEE = "IWEE";
	final String IWDE = "IWDE";
	final String AESE = "AESE";

	private DB2ConnectivityRestrictor() {

	}

	private static DB2ConnectivityRestrictor connRestrictor = null;

	public static DB2ConnectivityRestrictor getInstance() {
		if (connRestrictor == null) {
			connRestrictor = new DB2ConnectivityRestrictor();
		}
		return connRestrictor;
	}

	/**
	 * Gets the server type first; a version it can't classify, or an AS400 one, gives false
	 * without querying products.
	 */
	public boolean isConnectionAllowed(Connection conn) {
		CLPPlusLogger.getInstance().entry(
				this,
				"isConnectionAllowed(Connection conn)");
		String serverType = getServerType(conn);

		if ((serverType == null) || (serverType.equals(AS400))) {
			// Unknown and AS400 servers are not allowed
			CLPPlusLogger.getInstance().exit(
					this,
					"isConnectionAllowed(Connection conn)", "false");

			return false;
		} else {
			// z/OS or LUW server: check the installed product
			if (isProductTypeAllowed(conn)) {
				CLPPlusLogger.getInstance().exit(
						this,
						"isConnectionAllowed(Connection conn)", "true");

				return true;
			} else {

				CLPPlusLogger.getInstance().exit(
						this,
						"isConnectionAllowed(Connection conn)", "false");

				return false;
			}
		}
	}

	/**
	 * Runs the product query on the statement held by the current DB handler in Settings. Returns
	 * true at the first row whose code is in the allowed list; a null statement, a failed read or
	 * no matching row gives false.
	 */
	public boolean isProductTypeAllowed(Connection conn) {
		CLPPlusLogger.getInstance().entry(this,
				"isProductTypeAllowed(Connection conn)");

		String type;
		String getProductSQLString = "select INSTALLED_PROD from sysibmadm.env_prod_info";

		Statement stmt = Settings.getSettings().getDBHandler().getStatement();
		ResultSet result = null;

		if (stmt != null) {

			try {
				// Execution errors are only logged, and reading continues with whatever result set
				// the statement reports.
				stmt.execute(getProductSQLString);
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write("Message :" + ex.getMessage());
			}

			try {
				result = stmt.getResultSet();

				if (result != null) {
					while (result.next()) {
						type = result.getString(1);

						if (allowedProduct(type)) {
							CLPPlusLogger.getInstance().exit(
									this,
									"isProductTypeAllowed(Connection conn)",
									"true");

							return true;
						}
					}
				}
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write("Message :" + ex.getMessage());
			}
		}

		CLPPlusLogger.getInstance().exit(this,
				"isProductTypeAllowed(Connection conn)", "false");

		return false;
	}

	/**
	 * Exact, case-sensitive match against the listed codes: "ESE" passes, "ese" does not, and null
	 * is never allowed.
	 */
	boolean allowedProduct(String prodType) {
		if (prodType != null) {
			if (prodType.equals(EXP) || prodType.equals(ESE)
					|| prodType.equals(WSE) || prodType.equals(CONPE)
					|| prodType.equals(CONSV) || prodType.equals(PE)
					|| prodType.equals(IWDPB) || prodType.equals(IWDP)
					|| prodType.equals(IWEBE) || prodType.equals(IWEE)
					|| prodType.equals(IWDE) || prodType.equals(AESE)) {
				return true;
			}
		}
		return false;

	}
	
	/**
	 * Maps the version prefix case-insensitively to the SQL, DSN or QSQ constant. Any other
	 * prefix, a metadata failure or a version string that is too short yields null. For example, a
	 * version "SQL11050" gives the prefix "SQL", so LUW is returned.
	 */
	public String getServerType(Connection conn) {
		CLPPlusLogger.getInstance().entry(this,
				"String getServerType(Connection conn)");
		
		String dbVersion = null;
		
		try {
			DatabaseMetaData dbMetaData = conn.getMetaData();
			String versionString = dbMetaData.getDatabaseProductVersion();
			dbVersion = getDBVersionToken(versionString);			
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write("Message :" + ex.getMessage());
		}
	
		if (dbVersion == null) {
			CLPPlusLogger.getInstance().exit(this,
					"String getServerType(Connection conn)", null);
			
			return null;
		} else if (dbVersion.equalsIgnoreCase(LUW)) {
			CLPPlusLogger.getInstance().exit(this,
					"String getServerType(Connection conn)", LUW);
			
			return LUW;

		} else if (dbVersion.equalsIgnoreCase(ZOS)) {
			CLPPlusLogger.getInstance().exit(this,
					"String getServerType(Connection conn)", ZOS);
			
			return ZOS;
		} else if (dbVersion.equalsIgnoreCase(AS400)) {
			CLPPlusLogger.getInstance().exit(this,
					"String getServerType(Connection conn)", AS400);

			return AS400;
		}

		CLPPlusLogger.getInstance().exit(this,
				"String getServerType(Connection conn)", null);
		return null;

	}

	/**
	 * Returns the first three characters only when the string is longer than three, so "SQL" alone
	 * returns null. A null argument throws NullPointerException, which getServerType catches and
	 * logs.
	 */
	public String getDBVersionToken(String versionString) {
		if (versionString.length() > 3) {
			CLPPlusLogger.getInstance().entry(this,
					"String getDBVersionToken(String versionString)");
			
			return versionString.substring(0, 3);
		}

		CLPPlusLogger.getInstance().exit(this,
				"getDBVersionToken(String versionString)", null);
		
		return null;

	}
}
