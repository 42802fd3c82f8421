package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.util.Tokens;

import java.sql.Connection;

/**
 * Handler for a z/OS server, chosen when the product version starts with DSN. DESCRIBE and LIST
 * already pick the ZDB2 command handlers from the database type; only the defaults and the
 * minimum version differ.
 */
public class ZOSDBHandler extends DB2DBHandler
{
    /**
     * Product versions are compared as strings, e.g. DSN11015 against DSN09015.
     */
    public static final String MINIMUM_SUPPORTED_DB_VERSION = "DSN09015";
    public static final String DEFAULT_DB_PORT = "446";
    public static final String DEFAULT_DB_NAME = "STLEC1";

    public ZOSDBHandler()
    {
        super();
        productName = Tokens.CLPPLUS_DB_ZDB2;
    }

    public ZOSDBHandler(Connection conn)
    {
        super(conn);
    }

    public String getSupportedVersion()
    {
        return MINIMUM_SUPPORTED_DB_VERSION;
    }

    public String getDefaultDBPort()
    {
        return DEFAULT_DB_PORT;
    }

    public String getDefaultDBName()
    {
        return DEFAULT_DB_NAME;
    }
}
