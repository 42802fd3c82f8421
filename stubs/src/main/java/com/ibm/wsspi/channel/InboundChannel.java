// Stand-in for the host framework's inbound channel (com.ibm.wsspi.channel.InboundChannel): a channel
// that accepts connections handed up from the channel below it.
package com.ibm.wsspi.channel;

public interface InboundChannel extends Channel {
}
