// Stand-in for the vendor driver's data source base (com.ibm.db2.jcc.DB2BaseDataSource): the
// connection properties the command-line processor sets, and the connect itself. Every connection goes
// to the stand-in database server (stubs.db2server.Db2Server) through H2's own driver as
// jdbc:h2:tcp://serverName:portNumber/DATABASENAME;MODE=DB2... and comes back wrapped by Bridge.
//
// The stand-in server knows no operating-system users. Its own account SYSIBM (empty password) opens
// the database first: that creates it on first connect, runs the catalog script once and registers the
// connecting user with the password given that first time (later connects must give the same one).
// The user's default schema is the user's own name, as on the real server. Properties the stand-in
// server has no use for (security mechanism, tokens, client compatibility, ...) are kept as given.
// Server and port default to the system properties db2.server.host (localhost) and db2.server.port
// (50000).
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

public class DB2BaseDataSource {
    static final String ADMIN = "SYSIBM";

    private String serverName = defaultHost();
    private int portNumber = defaultPort();
    private String databaseName;
    String user;
    private int enableNamedParameterMarkers;
    private boolean sslConnection;
    private Properties specialRegisters;
    private Properties globalSessionVariables;
    // kept as given; the stand-in server has no use for them
    private int driverType, emulateParameterMetaDataForZCalls, retryWithAlternativeSecurityMechanism,
            useJDBC4ColumnNameAndLabelSemantics, enableExtendedIndicators, encryptionAlgorithm;
    private short securityMechanism;
    private String sslCertLocation, accessToken, apiKey, accessTokenType, clientApplcompat, currentPackageSet;

    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setPortNumber(int portNumber) { this.portNumber = portNumber; }
    public void setDatabaseName(String databaseName) { this.databaseName = databaseName; }
    public void setUser(String user) { this.user = user; }
    public void setEnableNamedParameterMarkers(int value) { enableNamedParameterMarkers = value; }
    public void setSslConnection(boolean value) { sslConnection = value; }
    public void setSpecialRegisters(Properties registers) { specialRegisters = registers; }
    public void setGlobalSessionVariables(Properties variables) { globalSessionVariables = variables; }
    public void setDriverType(int value) { driverType = value; }
    public void setEmulateParameterMetaDataForZCalls(int value) { emulateParameterMetaDataForZCalls = value; }
    public void setRetryWithAlternativeSecurityMechanism(int value) { retryWithAlternativeSecurityMechanism = value; }
    public void setUseJDBC4ColumnNameAndLabelSemantics(int value) { useJDBC4ColumnNameAndLabelSemantics = value; }
    public void setEnableExtendedIndicators(int value) { enableExtendedIndicators = value; }
    public void setEncryptionAlgorithm(int value) { encryptionAlgorithm = value; }
    public void setSecurityMechanism(short value) { securityMechanism = value; }
    public void setSslCertLocation(String value) { sslCertLocation = value; }
    public void setAccessToken(String value) { accessToken = value; }
    public void setApiKey(String value) { apiKey = value; }
    public void setAccessTokenType(String value) { accessTokenType = value; }
    public void setClientApplcompat(String value) { clientApplcompat = value; }
    public void setCurrentPackageSet(String value) { currentPackageSet = value; }

    /** The object a monitoring proxy would be pushed through: here the data source itself. */
    public Object getDataSourceProxy() {
        return this;
    }

    Connection open(String user, String password) throws SQLException {
        return connect(url(serverName, portNumber, databaseName, sslConnection), user, password,
                enableNamedParameterMarkers == 1, specialRegisters, globalSessionVariables);
    }

    static String defaultHost() {
        return System.getProperty("db2.server.host", "localhost");
    }

    static int defaultPort() {
        return Integer.getInteger("db2.server.port", 50000);
    }

    static String url(String host, int port, String database, boolean ssl) {
        return "jdbc:h2:" + (ssl ? "ssl" : "tcp") + "://" + host + ":" + port + "/"
                + database.toUpperCase(Locale.ENGLISH) + ";MODE=DB2;DEFAULT_NULL_ORDERING=HIGH" // nulls sort high as on the server
                + ";NON_KEYWORDS=VALUE"; // VALUE names a column, as in SYSIBMADM.DBCFG
    }

    static Connection h2(String url, String user, String password) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        return new org.h2.Driver().connect(url, p);
    }

    static boolean exists(String url) throws SQLException {
        try {
            h2(url + ";IFEXISTS=TRUE", ADMIN, "").close();
            return true;
        } catch (SQLException e) {
            if (e.getErrorCode() == 90146)
                return false;
            throw e;
        }
    }

    /** Runs the server's catalog script (a resource of the server) in a database that lacks it. */
    static void catalog(Connection admin) throws SQLException {
        PreparedStatement ps = admin.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?");
        ps.setString(1, "SYSCAT");
        ResultSet rs = ps.executeQuery();
        rs.next();
        if (rs.getInt(1) == 0) {
            admin.createStatement().execute("RUNSCRIPT FROM 'classpath:/stubs/db2server/catalog.sql'");
            if (!product(admin)[2].equals("db2")) // an IDS or z/OS server's own catalog
                admin.createStatement().execute("RUNSCRIPT FROM 'classpath:/stubs/db2server/" + product(admin)[2] + ".sql'");
        }
        ps.close();
    }

    /** Product name, version and kind of the server (routine SYSPROC.SERVER_KIND, stubs.db2server.Db2Server). */
    static String[] product(Connection c) {
        String kind = "db2";
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT SYSPROC.SERVER_KIND()")) {
            kind = rs.next() ? rs.getString(1) : kind;
        } catch (SQLException e) { // a database made before the server had kinds
        }
        return kind.equals("ids") ? new String[] { "IDS/UNIX64", "IFX14100", kind }
                : kind.equals("zos") ? new String[] { "DB2", "DSN12015", kind } : new String[] { "DB2/LINUXX8664", "SQL11050", kind };
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** The server's routine SYSPROC.IDA_SERVICE() (stubs/db2server/ida.sql); false where a database lacks it. */
    private static boolean idaService(Connection c) {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT SYSPROC.IDA_SERVICE()")) {
            return rs.next() && rs.getBoolean(1);
        } catch (SQLException e) {
            return false;
        }
    }

    static DB2Connection connect(String url, String user, String password, boolean named, Properties... settings)
            throws SQLException {
        String id = (user == null ? System.getProperty("user.name") : user).toUpperCase(Locale.ENGLISH);
        password = password == null ? "" : password;
        try {
            Connection c, admin = h2(url, ADMIN, "");
            try { // the user connects before the server's account leaves, so H2 keeps the database open
                catalog(admin);
                if (!id.equals(ADMIN)) {
                    PreparedStatement ps = admin.prepareStatement("CREATE USER IF NOT EXISTS " + quote(id) + " PASSWORD ? ADMIN");
                    ps.setString(1, password);
                    ps.execute();
                }
                c = h2(url, id, password);
            } finally {
                admin.close();
            }
            Statement st = c.createStatement();
            st.execute("CREATE SCHEMA IF NOT EXISTS " + quote(id));
            st.execute("SET SCHEMA " + quote(id));
            st.execute("SET SCHEMA_SEARCH_PATH SYSPROC, SYSFUN" + (product(c)[2].equals("ids") ? ", INFORMIX" : "")); // CURRENT PATH: the server's routines (and an IDS server's catalog) unqualified
            st.execute("SET QUERY_STATISTICS TRUE"); // the server's package cache (stubs.db2server.Explain)
            st.close();
            // special registers and global variables: SET name = value; one the server lacks is a warning
            SQLWarning warnings = null;
            for (Properties p : settings)
                for (String key : p == null ? Collections.<String>emptySet() : p.stringPropertyNames()) {
                    try (PreparedStatement ps = c.prepareStatement(Bridge.Sql.of("SET " + key + " = ?", false).text)) {
                        ps.setString(1, p.getProperty(key));
                        ps.execute();
                    } catch (SQLException e) {
                        SQLException x = Bridge.error(e);
                        SQLWarning w = new SQLWarning(x.getMessage(), x.getSQLState(), x.getErrorCode());
                        if (warnings == null)
                            warnings = w;
                        else
                            warnings.setNextWarning(w);
                    }
                }
            if (idaService(c)) { // the server reports an IDA web service beside it: SQLWARN flag 7 is 'D'
                char[] flags = "           ".toCharArray();
                flags[7] = 'D';
                SQLWarning w = new com.ibm.db2.jcc.am.SqlWarning("The database server offers the IDA web service.", "01000", 0, new DB2Sqlca(new int[6], flags));
                if (warnings != null)
                    w.setNextWarning(warnings);
                warnings = w;
            }
            return Bridge.connection(c, named, warnings);
        } catch (SQLException e) {
            throw Bridge.error(e);
        }
    }
}
