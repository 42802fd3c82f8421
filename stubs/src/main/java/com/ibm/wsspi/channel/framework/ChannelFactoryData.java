// Stand-in for the host framework's factory configuration (com.ibm.wsspi.channel.framework.ChannelFactoryData).
// The framework stand-in gives factories no configuration of their own (each channel carries its
// properties in its ChannelData), so nothing implements this.
package com.ibm.wsspi.channel.framework;

import java.util.Map;

public interface ChannelFactoryData {
    Map getProperties();
}
