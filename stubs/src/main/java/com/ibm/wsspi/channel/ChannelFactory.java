// Stand-in for the host framework's channel factory (com.ibm.wsspi.channel.ChannelFactory): the
// framework stand-in creates one per channel it starts and asks it for the channel.
package com.ibm.wsspi.channel;

import com.ibm.wsspi.channel.framework.ChannelData;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

public interface ChannelFactory {
    Channel findOrCreateChannel(ChannelData data) throws ChannelException;
}
