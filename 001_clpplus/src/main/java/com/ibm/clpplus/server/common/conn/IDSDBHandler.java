package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.util.Tokens;

import java.sql.Connection;

/**
 * Handler for an IDS server, reached through the same driver. DESCRIBE and LIST already
 * pick the IDS command handlers from the database type; only the defaults and the minimum
 * version differ.
 */
public class IDSDBHandler extends DB2DBHandler
{
    /**
     * Product versions are compared as strings, e.g. IFX12100 against IFX11500.
     */
    public static final String MINIMUM_SUPPORTED_DB_VERSION = "IFX11500";
    public static final String DEFAULT_DB_PORT = "9089";
    public static final String DEFAULT_DB_NAME = "sysmaster";

    public IDSDBHandler()
    {
        super();
        productName = Tokens.CLPPLUS_DB_IDS;
    }

    public IDSDBHandler(Connection conn)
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
