/*
 * Promotes project files on the server through the promote API and records the result. executeSelf
 * sends "proj" and "files", but a "filesToCopy" entry, when present, replaces "files" in the
 * request and is removed from the task parameters. On success, the returned item names are stored
 * as a list of strings under "copiedFiles". Otherwise, UDXException carries the server's message
 * and errorMessageCode.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

class CopyFiles extends Task {

	CopyFiles(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		/* Parameters to be added to taskParams */
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "files" }));
		paramsAllowed.addAll(paramsForWebRequest);
		// "promote" is accepted as a task parameter but, being outside paramsForWebRequest, is not
		// sent in the request.
		paramsAllowed.add("promote");
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		Params.checkMandatoryParameters(taskParams, "proj");
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams)
			throws UDXException, JSONException {
		// no calculations/additional validations needed
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams) throws JSONException,
			NoSuchAlgorithmException, UDXException, IOException {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(taskParams);
		if(taskParams.containsKey("filesToCopy")) {
			paramMap.put("files", taskParams.get("filesToCopy"));
			// Removing the key keeps a later read of these task parameters from seeing the
			// override again. The "files" value in taskParams itself is left untouched, since only
			// the extracted request map was changed.
			taskParams.remove("filesToCopy");
		}
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.promote.toString(),
				paramMap, null, false, null);
		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray copiedItems = jsonResponse.getJSONArray("items");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_PROMOTED"), "linebreakafter");
			log.logMessage(copiedItems);
			Utils.println(MessageUtil.getMRIString("CLI_MSG_PROMOTED_FILES_ID"), Settings.getSettings());
			List<String> files = new LinkedList<String>();
			// Each item is read as a string, so the stored list holds only names, in response
			// order.
			for(int i = 0; i < copiedItems.size(); i++) {
				files.add(copiedItems.getString(i));
			}
			taskParams.put("copiedFiles", files);
			return;
		}
		throw new UDXException(jsonResponse.getString("message"),
				jsonResponse.getInt("errorMessageCode"));
	}

	@Override
	protected String getTaskName() {
		return "inner component copyFiles";
	}

}
