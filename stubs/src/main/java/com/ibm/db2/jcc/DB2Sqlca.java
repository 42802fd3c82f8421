// Stand-in for the vendor driver's SQL communication area (com.ibm.db2.jcc.DB2Sqlca): the diagnostic
// fields (SQLERRD) and the warning flags (SQLWARN, 11 flags, blank when not set).
package com.ibm.db2.jcc;

public class DB2Sqlca {
    private final int[] sqlErrd;
    private final char[] sqlWarn;

    public DB2Sqlca(int[] sqlErrd, char[] sqlWarn) {
        this.sqlErrd = sqlErrd;
        this.sqlWarn = sqlWarn;
    }

    public int[] getSqlErrd() {
        return sqlErrd.clone();
    }

    public char[] getSqlWarn() {
        return sqlWarn.clone();
    }
}
