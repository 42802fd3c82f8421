// Stand-in for the vendor driver's load utility result (com.ibm.db2.jcc.LoadResult), returned by
// DB2Connection.zLoad.
package com.ibm.db2.jcc;

public class LoadResult {
    private final int returnCode;
    private final String message;

    LoadResult(int returnCode, String message) {
        this.returnCode = returnCode;
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }
}
