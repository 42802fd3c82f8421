package com.ibm.nosql.json.internal;

/**
 * Name and version of the database server behind a connection, as its metadata reports them
 * (DatabaseMetaData.getDatabaseProductName / getDatabaseProductVersion).
 */
public class ProductLevel
{
    public String databaseProductName_;
    public String databaseProductVersion_;

    public ProductLevel(String databaseProductName, String databaseProductVersion)
    {
        databaseProductName_ = databaseProductName;
        databaseProductVersion_ = databaseProductVersion;
    }
}
