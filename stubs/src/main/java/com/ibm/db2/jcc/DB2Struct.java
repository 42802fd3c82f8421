// Stand-in for the vendor driver's structured (ROW) value (com.ibm.db2.jcc.DB2Struct).
package com.ibm.db2.jcc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Struct;

public interface DB2Struct extends Struct {
    ResultSetMetaData getMetaData() throws SQLException;
}
