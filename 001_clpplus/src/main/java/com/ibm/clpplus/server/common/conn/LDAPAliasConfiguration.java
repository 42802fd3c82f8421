/*
 * A plain mutable holder for one alias: each of the four values starts null and changes only
 * through its own setter, so a getter returns null for a value never set.
 */
package com.ibm.clpplus.server.common.conn;

/**
 * Connection details of a database alias found on the LDAP server.
 */
public class LDAPAliasConfiguration
{
    private String database = null;
    private String host = null;
    /**
     * The port is kept as a string, as in LDAPServerConfiguration, so no number is parsed or
     * checked here.
     */
    private String port = null;
    private String authentication = null;

    public LDAPAliasConfiguration()
    {
    }

    public String getDatabase()
    {
        return database;
    }

    public void setDatabase(String database)
    {
        this.database = database;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getAuthentication()
    {
        return authentication;
    }

    public void setAuthentication(String authentication)
    {
        this.authentication = authentication;
    }
}
