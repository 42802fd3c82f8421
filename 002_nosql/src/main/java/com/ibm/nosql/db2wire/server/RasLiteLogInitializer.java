/*
 * Sets up lightweight RAS tracing once per process. The constructor reads an optional listener
 * properties file, first from the file system and then from the system class loader's classpath,
 * and keeps its "nosql.listener.tracespec" value. It then publishes the chosen spec as a system
 * property and starts a RasLiteDelegateImpl. All state sits in static fields, so a later instance
 * finds the delegate set and only writes an audit message. Once uninitialize clears the delegate,
 * initialization can run again, but properties loaded earlier are not read again.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.log.resource.MessageBundle;
import com.ibm.nosql.log.util.RasLiteDelegateImpl;
import com.ibm.nosql.utils.TraceHelper;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Handles the initialization of RAS tracing
 *
 */
public class RasLiteLogInitializer
{

  private static final String CLASS_NAME = RasLiteLogInitializer.class.getName();
  private static final TraceComponent tc = Tr.register(CLASS_NAME,
      "NoSql",
      "com.ibm.nosql.log.resource.MessageBundle");
  
  /**
   * Applied when no spec came from the properties file; FINEST_TRACESPEC replaces it whenever
   * forceDebug is set.
   */
  private static final String DEFAULT_TRACESPEC = "*=info=enabled";
  private static final String FINEST_TRACESPEC = "*=all=enabled";
  
  private static final String NOSQL_DEBUGMSG_LOG_IMPL_CLASS =
      "Logging implementation used: ";
   private static final String NOSQL_DEBUGMSG_TRACE_FILE_LOC =
      "Trace file location is: ";   

  /**
   * Non-null marks tracing as initialized and makes any later initialize call only audit; only
   * uninitialize resets it.
   */
  private static RasLiteDelegateImpl liteRasInitializer = null;

  private static Properties listenerProps = null;
  /**
   * Stays null until loadProperties or initTraceConfig sets it; getTraceSpec returns this value.
   */
  private static String finalTraceSpec = null;

  
  /**
   * Constructor
   * @param processDisplayName - Display name of the process
   * @param listenerPropertiesPathName - Properties file that has Tracing configuration for Listener process (NoSQL)
   * @param forceDebug - Set TraceSpec to FINEST (=debug) regardless of other settings.
   */
  public RasLiteLogInitializer(String processDisplayName, 
         String listenerPropertiesPathName, 
         boolean forceDebug)
  {
    initialize(processDisplayName, listenerPropertiesPathName, forceDebug);
  }
 
  /**
   * Initialize Tracing and RAS
   */
  private void initialize(String processDisplayName, 
      String listenerPropertiesPathName, 
      boolean forceDebug)
  {    
    // The guard reads a static field, so a second constructor call in the same process skips all
    // loading.
    if(liteRasInitializer == null)
    {
      if((listenerPropertiesPathName != null)
          && (listenerPropertiesPathName.trim().length() != 0))
      {
        try
        {
          // First, assume it a file system locatable property file
          FileInputStream fileInStream = new FileInputStream(listenerPropertiesPathName);
          try
          {
          if (fileInStream != null)
          {
             // Properties already loaded by an earlier initialization are kept, so a different
             // path given later has no effect.
             if(listenerProps == null)
             {
                loadProperties(listenerPropertiesPathName, fileInStream);
             }
          }
          }
          finally
          {
            closeQuietly(fileInStream);
          }
        }
        catch(FileNotFoundException e)
        {
          // Second, assume it is locatable in classpath - For example, when it is packaged in our jar
          InputStream inStream = ClassLoader.getSystemClassLoader().getResourceAsStream(listenerPropertiesPathName);
          // If the name is found neither on disk nor on the classpath, nothing is loaded and
          // initTraceConfig falls back to the default spec.
          if(inStream != null)
          {
             try
             {
             if(listenerProps == null)
             {
                loadProperties(listenerPropertiesPathName, inStream);
             }
             }
             finally
             {
               closeQuietly(inStream);
             }
          }
        }
      }
      // Runs whether or not a properties file was found.
      initializeLightRAS(processDisplayName, forceDebug);
    }
    else
    {
      Tr.audit(tc, "NOSQL_AUDITMSG_RAS_MULTIPLE_INIT");
    }
  }
 
  private void initializeLightRAS(String processDisplayName, boolean forceDebug)
  {
    // The trace spec property and the output streams are set up before the delegate begins
    // initialization.
    final String traceFile = initTraceConfig(forceDebug);
    
    //Instantiate Tracing and RAS implementation 
    liteRasInitializer = new RasLiteDelegateImpl();
    liteRasInitializer.beginRasInitialization();
    
    if(tc.isDebugEnabled())
    {
      Tr.debug(tc, NOSQL_DEBUGMSG_LOG_IMPL_CLASS + RasLiteDelegateImpl.class.getName());
      Tr.debug(tc, NOSQL_DEBUGMSG_TRACE_FILE_LOC + ((traceFile == null) ? "Not specified" : traceFile));
    }
  }
 
  private String initTraceConfig(boolean forceDebug)
  {
    final String traceFile = System.getProperty("com.ibm.ejs.ras.lite.traceFileName");
    
    // Forced debug overrides any loaded spec and returns early, so standard out and err are not
    // redirected in this case.
    if (forceDebug)
    {
      finalTraceSpec = FINEST_TRACESPEC;
      System.setProperty("nosql.listener.tracespec", finalTraceSpec);
      return traceFile;
    }
    
    //If tracespec has not been set, setup default trace spec
    if(null == finalTraceSpec)
    {
      // Also covers a properties file that lacks the tracespec key, because loadProperties then
      // stores null.
      finalTraceSpec = DEFAULT_TRACESPEC;
    }
    
    System.setProperty("nosql.listener.tracespec", finalTraceSpec);
    
    //If trace file not set, then redirect error/out to files in the working directory
    if(traceFile == null) 
    {
      // For example, a user.dir of /work gives /work/SystemOut.log and /work/SystemErr.log.
      String userDir = System.getProperty("user.dir");
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(userDir + "/SystemOut.log");
        FileOutputStream fes = new FileOutputStream(userDir + "/SystemErr.log");
        
        System.setOut(new PrintStream(fos));
        System.setErr(new PrintStream(fes));
      }
      catch(FileNotFoundException e)
      {
        // Reached when either file cannot be opened; the out stream is closed if it was opened,
        // and System.out and System.err stay unchanged.
        closeQuietly(fos);
        System.err.println(MessageBundle.getMessage("NOSQL_GENERIC_EXCEPTION", new Object[]{e.getMessage()}));
      }
    }
    else
    {
      // With a trace file configured, the current streams are handed to TraceHelper instead of
      // being replaced.
      TraceHelper.storeDefaultStream(System.out, System.err);
    }
    return traceFile;
  }
 
  private static void closeQuietly(Closeable c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch(IOException e)
      {
        // nothing more to do
      }
    }
  }

  private void loadProperties(String listenerPropertiesPathName, InputStream inStream) 
  {
    try
    {
      listenerProps = new Properties();
      listenerProps.load(inStream);
      // Yields null when the key is absent; initTraceConfig then applies the default.
      finalTraceSpec =  listenerProps.getProperty("nosql.listener.tracespec");
    }
    catch(IOException e)
    {
      System.out.println(Messages.getText("TXT_0201", new Object[]{listenerPropertiesPathName}));
    }
  }

  
  /**
   * Uninitialize Tracing and RAS (this method should always follow initialize() )
   */
  public void uninitialize()
  {
    if(liteRasInitializer != null)
    {
      liteRasInitializer = null;
    }
    else
    {
      // Reached when no initialization is in effect, for example on a second uninitialize call.
      Tr.warning(tc, "NOSQL_WARNMSG_NOT_UNINIT_READY");
    }
  }
 
  public String getTraceSpec()
  {
    return finalTraceSpec;
  }
}
