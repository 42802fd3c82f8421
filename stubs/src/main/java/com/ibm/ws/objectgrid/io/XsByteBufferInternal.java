// Stand-in for the host framework's buffer implementation (com.ibm.ws.objectgrid.io.XsByteBufferInternal):
// an XsByteBuffer over a heap java.nio.ByteBuffer, as XsByteBufferManagerInternal hands them out.
package com.ibm.ws.objectgrid.io;

import java.nio.ByteBuffer;

public class XsByteBufferInternal implements XsByteBuffer {
    private ByteBuffer buf;

    XsByteBufferInternal(int size) { buf = ByteBuffer.allocate(size); }

    public XsByteBuffer flip() { buf.flip(); return this; }
    public XsByteBuffer clear() { buf.clear(); return this; }
    public boolean hasRemaining() { return buf.hasRemaining(); }
    public int remaining() { return buf.remaining(); }
    public byte get() { return buf.get(); }
    public XsByteBuffer get(byte[] dst, int offset, int length) { buf.get(dst, offset, length); return this; }
    public XsByteBuffer put(byte[] src, int offset, int length) { buf.put(src, offset, length); return this; }
    public int position() { return buf.position(); }
    public XsByteBuffer position(int newPosition) { buf.position(newPosition); return this; }
    public int limit() { return buf.limit(); }
    public int capacity() { return buf.capacity(); }
    public void release() { buf = null; }
}
