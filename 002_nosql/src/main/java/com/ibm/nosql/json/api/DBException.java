package com.ibm.nosql.json.api;

/**
 * An error of the JSON API or of the store beneath it.
 */
public class DBException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DBException(String message) {
        super(message);
    }

    public DBException(String message, Throwable cause) {
        super(message, cause);
    }
}
