package com.ibm.nosql.socket.channel;

import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.TraceHelper;
import com.ibm.websphere.channel.framework.FlowType;
import com.ibm.ws.objectgrid.thread.XSThreadPoolManager;
import com.ibm.ws.xs.tcp.channel.impl.TCPChannelFactory;
import com.ibm.wsspi.channel.framework.ChannelFramework;
import com.ibm.wsspi.channel.framework.ChannelFrameworkFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sets up and manages the channel chain for the inbound NoSQL endpoint.
 * 
 */
public class NoSQLInboundService
{
	/** Common trace helper */
	private static TraceHelper th = null;
	/** Initial static references */
	static
	{
		th = new TraceHelper();
		th.register(NoSQLInboundService.class.getName(),
				"NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	}

	/** Unique static identifier, well just incremental integers */
	private static AtomicInteger id = new AtomicInteger(0);

	/** Channel framework chain for the inbound endpoint channels */
	private static final String CHAIN_NAME = "NoSQLInbound";
	/** TCP channel name for the inbound endpoint */
	private static final String CHANNEL_TCP = "NoSQLInboundTcp";
	/** App channel name for the inbound NoSQL connections */
	private static final String CHANNEL_APP = "NoSQLInboundApp";

	/** True if the channel framework chain is running */
	private boolean running = false;
	/** Name of the current framework chain instance */
	private String name;

	private NoSQLConfig myConfig = null;

	/**
	 * Constructor for channel framework endpoint
	 * 
	 * @param config
	 */
	public NoSQLInboundService(NoSQLConfig config)
	{
		this.name = getClass().getName() + id.getAndIncrement();
		this.myConfig = config;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(32);
		sb.append('[').append(this.name);
		sb.append(' ').append(this.running).append(']');
		return sb.toString();
	}

	/**
	 * Start the channel chain if not already running
	 * @throws Exception 
	 */
	public void start() throws Exception
	{
	    if (th.isEventEnabled())
	        th.event("Starting " + this);
		if (this.running)
			return;
		this.running = true;

		// Assume the channel framework service is already running and we should
		// just start our chain
		ChannelFramework cf = ChannelFrameworkFactory.getChannelFramework();

		// Make sure we have a thread pool for the TCP channel
		String tpName = "NoSQLTCPThreads";
		XSThreadPoolManager.getInstance().create(tpName,
				this.myConfig.getMinimumTCPThreads(),
				this.myConfig.getMaximumTCPThreads());
		// Check if chain needs to be defined yet
		if (null == cf.getChain(CHAIN_NAME))
		{
			if (th.isDebugEnabled())
				th.debug("Defining chain: " + CHAIN_NAME);
			// Check for TCP channel and create one if necessary
			// Note: This is defined globally, for all instances
			if (null == cf.getChannel(CHANNEL_TCP))
			{
				if (th.isDebugEnabled())
					th.debug("Defining TCP channel: " + CHANNEL_TCP);
				Map tcpProps = new HashMap();
				tcpProps.put("port",
						String.valueOf(this.myConfig.getMongoPort()));
				tcpProps.put("threadPoolName", tpName);

				cf.addChannel(CHANNEL_TCP, TCPChannelFactory.class, tcpProps);
			}
			if (null == cf.getChannel(CHANNEL_APP))
			{
				if (th.isDebugEnabled())
					th.debug("Defining app channel: " + CHANNEL_APP);
				Map appProps = new HashMap();
				appProps.put("config", this.myConfig);
				// default parm factory shouldn't need to change
				cf.addChannel(CHANNEL_APP, NoSQLInboundFactory.class, appProps);
			}
			// use default parm chain config shouldn't need to change
			cf.addChain(CHAIN_NAME, FlowType.INBOUND, new String[]
			{ CHANNEL_TCP, CHANNEL_APP });

		}
		cf.startChain(CHAIN_NAME);
	}

	/**
	 * Stop this inbound framework chain if it is running
	 */
	public void stop()
	{
	    if (th.isEventEnabled())
	        th.event("Stopping " + this);
		if (!this.running)
			return;
		this.running = false;

		try
		{
			// Assume the channel framework service is already running and we can get 
			// ChannelFramework and stop the chain.
			ChannelFramework cf = ChannelFrameworkFactory.getChannelFramework();
			cf.stopChain(CHAIN_NAME, 0L);
		} catch (Throwable t)
		{
		    th.error("Error stopping channel framework; " + new Exception(t));
		    t.printStackTrace();
		}
		
	}

	/**
	 * Accessor for the running state of this instance
	 * 
	 * @return boolean
	 */
	public boolean isRunning()
	{
		return this.running;
	}

}
