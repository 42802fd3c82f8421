/*
 * Fetches the list of projects on the server with a getProjList request that carries no
 * parameters. An errorMessageCode of 1026 is rewritten as a success with an empty items array and
 * a printed notice. The normal success path then stores the array in the projectsList argument and
 * the task result, logging it only when showResults is set. Any other non-success resultCode
 * becomes a UDXException.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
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

public class ListProjects extends Task {
	private boolean showResults = true; 

	public ListProjects(Session session) {
		super(session);
	}

	protected void setParameters() {
	}

	protected void validate(Map<String, Object> params) throws UDXException {
	}

	protected void calculateAndAdditionalValidate(Map<String, Object> params) throws UDXException {
	}

	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.getProjList.toString(), paramMap, null, false,
				null);

		// 1026 - no projects exist; treat as an empty successful result
		if (jsonResponse.getString("errorMessageCode").equals("1026")) {
			// Patching the response in place lets the single success branch below handle the empty
			// case as well.
			jsonResponse.put("items", new JSONArray());
			jsonResponse.put("resultCode", "success");
			Utils.println("No projects to list." + "\n" + "\n", Settings.getSettings());
		}

		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray projectList = (JSONArray) jsonResponse.get("items");
			args.put("projectsList", projectList);
			// Unlike the other listing tasks, showResults here gates the log messages rather than
			// console printing; projectsList and the result are set regardless.
			if (showResults) {
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_LIST"), "linebreakafter");
			log.logMessage(jsonResponse.getJSONArray("items"));
			}
			result.setItems(projectList);
		} else {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}
	}

	protected String getTaskName() {
		return "listProjects";
	}
	
	public void setShowResults(boolean b) { showResults = b; }
}
