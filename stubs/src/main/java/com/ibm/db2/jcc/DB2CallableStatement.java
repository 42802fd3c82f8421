// Stand-in for the vendor driver's callable statement interface (com.ibm.db2.jcc.DB2CallableStatement):
// OUT parameters registered and read by marker name.
package com.ibm.db2.jcc;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Declares only these by-name methods; the vendor interface has more, such as getters for longs
 * and timestamps.
 */
public interface DB2CallableStatement extends DB2PreparedStatement, CallableStatement {
    void registerJccOutParameterAtName(String name, int sqlType) throws SQLException;

    void registerJccOutParameterAtName(String name, int sqlType, int scale) throws SQLException;

    String getJccStringAtName(String name) throws SQLException;

    Object getJccObjectAtName(String name) throws SQLException;

    int getJccIntAtName(String name) throws SQLException;

    float getJccFloatAtName(String name) throws SQLException;

    double getJccDoubleAtName(String name) throws SQLException;

    boolean getJccBooleanAtName(String name) throws SQLException;

    Date getJccDateAtName(String name) throws SQLException;

    BigDecimal getJccBigDecimalAtName(String name) throws SQLException;

    BigDecimal getJccBigDecimalAtName(String name, int scale) throws SQLException;

    Array getJccArrayAtName(String name) throws SQLException;
}
