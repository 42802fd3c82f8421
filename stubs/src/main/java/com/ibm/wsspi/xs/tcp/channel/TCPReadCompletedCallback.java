// Stand-in for the host framework's read callback (com.ibm.wsspi.xs.tcp.channel.TCPReadCompletedCallback).
package com.ibm.wsspi.xs.tcp.channel;

import com.ibm.wsspi.channel.framework.VirtualConnection;

import java.io.IOException;

public interface TCPReadCompletedCallback {
    void complete(VirtualConnection vc, TCPReadRequestContext reader);
    void error(VirtualConnection vc, TCPReadRequestContext reader, IOException err);
}
