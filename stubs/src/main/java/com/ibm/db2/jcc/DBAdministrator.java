// Stand-in for the vendor driver's database administration API (com.ibm.db2.jcc.DBAdministrator):
// creates and drops databases on the stand-in database server (db2.server.host / db2.server.port, see
// DB2BaseDataSource). H2 has no code set, territory or page size, so those properties are not used.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class DBAdministrator {
    private DBAdministrator() {
    }

    public static DBAdministrator getInstance(int serverType) {
        return new DBAdministrator();
    }

    public void createDatabase(String name, Properties properties) throws SQLException {
        String url = DB2BaseDataSource.url(DB2BaseDataSource.defaultHost(), DB2BaseDataSource.defaultPort(), name, false);
        try {
            if (DB2BaseDataSource.exists(url))
                throw Bridge.error("The database alias \"" + name + "\" already exists", "58031", -1005, name);
            try (Connection admin = DB2BaseDataSource.h2(url, DB2BaseDataSource.ADMIN, "")) {
                DB2BaseDataSource.catalog(admin);
            }
        } catch (SQLException e) {
            throw Bridge.error(e);
        }
    }

    public void dropDatabase(String name, Properties properties) throws SQLException {
        String url = DB2BaseDataSource.url(DB2BaseDataSource.defaultHost(), DB2BaseDataSource.defaultPort(), name, false);
        try {
            if (!DB2BaseDataSource.exists(url))
                throw Bridge.error("The database alias \"" + name + "\" does not exist", "08001", -1013, name);
            try (Connection admin = DB2BaseDataSource.h2(url, DB2BaseDataSource.ADMIN, "")) {
                admin.createStatement().execute("DROP ALL OBJECTS DELETE FILES");
            }
        } catch (SQLException e) {
            throw Bridge.error(e);
        }
    }
}
