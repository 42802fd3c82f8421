/*
 * A leaf task with no components. Task.run calls calculateAndAdditionalValidate and then
 * executeSelf, which sends at most the "format" argument and hands targetDir separately to
 * session.executeAPI. A "success" resultCode leads to logging the "items" list and printing only
 * its first entry. Any other resultCode becomes a UDXException carrying the server's message and
 * code.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Downloads the sample archive into the target directory. The archive format defaults to zip on
 * Windows and tar.gz elsewhere; "targetDir" stays on the client.
 */
public class DownloadSamples extends Task {

	public DownloadSamples(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		// Order matters: the next line copies paramsForWebRequest into paramsAllowed, so "format"
		// must be added first. "targetDir" is only allowed, so setArgs accepts it but
		// extractParamsForWebRequest never puts it in the request.
		paramsForWebRequest.add("format");
		paramsAllowed.addAll(paramsForWebRequest);
		paramsAllowed.add("targetDir");
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
		// Runs after the whole tree is validated and just before executeSelf, so the format is
		// settled when the request map is built.
		Params.checkDefaultFormat(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// The cast holds because extractParamsForWebRequest always builds a HashMap; it has no
		// "format" key when that argument is null.
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(args);
		// Null when no target directory is given: the archive goes to the working directory.
		String targetDir = (String) args.get("targetDir");
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.downloadSamples.toString(),
				paramMap, null, false, targetDir);

		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray items = jsonResponse.getJSONArray("items");

			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED"), "continuing");
			log.logMessage(items);
			// An empty "items" array still counts as success; nothing is printed then, but the
			// empty list is still logged.
			if (items.size() > 0) {
				Utils.println(MessageUtil.getMRIString(
						"CLI_MSG_FILE_DOWNLOADED_ID", items.getString(0)), Settings.getSettings());
			}
		} else {
			// The exception leaves run before execute sets the status to "success".
			throw new UDXException(
					jsonResponse.getString("message"),
					jsonResponse.getInt("errorMessageCode"));
		}
	}

	@Override
	protected String getTaskName() {
		return "downloadSamples";
	}
}
