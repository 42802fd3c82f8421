// Stand-in for the vendor driver's data source (com.ibm.db2.jcc.DB2SimpleDataSource): connects to the
// stand-in database server as DB2BaseDataSource describes.
package com.ibm.db2.jcc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class DB2SimpleDataSource extends DB2BaseDataSource implements DataSource {
    private String password;
    /**
     * Only returned by getLogWriter; the vendor data source writes its trace here.
     */
    private PrintWriter logWriter;
    /**
     * Only returned by getLoginTimeout; the connect never applies it, unlike the vendor's.
     */
    private int loginTimeout;

    public DB2SimpleDataSource() {
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Connection getConnection() throws SQLException {
        return open(user, password);
    }

    public Connection getConnection(String user, String password) throws SQLException {
        return open(user, password);
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter out) {
        logWriter = out;
    }

    public void setLoginTimeout(int seconds) {
        loginTimeout = seconds;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    public <T> T unwrap(Class<T> type) throws SQLException {
        if (type.isInstance(this))
            return type.cast(this);
        throw new SQLException("Not a wrapper for " + type.getName());
    }

    public boolean isWrapperFor(Class<?> type) {
        return type.isInstance(this);
    }
}
