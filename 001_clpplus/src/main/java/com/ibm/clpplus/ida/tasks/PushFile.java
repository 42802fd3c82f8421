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
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Implement the pushFile command in CLI
 * 
 */
class PushFile extends Task {

	public PushFile(Session session) {
		super(session);
	}

	/**
	 * Specify parameters used in pushFile command.
	 * Will be called by the parent class
	 */
	@Override
	protected void setParameters() {
		super.paramsForWebRequest.addAll(Arrays
				.asList(new String[] { "proj", "useExisting", "source"}));
		super.paramsAllowed.addAll(super.paramsForWebRequest);
	}

	/**
	 * Validate the user input parameters' name
	 * Will be called by the parent class
	 * @param params
	 * @throws UDXException 
	 */
	@Override
	protected void validate(Map<String, Object> params) throws UDXException {			
		Params.checkMandatoryParameters(params, "proj", "source");
		// This runs after the mandatory check, so "source" is known to be present when the file
		// check runs.
		Params.checkIfFileExists(params);
	}

	/**
	 * Validate and calculate the user input parameters' values
	 * Will be called by the parent class
	 * @param params
	 * @throws UDXException
	 */
	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params)
			throws UDXException {

	}

	/**
	 * Execute the command body
	 * Will be called by the parent class
	 * @param args
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		// executeAPI takes an array of upload files, so the single source path is wrapped in a
		// one-element array.
		String[] pushFiles = new String[1];
		pushFiles[0] = (String)args.get("source");
		log.logMessage("", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_UPLOAD_COMPRESSED_FILE", IdaUtils.removePathFromFile(pushFiles[0])),"continuing");
		log.logMessage((HashMap)args, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		// Request parameters are taken after the full args map has been logged, so the log also
		// shows non-request arguments.
		HashMap<String, Object> paramMap = (HashMap) super.extractParamsForWebRequest(args);		
		
		// invoke the api
		JSONObject jsonResponse = session.executeAPI(
				Session.APIRequest.pushFile.toString(), paramMap, pushFiles, true, null);
			
		// On success the server's first item is expected to be the stored file name.
		if(jsonResponse.getString("resultCode").equals("success"))	{
			JSONArray itemsArray =jsonResponse.getJSONArray("items");
			// The file name is written back into args as "fileName", so anything that reads args
			// after this task can use it. This throws if items is empty.
			args.put("fileName", itemsArray.getString(0));
			log.logMessage("Result: " + "success", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED"), "linebreakafter");
			log.logMessage((String)args.get("proj"),"tabBefore");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_UPLOADED"), "linebreakafter");	
	
			log.logMessage(itemsArray);
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UPLOADED_FILES_ID"), Settings.getSettings());			
			return;
		}
		else {
			// Failures raise the server message and code without extra logging here.
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}
	}
	
	/**
	 * Gets the task's name
	 */
	@Override
	protected String getTaskName() {
		return "pushFile";
	}
}
