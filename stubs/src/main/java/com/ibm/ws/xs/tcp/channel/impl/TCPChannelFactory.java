// Stand-in for the host framework's TCP channel (com.ibm.ws.xs.tcp.channel.impl.TCPChannelFactory and its
// channel): listens on the "port" property on all interfaces, accepts on its own thread and runs each
// connection on the thread pool named by "threadPoolName" as a TCPConnLink that hands the connection to
// the channel above it.
package com.ibm.ws.xs.tcp.channel.impl;

import com.ibm.ws.objectgrid.thread.XSThreadPoolManager;
import com.ibm.wsspi.channel.Channel;
import com.ibm.wsspi.channel.ChannelFactory;
import com.ibm.wsspi.channel.ConnectionLink;
import com.ibm.wsspi.channel.framework.ChannelData;
import com.ibm.wsspi.channel.framework.VirtualConnection;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class TCPChannelFactory implements ChannelFactory {

    public Channel findOrCreateChannel(ChannelData data) {
        return new TCPChannel(data);
    }

    public static class TCPChannel implements Channel {
        private static final String LINK_KEY = "TCPConnLink";
        private final ChannelData data;
        private Channel appChannel;
        private ExecutorService pool;
        private ServerSocket server;

        TCPChannel(ChannelData data) { this.data = data; }

        /** The channel that each accepted connection is handed to. */
        public void setApplicationChannel(Channel channel) { appChannel = channel; }

        public void init() throws ChannelException {
            pool = XSThreadPoolManager.getInstance().get((String) data.getPropertyBag().get("threadPoolName"));
            try {
                server = new ServerSocket(Integer.parseInt((String) data.getPropertyBag().get("port")));
            } catch (IOException | RuntimeException e) {
                throw new ChannelException("Unable to listen on port " + data.getPropertyBag().get("port"), e);
            }
        }

        public void start() {
            Thread acceptor = new Thread(() -> {
                while (!server.isClosed()) {
                    Socket socket = null;
                    try {
                        socket = server.accept();
                        socket.setTcpNoDelay(true);
                        VirtualConnection vc = new VirtualConnection();
                        vc.getStateMap().put(LINK_KEY, new TCPConnLink(vc, socket, appChannel, pool));
                        ConnectionLink link = getConnectionLink(vc);
                        pool.execute(() -> link.ready(vc));
                    } catch (IOException | RuntimeException e) {
                        // stop() closed the server socket (the loop ends), or this connection could not be
                        // taken on (accept failed or every pool thread is busy) and is dropped
                        close(socket);
                    }
                }
            }, data.getName() + "-acceptor");
            acceptor.setDaemon(true);
            acceptor.start();
        }

        public void stop(long delay) throws ChannelException {
            try {
                server.close();
            } catch (IOException e) {
                throw new ChannelException("Unable to close port " + server.getLocalPort(), e);
            }
        }

        private void close(Socket socket) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                // nothing more can be done with a socket that fails to close
            }
        }

        public ConnectionLink getConnectionLink(VirtualConnection vc) {
            return (ConnectionLink) vc.getStateMap().get(LINK_KEY);
        }
    }
}
