// Stand-in for the vendor JDBC driver class (com.ibm.db2.jcc.DB2Driver), registered with DriverManager
// for jdbc:db2://host[:port]/database[:prop=value;...] and jdbc:db2:database[:prop=value;...] (the
// latter, and a missing port, use db2.server.host / db2.server.port as DB2BaseDataSource says).
// Properties: user, password, sslConnection=true, enableNamedParameterMarkers=1.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DB2Driver implements Driver {
    private static final Pattern URL = Pattern.compile("jdbc:db2:(?://([^:/]+)(?::(\\d+))?/)?([^:;/]+)(?::(.*))?");

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches())
            return null;
        Properties p = new Properties();
        if (info != null)
            p.putAll(info);
        if (m.group(4) != null)
            for (String pair : m.group(4).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    p.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        String host = m.group(1) == null ? DB2BaseDataSource.defaultHost() : m.group(1);
        int port = m.group(2) == null ? DB2BaseDataSource.defaultPort() : Integer.parseInt(m.group(2));
        // Only user, password, sslConnection and enableNamedParameterMarkers take effect here; the
        // vendor driver also applies others, such as currentSchema.
        return DB2BaseDataSource.connect(DB2BaseDataSource.url(host, port, m.group(3), "true".equals(p.getProperty("sslConnection"))),
                p.getProperty("user"), p.getProperty("password"), "1".equals(p.getProperty("enableNamedParameterMarkers")));
    }

    public boolean acceptsURL(String url) {
        return url != null && URL.matcher(url).matches();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Always empty, unlike the vendor driver, which describes its connection properties.
        return new DriverPropertyInfo[0];
    }

    /**
     * Fixed at 4.0, not the vendor driver's build version.
     */
    public int getMajorVersion() {
        return 4;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
