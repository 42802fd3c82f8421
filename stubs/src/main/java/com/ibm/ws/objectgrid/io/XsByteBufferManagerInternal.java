// Stand-in for the host framework's buffer manager (com.ibm.ws.objectgrid.io.XsByteBufferManagerInternal):
// allocate(n) gives a cleared buffer of capacity n.
package com.ibm.ws.objectgrid.io;

public class XsByteBufferManagerInternal {
    private static final XsByteBufferManagerInternal INSTANCE = new XsByteBufferManagerInternal();

    public static XsByteBufferManagerInternal getInstance() { return INSTANCE; }

    public XsByteBuffer allocate(int size) { return new XsByteBufferInternal(size); }
}
