package com.ibm.nosql.json.api;

/**
 * How a write reports its errors: with w below 1 a failed write is reported in its WriteResult,
 * otherwise it throws.
 */
public class WriteConcern {

    /** Errors are kept in the WriteResult. */
    public static final WriteConcern NORMAL = new WriteConcern(0, 0, false, false);

    /** Errors throw, e.g. MongoException.DuplicateKey. */
    public static final WriteConcern SAFE = new WriteConcern(1, 0, false, false);

    private final Object w;
    private final int wtimeout;
    private final boolean fsync;
    private final boolean j;

    public WriteConcern(int w, int wtimeout, boolean fsync, boolean j) {
        this((Object) w, wtimeout, fsync, j);
    }

    public WriteConcern(String w, int wtimeout, boolean fsync, boolean j) {
        this((Object) w, wtimeout, fsync, j);
    }

    private WriteConcern(Object w, int wtimeout, boolean fsync, boolean j) {
        this.w = w;
        this.wtimeout = wtimeout;
        this.fsync = fsync;
        this.j = j;
    }

    /** The number of acknowledgements asked for; a named mode such as "majority" counts as 1. */
    public int getW() {
        return w instanceof Integer ? (Integer) w : 1;
    }

    public int getWtimeout() {
        return wtimeout;
    }

    boolean raiseErrors() {
        return getW() >= 1 || fsync || j;
    }
}
