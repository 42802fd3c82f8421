// Stand-in for the host framework's refusal of a factory property
// (com.ibm.wsspi.channel.framework.exception.ChannelFactoryPropertyIgnoredException): named in the wire
// listener's throws clauses; nothing here throws it.
package com.ibm.wsspi.channel.framework.exception;

public class ChannelFactoryPropertyIgnoredException extends ChannelFactoryException {
}
