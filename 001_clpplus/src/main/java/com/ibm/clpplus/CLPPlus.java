/*
 * Starts the command-line tool and drives one session from launch to exit. `main` scans the
 * arguments in several passes: help or version first, then `-nw` and input redirection to pick the
 * input source, then silent mode, database type, verbose, a command file and connect strings. It
 * runs the startup scripts and then hands the chosen reader to the shared `ProcessInput` loop.
 * Public static fields carry state between `main`, `initTerminal` and the shutdown hook, so
 * `terminalActive` must be settled before `initTerminal` runs. Every path through the main try
 * disconnects, and the normal path exits with the code from any `ExitException`.
 */
package com.ibm.clpplus;

import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.common.StandardInputStream;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.gui.manager.TerminalHandler;
import com.ibm.clpplus.gui.manager.TerminalInterface;
import com.ibm.clpplus.server.common.conn.DB2DSDriverCfgReader;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;

import jline.ConsoleReader;
import jline.ConsoleReaderInputStream;
import jline.UnixTerminal;

/**
 * This class starts CLPPlus.
 */

public class CLPPlus {
    static MessageUtil msgsObj = MessageUtil.getInstance();
    /**
     * Process exit code passed to `System.exit`; it stays 0 unless an `ExitException` supplies a
     * code, either from the session or from the final disconnect.
     */
    private static int exitStatus = 0;
    /**
     * Built once at class initialization from message resources, so the banner text is fixed for
     * the whole run.
     */
    private static final String VERSION_INFO =
            MessageUtil.getMRIString("CLPPLUS_NAME") + ": " + MessageUtil.getMRIString("CLPPLUS_NAME_VERSION") + " "
                    + MessageUtil.getMRIString("CLPPLUS_NAME_CURRENT_VERSION");
    private static final String COPYRIGHT_INFO = MessageUtil.getMRIString("CLPPLUS_COPYRIGHT");
    private static final String STARTUP_SCRIPT_ENV_VARIABLE = "CLPPLUS_USER_STARTUP_SCRIPT";
    private static final String STARTUP_SCRIPT_DEFAULT_1 = ".clpplusrc";
    private static final String STARTUP_SCRIPT_DEFAULT_2 = "login.sql";
    public static Settings sessionSettings = null;
    public static DB2DSDriverCfgReader dsDriver = DB2DSDriverCfgReader.getInstance();
    private static ProcessInput pi = new ProcessInput();
    /**
     * jline console used when the separate terminal window is off; it stays null when
     * `TerminalHandler` supplies the input instead.
     */
    public static ConsoleReader in = null;
    /**
     * Set only when stdin is redirected on Windows, Linux or Unix; the input loop then reads from
     * `StandardInputStream`.
     */
    public static Boolean inputRedirect = false;
    public static boolean terminalActive = false;
    public static boolean useJDBC4 = false;
    public static TerminalInterface terminalInputStream = null;
    /**
     * Database type taken from the `-d`/`-dbtype` argument; null means the session keeps its own
     * default.
     */
    private static IDBHandler.DbType dbType = null;

    public static void main(String[] args) {
        String cmdFile = null;
        try {
            sessionSettings = Settings.getSettings();
            CLPPlusLogger.getInstance();
            // Parse the arguments until we see the connect command.
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                // In the Turkish locale, `toLowerCase()` maps `I` to a dotless `ı`, so an option
                // such as `-HELP` would not match; lowercasing with English rules avoids that.
                if (Locale.getDefault().toString().equals("tr_TR")) {
                    arg = arg.toLowerCase(Locale.ENGLISH);
                } else {
                    arg = arg.toLowerCase();
                }
                // Accepts any abbreviation that begins with the short help form and is a prefix of
                // the full help option. Help wins as soon as it is seen, before any terminal is
                // set up.
                if (arg.startsWith(Tokens.CLPPLUS_OPTION_H) && Tokens.CLPPLUS_OPTION_HELP.startsWith(arg)) {
                    sessionSettings = Settings.getSettings();
                    printUsage();
                    return;
                } else if (arg.startsWith(Tokens.CLPPLUS_OPTION_V)) { // -version
                    // option
                    if (Tokens.CLPPLUS_OPTION_VERSION.startsWith(arg)) {
                        sessionSettings = Settings.getSettings();
                        // Print version of CLPPlus
                        printVersion();

                        return;
                    }
                }
            }

            // Decided before `initTerminal`, which reads this flag to choose between the terminal
            // window and the jline console.
            terminalActive = true;
            for (int i = 0; i < args.length; i++) {
                if (args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_NW)) {
                    terminalActive = false;
                    break;
                }
            }
            // Check if we are redirecting input from a file and if so
            // init
            // the standard
            // input stream to use the file
            if (StandardInputStream.isAvailable()) {// Check if we have
                // redirected standard
                // input
                terminalActive = false;
                String OS = System.getProperty("os.name");
                if (Locale.getDefault().toString().equals("tr_TR")) { //$NON-NLS-1$
                    OS = OS.toLowerCase(Locale.ENGLISH);
                } else {
                    OS = OS.toLowerCase();
                }
                // For example, os.name `Mac OS X` lowercases to `mac os x`, which contains none of
                // the three names, so a console is still initialized even though input is
                // redirected.
                if (OS.indexOf("windows") == -1 && OS.indexOf("linux") == -1 && OS.indexOf("unix") == -1) {
                    initTerminal();
                } else {
                    inputRedirect = true;
                }
                // Initialize the terminal if it is not redirection.
            } else {

                // Initialize the terminal
                initTerminal();

            }

            // Silent option
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                if (Locale.getDefault().toString().equals("tr_TR")) { //$NON-NLS-1$
                    arg = arg.toLowerCase(Locale.ENGLISH);
                } else {
                    arg = arg.toLowerCase();
                }
                if (arg.startsWith(Tokens.CLPPLUS_OPTION_S)) {
                    if (Tokens.CLPPLUS_OPTION_SILENT.startsWith(arg)) {
                        sessionSettings.silent = true;
                        sessionSettings.echo = "OFF";
                        break;
                    }
                }
            }

            // Print the version information and copyright information if
            // not in silent mode
            if (!sessionSettings.silent) {
                Utils.displayMessages(VERSION_INFO, sessionSettings);
                Utils.displayMessages(COPYRIGHT_INFO + "\n", sessionSettings);
            }

            // If we started without any arguments run the startup
            // script and then
            // fall through to read from standard input.
            if (args.length == 0) {
                sessionSettings = Settings.getSettings();
                runStartupScript();
            }

            // If we started with arguments run any startup script and then
            // process the arguments.
            else {
                for (int i = 0; i < args.length; i++) {
                    // This first pass only records the database type, so `setDBType` takes effect
                    // before the startup script runs. A trailing `-d` with no value prints usage,
                    // and an unknown value prints `DB250202E` with the value in upper case; both
                    // return at once.
                    if (args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_D) || args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_DBTYPE)) {
                        if (i + 1 >= args.length) {
                            printUsage();
                            return;
                        } else if (args[i + 1].equalsIgnoreCase(Tokens.CLPPLUS_DB_DB2)) {
                            dbType = IDBHandler.DbType.DB2;
                        } else if (args[i + 1].equalsIgnoreCase(Tokens.CLPPLUS_DB_IDS)) {
                            dbType = IDBHandler.DbType.IDS;
                        } else if (args[i + 1].equalsIgnoreCase(Tokens.CLPPLUS_DB_ZDB2)) {
                            dbType = IDBHandler.DbType.ZOS;
                        } else {
                            System.err.println(MessageUtil.getMessage("DB250202E", args[i + 1].toUpperCase()));
                            return;
                        }
                    }
                }
                if (dbType != null) {
                    sessionSettings.setDBType(dbType);
                }

                // Startup scripts run after the database type is set but before any connect string
                // or command file from the arguments is processed.
                runStartupScript();

                boolean connectStringPresent = false;
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i];
                    if (Locale.getDefault().toString().equals("tr_TR")) { //$NON-NLS-1$
                        arg = arg.toLowerCase(Locale.ENGLISH);
                    } else {
                        arg = arg.toLowerCase();
                    }
                    if (arg.startsWith(Tokens.CLPPLUS_OPTION_S)) {
                        if (Tokens.CLPPLUS_OPTION_SILENT.startsWith(arg)) {
                            continue;
                        }
                    }

                    // Compared case-sensitively on the raw argument, unlike the lowercased option
                    // checks above.
                    if (args[i].startsWith("-verbose")) {
                        sessionSettings.verbose = "ON";
                        sessionSettings.isVerbose = true;
                        continue;
                    }

                    // Everything from the `@` argument onward becomes one command string with the
                    // `@` removed. For example, `@run.sql a b` gives `startCommand("run.sql a
                    // b")`. The loop then stops, so no later argument is treated as a connect
                    // string.
                    if (args[i].startsWith("@")) {
                        cmdFile = args[i];
                        for (int z = i + 1; z < args.length; z++) {
                            cmdFile += " " + args[z];
                        }

                        Settings.hasLaunched = true;
                        pi.startCommand(cmdFile.substring(1, cmdFile.length()), sessionSettings);
                        break;
                    }

                    else if (args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_D) || args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_DBTYPE)) {
                        // Skips the type value already consumed in the first pass so it is not
                        // taken as a connect string.
                        i = i + 1;
                        continue;
                    }

                    else if (args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_NW)) {
                        terminalActive = false;
                        continue;
                    } else if (args[i].equalsIgnoreCase(Tokens.CLPPLUS_OPTION_JDBC4)) {
                        useJDBC4 = true;
                        continue;
                    } else {
                        // Any other argument is a connect string, and each one calls `connectDB`
                        // in turn. An argument containing a space is wrapped in double quotes, so
                        // `a b` becomes `"a b"`, keeping it as a single token.
                        connectStringPresent = true;
                        String connStr = args[i];
                        if (connStr.indexOf(' ') != -1) {
                            connStr = '"' + connStr + '"';
                        }
                        sessionSettings.connectDB(connStr);
                    }
                }
            }

            // Since there are no more arguments we can read from the
            // standard input stream. If it points to the file it will
            // read from the file, etc.
            Settings.hasLaunched = true;
            // Exactly one input source is used: redirected stdin, the terminal window, or the
            // jline console, checked in that order.
            if (inputRedirect) {
                pi.inputLooper(StandardInputStream.getReader(), sessionSettings, false);
            }
            else if (terminalActive) {
                pi.terminalInputLooper(terminalInputStream, sessionSettings, true);
            }
            else {
                // Each line starts with the key that the last statement's input monitor took.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new ConsoleReaderInputStream(in))) {
                    // Lines are read through `Utils.readLine` on the shared console, so the
                    // wrapped stream only supplies the `BufferedReader` base.
                    public String readLine() throws IOException {
                        return Utils.readLine(CLPPlus.in);
                    }
                };
                pi.inputLooper(reader, sessionSettings, true);
            }
        } catch (ExitException FEE) {
            // An `ExitException` carries the code the process ends with, for example from an EXIT
            // command in a script or in the session.
            exitStatus = FEE.getExitCode();
        } catch (IOException ie) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
            // `cmdFile` is still null here unless an `@` argument was reached before the failure.
            Utils.displayMessages(MessageUtil.getMessage("DB250205E", cmdFile), sessionSettings);
        } catch (Exception e) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
        } finally {
            // Runs on every way out of the try block, including the early returns for usage and a
            // bad database type. An `ExitException` raised while disconnecting replaces any
            // earlier exit status.
            try {
                if (sessionSettings != null) {
                    sessionSettings.disconnectDB();
                }
            } catch (ExitException EE) {
                exitStatus = EE.getExitCode();
            }
        }
        System.exit(exitStatus);

    }

    /**
     * With the terminal window active it uses the `TerminalHandler` singleton and exits with
     * status 0 if none is available; otherwise it creates the jline `ConsoleReader`. On systems
     * other than Windows it then runs `stty` through `sh` against `/dev/tty` to change the
     * interrupt key, and registers a shutdown hook that restores the Unix terminal.
     */
    static void initTerminal() throws Exception {
        if (terminalActive) {
            terminalInputStream = TerminalHandler.getInstance();
            if (terminalInputStream == null) {
                System.exit(0);
            }
        }
        else {
            in = new ConsoleReader();
        }

        // Check if we are running on windows and if so don't try to
        // reset the terminal otherwise reset it.
        // Windows = "windows", UNIX = either "unix" or
        // any other.
        String OS = System.getProperty("os.name");
        if (Locale.getDefault().toString().equals("tr_TR")) { //$NON-NLS-1$
            OS = OS.toLowerCase(Locale.ENGLISH);
        } else {
            OS = OS.toLowerCase();
        }
        if (OS.indexOf("windows") == -1) {
            try {
                // Send the reset command and wait to see if it works.
                Process p = Runtime.getRuntime().exec(new String[] { "sh", "-c", "stty intr ^^ < /dev/tty" }); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
                try {
                    int xc = p.waitFor();
                    // A nonzero `stty` exit code only prints warning `DB250500W` with the code;
                    // startup continues.
                    if (xc != 0) {
                        System.err.println(MessageUtil.getMessage("DB250500W") + xc);
                    }
                } catch (InterruptedException ie) {
                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
                    System.err.println(MessageUtil.getMessage("DB250500W") + ie.getMessage());
                }
                // Register a hook to restore the terminal when we exit.
                try {
                    // An `AbstractMethodError` while registering the hook is only logged, so
                    // startup continues without the hook.
                    Runtime.getRuntime().addShutdownHook(new Thread() {
                        @Override
                        public void start() {
                            try {
                                ((UnixTerminal) in.getTerminal()).restoreTerminal();
                            } catch (Exception e) {
                                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                            }
                        }
                    });
                } catch (java.lang.AbstractMethodError ame) {
                    // Only log the missing method.
                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ame.getMessage());
                }
            } catch (IOException ioe) {
                // A failure to launch `sh` is logged and reported on stderr, but the terminal set
                // up above is kept and startup continues.
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
                System.err.println(MessageUtil.getMRIString("CLPPLUS_TERMINAL_INITIALIZATION_FAILED") + ioe.getMessage());
            }
        }
    }

    /**
	 * Run the startup script. The name is stored in an environment variable if
	 * not check for ~/.clpplusrc and ~/login.sql (or the %HOMEDRIVE%%HOMEPATH%
	 * equivalents on Windows).
	 */
    private static void runStartupScript() throws ExitException {
        // Check for the environment variable.
        String scriptPath = System.getenv(STARTUP_SCRIPT_ENV_VARIABLE);
        // The env-variable script or `.clpplusrc` is read through `scriptReader`; the default
        // `login.sql` is read through `loginReader`.
        BufferedReader scriptReader = null;
        BufferedReader loginReader = null;
        if (scriptPath != null) {
            scriptPath = Utils.escapeChars(scriptPath, "\\");
            try {
                // Only these exact spellings of the scheme are fetched over the network. The URL
                // stream is decoded with the platform default charset, while local files use the
                // session encoding.
                if (scriptPath.startsWith("HTTP://") || scriptPath.startsWith("HTTPS://")
                        || scriptPath.startsWith("http://") || scriptPath.startsWith("https://")) {
                    URL httpURL = new URL(scriptPath);
                    scriptReader = new BufferedReader(new InputStreamReader(httpURL.openStream()));
                }

                else {
                    scriptReader =
                            new BufferedReader(new InputStreamReader(new FileInputStream(scriptPath), Settings.getSettings().getEncoding()));
                }
                // A user script named `login.sql` is marked as read so it is not opened a second
                // time as the default `login.sql`.
                if (scriptReader != null) {
                    // indicates that this file is "login.sql"
                    if (scriptPath.endsWith(STARTUP_SCRIPT_DEFAULT_2))
                        sessionSettings.setLoginSqlRead(true);
                }
            } catch (IOException ie) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
            }
        }

        // If no alternate script file name was found find the
        // default.
        if (scriptReader == null) {
            String defaultFile1 = STARTUP_SCRIPT_DEFAULT_1;
            String defaultFile2 = STARTUP_SCRIPT_DEFAULT_2;
            String OS = System.getProperty("os.name");
            if (Locale.getDefault().toString().equals("tr_TR")) { //$NON-NLS-1$
                OS = OS.toLowerCase(Locale.ENGLISH);
            } else {
                OS = OS.toLowerCase();
            }

            if (OS.indexOf("windows") == -1) {
                String homeDir = System.getenv("HOME");
                if (homeDir != null) {
                    defaultFile1 = homeDir + "/" + defaultFile1;
                    defaultFile2 = homeDir + "/" + defaultFile2;
                }
            } else {
                String homeDrive = System.getenv("HOMEDRIVE");
                String homePath = System.getenv("HOMEPATH");
                if (homeDrive != null && homePath != null) {
                    defaultFile1 = homeDrive + homePath + "\\" + defaultFile1;
                    defaultFile2 = homeDrive + homePath + "\\" + defaultFile2;
                }
            }
            // Each default is opened on its own. A missing `.clpplusrc` is only logged and does
            // not stop `login.sql` from being tried.
            try {
                defaultFile1 = Utils.escapeChars(defaultFile1, "\\");
                scriptReader =
                        new BufferedReader(new InputStreamReader(new FileInputStream(defaultFile1), Settings.getSettings().getEncoding()));

            } catch (IOException ie) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
            }
            try {
                defaultFile2 = Utils.escapeChars(defaultFile2, "\\");
                // if login.sql is not read yet, read it now
                if (!sessionSettings.isLoginSqlRead()) {
                    loginReader =
                            new BufferedReader(new InputStreamReader(new FileInputStream(defaultFile2), Settings.getSettings().getEncoding()));
                    sessionSettings.setLoginSqlRead(true);
                }
            } catch (IOException ie) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
            }
        }

        // `.clpplusrc` or the env-variable script runs before `login.sql`. An `ExitException` is
        // rethrown so an EXIT in a script ends the program; any other error is logged and startup
        // carries on.
        if (scriptReader != null) {
            try {
                pi.inputLooper(scriptReader, sessionSettings, false);
            } catch (ExitException EE) {
                throw EE;
            } catch (Exception exception) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
            }
        }

        // ----------------------------
        // login.sql
        // ----------------------------

        if (loginReader != null) {
            try {
                pi.inputLooper(loginReader, sessionSettings, false);
            } catch (ExitException EE) {
                throw EE;
            } catch (Exception exception) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
            }
        }
    }

    /**
     * Returns the single `ProcessInput` instance that `main` and the startup scripts also use.
     */
    public static ProcessInput getProcessInput() {
        return pi;
    }

    static void printUsage() {
        String key = "CLPPLUS_HELP_CLPPLUS";
        String value = null;

        Utils.displayMessages(VERSION_INFO, sessionSettings);
        Utils.displayMessages(COPYRIGHT_INFO + "\n", sessionSettings);
        try {
            value = MessageUtil.getHelpMessageBundle().getString(key);
            if (value != null) {
                Utils.displayMessages(value, sessionSettings);
            }
        } catch (MissingResourceException e) {
            // Do nothing.
        }
    }

    static void printVersion() {
        Utils.displayMessages(VERSION_INFO, sessionSettings);
    }
}
