package com.ibm.nosql.socket.channel;

import com.ibm.nosql.utils.TraceHelper;
import com.ibm.ws.objectgrid.io.XsByteBuffer;
import com.ibm.wsspi.xs.tcp.channel.TCPReadRequestContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads straight from the link's shared TCP read buffer, so any bytes already in that buffer when
 * the stream is created or re-initialized are handed out first.
 */
public class NoSQLInputStream extends InputStream { 
	/** Internal tracing helper */
	private static TraceHelper th = null;
	static {
		th = new TraceHelper();
		th.register(NoSQLInputStream.class.getName(),
				"NoSql",
				"com.ibm.nosql.log.resource.MessageBundle");		
	}

	private NoSQLInboundLink myLink = null;
	private IOException error = null;
	private boolean closed = false;
	private long bytesRead = 0L;
	private long bytesToCaller = 0L;

	/**
	 * Constructor
	 * 
	 * @param link
	 */
	protected NoSQLInputStream(NoSQLInboundLink link) {
		this.myLink = link;
		// Data already buffered by the link counts as read, so getBytesRead includes bytes that
		// arrived before this stream existed.
		this.bytesRead = link.getReader().getBuffer().remaining();
		if (th.isDebugEnabled()) {
			th.debug("Initial data size: " + this.bytesRead);
		}
	}

	/**
	 * For internal use only - Makes sure the stream is okay to use
	 * 
	 * @throws IOException
	 *             if the stream has been closed or is in error
	 */
	private void validate() throws IOException {
		// A stored read failure is rethrown ahead of the closed check, so every later call reports
		// the original cause until init() clears it.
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
	 * For internal use only - Re-initialize this stream for use
	 */
	void init() {
		this.error = null;
		this.closed = false;
		this.bytesToCaller = 0L;
		// Reuse takes the same baseline as the constructor: counters restart from whatever the
		// link has already buffered.
		this.bytesRead = this.myLink.getReader().getBuffer().remaining();
	}

	/**
	 * Poor capacity planning tool - how many bytes were read into this input stream since its creation
	 * 
	 * @return long
	 */
	public long getBytesRead() {
		return this.bytesRead;
	}

	/**
	 * For internal use only - Returns the read buffer, reading more data if it is empty
	 * 
	 * @throws IOException
	 */
	private XsByteBuffer checkBuffer() throws IOException {
		try {
			TCPReadRequestContext tcp = this.myLink.getReader();
			XsByteBuffer buffer = tcp.getBuffer();
			if (buffer.hasRemaining()) {
				// use existing data that has been read
				return buffer;
			}

			// clear the buffer and read more data/wait for data
			buffer.clear();
			// clear() before the read and flip() after it leave position 0 and limit at the number
			// of bytes received. The 1L asks the reader for at least one byte, within the 30000
			// timeout.
			tcp.read(1L, 30000);
			buffer.flip();
			this.bytesRead += buffer.remaining();
			if (th.isDebugEnabled()) {
				th.debug("Read more data; " + this);
			}
			return buffer;
		} catch (IOException e) {
			// Kept so that validate() fails every later call on this stream with the same
			// exception.
			this.error = e;
			throw e;
		}
	}

	/**
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		validate();
		XsByteBuffer data = checkBuffer();
		this.bytesToCaller += 1L;
		// The mask returns 0..255; without it, bytes above 0x7F would come back negative and 0xFF
		// would look like end of stream (-1).
		return data.get() & 0xff; // unsigned byte
	}

	/**
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public int read(byte[] b) throws IOException {
		if (null == b) {
			throw new IllegalArgumentException("Null array provided");
		}
		return read(b, 0, b.length);
	}

	/**
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] b, int offset, int length) throws IOException {
		if (null == b) {
			throw new IllegalArgumentException("Null array provided");
		}
		if (0 > offset || offset > b.length) {
			throw new IllegalArgumentException("Invalid offset provided: "
					+ offset);
		}
		if (0 > length || length > (b.length - offset)) {
			throw new IllegalArgumentException("Invalid length provided: "
					+ length);
		}
		validate();
		// A zero-length read returns 0 without waiting on the socket, even when nothing is
		// buffered.
		if (0 == length) {
			return 0;
		}
		XsByteBuffer data = checkBuffer();
		// Only what is already buffered is copied, so short counts are normal: with 100 bytes
		// buffered, a 512-byte request returns 100.
		int rc = data.remaining();
		if (rc > length) {
			rc = length; // limit to caller request
		}
		data.get(b, offset, rc); // copy into caller array
		this.bytesToCaller += rc;
		return rc;
	}

	/**
	 * @see java.io.InputStream#skip(long)
	 */
	@Override
	public long skip(long length) throws IOException {
		validate();
		XsByteBuffer data = checkBuffer();
		// Skips only within the current buffer. The int cast applies only when length is below
		// remaining. Example: 10 buffered and skip(50) returns 10. Zero or negative lengths skip
		// nothing but may still wait in checkBuffer.
		int toSkip = length <= 0L ? 0 : (data.remaining() > length ? (int) length
				: data.remaining());
		data.position(data.position() + toSkip);
		return toSkip;
	}

	/**
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		// Reports buffered bytes only and never reads from the socket.
		validate();
		TCPReadRequestContext tcp = this.myLink.getReader();
		XsByteBuffer buffer = tcp.getBuffer();
		if (buffer.hasRemaining()) {
			return buffer.remaining();
		}
		return 0;
	}

	/**
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		if (isClosed()) {
			return;
		}
		if (th.isDebugEnabled()) {
			th.debug("Closing " + this);
		}
		// After an earlier read failure this throws the stored error, and the stream is not marked
		// closed.
		validate();
		this.closed = true;
	}

	/**
	 * @see java.io.InputStream#mark(int)
	 */
	@Override
	public synchronized void mark(int readlimit) {
		// no-op
	}

	/**
	 * @see java.io.InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return false;
	}

	/**
	 * @see java.io.InputStream#reset()
	 */
	@Override
	public synchronized void reset() throws IOException {
		throw new IOException("Mark is not supported");
	}

	/**
	 * Formatted, truncated stream information
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(32);
		sb.append('[').append(getClass().getSimpleName());
		sb.append('@').append(System.identityHashCode(this));
		sb.append(" closed=").append(this.closed);
		sb.append(" read ").append(this.bytesRead);
		sb.append(" given ").append(this.bytesToCaller);
		sb.append(" error=").append(this.error);
		sb.append(']');
		return sb.toString();
	}
}
