// Stand-in for the host framework's discrimination process (com.ibm.wsspi.channel.framework.DiscriminationProcess):
// opaque to channels, which only keep it; the framework stand-in sets none.
package com.ibm.wsspi.channel.framework;

public interface DiscriminationProcess {
}
