/*
 * Builds a DB2 JDBC URL from configuration and opens DB handles through NoSQLClient, wrapping each
 * in a DB2Connection. The constructor loads the JDBC driver and fixes the URL once; each
 * createConnection call then opens a new handle for the given schema. It uses the credentialed
 * call when both username and password are configured and the plain call otherwise.
 */
package com.ibm.nosql.db2wire.transactions;

import com.ibm.nosql.connection.ConnectionFactory;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.NoSQLClient;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.utils.NoSQLConfig;

public class DB2ConnectionFactory implements ConnectionFactory {

   
    String databaseUrl;
    NoSQLConfig options;
    
    public DB2ConnectionFactory(NoSQLConfig options) {
        this.options = options;
        try {
            // Loading the driver class here makes a missing driver fail at construction, wrapped
            // in a RuntimeException.
            Class.forName("com.ibm.db2.jcc.DB2Driver");
            String jdbcdb2 = "jdbc:db2:";
            if(options.getDb2HostName() != null){
                databaseUrl = jdbcdb2.concat("//").concat(options.getDb2HostName()).concat("/").concat(options.getDb2Database());
            } 
            else
                databaseUrl = jdbcdb2.concat(options.getDb2Database());
        } catch (Exception cnfe) {
            throw new RuntimeException(cnfe);
        }
       
    }
    
    @Override
    public DataStoreConnection createConnection(String schemaname, String transactionID) {
        DB db = null;
        try{
            if(options.getUsername() != null && options.getPassword() != null){
                db = NoSQLClient.getDB(databaseUrl, options.getUsername(), options.getPassword(), schemaname);
            } else {
                db = NoSQLClient.getDB(databaseUrl, schemaname);
            }
        } catch (Exception ex){
            // On failure, message TXT_0151 is printed to standard output before the exception is
            // rethrown wrapped.
            System.out.println(Messages.getText("TXT_0151", new Object[] { 0}));
            throw new RuntimeException(ex);
        }
        return new DB2Connection(db, databaseUrl);
    }

    @Override
    public DataStoreConnection createConnection(String schemaname, String transactionID, String contextUser) {
        DB db = null;
        try{        
            if(options.getUsername() != null && options.getPassword() != null){
                // With credentials the handle is opened on behalf of contextUser; without them
                // contextUser is not passed on.
                db = NoSQLClient.getTrustedDB(databaseUrl, options.getUsername(), options.getPassword(), schemaname, contextUser);
            } else {
                db = NoSQLClient.getDB(databaseUrl, schemaname);
            }

        } catch(Exception ex){
            System.out.println(Messages.getText("TXT_0151", new Object[] { 0}));
            throw new RuntimeException(ex);
        }
        return new DB2Connection(db, databaseUrl);
    }
}
