/*
 * Sends one linkDependency request that links a single library of another project into the working
 * project. Only proj is mandatory; the dependency project and library keys are forwarded when
 * present, and LinkDependencies always fills all three. A non-success resultCode is turned into a
 * UDXException carrying the server message and code.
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

public class LinkDependency extends Task {

	LinkDependency(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		// These keys are both the accepted parameters and the keys copied into the request map by
		// extractParamsForWebRequest.
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "dependencylinkdepproject",
				"dependencylinkdeplib" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		Params.checkMandatoryParameters(args, "proj");
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {

	}

	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = (HashMap) extractParamsForWebRequest(args);
		// The whole request map is logged before the call, so the log shows exactly what was sent.
		log.logMessage(paramMap);

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.linkDependency.name(), paramMap, null, false,
				null);
		if (!jsonResponse.getString("resultCode").equals("success")) {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		} else {
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
		}
	}

	@Override
	protected String getTaskName() {
		return "LinkDependency";
	}

}
