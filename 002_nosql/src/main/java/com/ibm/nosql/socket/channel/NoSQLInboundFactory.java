package com.ibm.nosql.socket.channel;

import com.ibm.wsspi.channel.Channel;
import com.ibm.wsspi.channel.ChannelFactory;
import com.ibm.wsspi.channel.framework.ChannelData;
import com.ibm.wsspi.channel.framework.ChannelFactoryData;
import com.ibm.wsspi.channel.framework.exception.ChannelException;
import com.ibm.wsspi.channel.framework.exception.ChannelFactoryException;
import com.ibm.wsspi.channel.framework.exception.ChannelFactoryPropertyIgnoredException;
import com.ibm.wsspi.xs.tcp.channel.TCPConnectionContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for the inbound NoSQL channels
 * 
 */
public class NoSQLInboundFactory implements ChannelFactory {
    /**
     * Device-side connections supported by the channels built from this
     * factory.
     */
    static private final Class<?>[] devSideClasses = { TCPConnectionContext.class };

    /** Collection of channels created from this factory */
    private Map<String, Channel> existingChannels = null;
    /** Properties that are used in the creation of any channel by this factory */
    private Map<?, ?> commonProperties = null;

    /**
     * Constructor
     * 
     */
    public NoSQLInboundFactory() {
        this.existingChannels = new HashMap<String, Channel>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.ChannelFactory#destroy()
     */
    public void destroy() {
        // do nothing
    }

    /**
     * Create a new channel.
     * 
     * @param data
     * @return newChannel
     * @throws ChannelException
     */
    protected Channel createChannel(ChannelData data) throws ChannelException {
        try {
            // create a new channel
            return new NoSQLInboundChannel(data, this);
        } catch (Exception exception) {
            throw new ChannelException("Unable to create channel; configuration=" + data, exception);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.ChannelFactory#findOrCreateChannel(com.
     * ibm.wsspi.channel.framework.ChannelData)
     */
    public synchronized Channel findOrCreateChannel(ChannelData data) throws ChannelException {
        // obtain the channel name
        String channelName = data.getName();
        // check for the channel
        Channel ret = this.existingChannels.get(channelName);

        if (null == ret) {
            // not found, so create the channel
            ret = createChannel(data);
            // store the channel in the map
            this.existingChannels.put(channelName, ret);
        }
        return ret;
    }

    /**
     * Remove this channel from the list.
     * 
     * @param channelName
     */
    public synchronized void removeChannel(String channelName) {
        this.existingChannels.remove(channelName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.ChannelFactory#getApplicationInterface()
     */
    public Class<?> getApplicationInterface() {
        throw new IllegalStateException("Not implemented and should not be used");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.ChannelFactory#getDeviceInterface()
     */
    public Class<?>[] getDeviceInterface() {
        return devSideClasses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.ChannelFactory#getProperties()
     */
    public Map<?, ?> getProperties() {
        return this.commonProperties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.ChannelFactory#init(com.ibm.wsspi.channel
     * .framework.ChannelFactoryData)
     */
    public void init(ChannelFactoryData data) throws ChannelFactoryException {
        // save the properties
        this.commonProperties = data.getProperties();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.ChannelFactory#updateProperties(java.util
     * .Map)
     */
    public void updateProperties(Map props) throws ChannelFactoryPropertyIgnoredException {
        // override the existing properties
        this.commonProperties = props;
    }
}
