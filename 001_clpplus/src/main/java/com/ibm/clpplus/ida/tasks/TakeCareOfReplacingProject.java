/*
 * Decides what to do when the target project already exists on the server. The project name comes
 * from "proj" or, when that is absent, from the name of the "source" file, which must exist.
 * calculateAndAdditionalValidate also reads the mandatory "projectsList" array and sets "subDir"
 * to "src/". executeSelf checks the name against that list. On a match it either cancels, queues a
 * HandleDeleteProject component with "dropUDXS" set, or sets "useExisting" so the existing project
 * is reused.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.IdaUtils;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

/**
 * Task to take in consideration if a project is already present on the server and if we should replace it or not
 *  
 */

class TakeCareOfReplacingProject extends Task {

	/**
	 * Set from "proj" during validation and compared against listOfProjects in executeSelf.
	 */
	private String projectName;
	/**
	 * Filled only in calculateAndAdditionalValidate, so executeSelf depends on that step having
	 * run first.
	 */
	private JSONArray listOfProjects;

	TakeCareOfReplacingProject(final Session s) {
		super(s);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#setParameters()
	 */
	@Override
	protected void setParameters() {
		paramsAllowed.addAll(Arrays.asList(new String[] { "proj", "replace", "projectsList" }));
		// Also accepts HandleDeleteProject's parameters, because executeSelf may add that
		// component.
		paramsAllowed.addAll(new HandleDeleteProject(session).getParamsAllowed());
	}

	/*
	 * @see com.ibm.clpplus.ida.Task#validate(java.util.Map)
	 */
	@Override
	protected void validate(Map<String, Object> params) throws UDXException {
		if(!params.containsKey("proj")) {
			String srcFileNameFull = (String) Params.checkMandatoryParameterAndGet(params, "source");
			File srcFile = new File(srcFileNameFull);
			if(!srcFile.exists())
				throw new UDXException(UDXException.FILE_NOT_FOUND.intValue(), new String[] { srcFileNameFull });
			String projectName = IdaUtils.getFileNameWithoutExtension(srcFile.getName());
			// Writing the derived name back into params lets later steps read "proj" as if it had
			// been given.
			params.put("proj", projectName);
		}
		projectName = (String) Params.checkMandatoryParameterAndGet(params, "proj");
	}

	@Override
	protected void calculateAndAdditionalValidate(final Map<String, Object> args) throws UDXException {
		if(!args.containsKey("proj")) {
			String srcFileNameFull = (String) Params.checkMandatoryParameterAndGet(args, "source");
			File srcFile = new File(srcFileNameFull);
			if(!srcFile.exists())
				throw new UDXException(UDXException.FILE_NOT_FOUND.intValue(), new String[] { srcFileNameFull });
			String projectName = IdaUtils.getFileNameWithoutExtension(srcFile.getName());
			args.put("proj", projectName);
		}
		
		projectName = (String) Params.checkMandatoryParameterAndGet(args, "proj");
		listOfProjects = (JSONArray) Params.checkMandatoryParameterAndGet(args, "projectsList");
		// Fixed subdirectory stored in args; UnpackFile sends "subDir" with its web request.
		args.put("subDir", "src/");
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#executeSelf(java.util.Map)
	 */
	@Override
	protected void executeSelf(final Map<String, Object> args) throws JSONException, UDXException {

		String replace = (String) args.get("replace");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_CHK_PRJ_EXIST", projectName), "linebreakafter");

		// With no match, nothing is logged beyond the check message and args are left unchanged.
		if(listOfProjects.contains(projectName)) {
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_EXIST", projectName), "linebreakafter");
			/* Ask user if project should be deleted */
			if(replace == null) {
				/* Ask user if he wants to delete infinitely until yes or no is understood */
				String resp = null;
				// Repeats until the answer is "yes" or "no" in any letter case; for example "Yes"
				// ends the loop and is lowercased to "yes", while "y" asks again.
				do {
					resp = Utils.getInputLine(MessageUtil.getMRIString("CLI_REPLACE_PROMPT_ID"), Settings.getSettings());
				} while(!resp.equalsIgnoreCase("no") && !resp.equalsIgnoreCase("yes"));
				replace = resp.toLowerCase();
			}
			// "yes" and "no" must match exactly, while "append" ignores case; any other given
			// value leaves args unchanged.
			if(replace.equals("no")) {
				// Answering no cancels the whole operation with OP_USER_SETTING_CANCEL.
				throw new UDXException(UDXException.OP_USER_SETTING_CANCEL.intValue());
			}
			else if(replace.equals("yes")) { /* replace argument is yes */
				args.put("dropUDXS", "yes");
				this.addComponent(new HandleDeleteProject(session));
			}
			else if(replace.equalsIgnoreCase("append")) { /* replace argument is append */
				args.put("useExisting", "true");
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#getTaskName()
	 */
	@Override
	protected String getTaskName() {
		return "inner component " + "TakeCareOfReplacingProject";
	}
}
