package com.ibm.clpplus.server.common.conn;

/**
 * The LDAP server section of the driver configuration file. A user of "*anonymous" binds
 * without credentials; the authentication is a JNDI security authentication value (e.g. simple).
 */
public class LDAPServerConfiguration
{
    private String host = null;
    private String port = null;
    private String user = null;
    private String password = null;
    private String basedn = null;
    private String authentication = null;

    public LDAPServerConfiguration(String host, String port, String user, String password, String basedn,
            String authentication)
    {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.basedn = basedn;
        this.authentication = authentication;
    }

    public String getHost()
    {
        return host;
    }

    public String getPort()
    {
        return port;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getBasedn()
    {
        return basedn;
    }

    public String getAuthentication()
    {
        return authentication;
    }
}
