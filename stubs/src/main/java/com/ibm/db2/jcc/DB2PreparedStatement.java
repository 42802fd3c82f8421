// Stand-in for the vendor driver's prepared statement interface (com.ibm.db2.jcc.DB2PreparedStatement):
// values bound by the name of a ":name" marker; every marker of that name gets the value.
package com.ibm.db2.jcc;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface DB2PreparedStatement extends PreparedStatement {
    void setJccObjectAtName(String name, Object x) throws SQLException;

    void setJccStringAtName(String name, String x) throws SQLException;

    void setJccShortAtName(String name, short x) throws SQLException;

    void setJccIntAtName(String name, int x) throws SQLException;

    void setJccFloatAtName(String name, float x) throws SQLException;

    void setJccDoubleAtName(String name, double x) throws SQLException;

    void setJccBooleanAtName(String name, boolean x) throws SQLException;

    void setJccDateAtName(String name, Date x) throws SQLException;

    void setJccBigDecimalAtName(String name, BigDecimal x) throws SQLException;

    void setJccArrayAtName(String name, Array x) throws SQLException;
}
