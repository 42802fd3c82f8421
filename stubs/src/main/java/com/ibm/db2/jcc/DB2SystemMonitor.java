// Stand-in for the vendor driver's per-connection monitor (com.ibm.db2.jcc.DB2SystemMonitor).
// moreData(0/1/2) = network trips / bytes sent / bytes received between start and stop.
package com.ibm.db2.jcc;

import java.sql.SQLException;

public interface DB2SystemMonitor {
    void enable(boolean on) throws SQLException;

    void start(int lapMode) throws SQLException;

    void stop() throws SQLException;

    Object moreData(int item) throws SQLException;
}
