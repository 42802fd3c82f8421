// Stand-in for the host framework's channel (com.ibm.wsspi.channel.Channel): one layer of a chain; the
// framework stand-in initializes, starts and stops it, and asks it for the link of a connection.
package com.ibm.wsspi.channel;

import com.ibm.wsspi.channel.framework.VirtualConnection;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

public interface Channel {
    void init() throws ChannelException;
    void start() throws ChannelException;
    void stop(long delay) throws ChannelException;
    ConnectionLink getConnectionLink(VirtualConnection vc);
}
