// Stand-in for the host framework's factory failure (com.ibm.wsspi.channel.framework.exception.ChannelFactoryException):
// named in the wire listener's throws clauses; nothing here throws it.
package com.ibm.wsspi.channel.framework.exception;

public class ChannelFactoryException extends Exception {
}
