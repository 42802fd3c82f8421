// Stand-in for the host framework's connection link (com.ibm.wsspi.channel.ConnectionLink): one layer's
// part of one connection, tied to the link below it (its device link).
package com.ibm.wsspi.channel;

import com.ibm.wsspi.channel.framework.VirtualConnection;

public interface ConnectionLink extends ConnectionReadyCallback {
    void close(VirtualConnection vc, Exception err);
    Object getChannelAccessor();
    void setDeviceLink(ConnectionLink link);
}
