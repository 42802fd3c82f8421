// Stand-in for the host framework's byte buffer (com.ibm.ws.objectgrid.io.XsByteBuffer): the
// java.nio.ByteBuffer operations that the wire listener's streams and TCP channel use.
package com.ibm.ws.objectgrid.io;

public interface XsByteBuffer {
    XsByteBuffer flip();
    XsByteBuffer clear();
    boolean hasRemaining();
    int remaining();
    byte get();
    XsByteBuffer get(byte[] dst, int offset, int length);
    XsByteBuffer put(byte[] src, int offset, int length);
    int position();
    XsByteBuffer position(int newPosition);
    int limit();
    int capacity();
    /** Hands the buffer back; it must not be used afterwards. */
    void release();
}
