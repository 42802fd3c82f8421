// Stand-in for the host framework's TCP reader (com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext):
// reads at least min bytes into the current buffer from its position (a buffer of the JIT size is
// allocated when there is none), either now or on a pool thread with a completion callback.
package com.ibm.wsspi.xs.tcp.channel;

import com.ibm.ws.objectgrid.io.XsByteBuffer;

import java.io.IOException;

public interface TCPReadRequestContext {
    XsByteBuffer getBuffer();
    void setBuffer(XsByteBuffer buffer);
    void setJITAllocateSize(int size);
    /** Blocks until min bytes are read; SocketTimeoutException after timeout ms, IOException at end of stream. */
    long read(long min, int timeout) throws IOException;
    /** Reads as above on a pool thread when forceQueue (else on this one) and reports to the callback. */
    void read(long min, TCPReadCompletedCallback callback, boolean forceQueue, int timeout);
}
