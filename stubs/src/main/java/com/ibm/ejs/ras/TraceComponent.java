// Stand-in for the host framework's trace component (com.ibm.ejs.ras.TraceComponent): one registered
// class with its message bundle; what it has enabled follows the trace specification set on Tr.
package com.ibm.ejs.ras;

public class TraceComponent {
    final String shortName;
    final String bundleName;

    TraceComponent(String className, String bundleName) {
        this.shortName = className.substring(className.lastIndexOf('.') + 1);
        this.bundleName = bundleName;
    }

    public static boolean isAnyTracingEnabled() { return Tr.level <= 2; }
    public boolean isDebugEnabled() { return Tr.level <= 1; }
    public boolean isEventEnabled() { return Tr.level <= 2; }
    public boolean isWarningEnabled() { return Tr.level <= 5; }
}
