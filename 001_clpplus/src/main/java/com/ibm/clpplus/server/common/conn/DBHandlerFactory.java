package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.util.MessageUtil;

import java.sql.Connection;

/**
 * DBHandlerFactory Implemented as per Factory Design Pattern
 */
public class DBHandlerFactory {
	/**
	 * Each DbType maps to one handler. NONE is accepted only by this overload.
	 */
	public static IDBHandler createDBHandler( IDBHandler.DbType dbType ) throws InternalException{
		switch (dbType){
			case DB2: 
				return new DB2DBHandler();
			case IDS:
				return new IDSDBHandler();
			case ZOS:
				return new ZOSDBHandler();
			case DB2iSeries:
				return new ASDBHandler();
			case NONE:
				return new DefaultDBHandler();
			default:
				// Reached only by DbType constants not listed above.
				throw new InternalException(MessageUtil.getMessage("DB250202E", dbType.toString()), 0);
		}
	}
	/**
	 * This creates a DBhandler object for the input connection object 
	 * 
	 * @param dbType 		-	Database to which DBHandler should specify specific functionality 
	 * @param conn 			-	Connection object to associate with DBhandler
	 */
	public static IDBHandler createDBHandler( IDBHandler.DbType dbType, Connection conn ) throws InternalException{
		// NONE is not handled here and falls to the default, so it throws InternalException.
		switch (dbType){
			case DB2: 
				return new DB2DBHandler(conn);
			case IDS:
				return new IDSDBHandler(conn);
			case ZOS:
				return new ZOSDBHandler(conn);
			case DB2iSeries:
				return new ASDBHandler(conn);
			default:
				throw new InternalException(MessageUtil.getMessage("DB250202E", dbType.toString()), 0);
		}
	}
}
