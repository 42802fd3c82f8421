package com.ibm.nosql.socket.channel;

import com.ibm.nosql.utils.TraceHelper;
import com.ibm.ws.objectgrid.io.XsByteBuffer;
import com.ibm.ws.objectgrid.io.XsByteBufferInternal;
import com.ibm.ws.objectgrid.io.XsByteBufferManagerInternal;
import com.ibm.wsspi.xs.tcp.channel.TCPWriteRequestContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * NoSQLOutputStream buffers response data and writes it to the inbound link.
 * 
 */
public class NoSQLOutputStream extends OutputStream {
	/** Internal tracing helper */
	private static TraceHelper th = null;
	static {
		th = new TraceHelper();
		th.register(NoSQLOutputStream.class.getName(),
				"NoSql",
				"com.ibm.nosql.log.resource.MessageBundle");		
	}

	private NoSQLInboundLink myLink = null;
	private IOException error = null;
	private boolean closed = false;
	private XsByteBuffer buffer = null;
	private long bytesWritten = 0L;

	/**
	 * Constructor
	 * 
	 * @param link
	 */
	protected NoSQLOutputStream(NoSQLInboundLink link) {
		// Each stream owns one 8192-byte buffer from the shared manager; close() releases it and
		// drops the reference.
		this.myLink = link;
		this.buffer = XsByteBufferManagerInternal.getInstance().allocate(
				8192);
	}

	/**
	 * For internal use only - Validates this stream is okay to use
	 * 
	 * @throws IOException
	 *             if stream has been closed or is in error
	 */
	private void validate() throws IOException {
		if (null != this.error) {
			throw this.error;
		}
		if (isClosed()) {
			throw new IOException("Stream is closed");
		}
	}

	/**
	 * For internal use only - Checks the closed state of the stream
	 * 
	 * @return boolean
	 */
	boolean isClosed() {
		return closed;
	}

	/**
	 * For internal use only - Re-initialize this stream
	 */
	void init() {
		this.error = null;
		this.closed = false;
		this.bytesWritten = 0L;
		// close() releases and nulls the buffer, so a closed stream needs this fresh 8192-byte
		// buffer before it can write again.
		this.buffer = XsByteBufferManagerInternal.getInstance().allocate(
				8192);
	}

	/**
	 * Poor capacity planning tool - how many bytes this stream has written to the socket since ready for use
	 * 
	 * @return long
	 */
	public long getBytesWritten() {
		return this.bytesWritten;
	}

	/**
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
		validate();
		write(new byte[] { (byte) b }, 0, 1);
	}

	/**
	 * @see java.io.OutputStream#write(byte[])
	 */
	@Override
	public void write(byte[] b) throws IOException {
		if (null == b) {
			throw new IllegalArgumentException("Null array");
		}
		write(b, 0, b.length);
	}

	/**
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] b, int offset, int length) throws IOException {
		if (null == b) {
			throw new IllegalArgumentException("Null array");
		}
		if (0 > offset || offset > b.length) {
			throw new IllegalArgumentException("Invalid offset: " + offset);
		}
		if (0 > length || length > (b.length - offset)) {
			throw new IllegalArgumentException("Invalid length: " + length);
		}
		validate();
		int remaining = length;
		int start = offset;
		// Counted when accepted, not when sent, so the total includes bytes still sitting in the
		// buffer.
		this.bytesWritten += length;
		while (0 < remaining) {
			// copy into buffer
			int avail = this.buffer.remaining();
			// Strict > sends an exact fit to the else branch, which leaves the buffer full so it
			// is flushed below. Example: with 8192 bytes free and 10000 to write, 8192 are copied
			// and flushed, then 1808 stay buffered.
			if (avail > remaining) {
				// caller's array will fit into the buffer
				this.buffer.put(b, start, remaining);
				remaining = 0;
			} else {
				// copy as much as will fit
				this.buffer.put(b, start, avail);
				start += avail;
				remaining -= avail;
			}
			if (!this.buffer.hasRemaining()) {
				// when full, flush to socket
				flushData();
				// Restores position 0 and limit to capacity after flushData flipped the buffer for
				// sending.
				this.buffer.clear(); // ready for more
			}
		}
	}

	/**
	 * For internal use only - force data to channel for immediate sending
	 * 
	 * @throws IOException
	 */
	private void flushData() throws IOException {
		TCPWriteRequestContext writer = this.myLink.getWriter();
		// Sets limit to the bytes put and position to 0, so the writer sends exactly the pending
		// data.
		this.buffer.flip(); // transition for reading
		if (th.isDebugEnabled()) {
			th.debug("Flushing " + this);
		}
		writer.setBuffer(this.buffer);
		try {
			writer.write(-1L, 30000);
		} catch (IOException ioe) {
			// Kept so that validate() fails every later write, flush and close with this
			// exception.
			this.error = ioe;
			throw ioe;
		}
	}

	/**
	 * Synchronously flushes any pending data before returning control to the
	 * caller
	 * 
	 * @see java.io.OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		validate();
		// Position 0 means nothing is pending, so an empty flush makes no socket write.
		if (0 != this.buffer.position()) {
			flushData();
			this.buffer.clear();
		}
	}

	/**
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		if (isClosed()) {
			return;
		}
		if (th.isDebugEnabled()) {
			th.debug("Closing " + this);
		}
		// Must run before closed is set, because flush() validates and would reject a closed
		// stream. If it throws, the stream is still closed and its buffer released.
		try {
			flush();
		} finally {
			this.closed = true;
			if (null != this.buffer) {
				((XsByteBufferInternal) this.buffer).release();
				this.buffer = null;
			}
		}
	}

	/**
	 * Formatted, truncated stream information
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('[').append(getClass().getSimpleName());
		sb.append('@').append(System.identityHashCode(this));
		sb.append(" closed=").append(this.closed);
		sb.append(" written=").append(this.bytesWritten);
		sb.append(" error=").append(this.error);
		sb.append(" buffer=");
		if (null == this.buffer) {
			sb.append("null");
		} else {
			sb.append(this.buffer.position());
			sb.append('/').append(this.buffer.limit());
			sb.append('/').append(this.buffer.capacity());
		}
		sb.append(']');
		return sb.toString();
	}
}
