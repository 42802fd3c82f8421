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
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Compiles the project's sources on the server and, on success, swaps "files" for the list of
 * compiled objects.
 */
class CompileCPP extends Task {

	CompileCPP(Session session) {
		super(session);
	}

	/**
	 * "a,b" becomes {"includeDir":["a","b"]}, replacing the String. Run this once per map: a
	 * second call would cast the JSONObject to String and fail.
	 */
	private void validateAndSetIncDirs(Map<String, Object> taskParams) throws JSONException {
		String incdirs = (String) taskParams.get("includeDir");
		if (incdirs != null) {
			List<String> lstDirs = IdaUtils.splitString(incdirs, ',');

			// Construct the String that needs to be appended
			JSONObject incDirsList = new JSONObject();
			JSONArray incDirsArr = new JSONArray();
			for (String lstDir : lstDirs) {
				incDirsArr.put(lstDir);
			}
			incDirsList.put("includeDir", incDirsArr);
			taskParams.put("includeDir", incDirsList);
		}
	}

	/**
	 * An explicit "bindir" overwrites any "targetDir" the caller gave.
	 */
	private void setTargetDirFromBindir(Map<String, Object> param) {
		// "targetDir" always follows "bindir", which defaults to "bin".
		if (!param.containsKey("bindir")) {
			param.put("bindir", "bin");
		}
		param.put("targetDir", param.get("bindir"));
	}
	
	/**
	 * Renames the cmpargs parameter to args; any args given without cmpargs are dropped.
	 * @param args
	 */
	private void setCompileArgs(Map<String, Object> args) {
		if (args.containsKey("cmpargs")) {
			args.put("args", args.get("cmpargs"));
			args.remove("cmpargs");
		} else {
			args.remove("args");
		}
	}

	@Override
	protected void setParameters() {
		/* Parameters to be added to taskParams */
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "cmpargs", "args",
				"includeDir", "targetDir", "proj", "files", "bindir",
				"debug" }));
		paramsAllowed.addAll(paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		Params.checkMandatoryParameters(taskParams, "proj");
	}

	/**
	 * Validate and additionally set up parameters if required
	 */
	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams)
			throws UDXException, JSONException {
		Params.checkMandatoryParameters(taskParams, "proj");
		// setting values of "includeDir" parameter for using it in compile API call
		validateAndSetIncDirs(taskParams);
		// setting values of "targetDir" parameter for using it in compile
		// API call
		setTargetDirFromBindir(taskParams);
		// modify cmpargs input argument to args parameter
		setCompileArgs(taskParams);
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams) throws JSONException,
			NoSuchAlgorithmException, UDXException, IOException {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(taskParams);

		// Wrap the files list in a JSON object under the same key.
		paramMap.put("files", new JSONObject().put("files", paramMap.get("files")));
		log.logMessage("", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_COMPILING_FILES_ID"), "linebreakafter");
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.compile.toString(),
				paramMap, null, false, null);
		// On success "files" becomes the compiled objects, so components run after this one see
		// objects, not sources; "compiledFiles" keeps the same list.
		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray compiledFiles = jsonResponse.getJSONArray("items");
			taskParams.put("files", compiledFiles);
			taskParams.put("compiledFiles", compiledFiles);
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_OBJS_GENERATED"), "linebreakafter");
			log.logMessage(compiledFiles);
			Utils.println(MessageUtil.getMRIString("CLI_MSG_COMPILED_FILES_ID"), Settings.getSettings());
			return;
		}

		// On failure, fetch the project's server log and record its first item, then throw the
		// server's message and error code. A null log still leads to the throw.
		Utils.println("", Settings.getSettings());
		JSONObject ret = session.downloadLog(jsonResponse,
				(String) taskParams.get("proj"));
		if (null != ret) {
			String errLog = ret.getJSONArray("items").getString(0);
			log.logMessage(errLog, "Server Error", 0);
		}
		throw new UDXException(jsonResponse.getString("message"),
				jsonResponse.getInt("errorMessageCode"));
	}

	@Override
	protected String getTaskName() {
		return "inner component compileCPP";
	}

}
