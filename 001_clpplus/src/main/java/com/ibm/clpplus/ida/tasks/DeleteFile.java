/*
 * Deletes a file from a project through the deleteFile API. The useFileName flag, fixed at
 * construction, picks where the file name comes from. When it is true, the "fileName" parameter is
 * required and sent as "files", which is how BuildLib builds it. Otherwise, the "files" parameter
 * is required and sent as is. Success logs a message, and failure throws UDXException with the
 * server's message and code.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

class DeleteFile extends Task {
	/**
	 * Chooses "fileName" over "files" as the request's file value, in both
	 * calculateAndAdditionalValidate and executeSelf.
	 */
	private Boolean useFileName = false;
	
	public DeleteFile(Session session, Boolean useFileName) {
		super(session);
		this.useFileName = useFileName;
	}

	@Override
	protected void setParameters() {
		/* Parameters to be added to taskParams */
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "files" }));
		paramsAllowed.addAll(paramsForWebRequest);
		// "source" is accepted but, being outside paramsForWebRequest, is never sent.
		paramsAllowed.add("source");
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		// nothing to do here
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams)
			throws UDXException {
		Params.checkMandatoryParameters(taskParams, "proj");
		if (useFileName == true)
			Params.checkMandatoryParameters(taskParams, "fileName");
		else
			Params.checkMandatoryParameters(taskParams, "files");
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams) throws JSONException,
			NoSuchAlgorithmException, UDXException, IOException {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(taskParams);
		// Overwrites whatever "files" value was extracted, so with useFileName set any "files"
		// parameter is ignored in the request.
		if (useFileName == true)
			paramMap.put("files", taskParams.get("fileName"));
		log.logMessage("", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_COMPRESSED_FILE", (String)paramMap.get("files")), "linebreakafter");
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.deleteFile.toString(),
				paramMap, null, false, null);
		if (jsonResponse.getString("resultCode").equals("success")) {
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			return;
		}
		throw new UDXException(jsonResponse.getString("message"),
				jsonResponse.getInt("errorMessageCode"));

	}

	@Override
	protected String getTaskName() {
		return "deleteFile";
	}

}
