package com.ibm.nosql.socket.channel;

import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.TraceHelper;
import com.ibm.ws.objectgrid.io.XsByteBuffer;
import com.ibm.wsspi.channel.Channel;
import com.ibm.wsspi.channel.ConnectionLink;
import com.ibm.wsspi.channel.Discriminator;
import com.ibm.wsspi.channel.InboundChannel;
import com.ibm.wsspi.channel.framework.ChannelData;
import com.ibm.wsspi.channel.framework.DiscriminationProcess;
import com.ibm.wsspi.channel.framework.VirtualConnection;
import com.ibm.wsspi.channel.framework.exception.ChannelException;
import com.ibm.wsspi.xs.tcp.channel.TCPConnectionContext;

/**
 * Channel that can accept NoSQL connections and manage the
 * flow between the TCP channel below and the NoSQL message
 * handling above it.
 * 
 */
public class NoSQLInboundChannel implements InboundChannel, Discriminator {

    /** Common trace helper */
    private static TraceHelper th = null;
    /** Initial static references */
    static {

        th = new TraceHelper();
        th.register(NoSQLInboundChannel.class.getName(), "NoSql",
                    "com.ibm.nosql.log.resource.MessageBundle");
    }

    /** Key used in the VC state map for the NoSQL link object */
    private static final String LINK_KEY = "NoSQLConnLink";

    /** Reference to the factory that created this channel */
    private NoSQLInboundFactory myFactory = null;
    /** Reference to the discrimination process, used for protocol discrim */
    private DiscriminationProcess discProc = null;
    /** Config for the current channel */
    private ChannelData cfwConfig = null;
    /** Configuration of the NoSQL service */
    private NoSQLConfig noSqlConfig = null;
   

    /**
     * Constructor for this NoSQL channel.
     * 
     * @param data
     */
    public NoSQLInboundChannel(ChannelData data, NoSQLInboundFactory factory) {
        this.myFactory = factory;
        this.cfwConfig = data;
        this.noSqlConfig = (NoSQLConfig) cfwConfig.getPropertyBag().get("config");
        if (null == noSqlConfig) {
            throw new RuntimeException("NoSQLConfig is not initialized");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append('[').append(super.toString());
        sb.append(' ').append(getName());
        sb.append(' ').append(null != this.myFactory);
        sb.append(']');
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#destroy()
     */
    public synchronized void destroy() throws ChannelException {
        if (th.isAnyTracingEnabled() && th.isDebugEnabled()) {
            th.debug("Destroying " + this);
        }
        if (null != myFactory) {
            myFactory.removeChannel(getName());
            myFactory = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Channel#getApplicationInterface()
     */
    public Class<?> getApplicationInterface() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#getConnectionLink
     * (com.ibm.wsspi.channel.framework.VirtualConnection)
     */
    public ConnectionLink getConnectionLink(VirtualConnection vc) {
        // see if the link was already created
        NoSQLInboundLink link = (NoSQLInboundLink) vc.getStateMap().get(LINK_KEY);
        // need to create a new link
        if (null == link) {
            link = new NoSQLInboundLink(this, vc);
            vc.getStateMap().put(LINK_KEY, link);
        }
        return link;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#getDeviceInterface()
     */
    public Class<?> getDeviceInterface() {
        return TCPConnectionContext.class;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#getName()
     */
    public String getName() {
        return this.cfwConfig.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#init()
     */
    public synchronized void init() throws ChannelException {
        // empty
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#start()
     */
    public synchronized void start() throws ChannelException {
        if (th.isAnyTracingEnabled() && th.isDebugEnabled()) {
            th.debug("Starting " + this);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Channel#stop(long)
     */
    public synchronized void stop(long delay) throws ChannelException {
    	    if (th.isAnyTracingEnabled() && th.isDebugEnabled()) {
                th.debug("Stopping (" + delay + ") " + this);
    	    }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Channel#update(com.ibm.wsspi.channel.framework.
     * ChannelData)
     */
    public void update(ChannelData data) {
        this.cfwConfig = data;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.InboundChannel#getDiscriminationProcess()
     */
    public DiscriminationProcess getDiscriminationProcess() {
        return this.discProc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.InboundChannel#setDiscriminationProcess(com.ibm
     * .wsspi.channel.framework.DiscriminationProcess)
     */
    public void setDiscriminationProcess(DiscriminationProcess dp) {
        this.discProc = dp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.InboundChannel#getDiscriminator()
     */
    public Discriminator getDiscriminator() {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Discriminator#getDiscriminatoryType()
     */
    public Class<?> getDiscriminatoryType() {
        return XsByteBuffer.class;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Discriminator#cleanUpState(com
     * .ibm.wsspi.channel.framework.VirtualConnection)
     */
    public void cleanUpState(VirtualConnection vc) {
        // empty
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Discriminator#discriminate(com.ibm.wsspi
     * .channel.framework.VirtualConnection, java.lang.Object)
     */
    public int discriminate(VirtualConnection vc, Object data) {
        // always accept the connection
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Discriminator#getChannel()
     */
    public Channel getChannel() {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.wsspi.channel.Discriminator#getDiscriminatoryDataType
     * ()
     */
    public Class<?> getDiscriminatoryDataType() {
        return XsByteBuffer.class;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wsspi.channel.Discriminator#getWeight()
     */
    public int getWeight() {
        return this.cfwConfig.getDiscriminatorWeight();
    }
    
    public NoSQLConfig getConfig() 
    {
    	return noSqlConfig;	
    }

}
