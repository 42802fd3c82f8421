/*
 * Fetches a project's file listing from the Session's getFileList request, either as a command or
 * as a component in a task tree. executeSelf forwards proj plus whichever filters hold a value,
 * fails on any non-success resultCode, and stores the items both in the shared result and under
 * "fileList" in the argument map. getFiles drives a standalone instance through setLogger, setArgs
 * and execute, in that order, and turns its items into a list of JSON objects.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.IdaCliLogger;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.TranslateAndAddFileParams;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Lists the files of a project. The optional filters are forwarded only when they are given.
 */
public class GetFileList extends Task {

	public GetFileList(Session session) {
		super(session);
	}

	/**
	 * Helper function to list all the files of a project, subdirectories included
	 * @param session
	 * @param logOrNull optional logger object
	 * @param project project name
	 * @return the file entries (fname, ftype, ...)
	 * @throws UDXException
	 */
	public static List<JSONObject> getFiles(Session session, IdaCliLogger logOrNull, String project) throws UDXException {
		Map<String, String> outputParams = new HashMap<String, String>();
		// The map is passed to setArgs, which checks names against paramsAllowed, so only names
		// listed in setParameters can be put here.
		outputParams.put("proj", project);
		outputParams.put("recurse", "true");
		List<JSONObject> files = new ArrayList<JSONObject>();
		try {
			GetFileList getFileList = new GetFileList(session);
			// A null logger is accepted because execute starts its own log when none is set.
			getFileList.setLogger(logOrNull);
			getFileList.setArgs(new TranslateAndAddFileParams(outputParams));
			getFileList.execute();
			// Reads the same result object that executeSelf filled with setItems.
			JSONArray items = getFileList.getFutureResult().getReturnObject().getJSONArray("items");
			for (int i = 0; i < items.size(); i++) {
				files.add(items.getJSONObject(i));
			}
		} catch (UDXException udxe) {
			// Rethrown as is so the server's message and code reach the caller; any other
			// exception is wrapped with EXTERNAL_ERR.
			throw udxe;
		} catch (Exception e) {
			throw new UDXException(Session.getMessage(e), UDXException.EXTERNAL_ERR);
		}
		return files;
	}

	@Override
	protected void setParameters() {
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "files", "recurse", "dirOnly", "type" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		Params.checkMandatoryParameters(args, "proj");
		// Sent as "true" or "false", and only when given.
		if (args.containsKey("recurse")) {
			Params.normalizeBoolParam(args, "recurse", false);
		}
		if (args.containsKey("dirOnly")) {
			Params.normalizeBoolParam(args, "dirOnly", false);
		}
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// For example, proj=p1 with recurse=true sends just those two; files, dirOnly and type are
		// left out when they have no value.
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(args);
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.getFileList.toString(),
				paramMap, null, false, null);

		// Any resultCode other than success, warning included, becomes a UDXException with the
		// server's message and code.
		if (!jsonResponse.getString("resultCode").equals("success")) {
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_LIST"), "linebreakafter");
		// On success the response must contain "items".
		log.logMessage(jsonResponse.getJSONArray("items"));
		result.setItems(jsonResponse.getJSONArray("items"));
		// Left for HandleFileList
		args.put("fileList", jsonResponse.getJSONArray("items"));
	}

	@Override
	protected String getTaskName() {
		// Passed to the logger's StartLog when execute opens a new log for this task.
		return "listFiles";
	}
}
