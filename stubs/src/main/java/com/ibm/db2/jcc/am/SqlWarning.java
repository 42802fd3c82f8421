// Stand-in for the vendor driver's warning class (com.ibm.db2.jcc.am.SqlWarning): every warning the
// driver stand-in hands out is of this type.
package com.ibm.db2.jcc.am;

import java.sql.SQLWarning;

import com.ibm.db2.jcc.DB2Sqlca;

public class SqlWarning extends SQLWarning {
    private final DB2Sqlca sqlca;

    public SqlWarning(String reason, String sqlState, int sqlCode, DB2Sqlca sqlca) {
        super(reason, sqlState, sqlCode);
        this.sqlca = sqlca;
    }

    public DB2Sqlca getSqlca() {
        return sqlca;
    }
}
