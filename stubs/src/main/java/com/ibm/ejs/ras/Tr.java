// Stand-in for the host framework's trace facility (com.ibm.ejs.ras.Tr, "RAS lite"), written for the
// wire listener: components register by class name and message bundle; error, warning, info and audit
// resolve their key in that bundle; debug and event print their text as is. The trace specification
// ("*=info=enabled", "*=all=enabled", ...) is read at each call. Lines go to the file named by the
// system property com.ibm.ejs.ras.lite.traceFileName (appended), else to System.out.
package com.ibm.ejs.ras;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Tr {
    static final String[] LEVELS = { "all", "debug", "event", "info", "audit", "warning", "error", "fatal", "off" };
    static volatile int level = 3;
    private static PrintStream traceFile;
    private static String traceFileName;

    public static TraceComponent register(String className, String group, String bundleName) {
        return new TraceComponent(className, bundleName);
    }

    /** Takes the level of the last "component=level[=enabled]" clause; null or unknown levels mean info. */
    public static void setTraceSpec(String spec) {
        int newLevel = 3;
        if (spec != null) {
            for (String clause : spec.split(":")) {
                String[] parts = clause.trim().split("=");
                if (parts.length > 1) {
                    int i = Arrays.asList(LEVELS).indexOf(parts[1].trim().toLowerCase());
                    newLevel = i < 0 ? 3 : (parts.length > 2 && parts[2].trim().equalsIgnoreCase("disabled") ? 3 : i);
                }
            }
        }
        level = newLevel;
    }

    public static void debug(TraceComponent tc, String msg) { trace(tc, 1, "3", msg, null, false); }
    public static void debug(TraceComponent tc, String msg, Object objs) { trace(tc, 1, "3", msg, objs, false); }
    public static void event(TraceComponent tc, String msg) { trace(tc, 2, "1", msg, null, false); }
    public static void event(TraceComponent tc, String msg, Object objs) { trace(tc, 2, "1", msg, objs, false); }
    public static void info(TraceComponent tc, String key) { trace(tc, 3, "I", key, null, true); }
    public static void info(TraceComponent tc, String key, Object objs) { trace(tc, 3, "I", key, objs, true); }
    public static void audit(TraceComponent tc, String key) { trace(tc, 4, "A", key, null, true); }
    public static void warning(TraceComponent tc, String key) { trace(tc, 5, "W", key, null, true); }
    public static void warning(TraceComponent tc, String key, Object objs) { trace(tc, 5, "W", key, objs, true); }
    public static void error(TraceComponent tc, String key) { trace(tc, 6, "E", key, null, true); }
    public static void error(TraceComponent tc, String key, Object objs) { trace(tc, 6, "E", key, objs, true); }

    private static void trace(TraceComponent tc, int msgLevel, String mark, String text, Object objs, boolean message) {
        if (msgLevel < level) {
            return;
        }
        Object[] args = objs == null ? new Object[0] : objs instanceof Object[] ? (Object[]) objs : new Object[] { objs };
        if (message) {
            try {
                text = MessageFormat.format(ResourceBundle.getBundle(tc.bundleName).getString(text), args);
            } catch (MissingResourceException | IllegalArgumentException e) {
                // not a key of the bundle: the text is printed as given
                if (args.length > 0) text = text + " " + Arrays.deepToString(args);
            }
        } else if (args.length > 0) {
            text = text + " " + Arrays.deepToString(args);
        }
        String line = "[" + new SimpleDateFormat("yy/MM/dd HH:mm:ss:SSS z").format(new Date()) + "] "
                + String.format("%08x", Thread.currentThread().getId()) + " " + tc.shortName + " " + mark + " " + text;
        out().println(line);
    }

    private static synchronized PrintStream out() {
        String name = System.getProperty("com.ibm.ejs.ras.lite.traceFileName");
        if (name == null) {
            return System.out;
        }
        if (!name.equals(traceFileName)) {
            try {
                traceFile = new PrintStream(new FileOutputStream(name, true), true);
                traceFileName = name;
            } catch (IOException e) {
                return System.out;
            }
        }
        return traceFile;
    }
}
