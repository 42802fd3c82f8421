// Stand-in for the host framework's TCP connection view (com.ibm.wsspi.xs.tcp.channel.TCPConnectionContext):
// the reader, the writer and the two ends of one accepted socket.
package com.ibm.wsspi.xs.tcp.channel;

import java.net.InetAddress;

public interface TCPConnectionContext {
    TCPReadRequestContext getReadInterface();
    TCPWriteRequestContext getWriteInterface();
    InetAddress getRemoteAddress();
    int getRemotePort();
    InetAddress getLocalAddress();
    int getLocalPort();
}
