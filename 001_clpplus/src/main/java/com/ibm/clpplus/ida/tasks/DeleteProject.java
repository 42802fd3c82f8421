/*
 * Deletes a named project through the Session's deleteProject request as a standalone command.
 * validate requires "proj" and normalizes "dropUDXS" during the tree-wide validation, before run
 * starts, so extractParamsForWebRequest later forwards both. executeSelf logs the parameters,
 * sends the request, and prints the deleted-project message to the console only when the server
 * reports success.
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

import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Deletes a project on the server, and its UDXs when dropUDXS is given.
 */
public class DeleteProject extends Task {

	public DeleteProject(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		// These two names are forwarded to the server and, through the next line, are also the
		// only command-line names setArgs accepts for this task.
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "dropUDXS" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		// Runs in execute's validation pass, before any request, so a missing project name fails
		// before the server is contacted.
		Params.checkMandatoryParameters(args, "proj");
		Params.normalizeBoolParam(args, "dropUDXS", false);
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// Used only for the console and log messages; the request itself gets proj through
		// paramMap.
		String projName = (String) args.get("proj");
		// Only names in paramsForWebRequest whose value is non-null are copied, so a dropUDXS left
		// unset is simply not sent.
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(args);
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ", projName), "linebreakafter");

		// A null target directory is passed because nothing is downloaded for this request.
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.deleteProject.toString(),
				paramMap, null, false, null);

		// A non-success resultCode is turned into a UDXException carrying the server's message
		// and errorMessageCode.
		if (!jsonResponse.getString("resultCode").equals("success")) {
			throw new UDXException(jsonResponse.getString("message"),
					jsonResponse.getInt("errorMessageCode"));
		}
		// Reached only after the resultCode check; execute sets the result status to success after
		// this method returns.
		Utils.println(MessageUtil.getMRIString("CLI_MSG_PROJ_DELETED_ID", projName), Settings.getSettings());
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
	}

	@Override
	protected String getTaskName() {
		return "deleteProject";
	}
}
