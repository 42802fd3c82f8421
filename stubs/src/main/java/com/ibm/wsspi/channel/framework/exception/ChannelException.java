// Stand-in for the host framework's channel failure (com.ibm.wsspi.channel.framework.exception.ChannelException).
package com.ibm.wsspi.channel.framework.exception;

public class ChannelException extends Exception {
    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}
