package com.ibm.nosql.json.tools;

/**
 * Name and version of the JSON API that stores the documents. The version is dotted integers, as
 * buildinfo splits it into db2NoSQLVersionArray.
 */
public class NoSQLVersion
{
    public static final String productName__ = "Acme DB2 NoSQL JSON API";
    public static final String productVersion__ = "1.4.0.0";

    public static String getProductVersion()
    {
        return productVersion__;
    }

    public static String getProductNameAndVersion()
    {
        return productName__ + " " + productVersion__;
    }
}
