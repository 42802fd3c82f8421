package com.ibm.nosql.db2wire.server;

import com.ibm.nosql.json.resources.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

public class DB2ListenerVersion {

  /**
   * Cached version parts, set only by loadVersion; read them through the getters so that loading
   * happens first.
   */
  private static int major_;
  private static int minor_;
  private static int revision_;
  private static String version_;
  

  public static String getVersion()
  {
    if (version_ == null)
    {
      loadVersion();
    }
    return version_;
  }
  
  public static int getMajor() {
    if (version_ == null)
    {
      loadVersion();
    }
    return major_;
  }
  
  public static int getMinor() {
    if (version_ == null)
    {
      loadVersion();
    }
    return minor_;
  }
  
  public static int getRevision() {
    if (version_ == null)
    {
      loadVersion();
    }
    return revision_;
  }
  
  private static void loadVersion()
  {
    try
    {

      Properties p = new Properties();

      // The resource name is relative, so it is resolved in this class's own package directory.
      InputStream ins = DB2ListenerVersion.class.getResourceAsStream("version.properties");

      p.load(ins);

      ins.close();

      // A missing key or a non-integer value throws from here without being caught, leaving
      // version_ null so that the next getter call tries to load again.
      major_ = Integer.parseInt(p.getProperty("major").trim());
      minor_ = Integer.parseInt(p.getProperty("minor").trim());
      // The revision comes from the build.number key, not a key named revision.
      revision_ = Integer.parseInt(p.getProperty("build.number").trim());

      // For example, major 1, minor 4 and build.number 12 give "1.4.12".
      version_ = major_ + "." + minor_ + "." + revision_;
    }
    catch(IOException ex)
    {
      // Wraps the IOException unchecked so that the getters need no throws clause.
      throw new RuntimeException(ex);
    }
  }
  
  public static final String db2ListenerProductNameFull__    = "Acme DB2 NoSQL WIRE LISTENER";
  public static final String db2ListenerVersion__ = "1.4.0.0";

  public static String getProductNameAndVersion()
  {
    // Combines the product name constant, the fixed version constant and the loaded build version
    // into one localized message.
    return Messages.getText("MRI_PRODUCTNAME_PRODUCTVERSION_BUILD", new Object[]{db2ListenerProductNameFull__, db2ListenerVersion__ , getVersion()} );
  }

  private static final String copyrightNoticeForCommandLineOutput__ = 
    "Licensed Materials - Property of Acme Inc." + "\n" +
    "(c) Copyright Acme Inc. 2013 All Rights Reserved." 
    ;
  


  public static void printProductNameAndCopyrightInformation(PrintWriter printWriter)
  {
    // A null writer falls back to an autoflushing writer on standard output.
    if (null == printWriter)
    {
      printWriter = new PrintWriter(System.out, true);
    }
    printWriter.println();
    printWriter.println();
    printWriter.println(getProductNameAndVersion());
    printWriter.println(DB2ListenerVersion.copyrightNoticeForCommandLineOutput__);
    printWriter.println();
  }

  private static String[] helpOptions = {"-help", "-h", "-?"};
  
  /**
   * Matching ignores case, so "-H" or "-HELP" also count; a null argument matches nothing and
   * returns false.
   */
  public static boolean isHelpRequest(String arg) 
  {
    for (int i = 0; i < helpOptions.length; i++) 
    {
      if (helpOptions[i].equalsIgnoreCase(arg)) 
      {
        return true;
      }
    }
    return false;
  }

  private static String[] validOptions = {"-version"};

  public static void main(String[] args)
  {
    String option = null;
    boolean foundHelpRequest    = false;
    boolean foundVersionRequest = false;

    String firstIndent = "    ";
    String secondIndent = firstIndent + firstIndent;
    // Eight spaces plus seven gives a fifteen-space indent for the option lines under each usage
    // line.
    String thirdIndent = secondIndent + "       ";
    
    StringBuilder unrecognizedOptions = new StringBuilder();
    PrintWriter printWriter = new PrintWriter(System.out, true);

    // Each argument is classified in turn; any unrecognized option adds a localized error line and
    // also forces the usage text to be printed.
    for (int i = 0; i < args.length; i++)
    {
      option = args[i];

      if (DB2ListenerVersion.isHelpRequest(option))
      {
        foundHelpRequest = true;
      }
      else  if (option.equalsIgnoreCase(validOptions[0]))
      {
        foundVersionRequest = true;
      }
      else
      {
        if (0 != unrecognizedOptions.length())
        {
          unrecognizedOptions.append("\n");
        }
        unrecognizedOptions.append(Messages.getText("TXT_0101", new Object[] {option} ) );
        foundHelpRequest = true;
      }
    }

    // A version request takes precedence over the error lines: with "-version -x", only the banner
    // is printed, but the usage text still follows because "-x" set foundHelpRequest.
    if (foundVersionRequest)
    {
      printProductNameAndCopyrightInformation(printWriter);
    }
    else
    {
      if (0 != unrecognizedOptions.length())
      {
        printWriter.println();
        printWriter.println(unrecognizedOptions.toString() + '\n');
      }
    }


    // Usage is printed when there are no arguments, a help option was given, or an unknown option
    // was seen; "-version" alone prints only the banner.
    if (  (args.length == 0)
          || foundHelpRequest)
    {
      String versionOptionString =  '[' + DB2ListenerVersion.validOptions[0] + ']';
      // Builds "[-help | -h | -?]" from the help option list, so adding an entry to helpOptions
      // updates the usage text.
      String helpOptionString = '[' + DB2ListenerVersion.helpOptions[0];

      for (int i = 1; i < DB2ListenerVersion.helpOptions.length; i++)
      {
        helpOptionString = helpOptionString + " | " + DB2ListenerVersion.helpOptions[i];
      }
      helpOptionString = helpOptionString + ']';  

      printWriter.println();
      printWriter.println(Messages.getText("USE_USAGE2", new Object[] {} ) + "  java com.ibm.nosql.db2wire.server.DB2ListenerVersion" );
      printWriter.println(thirdIndent + versionOptionString );
      printWriter.println();
      printWriter.println(Messages.getText("USE_OR", new Object[] {} ) + "  java com.ibm.nosql.db2wire.server.DB2ListenerVersion" );
      printWriter.println(thirdIndent + helpOptionString );
      printWriter.println();
      printWriter.println(Messages.getText("USE_OPT_ARE", new Object[] {} ) );
      printWriter.println();
      printWriter.println(firstIndent + versionOptionString);
      printWriter.println(secondIndent + Messages.getText("USE_DATAVERSION_VERSION", new Object[] {} ) );
      printWriter.println();
      printWriter.println(firstIndent + helpOptionString);
      printWriter.println(secondIndent + Messages.getText("USE_DISP_USAGE", new Object[] {} ) );
      printWriter.println();
    }
  }
}
