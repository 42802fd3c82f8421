/*
 * Maps a Command to a new handler instance for the database type held in the global Settings. DB2
 * and NONE share the DB2 handlers, ZOS uses the ZDB2 set and IDS uses the IDS set, and each set
 * covers a different subset of commands. Any command not covered for the current type yields null,
 * so callers must check the result before calling validate or process.
 */
package com.ibm.clpplus.server.common.command;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.db2.DB2AdminGetConfigHandler;
import com.ibm.clpplus.server.db2.DB2AdminResetConfigHandler;
import com.ibm.clpplus.server.db2.DB2AdminUpdateConfigHandler;
import com.ibm.clpplus.server.db2.DB2CreateDropDBHandler;
import com.ibm.clpplus.server.db2.DB2DescribeHandler;
import com.ibm.clpplus.server.db2.DB2ExportHandler;
import com.ibm.clpplus.server.db2.DB2ImportHandler;
import com.ibm.clpplus.server.db2.DB2ListHandler;
import com.ibm.clpplus.server.db2.DB2LoadByExternalTableHandler;
import com.ibm.clpplus.server.db2.DB2LoadHandler;
import com.ibm.clpplus.server.db2.DB2ReorgCHKHandler;
import com.ibm.clpplus.server.db2.DB2ReorgITHandler;
import com.ibm.clpplus.server.db2.DB2RunstatsHandler;
import com.ibm.clpplus.server.ids.IDSCreateDropDBHandler;
import com.ibm.clpplus.server.ids.IDSDescribeHandler;
import com.ibm.clpplus.server.ids.IDSListHandler;
import com.ibm.clpplus.server.zdb2.ZDB2DescribeHandler;
import com.ibm.clpplus.server.zdb2.ZDB2ListHandler;
import com.ibm.clpplus.server.zdb2.ZDB2LoadHandler;
import com.ibm.clpplus.server.zdb2.ZDB2ReorgHandler;
import com.ibm.clpplus.server.zdb2.ZDB2RunstatsHandler;

/**
 * A Factory class for creating command handlers based on the DBType. The NONE DBType uses the DB2 command handlers.
 * If a DBType doesn't support a particular command then null is returned.
 *
 */
public class CommandHandlerFactory {

	/**
	 * Commands a handler can be requested for; PRINT has no case in any switch below, so it always
	 * yields null.
	 */
	public enum Command {
		DESCRIBE, PRINT, GET_DB_CFG, UPDATE_DB_CFG, RESET_DB_CFG, GET_DBM_CFG, UPDATE_DBM_CFG, RESET_DBM_CFG, EXPORT, IMPORT, LOAD, LIST, RUNSTATS, REORG, REORGCHK, CREATE, DROP, EXTERNAL_LOAD
	}

	public static CommandHandler getCommandHandler(Command cmd) {
		// The type is read on every call, so a change in Settings affects the next lookup.
		switch (Settings.getSettings().getDBType()) {
		case DB2:
			return getDB2CommandHandler(cmd);
		case ZOS:
			return getZDB2CommandHandler(cmd);
		case IDS:
			return getIDSCommandHandler(cmd);
		case NONE:
			// NONE falls back to the DB2 handlers.
			return getDB2CommandHandler(cmd);
		}
		// Reached for any DBType without a case above.
		return null;
	}

	/**
	 * Covers only DESCRIBE, LIST, RUNSTATS, REORG and LOAD; for example, EXPORT returns null here.
	 */
	private static CommandHandler getZDB2CommandHandler(Command cmd) {
		switch (cmd) {
		case DESCRIBE:
			return new ZDB2DescribeHandler();
		case LIST:
			return new ZDB2ListHandler();
		case RUNSTATS:
			return new ZDB2RunstatsHandler();
		case REORG:
			return new ZDB2ReorgHandler();
		case LOAD:
			return new ZDB2LoadHandler();
		default:
			return null;
		}	
	}

	private static CommandHandler getIDSCommandHandler(Command cmd) {
		switch (cmd) {
			case DESCRIBE:
				return new IDSDescribeHandler();
			case LIST:
				return new IDSListHandler();
			// CREATE and DROP each get a new instance of the same class, and the Command itself is
			// not passed on.
			case CREATE:
				return new IDSCreateDropDBHandler();
			case DROP:
				return new IDSCreateDropDBHandler();
			default:
				return null;
		}
	}

	/**
	 * Broadest set: it covers 17 of the 18 commands, all except PRINT.
	 */
	private static CommandHandler getDB2CommandHandler(Command cmd) {
		switch (cmd) {
		case DESCRIBE:
			return new DB2DescribeHandler();
		case LIST:
			return new DB2ListHandler();
		case RUNSTATS:
			return new DB2RunstatsHandler();
		case REORG:
			// REORG maps to DB2ReorgITHandler, while REORGCHK has its own DB2ReorgCHKHandler.
			return new DB2ReorgITHandler();
		case LOAD:
			return new DB2LoadHandler();
		case CREATE:
			return new DB2CreateDropDBHandler();
		case DROP:
			return new DB2CreateDropDBHandler();
		case GET_DB_CFG:
			// The DB and DBM config pairs share one handler class per action (get, update, reset),
			// as CREATE and DROP do.
			return new DB2AdminGetConfigHandler();
		case GET_DBM_CFG:
			return new DB2AdminGetConfigHandler();
		case UPDATE_DB_CFG:
			return new DB2AdminUpdateConfigHandler();
		case UPDATE_DBM_CFG:
			return new DB2AdminUpdateConfigHandler();
		case RESET_DB_CFG:
			return new DB2AdminResetConfigHandler();
		case RESET_DBM_CFG:
			return new DB2AdminResetConfigHandler();
		case EXPORT:
			return new DB2ExportHandler();
		case IMPORT:
			return new DB2ImportHandler();
		case REORGCHK:
			return new DB2ReorgCHKHandler();
		case EXTERNAL_LOAD:
			return new DB2LoadByExternalTableHandler();
		default:
			return null;
		}
	}

}
