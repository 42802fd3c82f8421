// Stand-in for the host framework's socket holder (com.ibm.ws.xs.tcp.channel.impl.SocketIOChannel):
// getSocket() is null once the connection is closed.
package com.ibm.ws.xs.tcp.channel.impl;

import java.net.Socket;

public class SocketIOChannel {
    private final Socket socket;

    SocketIOChannel(Socket socket) { this.socket = socket; }

    public Socket getSocket() { return socket.isClosed() ? null : socket; }
}
