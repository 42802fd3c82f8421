// Stand-in for the vendor driver's connection interface (com.ibm.db2.jcc.DB2Connection): the extras
// the command-line processor calls on a connection. Bridge implements it over H2's connection.
package com.ibm.db2.jcc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

public interface DB2Connection extends Connection {
    DB2SystemMonitor getDB2SystemMonitor() throws SQLException;

    void setJccLogWriter(PrintWriter logWriter, int traceLevel) throws SQLException;

    void unsetJccLogWriter() throws SQLException;

    LoadResult zLoad(String loadStmt, String fileName) throws SQLException;

    LoadResult zLoad(String loadStmt, String fileName, String utilityId) throws SQLException;
}
