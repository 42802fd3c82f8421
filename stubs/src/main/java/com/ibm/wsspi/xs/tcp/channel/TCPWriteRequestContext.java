// Stand-in for the host framework's TCP writer (com.ibm.wsspi.xs.tcp.channel.TCPWriteRequestContext):
// writes the current buffer from its position to its limit.
package com.ibm.wsspi.xs.tcp.channel;

import com.ibm.ws.objectgrid.io.XsByteBuffer;

import java.io.IOException;

public interface TCPWriteRequestContext {
    void setBuffer(XsByteBuffer buffer);
    /** Writes all remaining bytes (min -1 means all); the timeout is not applied to blocking socket writes. */
    long write(long min, int timeout) throws IOException;
}
