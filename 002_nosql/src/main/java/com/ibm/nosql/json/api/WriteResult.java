package com.ibm.nosql.json.api;

/**
 * The outcome of a write: the number of documents written, and the SQLCODE and message of a
 * failure (code 0 and a null error when it succeeded).
 */
public class WriteResult {

    /** The database's SQLCODE for a duplicate key. */
    public static final int DUPLICATE_KEY = -803;

    private final int n;
    private final int code;
    private final String error;

    WriteResult(int n) {
        this(n, 0, null);
    }

    WriteResult(int n, int code, String error) {
        this.n = n;
        this.code = code;
        this.error = error;
    }

    public int getN() {
        return n;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    /**
     * Writes run synchronously on the JDBC connection, so the write is done once the call that
     * returned this result has returned.
     */
    public void waitUntilDone() throws InterruptedException {
        if (Thread.currentThread().isInterrupted())
            throw new InterruptedException();
    }

    @Override
    public String toString() {
        return "{ \"n\" : " + n + " , \"code\" : " + code
                + " , \"err\" : " + (error == null ? "null" : "\"" + error + "\"") + "}";
    }
}
