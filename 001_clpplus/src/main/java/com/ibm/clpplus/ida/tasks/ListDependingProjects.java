/*
 * Asks the server which projects depend on a given project and returns their names. The static
 * getDependingProjects builds a task for that project with console output turned off, executes it
 * and reads the items array back from the future result as a list of strings. executeSelf sends
 * the getDependingProjects request and treats a missing items array as empty. It stores the array
 * in the task result and in the projectdependencies argument, and prints each name only when
 * showResults is set. A non-success resultCode becomes a UDXException.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.IdaCliLogger;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.TranslateAndAddFileParams;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.ida.UDXReturnObject;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

public class ListDependingProjects extends Task {
	/**
	 * Controls console printing only; logging, the stored result and the projectdependencies
	 * argument happen either way.
	 */
	private boolean showResults = true;

	public ListDependingProjects(Session session) {
		super(session);
	}

	/**
	 * loggerOrNull is passed straight to setLogger, and setShowResults(false) keeps this lookup
	 * silent on the console.
	 */
	public static List<String> getDependingProjects(Session session, IdaCliLogger loggerOrNull, String project)
			throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("proj", project);

		TranslateAndAddFileParams params = new TranslateAndAddFileParams(paramMap);
		ListDependingProjects getDependingProjects = new ListDependingProjects(session);
		getDependingProjects.setLogger(loggerOrNull);
		getDependingProjects.setShowResults(false);

		getDependingProjects.setArgs(params);
		getDependingProjects.execute();

		UDXReturnObject futureResult = getDependingProjects.getFutureResult();
		JSONArray items = futureResult.getReturnObject().getJSONArray("items");

		List<String> result = new ArrayList<String>();
		// JSONArray is a collection, so its elements are copied into a new plain list that is
		// returned to the caller.
		result.addAll(items);

		return result;
	}

	@Override
	protected void setParameters() {
		paramsForWebRequest.add("proj");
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

		log.logMessage("00100", "linebreakafter");
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.getDependingProjects.name(), paramMap, null,
				false, null);

		if (!jsonResponse.getString("resultCode").equals("success")) {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}

		log.logMessage("00200", "linebreakafter");
		JSONArray dependencyList = (JSONArray) jsonResponse.get("items");
		log.logMessage("00300", "linebreakafter");
		// A response without items yields an empty array, so the result, the loop and the argument
		// below always receive a list.
		if (dependencyList == null) {
			dependencyList = new JSONArray();
		}
		log.logMessage("00400", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
		log.logMessage("Depending projects:", "linebreakafter");
		log.logMessage("00500", "linebreakafter");
		log.logMessage(dependencyList);
		
		result.setItems(dependencyList);

		log.logMessage("00600", "linebreakafter");

		if (showResults) {
			for (Object d : dependencyList) {
				// Each item is cast to String; an entry of any other type would throw
				// ClassCastException here.
				String dep = (String) d;
				Utils.println(dep, Settings.getSettings());
			}
		}

		// The array is also left in the argument map under projectdependencies, for later steps
		// that read the same map.
		args.put("projectdependencies", dependencyList);
	}

	@Override
	protected String getTaskName() {
		return "ListDependingProjects";
	}

	public void setShowResults(boolean b) {
		showResults = b;
	}
}
