package com.ibm.nosql.socket.channel;

import com.ibm.nosql.driver.opDelete;
import com.ibm.nosql.driver.opGetMore;
import com.ibm.nosql.driver.opInsert;
import com.ibm.nosql.driver.opKillCursors;
import com.ibm.nosql.driver.opMessage;
import com.ibm.nosql.driver.opQuery;
import com.ibm.nosql.driver.opReply;
import com.ibm.nosql.driver.opUpdate;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;
import com.ibm.ws.objectgrid.io.XsByteBuffer;
import com.ibm.ws.xs.tcp.channel.impl.SocketIOChannel;
import com.ibm.ws.xs.tcp.channel.impl.TCPConnLink;
import com.ibm.wsspi.channel.ConnectionLink;
import com.ibm.wsspi.channel.ConnectionReadyCallback;
import com.ibm.wsspi.channel.framework.VirtualConnection;
import com.ibm.wsspi.xs.tcp.channel.TCPConnectionContext;
import com.ibm.wsspi.xs.tcp.channel.TCPReadCompletedCallback;
import com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext;
import com.ibm.wsspi.xs.tcp.channel.TCPWriteRequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public class NoSQLInboundLink implements ConnectionLink, TCPReadCompletedCallback {

	/** Common trace helper */
	private static TraceHelper th = null;
	/** Initial static references */
	static {
		th = new TraceHelper();
		th.register(NoSQLInboundLink.class.getName(), "NoSql",
				"com.ibm.nosql.log.resource.MessageBundle");
	}

	/** The current virtual connection, if any */
	private VirtualConnection myVC = null;
	/** The device-side link below this one */
	private ConnectionLink devSide = null;
	/** TCP context for this connection */
	private TCPConnectionContext tcp = null;
	/** Current input from the socket */
	private NoSQLInputStream input = null;
	/** OutputStream for NoSQL */
	private NoSQLOutputStream output = null;
	/** Current request */
	private RequestContext reqCtxt = null;
	/** Configuration of the NoSQL service */
	private NoSQLConfig cfg = null;
	
	/** Total bytes read and written by this link across requests */
	private long totalBytesRead = 0;
	private long totalBytesWritten = 0;

	/**
	 * Constructor for a new NoSQL inbound link.
	 * 
	 * @param channel
	 * @param vc
	 */
	public NoSQLInboundLink(NoSQLInboundChannel channel, VirtualConnection vc) {
		this.myVC = vc;
		this.cfg = channel.getConfig();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#destroy(java.lang.Exception)
	 */
	public void destroy(Exception err) {
		if (th.isDebugEnabled()) {
			th.debug("Destroying " + this);
		}
		this.myVC = null;
		this.devSide = null;
		this.tcp = null;
		this.input = null;
		this.output = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#close(com.ibm.wsspi.channel
	 * .framework.VirtualConnection, java.lang.Exception)
	 */
	public void close(VirtualConnection vc, Exception err) {
		if (th.isDebugEnabled()) {
			th.debug("Closing " + this + "; " + err);
		}
		ConnectionLink link = this.devSide;
		if (null != link) {
			link.close(vc, err);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#getApplicationCallback()
	 */
	public ConnectionReadyCallback getApplicationCallback() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#getChannelAccessor()
	 */
	public Object getChannelAccessor() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.wsspi.channel.ConnectionLink#getDeviceLink()
	 */
	public ConnectionLink getDeviceLink() {
		return this.devSide;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#getVirtualConnection()
	 */
	public VirtualConnection getVirtualConnection() {
		return this.myVC;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#setApplicationCallback(
	 * com.ibm.wsspi.channel.ConnectionReadyCallback)
	 */
	public void setApplicationCallback(ConnectionReadyCallback cb) {
		// not supported
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionLink#setDeviceLink(com.ibm.wsspi
	 * .channel.ConnectionLink)
	 */
	public void setDeviceLink(ConnectionLink link) {
		this.devSide = link;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.channel.ConnectionReadyCallback#ready(com.ibm.
	 * wsspi.channel.framework.VirtualConnection)
	 */
	public void ready(VirtualConnection vc) {
		if (th.isDebugEnabled()) {
			th.debug("New connection: " + vc + " " + this);
		}

		try {
			// Access the underlying TCP connection context
			this.tcp = (TCPConnectionContext) getDeviceLink()
					.getChannelAccessor();
			
			// Get a fully filled buffer
			XsByteBuffer input = getReader().getBuffer();
			
			if (null == input) {
				// no data arrived from the client
				close(vc,
						new SocketTimeoutException("Client did not send data"));
				return;
			} else {
				input.flip();
			}
			this.input = new NoSQLInputStream(this);
			this.output = new NoSQLOutputStream(this);

			this.reqCtxt = new RequestContext(cfg.getPlugin());

			do {
				handleMessage();				
				 
			} while (finish());
			
		} catch (Exception exc) {
			th.error("NOSQL_GENERIC_EXCEPTION", "Error processing message; "
					+ LogUtil.getFullTrace(exc));
			close(vc, exc);
		} 
		// Shouldn't get any exceptions but handling just in case!
		catch (Throwable thr) {
			th.error("NOSQL_GENERIC_EXCEPTION",
					"Unexpected error processing message; "
							+ LogUtil.getFullTrace(new Exception(thr)));
			close(vc, new Exception(thr));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.xs.tcp.channel.TCPReadCompletedCallback#complete
	 * (com.ibm.wsspi.channel.framework.VirtualConnection,
	 * com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext)
	 */
	public void complete(VirtualConnection vc, TCPReadRequestContext reader) {
		if (th.isDebugEnabled()) {
			th.debug("New message on " + this);
		}
		// Get a fully filled buffer
		getReader().getBuffer().flip();	
		// Switch in and output stream to new header
		this.input.init();
		this.output.init();
		try {
			do {
				handleMessage();					
					
			}
			while (finish());
		
		} catch (Exception exc) {
			th.error("NOSQL_GENERIC_EXCEPTION", "Error processing message; "
					+ LogUtil.getFullTrace(exc));
			close(vc, exc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.wsspi.xs.tcp.channel.TCPReadCompletedCallback#error(
	 * com.ibm.wsspi.channel.framework.VirtualConnection,
	 * com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext, java.io.IOException)
	 */
	public void error(VirtualConnection vc, TCPReadRequestContext reader,
			IOException err) {
		if (th.isDebugEnabled()) {
			th.debug("Error reading for message on " + this + "; " + err);
		}

		// While read is pending, should only happen if this link is idle
		// waiting on the next request
		if (err instanceof SocketTimeoutException) {
			// Reissue a read for the next request on this connection
			reader.read(1L, this, true, 30000);
		} else {
			close(vc, err);
		}
	}

	public InputStream getInputStream() {
		return this.input;
	}

	public OutputStream getOutputStream() {
		return this.output;
	}

	TCPReadRequestContext getReader() {
		return this.tcp.getReadInterface();
	}

	TCPWriteRequestContext getWriter() {
		return this.tcp.getWriteInterface();
	}

	/**
	 * Perform the processing for the end of the current message and return
	 * whether or not another read/write was started.
	 * 
	 * @return boolean
	 */
	protected boolean finish() {
		try {
			if (th.isDebugEnabled()) {
				th.debug("Starting read for new message on " + this);
			}

			if (0 < this.input.available()) {
				if (th.isDebugEnabled()) {
					th.debug("Data is already available: "
							+ this.input.available());
				}
				
				this.totalBytesWritten += this.output.getBytesWritten();
				
				this.output.close();
				this.output.init();
				return true;
			}

			// Accumulate current totals for this message and reset them for the
			// next
			this.totalBytesRead += this.input.getBytesRead();
			this.totalBytesWritten += this.output.getBytesWritten();

			try {
				this.input.close();
			} finally {
				this.output.close();
			}

			// Get another read for next message.
			TCPReadRequestContext reader = getReader();
			reader.getBuffer().release();
			reader.setBuffer(null);
			// Reset buffers to 8K
			reader.setJITAllocateSize(8192);

			// Issue a blocking read for the beginning of the next message with
			// a 30s inactivity (and I/O timeout)
			reader.read(1L, this, true, 30000);
		} catch (Exception e) {
			close(getVirtualConnection(), e);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(32);
		sb.append('[').append(getClass().getSimpleName());
		sb.append('@').append(System.identityHashCode(this));

		if (null != this.myVC) {
			sb.append(' ').append(this.myVC.hashCode());
		} else {
			sb.append(" null");
		}
		TCPConnectionContext ctxt = this.tcp;
		if (this.tcp instanceof TCPConnLink) {  // avoid potential NPE
			TCPConnLink connlink = ((TCPConnLink) this.tcp);

			// work around the fact that the tcp channel will host a TCPConnLink 
			// object that is still registered in the connection manager but is
			// not even loosely attached to a given VC/VCON
			if (connlink != null) { 
				SocketIOChannel socketIOChannel = connlink.getSocketIOChannel();
				if (socketIOChannel == null) { // client disconnected
					sb.append(" totalRead=").append(this.totalBytesRead);
					sb.append(" totalWritten=").append(this.totalBytesWritten);
					sb.append(' ').append(this.input);
					sb.append(' ').append(this.output);
					sb.append(']');
					return sb.toString();
				}
				else if(socketIOChannel.getSocket() == null) { // client disconnected
					sb.append(" totalRead=").append(this.totalBytesRead);
					sb.append(" totalWritten=").append(this.totalBytesWritten);
					sb.append(' ').append(this.input);
					sb.append(' ').append(this.output);
					sb.append(']');
					return sb.toString();
				}
			}
			if (null != ctxt) {
				sb.append(" remote=").append(ctxt.getRemoteAddress())
						.append(':').append(ctxt.getRemotePort());
				sb.append(" local=").append(ctxt.getLocalAddress()).append(':')
						.append(ctxt.getLocalPort());
			}
		}
		sb.append(" totalRead=").append(this.totalBytesRead);
		sb.append(" totalWritten=").append(this.totalBytesWritten);
		sb.append(' ').append(this.input);
		sb.append(' ').append(this.output);
		sb.append(']');
		return sb.toString();
	}

	private void fill(InputStream in, byte[] output, int offset, int length)
			throws IOException {
		// Fill from streams available data
		int remaining = length;
		int localOffset = offset;
		while (remaining > 0) {
			int rc = in.read(output, localOffset, remaining);
			if (-1 == rc) {
				throw new IOException("Unexpected EOF");
			}
			remaining -= rc;
			localOffset += rc;
		}
	}
	
	private void validateOpCode(int opCode) throws Exception
	{
		switch(opCode)
		{
		case Listener.OP_QUERY:
		case Listener.OP_MSG:
		case Listener.OP_INSERT:
		case Listener.OP_UPDATE:	
		case Listener.OP_DELETE:
		case Listener.OP_KILL_CURSORS:
		case Listener.OP_GETMORE:
			return;
		default:
			throw new RuntimeException("OP Code (" + opCode + ") is not valid: Check Message format");
		}
	}

	private void handleMessage() throws Exception {
		int opCode;
		int mongoHeader[] = new int[4];
		
		RequestContext Context = this.reqCtxt;
		InputStream in = getInputStream();

		int messageLength; // Mongo Header Message Length 
		int requestID;	 // Mongo Header Request ID
		int responseTo;	 // Mongo Header Response To
	    boolean debug = this.cfg.isDebugEnabled();
		
		while (0 < in.available()) // process every message available in the stream
		{
			byte[] intArray = new byte[Listener.MSG_HEADER_SIZE]; //Mongo Header message, length 4 * 4 bytes
			fill(in, intArray, 0, intArray.length);  //read in the little-endian message header
		    
		    messageLength = (((char)intArray[3] & 0xff) << 24) | (((char)intArray[2] & 0xff) << 16) | (((char)intArray[1] & 0xff) << 8) | ((char)intArray[0] & 0xff);		    	    
		    if ((messageLength - Listener.MSG_HEADER_SIZE) <= 0){ //chance for potentially empty stream at end of file
		    	break;
		    }
		    	
			requestID = (((char)intArray[7] & 0xff) << 24) | (((char)intArray[6] & 0xff) << 16) | (((char)intArray[5] & 0xff) << 8) | ((char)intArray[4] & 0xff);
			responseTo = (((char)intArray[11] & 0xff) << 24) | (((char)intArray[10] & 0xff) << 16) | (((char)intArray[9] & 0xff) << 8) | ((char)intArray[8] & 0xff);
			opCode = (((char) intArray[15] & 0xff) << 24)
					| (((char) intArray[14] & 0xff) << 16)
					| (((char) intArray[13] & 0xff) << 8)
					| ((char) intArray[12] & 0xff);
			
			mongoHeader[0] = messageLength;
			mongoHeader[1] = requestID;
			mongoHeader[2] = responseTo;
			mongoHeader[3] = opCode;
		
			if(debug)
			{
				th.debug(new StringBuilder().append("--- MongoDB Message Header ---\n")
							.append("Message Length: ").append(messageLength).append("\n")
							.append("Request ID: ").append(requestID).append("\n")
							.append("Response To: ").append(responseTo).append("\n")
							.append("Op Code: ").append(opCode).append(" -> ").append(opCodeMsg(opCode)).append("\n").toString());
				if (opCode == 0x0) {
					throw new RuntimeException("OP Code is not valid: Check Message format");		
				} 
			}
			
			validateOpCode(opCode);
			if (messageLength > Listener.MAX_MESSAGE_SIZE) {
				throw new RuntimeException("Message length (" + messageLength + ") is not valid: Check Message format");
			}
			byte[] restOfMessage = new byte[messageLength - Listener.MSG_HEADER_SIZE ];

			
			fill(in, restOfMessage, 0, restOfMessage.length);		

			if (opCode == Listener.OP_QUERY){
				Context.setResponseHeader(mongoHeader);
				opQuery.query(Context, restOfMessage, messageLength);
									
				opReply reply = new opReply();
				reply.writer(Context.getMongoResponse(), getOutputStream());
  
			}else if (opCode == Listener.OP_INSERT){
				opInsert.insert(Context,restOfMessage, messageLength);
			}	
			else if (opCode == Listener.OP_UPDATE){
				opUpdate.update(Context,restOfMessage, messageLength);
			}	
			else if (opCode == Listener.OP_DELETE){
				opDelete.delete(Context,restOfMessage, messageLength);
			}	
			else if (opCode == Listener.OP_MSG){
				opMessage opp = new opMessage();
				opp.Message(restOfMessage, messageLength);
			}	
			else if (opCode == Listener.OP_GETMORE){
				Context.setResponseHeader(mongoHeader);
				opGetMore.getMore(Context, restOfMessage, messageLength);
				
				opReply reply = new opReply();
				reply.writer(Context.getMongoResponse(), getOutputStream());
			}
			else if (opCode == Listener.OP_KILL_CURSORS){
				opKillCursors.killCursors(Context, restOfMessage, messageLength);
			}
			
			if(debug)
				th.debug("--------------------------------------------");	

		}
	}

	private synchronized String opCodeMsg(int state)
	{
		String theOutput = null;
		if(state == Listener.OP_MSG)
			theOutput = "OP_MSG: generic msg command followed by a string";
		else if(state == Listener.OP_UPDATE)
			theOutput = "OP_UPDATE: update document";
		else if(state == Listener.OP_INSERT)
			theOutput = "OP_INSERT: insert new document";
		else if(state == Listener.RESERVED)
			theOutput = "RESERVED: formerly used for OP_GET_BY_OID";
		else if(state == Listener.OP_QUERY)
			theOutput = "OP_QUERY: query a collection";
		else if(state == Listener.OP_GETMORE)
			theOutput = "OP_GETMORE: Get more data from a query.";
		else if(state == Listener.OP_DELETE)
			theOutput = "OP_DELETE: Delete documents" ;
		else if(state == Listener.OP_KILL_CURSORS)
			theOutput = "OP_KILL_CURSORS: Tell database client is done with a cursor" ;
		else
			theOutput = "ERROR: Unidentified OP_CODE" ;
		
		return theOutput;
	}

}
