// Stand-in for the host framework's TCP connection link (com.ibm.ws.xs.tcp.channel.impl.TCPConnLink): one
// accepted socket. ready() reads the first bytes (leaving the buffer unflipped, or null if none came),
// then hands the connection to the link of the channel above, which reads and writes through the
// reader and writer here.
package com.ibm.ws.xs.tcp.channel.impl;

import com.ibm.ws.objectgrid.io.XsByteBuffer;
import com.ibm.ws.objectgrid.io.XsByteBufferManagerInternal;
import com.ibm.wsspi.channel.Channel;
import com.ibm.wsspi.channel.ConnectionLink;
import com.ibm.wsspi.channel.framework.VirtualConnection;
import com.ibm.wsspi.xs.tcp.channel.TCPConnectionContext;
import com.ibm.wsspi.xs.tcp.channel.TCPReadCompletedCallback;
import com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext;
import com.ibm.wsspi.xs.tcp.channel.TCPWriteRequestContext;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class TCPConnLink implements ConnectionLink, TCPConnectionContext {
    private final VirtualConnection vc;
    private final Socket socket;
    private final Channel appChannel;
    private final ExecutorService pool;
    private final SocketIOChannel ioChannel;
    private final Reader reader = new Reader();
    private final Writer writer = new Writer();

    TCPConnLink(VirtualConnection vc, Socket socket, Channel appChannel, ExecutorService pool) {
        this.vc = vc;
        this.socket = socket;
        this.appChannel = appChannel;
        this.pool = pool;
        this.ioChannel = new SocketIOChannel(socket);
    }

    public void ready(VirtualConnection vc) {
        try {
            reader.read(1L, 0);
        } catch (IOException e) {
            reader.setBuffer(null);
        }
        ConnectionLink app = appChannel.getConnectionLink(vc);
        app.setDeviceLink(this);
        app.ready(vc);
    }

    public void close(VirtualConnection vc, Exception err) {
        try {
            socket.close();
        } catch (IOException e) {
            // nothing more can be done with a socket that fails to close
        }
    }

    public Object getChannelAccessor() { return this; }

    public void setDeviceLink(ConnectionLink link) {
        throw new UnsupportedOperationException("The TCP link is the lowest link of a chain");
    }

    public SocketIOChannel getSocketIOChannel() { return ioChannel; }

    public TCPReadRequestContext getReadInterface() { return reader; }
    public TCPWriteRequestContext getWriteInterface() { return writer; }
    public InetAddress getRemoteAddress() { return socket.getInetAddress(); }
    public int getRemotePort() { return socket.getPort(); }
    public InetAddress getLocalAddress() { return socket.getLocalAddress(); }
    public int getLocalPort() { return socket.getLocalPort(); }

    private class Reader implements TCPReadRequestContext {
        private XsByteBuffer buffer;
        private int jitSize = 8192;

        public XsByteBuffer getBuffer() { return buffer; }
        public void setBuffer(XsByteBuffer buffer) { this.buffer = buffer; }
        public void setJITAllocateSize(int size) { jitSize = size; }

        public long read(long min, int timeout) throws IOException {
            if (buffer == null) {
                buffer = XsByteBufferManagerInternal.getInstance().allocate(jitSize);
            }
            socket.setSoTimeout(timeout);
            InputStream in = socket.getInputStream();
            byte[] chunk = new byte[buffer.remaining()];
            long total = 0;
            while (total < min && buffer.hasRemaining()) {
                int n = in.read(chunk, 0, buffer.remaining());
                if (n < 0) {
                    throw new EOFException("The client closed the connection");
                }
                buffer.put(chunk, 0, n);
                total += n;
            }
            return total;
        }

        public void read(long min, TCPReadCompletedCallback callback, boolean forceQueue, int timeout) {
            Runnable task = () -> {
                try {
                    read(min, timeout);
                } catch (IOException e) {
                    callback.error(vc, this, e);
                    return;
                }
                callback.complete(vc, this);
            };
            if (forceQueue) {
                pool.execute(task);
            } else {
                task.run();
            }
        }
    }

    private class Writer implements TCPWriteRequestContext {
        private XsByteBuffer buffer;

        public void setBuffer(XsByteBuffer buffer) { this.buffer = buffer; }

        public long write(long min, int timeout) throws IOException {
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data, 0, data.length);
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            return data.length;
        }
    }
}
