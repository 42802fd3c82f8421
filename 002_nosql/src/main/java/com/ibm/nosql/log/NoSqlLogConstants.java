package com.ibm.nosql.log;

public final class NoSqlLogConstants {

    /**
     * The resource bundle name to be registered.
     */
    public static final String TR_RESOURCE_BUNDLE_NAME =
        "com.ibm.nosql.log.resource.MessageBundle";

    /**
     * The group name to be registered.
     */
    public static final String TR_GROUP_NAME = "NoSql";

    /**
     * The WXS property for logging the size of log files.
     */
    public static final String TRACEFILE_SIZE_PROPERTY = "WXS.Test.traceSize";

    /**
     * The WXS property for logging the number of log files.
     */
    public static final String TRACEFILE_COUNT_PROPERTY = "WXS.Test.traceLogs";

}
