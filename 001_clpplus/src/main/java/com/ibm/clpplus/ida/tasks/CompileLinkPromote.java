/*
 * Decides how the files in the task parameters are built, by source language.
 * calculateAndAdditionalValidate runs getLangFromFiles, which keeps only recognized source files
 * and fixes the language. executeSelf then adds CompileCPP, TakeCareOfLibrariesCPP and LinkCPP as
 * components for cpp, or LinkLUA alone for lua or r. setParameters gathers the allowed parameters
 * of all four subtasks into this task's own set.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

class CompileLinkPromote extends Task {

	CompileLinkPromote(Session session) {
		super(session);
	}
	
	/**
	 * A language already in the parameters is kept, and every file must agree with it. Suffixes
	 * are tested case-insensitively: .cpp or .c gives cpp, .r gives r, .nzl gives lua, and other
	 * files are dropped. For example, ["a.CPP","b.h","c.c"] gives cpp with files ["a.CPP","c.c"],
	 * while ["a.c","m.nzl"] throws CONFLICTING_SRC_FILES_FOUND.
	 */
	private void getLangFromFiles(Map<String, Object> taskParams) throws UDXException, JSONException {
		String language = (String) taskParams.get("language");
		JSONArray inputArray  = (JSONArray) taskParams.get("files");
		JSONArray filteredArray = new JSONArray();
		for(int i = 0; i < inputArray.length(); i++) {
			String file = inputArray.getString(i);
			if(file.toLowerCase().endsWith(".cpp") || file.toLowerCase().endsWith(".c")) {
				if(null == language) {
					language = "cpp";
				}
				else if(!language.equals("cpp")) {
					throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
				}
				filteredArray.put(file);
			}
			if (file.toLowerCase().endsWith(".r")) {
				if (null == language) {
					language = "r";
				}
				else if (!language.equals("r")) {
					throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
				}
				filteredArray.put(file);
			}
			if (file.toLowerCase().endsWith(".nzl")) {
				if (null == language) {
					language = "lua";
				}
				else if (!language.equals("lua")) {
					throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
				}
				filteredArray.put(file);
			}
		}
		taskParams.put("files", filteredArray);
		// Fails when the input list is empty, or when no file was recognized and no language was
		// preset. With a preset language and no matching files, the filtered list is left empty
		// without error.
		if(inputArray.size() == 0 || null == language) {
			throw new UDXException(UDXException.NO_COMPILE_FILES.intValue());
		}
		taskParams.put("language", language);
	}

	@Override
	protected void setParameters() {
		/* Parameters to be added to taskParams */
		paramsAllowed.addAll(new CompileCPP(session).getParamsAllowed());
		paramsAllowed.addAll(new TakeCareOfLibrariesCPP(session).getParamsAllowed());
		paramsAllowed.addAll(new LinkCPP(session).getParamsAllowed());
		paramsAllowed.addAll(new LinkLUA(session).getParamsAllowed());
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		// nothing to do here
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams)
			throws UDXException, JSONException {
		getLangFromFiles(taskParams);
		Params.checkMandatoryParameters(taskParams, "proj", "language");
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams) throws JSONException,
			NoSuchAlgorithmException, UDXException, IOException {
		String language = (String) taskParams.get("language");
		// A preset language other than cpp, lua or r adds no component, so nothing is compiled or
		// linked.
		if(language.equals("cpp")) {
			addComponents(Arrays.asList(new Task[] { new CompileCPP(session),
					new TakeCareOfLibrariesCPP(session), new LinkCPP(session) }));
		}
		else if(language.equals("lua") || language.equals("r")) {
			addComponent(new LinkLUA(session));
		}
	}

	@Override
	protected String getTaskName() {
		return "inner component CompileLinkPromote";
	}

}
