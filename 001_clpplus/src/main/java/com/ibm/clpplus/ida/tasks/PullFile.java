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

/**
 * Implement the pullFile command in CLI
 * 
 */
public class PullFile extends Task {

	public PullFile(Session session) {
		super(session);
	}

	/**
	 * Specify parameters used in pullFile command.
	 * Will be called by the parent class
	 */
	@Override
	protected void setParameters() {
		// "targetDir" is allowed but is not a web request parameter; it goes to executeAPI
		// separately as the download destination.
		super.paramsForWebRequest
				.addAll(Arrays.asList(new String[]{"proj", "files", "format", "fileName", "recurse"}));
		super.paramsAllowed.addAll(super.paramsForWebRequest);
		super.paramsAllowed.add("targetDir");
	}

	/**
	 * Validate the user input parameters' name
	 * Will be called by the parent class
	 * @param args
	 */
	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		// Only "proj" is mandatory; the other request parameters are optional.
		Params.checkMandatoryParameters(args, "proj");
	}

	/**
	 * Validate and calculate the user input parameters' values
	 * Will be called by the parent class
	 * @param args
	 */
	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args)
			throws UDXException, JSONException {

		Params.checkDefaultFormat(args);
	}

	/**
	 * Execute the command body
	 * Will be called by the parent class
	 * @param args
	 * @throws IOException 
	 * @throws UDXException 
	 * @throws NoSuchAlgorithmException 
	 * @throws JSONException 
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		HashMap<String, Object> paramMap = (HashMap) super.extractParamsForWebRequest(args);
		// Null when the user gave no targetDir; it is passed through unchanged.
		String targetDir = (String)(args.get("targetDir"));
		JSONObject jsonResponse = session.executeAPI(
				Session.APIRequest.pullFile.toString(), paramMap, null, false, targetDir);
		if (jsonResponse.getString("resultCode").equals("success"))
		{
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED"), "continuing");
			log.logMessage(jsonResponse.getJSONArray("items"));
			
			JSONArray items = jsonResponse.getJSONArray("items");
            // The downloaded id is printed only when items is present and non-empty, which guards
            // the getString(0) call.
            if (null != items && !items.isEmpty()) {
                String msg = MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED_ID", items.getString(0));
                Utils.println(msg, Settings.getSettings());
            }	
			
			result.setItems(jsonResponse.getJSONArray("items"));
		}
		else {
			// On failure the exception is logged with the failure message before it is thrown, so
			// the cause is shown even if a caller swallows it.
			UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
			log.logMessage(ude, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
			throw ude;
		}
	}

	/**
	 * get the task's name
	 */
	@Override
	protected String getTaskName() {
		return "PullFile";
	}	
}
