/*
 * Asks the server to link a project's compiled objects into a library, then prepares the file list
 * for a later copy step. calculateAndAdditionalValidate rewrites the argument map in place:
 * linkargs becomes args, a comma-separated libDir becomes a JSON object holding an array, and the
 * files to link are wrapped as a JSON object under files. executeSelf sends the whitelisted keys
 * with the link request, records the generated library name in linkedFiles and builds filesToCopy
 * from it. On failure it logs the server log when one can be downloaded, then throws UDXException.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.IdaUtils;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

class LinkCPP extends Task {
	LinkCPP(Session session) {
		super(session);
	}

	// Params - paramsAllowed, paramsForWebRequest
	protected void setParameters() {

		paramsForWebRequest.addAll(Arrays.asList(new String[] { "args", "targetDir", "proj", "libName", "libDir",
				"files", "debug", "uselib" }));
		// Every web-request key is also accepted from the user; linkargs is accepted but not sent
		// itself, because setLinkArg copies it into args.
		paramsAllowed.addAll(paramsForWebRequest);
		paramsAllowed.add("linkargs");

	}

	// No additional validation
	protected void validate(Map<String, Object> params) throws UDXException {
	}

	/*
	 * Calculate: args, libDir, files
	 */
	protected void calculateAndAdditionalValidate(Map<String, Object> params) throws UDXException, JSONException {

		setLinkArg(params);
		setLibDirArg(params);

		// filesToLink takes precedence over compiledFiles; if neither key exists, an empty string
		// is wrapped, so the request still carries a files object.
		Object filesToLink = "";
		if (params.containsKey("filesToLink")) {
			filesToLink = params.get("filesToLink");
		} else if (params.containsKey("compiledFiles")) {
			filesToLink = params.get("compiledFiles");
		}

		// wrap the files to link in a JSONObject for the server request
		JSONObject files = new JSONObject().put("files", filesToLink);
		params.put("files", files);
	}

	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = (HashMap) extractParamsForWebRequest(args);

		JSONObject jsonResponse;

		log.logMessage("", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_LINKING_OBJS_ID"), "linebreakafter");
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

		jsonResponse = session.executeAPI(Session.APIRequest.link.toString(), paramMap, null, false, null);

		if (jsonResponse.getString("resultCode").equals("success")) {
			// items is read as a string here, not an array, because the link response names a
			// single library path.
			String LibraryGenerated = jsonResponse.getString("items");

			// for the link request, the linkedFiles is the item (i.e. the name
			// of the generated library)
			args.put("linkedFiles", LibraryGenerated);

			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_LIB_GENERATED"), "linebreakafter");
			Utils.println(MessageUtil.getMRIString("CLI_MSG_LINKED_OBJS_ID"), Settings.getSettings());
			// The displayed path keeps what follows the first bin/ and puts release/ in front,
			// e.g. proj/bin/libx.so is shown as release/libx.so.
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UDXLIB_GENERATED", "release/" + getRidOfBin(LibraryGenerated)),
					Settings.getSettings());
			
			// The library comes first, then a space, then whatever Params derives from the promote
			// parameter.
			String fileToPromote = LibraryGenerated + " " + Params.getFilesToPromoteFromPromoteParameter(args);
			args.put("filesToCopy", fileToPromote);

			log.logMessage(fileToPromote, "tabBefore");
		} else {

			Utils.println("", Settings.getSettings());
			// If downloadLog returns null, only the exception is thrown; otherwise the first item
			// of its items array is logged as the server error text.
			JSONObject ret = session.downloadLog(jsonResponse, (String) args.get("proj"));
			if (null != ret) {
				String errLog = ret.getJSONArray("items").getString(0);
				log.logMessage(errLog, "Server Error", 0);
			}
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}

	}

	/**
	 * Returns everything after the first bin/ in the path, or the path unchanged when it contains
	 * no bin/.
	 */
	String getRidOfBin(String path) {
		Pattern patternBin = Pattern.compile("bin/(.*)");
		Matcher matcher = patternBin.matcher(path);
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			return path;
		}
	}

	/**
	 * A user-supplied args value never reaches the request directly: linkargs overwrites it, and
	 * it is removed when linkargs is absent.
	 */
	private void setLinkArg(Map<String, Object> args) {

		if (args.containsKey("linkargs")) {
			args.put("args", args.get("linkargs"));
		} else {
			args.remove("args");

		}
	}

	/**
	 * Turns "a,b" into {"libDir":["a","b"]} through IdaUtils.splitString; without libDir the key
	 * stays absent. It expects libDir to still be a String, so a second call on the same map would
	 * fail the cast.
	 */
	private void setLibDirArg(Map<String, Object> args) throws JSONException {
		if (args.containsKey("libDir")) {
			String libDir = (String) args.get("libDir");
			List<String> lstDirs = IdaUtils.splitString(libDir, ',');
			JSONArray libDirsArr = new JSONArray();
			for (String lstDir : lstDirs) {
				libDirsArr.put(lstDir);
			}
			JSONObject libDirsList = new JSONObject().put("libDir", libDirsArr);
			args.put("libDir", libDirsList);
		}

	}

	protected String getTaskName() {
		return "inner component linkCPP";
	}

}
