// Stand-in for the vendor driver's diagnosable interface (com.ibm.db2.jcc.DB2Diagnosable), carried by
// the driver stand-in's SQLExceptions (am.SqlException).
package com.ibm.db2.jcc;

public interface DB2Diagnosable {
    DB2Sqlca getSqlca();
}
