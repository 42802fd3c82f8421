// Stand-in for the host framework's channel framework (com.ibm.wsspi.channel.framework.ChannelFramework):
// keeps channel and chain definitions; startChain creates each channel through its factory, wires the
// TCP channel at the bottom of the chain to the channel above it, and starts them; stopChain stops them.
package com.ibm.wsspi.channel.framework;

import com.ibm.websphere.channel.framework.FlowType;
import com.ibm.ws.xs.tcp.channel.impl.TCPChannelFactory;
import com.ibm.wsspi.channel.Channel;
import com.ibm.wsspi.channel.ChannelFactory;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

import java.util.HashMap;
import java.util.Map;

public class ChannelFramework {
    private final Map<String, ChannelData> channels = new HashMap<>();
    private final Map<String, String[]> chains = new HashMap<>();
    private final Map<String, Channel[]> running = new HashMap<>();

    ChannelFramework() {
    }

    public synchronized String[] getChain(String name) { return chains.get(name); }

    public synchronized ChannelData getChannel(String name) { return channels.get(name); }

    public synchronized void addChannel(String name, Class factoryClass, Map props) {
        channels.put(name, new ChannelData(name, factoryClass, props));
    }

    /**
     * The flow is not kept: every chain runs as an inbound chain whose first channel accepts
     * connections, while the host framework also builds outbound chains.
     */
    public synchronized void addChain(String name, FlowType flow, String[] channelNames) {
        chains.put(name, channelNames);
    }

    public synchronized void startChain(String name) throws ChannelException {
        if (running.containsKey(name)) {
            return;
        }
        String[] names = chains.get(name);
        // Only a chain of exactly two channels, a TCP channel below one other, can start here; the
        // host framework's chains can stack further channels, such as a secure layer, between
        // them.
        if (names == null || names.length != 2) {
            throw new ChannelException("Chain " + name + " must be defined as a TCP channel and one channel above it", null);
        }
        Channel[] chain = new Channel[names.length];
        for (int i = 0; i < names.length; i++) {
            ChannelData data = channels.get(names[i]);
            try {
                ChannelFactory factory = (ChannelFactory) data.factoryClass.getDeclaredConstructor().newInstance();
                chain[i] = factory.findOrCreateChannel(data);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new ChannelException("Unable to create channel " + names[i], e);
            }
            chain[i].init();
        }
        ((TCPChannelFactory.TCPChannel) chain[0]).setApplicationChannel(chain[1]);
        for (int i = chain.length - 1; i >= 0; i--) {
            chain[i].start();
        }
        running.put(name, chain);
    }

    public synchronized void stopChain(String name, long delay) throws ChannelException {
        Channel[] chain = running.remove(name);
        if (chain != null) {
            for (Channel channel : chain) {
                channel.stop(delay);
            }
        }
    }
}
