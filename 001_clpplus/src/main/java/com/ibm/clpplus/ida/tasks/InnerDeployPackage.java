/*
 * Uploads one local file to the server through the deployPackage API request and reports the
 * outcome for a project. The Task hooks accept proj, source and mode, require source and mode, and
 * check the file through Params. executeSelf then sends only proj as a request field and passes
 * source as the single file to push. On success it prints a created or updated message chosen by
 * mode and stores the returned items in the task result; any other resultCode becomes a
 * UDXException.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

class InnerDeployPackage extends Task {
	InnerDeployPackage(Session session) {
		super(session);
	}

	protected void setParameters() {
		// All three keys are accepted, but only proj goes into the web request map; source travels
		// as a pushed file, and mode is used only to pick the message.
		paramsAllowed.addAll(Arrays.asList(new String[] { "proj", "source", "mode" }));

		paramsForWebRequest.add("proj");
	}

	protected void validate(Map<String, Object> args) throws UDXException {
		Params.checkMandatoryParameters(args, "source", "mode");
		Params.checkIfFileExists(args);
	}

	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {

	}

	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		String projectName = (String) args.get("proj");
		String mode = (String) args.get("mode");

		// executeAPI takes an array of file paths, and this task always pushes exactly one.
		String[] pushFiles = new String[1];
		pushFiles[0] = (String) args.get("source");

		HashMap<String, Object> paramMap = (HashMap) extractParamsForWebRequest(args);

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.deployPackage.toString(), paramMap, pushFiles,
				true, null);
		if (jsonResponse.getString("resultCode").equals("success")) {
			// new and replace both print the created message and merge prints the updated one; any
			// other mode prints neither but still logs success.
			if (mode.equals("new") || mode.equals("replace"))
				Utils.println(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED") + " " + projectName,
						Settings.getSettings());
			else if (mode.equals("merge"))
				Utils.println(MessageUtil.getMRIString("CLI_MSG_PRJ_UPDATED") + " " + projectName,
						Settings.getSettings());
			Utils.println("", Settings.getSettings());
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED"), "continuing");
			log.logMessage(jsonResponse.getJSONArray("items"));
			JSONArray items = jsonResponse.getJSONArray("items");
			// Items are copied into the result only when the response carries a non-empty array,
			// so an empty list leaves the result untouched.
			if (null != items && !items.isEmpty())
				result.setItems(items);
		} else {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}
	}

	protected String getTaskName() {
		return "InnerDeployPackage";
	}

}
