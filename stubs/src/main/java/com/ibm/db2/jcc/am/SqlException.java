// Stand-in for the vendor driver's exception class (com.ibm.db2.jcc.am.SqlException): every error the
// driver stand-in throws is of this type; getErrorCode() is the SQLCODE.
package com.ibm.db2.jcc.am;

import java.sql.SQLException;

import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2Sqlca;

public class SqlException extends SQLException implements DB2Diagnosable {
    private final DB2Sqlca sqlca;

    public SqlException(String reason, String sqlState, int sqlCode, DB2Sqlca sqlca, Throwable cause) {
        super(reason, sqlState, sqlCode, cause);
        this.sqlca = sqlca;
    }

    public DB2Sqlca getSqlca() {
        return sqlca;
    }
}
