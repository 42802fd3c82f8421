package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.ColumnBreak;
import com.ibm.clpplus.util.ColumnCompute;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import jline.ConsoleReader;

/**
 * Watches keyboard input on a separate thread while a command runs, so a key read there can cancel
 * the running JDBC statement or end a wait for Enter.
 */
public class ProcessInput {
	Vector<Column> cv = null;

	private boolean readerWaiting = false;
	private InputStreamMonitor monitorThread = null;
	private InputStreamMonitor nonInteractiveMonitorThread = null;
	private Integer buffer = new Integer(-1);
	public static Font font = new Font(Font.MONOSPACED, Font.PLAIN, 13);

	boolean idaSession = true;
	boolean isIdaJarsAvailable = false;

	Statement statement;

	class InputStreamMonitor extends Thread {
		private ConsoleReader in = null;
		private boolean returnPressed = false;
		private boolean status = false;

		/**
		 * The ConsoleReader is taken only when the terminal is inactive; with an active terminal,
		 * run reads through terminalInputStream instead. Status starts true so the loop in run is
		 * entered.
		 */
		public InputStreamMonitor() {
			if (!CLPPlus.terminalActive) {
				in = CLPPlus.in;
			}
			setStatus(true);
		}

		public void run() {
			CLPPlusLogger.getInstance().entry(this, "run()");
			int ch = 0;
			// -1 marks that no key has been captured into the buffer.
			buffer = -1;
			synchronized (buffer) {
				while (true) {
					if (!isRunning()) {
						break;
					}
					try {
						if (CLPPlus.terminalActive) {
							ch = CLPPlus.terminalInputStream.readVirtualCharacter();
							if (ch == 67) {
								// Clearing the status first makes this the last pass of the loop,
								// then the statement is cancelled.
								setStatus(false);
								cancelJDBCTask();
							}
						} else {
							ch = in.readVirtualKey();
							if (ch == 3) {
								setStatus(false);
								cancelJDBCTask();
								// The buffer is reset and the remaining branches are skipped, so
								// the cancelling key is never stored or echoed.
								buffer = -1;
								continue;
							} else if (ch == 13 || ch == 10) {
								// Carriage return or line feed only sets the flag; isReturnPressed
								// consumes it.
								returnPressed = true;
							} else if (readerWaiting) { // Condition
														// satisfies
														// when a
														// Reader is
														// waiting (a
														// cmd is
														// runnning)

								// to take/read input(by pressing a key) in
								// buffer and leaves rest to reader screen and
								// gets the char from buffer
								//
								buffer = ch;

							} else {
								try {
									if (!isRunning()) {
										// Only printable characters are echoed
										// back to the console in raw mode.
										if (!Character.isISOControl(ch) && font.canDisplay(ch)) { // letter
																									// pressed
																									// is
																									// printable
																									// char
											in.putString(new Character((char) ch).toString()); // do
																								// raw
																								// mode
																								// printing
										}
									}
								} catch (IOException ioe) {
									CLPPlusLogger.getInstance()
											.write(Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
								}
							}
						}
					} catch (Exception e) {
						CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
					}
				}
			}
		}

		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(boolean status) {
			this.status = status;
		}

		/**
		 * @return the status
		 */
		public boolean getStatus() {
			return status;
		}

		public boolean isRunning() {
			return status;
		}

		public boolean isStopped() {
			return status;
		}

		public boolean isCanceled() {
			return status;
		}

		/**
		 * One-shot read: the flag is cleared on return, so one Enter satisfies exactly one wait.
		 */
		public boolean isReturnPressed() {
			if (returnPressed) {
				returnPressed = false;
				return true;
			}
			return false;
		}

		public String toString() {
			return MessageUtil.getMRIString("CLPPLUS_CMDOPT_THREADNAME", "MonitorThread", getId() + "");
		}
	};

	private void processColumnComputes(ColumnBreak colBrk, boolean bEnd) {
		Iterator<ColumnCompute> itrt = colBrk.getComputes().iterator();
		while (itrt.hasNext()) {
			ColumnCompute compute = itrt.next();
			compute.processCompute(bEnd);
		}
	}

	/**
	 * Check if ida Jar files are present in the system
	 * 
	 * @return true if all required jars exist under INSTALL_DIR/tools
	 */
	private boolean idaJarsAvailable() {
		// Once idaSession is false, it stays false and later calls return at once. A positive
		// result is cached, so the files are checked only until they are all found.
		if (!idaSession)
			return false;
		else {
			if (!isIdaJarsAvailable) {
				String installPath = System.getenv("INSTALL_DIR");
				if (installPath != null) {
					isIdaJarsAvailable = true;
					File idaRequiredJar = null;
					if (System.getProperty("os.name").startsWith("Windows"))
						installPath += "\\tools\\";
					else
						installPath += "/tools/";

					// All six jars must exist; any missing one clears the flag, and the remaining
					// checks still run.
					idaRequiredJar = new File(installPath + "apache-mime4j-0.6.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "commons-logging-1.1.3.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpclient-4.3.1.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpmime-4.3.1.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpcore-4.3.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "JSON4J_Apache.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;
				}
			}
			if (!isIdaJarsAvailable)
				idaSession = false;
		}
		return isIdaJarsAvailable;
	}

	/**
	 * check if the column and the compute have the same data type if they are
	 * not the same issue messages accordingly
	 * 
	 * @return true if compute columns are datatype compatible else false
	 */
	private boolean isComputeOperationDatatypeCompatible(HashMap<Integer, ColumnBreak> breaks,
			Vector<Column> columns) {
		ColumnCompute computeTemp = null;
		Column column = null;
		boolean hasComputeColumnInResultSet = true;
		// The first incompatible type returns false at once, leaving later breaks unchecked.
		// Computes whose column matches no result column are collected and removed after the scan,
		// so the compute iterator is not changed while in use.
		Iterator<ColumnBreak> breakIterator = breaks.values().iterator();
		ArrayList<ColumnCompute> removals = new ArrayList<ColumnCompute>();
		ColumnBreak breakObj = null;
		Iterator<ColumnCompute> itrComp = null;
		while (breakIterator.hasNext()) {
			breakObj = breakIterator.next();
			itrComp = breakObj.getComputes().iterator();
			hasComputeColumnInResultSet = true;
			removals.clear();
			while (itrComp.hasNext()) {
				computeTemp = itrComp.next();
				hasComputeColumnInResultSet = false;
				ListIterator<Column> columnIterator = cv.listIterator();
				while (columnIterator.hasNext()) {
					column = columnIterator.next();
					// Names match case-insensitively, and the first matching column decides.
					if (computeTemp.columnOF.equalsIgnoreCase(column.colName)) {
						hasComputeColumnInResultSet = true;
						// A column is rejected only if setColumnType and the user-defined type
						// check both fail.
						if (!computeTemp.setColumnType(column.colType)
								&& !computeTemp.isUserDefinedTypeAllowed(column.colType, column.colTypeName)) {
							Utils.displayMessages(MessageUtil.getMessage("DB250411E",
									MessageUtil.qtoken(column.colTypeName), MessageUtil.qtoken(column.colName)),
									Settings.getSettings());
							return false;
						} else
							break;
					}
				} // 2nd while loop ends...
				if (!hasComputeColumnInResultSet)
					removals.add(computeTemp);
			}
			if (removals.size() > 0) {
				Iterator<ColumnCompute> removeItr = removals.iterator();
				while (removeItr.hasNext())
					breakObj.removeCompute(removeItr.next());
			}
		}
		return true;
	}

	/**
	 * In case of BREAK the values specified are added to the compute values
	 * 
	 * @param colName
	 *            name of the column specified in the BREAK command
	 * @param colValue
	 *            the value of the column
	 */
	private void addColumnValuesToCompute(HashMap<Integer, ColumnBreak> breaks, String colName, Object colValue) {
		ColumnCompute computeTemp = null;
		// Every compute in every break whose column matches case-insensitively gets the value.
		Iterator<ColumnBreak> itrCol = breaks.values().iterator();
		Iterator<ColumnCompute> itrComp = null;
		while (itrCol.hasNext()) {
			itrComp = itrCol.next().getComputes().iterator();
			while (itrComp.hasNext()) {
				computeTemp = itrComp.next();
				if (computeTemp.columnOF.equalsIgnoreCase(colName)) {
					// column name specified in break command
					// is same as that in compute command
					computeTemp.addColumnValue(colValue);
				}
			}
		}
	}

	/**
	 * Waits until return is pressed while the monitor thread is active, or
	 * reads a byte from standard input when there is no monitor thread.
	 * 
	 * @throws IOException
	 */
	public void waitForReturnPressed() throws IOException {
		CLPPlusLogger.getInstance().entry(this, "waitForReturnPressed()");

		if (monitorThread != null) {

			// Polls every 400 ms until the monitor stops or Enter is seen. An interrupt is logged
			// and polling continues.
			while (monitorThread.status) {
				if (monitorThread.isReturnPressed()) {
					break;
				}
				try {
					Thread.sleep(400);
				} catch (InterruptedException ie) {
					CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
				}
			}
		} else {
			// Without a monitor thread, this blocks until one byte arrives.
			System.in.read();
		}
	}

	public void cancelJDBCTask() {
		try {

			// The statement held here takes precedence over the handler's. A SQLException is
			// logged and shown, not rethrown.
			if (statement != null) {

				statement.cancel();
			} else {
				CLPPlus.sessionSettings.getDBHandler().cancelStatement();
			}
		} catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + sqle.getMessage());

			Utils.displayMessages(sqle.getMessage(), CLPPlus.sessionSettings);
		}
	}

	public int getBuffer() {
		synchronized (buffer) {

			return buffer;
		}
	}

	public void stopMonitorThread() {

		if (nonInteractiveMonitorThread != null) {
			// Set before stopping, so any key read meanwhile goes to the buffer instead of being
			// echoed.
			readerWaiting = true;

			nonInteractiveMonitorThread.setStatus(false);

			try {
				nonInteractiveMonitorThread.interrupt();
			} catch (Exception e) {
			}
		}
	}

	public void startMonitorThread() {

		// The buffer and readerWaiting are reset before the new thread starts, so it begins with
		// no stale key.
		nonInteractiveMonitorThread = null;
		buffer = -1;
		nonInteractiveMonitorThread = new InputStreamMonitor();
		readerWaiting = false;
		nonInteractiveMonitorThread.start();
	}
};
