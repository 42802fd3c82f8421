// Stand-in for the host framework's chain direction (com.ibm.websphere.channel.framework.FlowType):
// the wire listener defines one inbound chain.
package com.ibm.websphere.channel.framework;

public enum FlowType {
    INBOUND
}
