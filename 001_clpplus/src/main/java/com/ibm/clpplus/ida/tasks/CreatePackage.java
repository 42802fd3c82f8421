/*
 * Asks the server to build a package of a project through the createPackage API and reports where
 * it landed. The request carries "proj", "pkgName" and "format", after Params.checkDefaultFormat
 * has been applied to the parameters. "targetDir" is not sent as a request parameter but is passed
 * separately as the last executeAPI argument. On success, the first returned item is printed and
 * all items are logged; otherwise UDXException carries the server's message and code.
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

public class CreatePackage extends Task {

	public CreatePackage(Session session) {
		super(session);

	}

	@Override
	protected void setParameters() {
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "pkgName", "format" }));
		paramsAllowed.addAll(paramsForWebRequest);
		// "targetDir" is allowed but kept out of paramsForWebRequest because executeSelf hands it
		// to executeAPI on its own; when it is absent, null is passed.
		paramsAllowed.add("targetDir");
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException  {
		// Nothing to do here
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams) throws UDXException, JSONException {
		Params.checkMandatoryParameters(taskParams, "proj");
		Params.checkDefaultFormat(taskParams);
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams)
			throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(taskParams);
		String targetDir = (String) taskParams.get("targetDir");
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.createPackage.toString(), paramMap, null, false,
				targetDir);
		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray items = jsonResponse.getJSONArray("items");
			// An empty items array skips the printed message, but success is still logged.
			if (!items.isEmpty()) {
				Utils.println(MessageUtil.getMRIString("CLI_MSG_PK_DOWNLOADED_ID", items.getString(0)),
						Settings.getSettings());
			}
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PKG_DOWNLOADED"), "continuing");
			log.logMessage(jsonResponse.getJSONArray("items"));
			return;
		}
		throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
	}

	@Override
	protected String getTaskName() {
		return "CreatePackage";
	}

}
