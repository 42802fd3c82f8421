// Stand-in for the host framework's FFDC configuration (com.ibm.ws.ffdc.impl.Configure): it keeps the
// configuration level that the wire listener's RasLiteDelegateImpl.startFFDC asks for.
package com.ibm.ws.ffdc.impl;

public class Configure {
    private static int configuration;

    public static void newConfiguration(int level) { configuration = level; }
}
