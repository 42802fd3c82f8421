/*
 * Exceptions that carry a numeric code with their message. The nested DuplicateKey sets that code
 * to WriteResult.DUPLICATE_KEY, so a caller can either catch the subclass or compare getCode().
 */
package com.ibm.nosql.json.api;

/**
 * An error with a code; DuplicateKey carries the database's duplicate-key SQLCODE -803.
 */
public class MongoException extends DBException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public MongoException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static class DuplicateKey extends MongoException {

        private static final long serialVersionUID = 1L;

        public DuplicateKey(String message) {
            // The code is taken from WriteResult, so this exception and a WriteResult for the same
            // failure report the same value.
            super(WriteResult.DUPLICATE_KEY, message);
        }
    }
}
