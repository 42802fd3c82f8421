// Stand-in for the host framework's virtual connection (com.ibm.wsspi.channel.framework.VirtualConnection):
// one accepted connection, with a state map where each layer keeps its link.
package com.ibm.wsspi.channel.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VirtualConnection {
    private final Map<Object, Object> stateMap = new ConcurrentHashMap<>();

    public Map<Object, Object> getStateMap() { return stateMap; }
}
