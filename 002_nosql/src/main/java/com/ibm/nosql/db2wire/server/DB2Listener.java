/*
 * Starts or stops a DB2-backed wire listener from the command line. main builds one instance and
 * calls run, which passes the arguments, a DB2 plugin and a trace plugin to the inherited init and
 * then reads the parsed config. For startup it builds a connection factory and pool, gives the
 * pool to the plugin, and starts the inbound channel service plus a keep-alive thread. For
 * shutdown it sends a shutdown request. The command-line test option replaces the channel start or
 * the shutdown request with a printed notice.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.nosql.connection.ConnectionPool;
import com.ibm.nosql.db2wire.transactions.DB2ConnectionFactory;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.json.tools.NoSQLVersion;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.log.resource.MessageBundle;
import com.ibm.nosql.socket.CmdOptions;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.socket.ShutdownListenerException;
import com.ibm.nosql.socket.channel.NoSQLInboundService;
import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.TraceHelper;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;

import java.util.Properties;

public class DB2Listener extends Listener {
  
  private static TraceHelper th = new TraceHelper();
  private static RasLiteLogInitializer xsLogInit = null;
  
  public static void main(String[] args) {
    DB2Listener myListener = new DB2Listener();
    try {
      myListener.run(args);
    } catch (ShutdownListenerException shutdown) {
      // A shutdown exception is logged only when it asks to be; otherwise the listener exits
      // without an error message.
      if (shutdown.isLogException()) {
        th.error("NOSQL_LISTENER_TERMINATED", new Object[] { shutdown });
      }
    } catch (Throwable exc) {
      // Any other throwable is wrapped in an Exception so that its full trace can be logged as an
      // unexpected termination.
      th.error("NOSQL_LISTENER_TERMINATED_UNEXPECTED", LogUtil.getFullTrace(new Exception(exc)));
    } finally {
     // Runs on every exit from run, whether it returned or threw; the null check covers runs where
     // no log initializer was set.
     if ( null != xsLogInit ) {
          xsLogInit.uninitialize();
      }
    }
  }

  /**
   * This method parses the command line, initializes the configuration, creates a
   * connection factory and pool. It then starts up the inbound channel listeners.
   * 
   * @param args
   *          input arguments
   */
  public void run(String[] args) {
    DB2Plugin plugin = new DB2Plugin(this);
    RasLiteTraceHelperPlugin rth = new RasLiteTraceHelperPlugin();
    // init parses the arguments and fills the inherited config, so it must come before any of the
    // config checks below.
    init((short) 1, args, plugin, rth);

    if (config.isStartupOperation()) {
      // Registers the trace helper with the message bundle before any of the startup messages
      // below are written.
      th.register(DB2Listener.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
      th.info("NOSQL_LISTENER_TRACE_SPECIFICATION", System.getProperty("nosql.listener.tracespec"));
      th.info("NOSQL_INFOMSG_SEPARATOR", true);
      th.info("NOSQL_INFOMSG_WIRE_LISTENER_VERSION",
          new Object[] { DB2ListenerVersion.getProductNameAndVersion() }, true);
      th.info("NOSQL_INFOMSG_NOSQL_VERSION", new Object[] { NoSQLVersion.getProductNameAndVersion() },
          true);
      th.info("NOSQL_INFOMSG_STARTED_LISTENER", true);
      DB2ConnectionFactory connectionFactory = new DB2ConnectionFactory(config);
      DB2Security.setCredentials(config); 
      // The pool wraps the factory, and the plugin holds it so request handlers can take
      // connections through context.getPlugin().getConnectionPool().
      ConnectionPool connectionPool = new ConnectionPool(connectionFactory);
      plugin.setConnectionPool(connectionPool);

      if (! config.isTestCmdLineOptions()) {
        th.info("NOSQL_STARTING_CHANNEL_LISTENER", new Object[] { String.valueOf(config.getMongoPort()) },
            true);
        channelListener = new NoSQLInboundService(config);
        try {
          channelListener.start();
          // A non-daemon thread keeps the JVM running after run returns; it is only created if the
          // channel service started without throwing.
          stayAliveThread = new Thread(new StayAlive());
          stayAliveThread.setDaemon(false);
          stayAliveThread.start();
        } catch (Exception exc) {
          th.error("NOSQL_ERROR_STARTING_LISTENER", new Object[] { String.valueOf(config.getMongoPort()),
              LogUtil.getFullTrace(exc) });
        }
      } else {
        System.out.println(Messages.getText("TXT_2004", new Object[] {"-testCmdLine"} ) );
      }

    } else {
      // When the config asks for neither startup nor shutdown, run does nothing more.
      if (config.isShutdownOperation()) {
        if (! config.isTestCmdLineOptions()) {
          sendShutdownRequest();
        } else {
          System.out.println(Messages.getText("TXT_2004", new Object[] {"-testCmdLine"} ) );
        }
      }
    }
  }

  /**
   * This method returns product help message
   */
  @Override
  public String getHelpMsg() {
    return MessageBundle.getMessage("CMD_OPTION_HELP");
  }

  /**
   * @return product specific options (excepting the generic options)
   */
  @Override
  protected Option[] getProductSpecificOptions() { return CmdOptions.ARRAY_DB2_CONFIG; }
  @Override
  protected Option[] getProductSpecificOptionalOptions() { return CmdOptions.ARRAY_DB2_CONFIG_OPTIONAL; }

  /**
   * Leaves the config and properties unchanged for the DB2-specific options.
   */
  @Override
  protected void processProductSpecificOptions(NoSQLConfig config, Properties properties, CommandLine cmdLine) {}
}
