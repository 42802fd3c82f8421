// Stand-in for the database server's report, at connect, that an IDA web service runs beside it (the
// real server sets SQLWARN flag 7 to 'D' in the connect reply). Routine SYSPROC.IDA_SERVICE() (ida.sql):
// true when the server was started with -Ddb2.server.ida=true. The driver stand-in asks it at connect.
package stubs.db2server;

public final class IdaService {
    private IdaService() {
    }

    public static boolean enabled() {
        return Boolean.getBoolean("db2.server.ida");
    }
}
