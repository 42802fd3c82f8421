// Stand-in for the host framework's first-failure data capture switch (com.ibm.ws.ffdc.FFDC): it only
// keeps the state it is set to; the wire listener's RasLiteDelegateImpl.startFFDC sets it.
package com.ibm.ws.ffdc;

public class FFDC {
    private static int state;

    public static void setState(int newState) { state = newState; }
}
