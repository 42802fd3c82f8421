/*
 * Deletes a project as an inner component of a larger task tree, using the log and result its
 * parent hands over in run. Unlike the standalone DeleteProject, it normalizes dropUDXS only in
 * calculateAndAdditionalValidate, right before the request, so a value set by an earlier component
 * is the one sent. It writes only to the log, never to the console, and throws a UDXException for
 * every failure code except one.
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

/**
 * Removes an existing project, and its UDXs when dropUDXS is set, before it is replaced. A project
 * that is already gone (error code 1002) is not an error here.
 */
class HandleDeleteProject extends Task {

	HandleDeleteProject(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "dropUDXS" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		Params.checkMandatoryParameters(args, "proj");
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException {
		// The callers set "yes"; the server takes "true".
		Params.normalizeBoolParam(args, "dropUDXS", false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// Used only in the log message; the request takes proj from paramMap.
		String projName = (String) args.get("proj");
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(args);
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ",
				projName), "linebreakafter");
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.deleteProject.toString(),
				paramMap, null, false, null);

		if (jsonResponse.getString("resultCode").equals("success")) {
			log.logMessage(
					MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"),
					"linebreakafter");
		} else {
			String msg = "";
			// Read for every failure, so a failing response must carry errorMessageCode.
			int errCode = jsonResponse.getInt("errorMessageCode");

			// Nothing is thrown here and executeSelf returns normally, so the following components
			// run just as after a success, only without the success log line.
			if (errCode==1002) {
				// error code 1002 is tolerated; deployment goes on

			} else if (jsonResponse.containsKey("message")
					&& null != jsonResponse.get("message")) {
				msg = jsonResponse.getString("message");
				throw new UDXException(msg, errCode);
			}else{
				// Reached when message is absent or null; the exception then carries only the
				// code.
				throw new UDXException(errCode);
			}
		}
	}

	@Override
	protected String getTaskName() {
		return "inner component HandleDeleteProject";
	}
}
