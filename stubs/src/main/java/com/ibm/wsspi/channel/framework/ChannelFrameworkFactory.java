// Stand-in for the host framework's entry point (com.ibm.wsspi.channel.framework.ChannelFrameworkFactory):
// the one channel framework of the process.
package com.ibm.wsspi.channel.framework;

public class ChannelFrameworkFactory {
    private static final ChannelFramework FRAMEWORK = new ChannelFramework();

    public static ChannelFramework getChannelFramework() { return FRAMEWORK; }
}
