// Stand-in for the host framework's channel configuration (com.ibm.wsspi.channel.framework.ChannelData):
// the name, factory class and property bag given to ChannelFramework.addChannel.
package com.ibm.wsspi.channel.framework;

import java.util.Map;

public class ChannelData {
    private final String name;
    final Class<?> factoryClass;
    private final Map propertyBag;

    ChannelData(String name, Class<?> factoryClass, Map propertyBag) {
        this.name = name;
        this.factoryClass = factoryClass;
        this.propertyBag = propertyBag;
    }

    public String getName() { return name; }
    public Map getPropertyBag() { return propertyBag; }
    /** Chains here have one channel per layer, so all channels weigh the same. */
    public int getDiscriminatorWeight() { return 0; }
    @Override
    public String toString() { return name + propertyBag; }
}
