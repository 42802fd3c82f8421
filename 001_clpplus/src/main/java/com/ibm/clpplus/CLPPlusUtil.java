package com.ibm.clpplus;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Windows registry lookups, run through the reg command, that find the DB2 common application data
 * path for the copy CLPPlus was loaded from.
 */
public class CLPPlusUtil {

	/**
	 * Reg query and value tokens
	 */
	private static final String REGQUERY_UTIL = "REG QUERY ";
	private static final String REGSTR_TOKEN = "REG_SZ";
	private static final String QUERY_COMMONAPPDATA = REGQUERY_UTIL + "\"HKLM\\"
			+ "SOFTWARE\\MICROSOFT\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
			+ " /v \"Common AppData\"";

	/**
	 * Reg query and value tokens to get new data path (Common AppData path)
	 */
	private static final String QUERY_NEWAPPDATA = REGQUERY_UTIL
			+ "\"HKLM\\SOFTWARE\\IBM\\DB2\\INSTALLEDCOPIES\\";
	public static Settings sessionSettings = null;

	/**
	 * Reg query listing all installed copies
	 */
	private static final String QUERY_INSTALLEDCOPIES = REGQUERY_UTIL + //
			"\"HKLM\\SOFTWARE\\IBM\\DB2\\InstalledCopies\"" + " " + //
			"/s ";

	/**
	 * Holds the result of the last getCopyName call, or null if no copy matched.
	 */
	public static String copyName_ = "";

	public static String getDB2AppDataPath() {
		// Prefer the copy-specific DB2_COMMON_APP_DATA_PATH, fall back to the
		// shell's Common AppData folder.
		String newInstancePath = getRegistryValue(QUERY_NEWAPPDATA
				+ getCopyName() + "\\GLOBAL_PROFILE" + "\"" + " /v \"DB2_COMMON_APP_DATA_PATH\"");
		// A blank value counts as missing and falls through to the shell folder.
		if (newInstancePath != null
				&& !newInstancePath.trim().equals("")) {
			CLPPlusLogger.getInstance().write("newInstancePath = "
					+ newInstancePath);
			return newInstancePath;
		}

		String instancePath = getRegistryValue(QUERY_COMMONAPPDATA);
		CLPPlusLogger.getInstance().write(
				"newInstancePath is null or empty. instancePath = "
						+ instancePath);
		return instancePath;
	}

	private static String getCopyName() {
		// find the installed copy whose path matches the location
		// CLPPlus was loaded from

		Process process = null;

		// installedLocation used for comparing with the paths of the
		// installed copies
		String installedLocation = null;

		// The code source location's parent's parent is compared against each copy's install path.
		// The URL path percent-encodes characters such as spaces, so they are decoded.
		File file = new File(CLPPlusUtil.class.getProtectionDomain()
				.getCodeSource().getLocation().getPath());

		File parentDir = file.getParentFile();
		installedLocation = parentDir.getParent();

		try {
			installedLocation = URLDecoder.decode(installedLocation.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			installedLocation = installedLocation.replace("%20", " ");
		}

		// copyName-Installed copy name related to the machine
		String copyName = null;

		/**
		 * The ArrayList that contains the locations with a format
		 * HKEY_LOCAL_MACHINE
		 * \\SOFTWARE\\IBM\\DB2\\InstalledCopies\\DB2COPY1,HKEY_LOCAL_MACHINE
		 * \\SOFTWARE\\IBM\\DB2\\InstalledCopies\\DB2COPY2
		 */
		ArrayList<String> copyNameLocations = new ArrayList<String>();
		try {
			// executing the installedCopies query
			process = Runtime.getRuntime().exec(QUERY_INSTALLEDCOPIES);
			CopyStreamReader reader = new CopyStreamReader(
					process.getInputStream());

			reader.start();
			process.waitFor();
			reader.join();

			// copy the query results to copyNameLocations
			copyNameLocations = reader.locations;
		} catch (Exception e) {
			// Any failure running or reading the query means there is no copy name.
			return null;
		}

		if (!copyNameLocations.isEmpty()) {
			// Iterate over the Copy Locations to match the DB2 Path Name
			final Iterator<String> iterator = copyNameLocations.iterator();
			String copyNamePath = null;
			String query_INSTALLPATH = null;
			// A copy matches when its DB2 Path Name equals the install location, ignoring case,
			// with or without a trailing backslash. If several copies match, the last one wins.
			while (iterator.hasNext()) {

				copyNamePath = iterator.next();
				// query for the "DB2 Path Name" Value of a Regkey
				query_INSTALLPATH = REGQUERY_UTIL + "\""+ copyNamePath +"\""+ " /v \"DB2 Path Name\"";

				CLPPlusLogger
						.getInstance()
						.write("query_INSTALLPATH = "
								+ getRegistryValue(query_INSTALLPATH));
				CLPPlusLogger.getInstance().write(
						"installedLocation = " + installedLocation);

				/*
				 * Compare the installedLocation and the install path read from
				 * the regestery values
				 */
				if (getRegistryValue(query_INSTALLPATH) != null
						&& copyNamePath != null
						&& (getRegistryValue(query_INSTALLPATH)
								.equalsIgnoreCase(installedLocation + "\\") || getRegistryValue(
								query_INSTALLPATH)
								.equalsIgnoreCase(installedLocation))) {

					// now, get the copy name from the last key segment
					// e.g. DB2COPY1
					copyName = copyNamePath.substring(copyNamePath.lastIndexOf('\\') + 1);
				}
			}
		}
		copyName_ = copyName;
		CLPPlusLogger.getInstance().write("copyName = " + copyName);
		return copyName;
	}

	/**
	 * All the reading from the output stream of the reg query installed copies
	 * or the InstalledCopies is matched against the string
	 * 
	 * "HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\DB2\\InstalledCopies" to filter the
	 * Copy Name of the InstalledCopies.
	 */
	static class CopyStreamReader extends Thread {
		private InputStream is;
		BufferedReader br = null;
		ArrayList<String> locations = null;

		private static final String path_InstalledCopies = "HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\DB2\\InstalledCopies";

		CopyStreamReader(InputStream is) {
			this.is = is;
		}

		public void run() {
			try {
				locations = new ArrayList<String>();
				br = new BufferedReader(new InputStreamReader(is));
				String line = null;
				while ((line = br.readLine()) != null) {
					if (line.startsWith(path_InstalledCopies)) {
						// The prefix is 51 characters long. A last backslash at index 51 therefore
						// means the line names a direct child key such as
						// ...\InstalledCopies\DB2COPY1. The parent key itself and deeper subkeys
						// are skipped.
						if (line.lastIndexOf("\\") == 51) {
							locations.add(line);
						}
					}
				}
			} catch (IOException e) {
				// do nothing ...
			}
		}
	}

	/**
	 * Getting the value from the registry
	 * 
	 * @param REG_QUERY the reg query command to run
	 * @return the REG_SZ value, or null if none was found
	 */
	private static String getRegistryValue(String REG_QUERY) {
		try {
			Process process = Runtime.getRuntime().exec(REG_QUERY);
			StreamReader reader = new StreamReader(process.getInputStream());
			// The output is drained on its own thread while waitFor runs, so a full pipe cannot
			// block the process. join makes sure all output is read before it is searched.
			reader.start();
			process.waitFor();
			reader.join();
			String result = reader.getResult();
			int p = result.indexOf(REGSTR_TOKEN);

			if (p == -1) {
				return null;
			}

			// Returns the trimmed text after the first REG_SZ. For example, '    DB2 Path Name
			// REG_SZ    C:\dir\' gives 'C:\dir\'.
			return result.substring(p + REGSTR_TOKEN.length()).trim();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A <code>Thread</code> to read <code>InputStream</code> to
	 * <code>StringWriter</code>
	 */
	static class StreamReader extends Thread {
		private InputStream is;
		private StringWriter sw;

		StreamReader(InputStream is) {
			this.is = is;
			sw = new StringWriter();
		}

		public void run() {
			try {
				int c;
				// Bytes are decoded with the platform default charset.
				InputStreamReader r = new InputStreamReader(is);
				while ((c = r.read()) != -1)
					sw.write(c);
			} catch (IOException e) {
				// do nothing ...
			}
		}

		String getResult() {
			return sw.toString();
		}
	}

}
