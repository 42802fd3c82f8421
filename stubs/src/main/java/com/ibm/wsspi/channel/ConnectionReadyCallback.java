// Stand-in for the host framework's callback (com.ibm.wsspi.channel.ConnectionReadyCallback): told
// when a connection is ready for the layer above.
package com.ibm.wsspi.channel;

import com.ibm.wsspi.channel.framework.VirtualConnection;

public interface ConnectionReadyCallback {
    void ready(VirtualConnection vc);
}
