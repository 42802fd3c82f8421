// Stand-in for the database server: H2 (MODE=DB2 is set by the driver stand-in on every connection)
// run as a TCP server. A database is a file DBNAME.mv.db in the base folder, created on first connect.
// The driver stand-in (com.ibm.db2.jcc) runs the catalog script stubs/db2server/catalog.sql, a resource
// of this server, in each new database.
//
// Start: java -cp <stubs and h2 jars> stubs.db2server.Db2Server [port [folder [H2 server options...]]]
// Defaults: port from the system property db2.server.port, else 50000; folder from db2.server.dir,
// else ./db2data. Further options go to H2 as they are (e.g. -tcpAllowOthers, -tcpSSL).
// -Ddb2.server.ida=true: a server with an IDA web service beside it (stubs.idaserver.IdaServer); its
// connections then report SQLWARN flag 7 'D' (routine SYSPROC.IDA_SERVICE, IdaService).
// -Ddb2.server.kind=ids|zos (Db2Server.start(kind, ...)): an IDS or a z/OS server, kept per base folder;
// routine SYSPROC.SERVER_KIND() tells the driver stand-in, which then reports that product and runs the
// catalog script ids.sql / zos.sql in each new database.
// Tests: Db2Server.start(0, folder) listens on a free port; getPort() of the result tells which.
package stubs.db2server;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.tools.Server;

public final class Db2Server {
    private static final Map<String, String> KINDS = new ConcurrentHashMap<>();

    private Db2Server() {
    }

    public static void main(String[] args) throws SQLException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("db2.server.port", 50000);
        File dir = new File(args.length > 1 ? args[1] : System.getProperty("db2.server.dir", "db2data"));
        Server server = start(port, dir, args.length > 2 ? Arrays.copyOfRange(args, 2, args.length) : new String[0]);
        System.out.println("Database server stand-in listening on port " + server.getPort() + ", databases in " + dir.getAbsolutePath());
    }

    public static Server start(int port, File dir, String... options) throws SQLException {
        return start(System.getProperty("db2.server.kind", "db2"), port, dir, options);
    }

    public static Server start(String kind, int port, File dir, String... options) throws SQLException {
        KINDS.put(dir.getAbsoluteFile().toPath().normalize().toString(), kind.toLowerCase());
        String[] args = { "-tcpPort", String.valueOf(port), "-baseDir", dir.getAbsolutePath(), "-ifNotExists" };
        String[] all = Arrays.copyOf(args, args.length + options.length);
        System.arraycopy(options, 0, all, args.length, options.length);
        return Server.createTcpServer(all).start();
    }

    /** Routine SYSPROC.SERVER_KIND(): db2, ids or zos, the kind of the server whose folder holds the database. */
    public static String kind(Connection c) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery("SELECT DATABASE_PATH()");
        rs.next();
        return KINDS.getOrDefault(new File(rs.getString(1)).getAbsoluteFile().toPath().normalize().getParent().toString(), "db2");
    }
}
