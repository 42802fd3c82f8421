/*
 * Lists the dependencies of a project through the getProjectDependencies request. validate
 * normalizes projonly to the strings true or false before the request is built. executeSelf
 * forwards proj and projonly, stores the returned items in the task result and the
 * projectdependencies argument, and prints them when showResults is set. With projonly true each
 * item is printed as is; otherwise it is split on the pipe character into three parts and printed
 * as an arrow line.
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

public class ListProjectDependencies extends Task {
	private boolean showResults = true;

	public ListProjectDependencies(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "projonly" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {

		String onlyProjects = (String) args.get("projonly");
		// a missing projonly parameter defaults to "true"
		if (!args.containsKey("projonly") || onlyProjects.equalsIgnoreCase("yes") || onlyProjects.equalsIgnoreCase("true")) {
			args.put("projonly", "true");
		} else if (onlyProjects.equalsIgnoreCase("no") || onlyProjects.equalsIgnoreCase("false")) {
			args.put("projonly", "false");
		} else {
			throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), onlyProjects, "projonly");
		}
		// proj is checked after projonly, so a bad projonly is reported before a missing proj.
		Params.checkMandatoryParameters(args, "proj");
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
	}

	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = (HashMap) extractParamsForWebRequest(args);

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.getProjectDependencies.name(), paramMap, null,
				false, null);

		if (!jsonResponse.getString("resultCode").equals("success")) {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}

		JSONArray dependencyList = (JSONArray) jsonResponse.get("items");
		// A response without items is treated as an empty list, so nothing is printed and an empty
		// array is stored.
		if (dependencyList == null) {
			dependencyList = new JSONArray();
		}
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
		log.logMessage("Project dependencies:", "linebreakafter");
		log.logMessage(dependencyList);

		result.setItems(dependencyList);

		if (showResults) {
			for (Object d : dependencyList) {
				String dep = (String) d;

				// print different format - "%s ----> %s/%s"
				if (((String)args.get("projonly")).equalsIgnoreCase("true")) {
					Utils.println(dep, Settings.getSettings());
				} else {
					// For example, "app|libproj|libx.so" prints "app ----> libproj/libx.so"; an
					// item with fewer than three parts throws ArrayIndexOutOfBoundsException.
					String[] deps = dep.split("\\|");
					String formatted = deps[0] + " ----> " + deps[1] + "/" + deps[2];
					Utils.println(formatted, Settings.getSettings());
				}
			}
		}

		args.put("projectdependencies", dependencyList);
	}

	public void setShowResults(boolean b) {
		showResults = b;
	}

	@Override
	protected String getTaskName() {
		return "ListProjectDependencies";
	}
}
