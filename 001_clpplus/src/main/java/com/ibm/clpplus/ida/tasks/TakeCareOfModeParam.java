/*
 * Checks whether the named project already exists and acts on the requested mode.
 * calculateAndAdditionalValidate requires "proj" and "projectsList" and stores them in fields, and
 * executeSelf relies on those fields being set first. If the project exists, "replace" marks the
 * UDXs for dropping and queues a HandleDeleteProject component, while "new" fails. If it does not
 * exist, "merge" fails. Any other combination finishes without action.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;

import java.util.Arrays;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

/**
 * Implement the -mode -proj parameter in CLI
 *
 */
class TakeCareOfModeParam  extends Task {
	private String projectName;
	private JSONArray listOfProjects;
	
	TakeCareOfModeParam(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		super.paramsAllowed.addAll(Arrays.asList("proj", "mode", "projectsList"));
		// This also accepts the parameters of HandleDeleteProject, so arguments meant for the
		// delete component queued later are not rejected here.
		super.paramsAllowed.addAll((new HandleDeleteProject(session)).getParamsAllowed());
	}

	@Override
	protected void validate(Map<String, Object> params) throws UDXException {}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params)
			throws UDXException {
		projectName = (String)Params.checkMandatoryParameterAndGet(params, "proj");
		listOfProjects = (JSONArray)Params.checkMandatoryParameterAndGet(params, "projectsList");
	}

	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, UDXException {
		String mode = (String) args.get("mode");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_CHK_PRJ_EXIST", projectName),"linebreakafter");
		if (listOfProjects.contains(projectName))
		{
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_EXIST", projectName), "linebreakafter");
			// "replace" and "new" are compared case-sensitively, while "merge" below ignores case.
			if (mode.equals("replace"))
			{
				//delete all udxs (and "project")
				args.put("dropUDXS", "yes");
				addComponent((new HandleDeleteProject(session)));
				
			}
			else if (mode.equals("new"))
			{
				throw new UDXException(UDXException.PROJ_ALREADY_EXISTS.intValue(), new String[] {projectName});
			}
		}
		else //such "project does not exist"
		{
			if (mode.equalsIgnoreCase("merge"))
			    throw new UDXException(UDXException.PROJ_DOES_NOT_EXIST_TO_MERGE.intValue(), new String[] {projectName});
		}
	}
	@Override
	protected String getTaskName() {
		return "inner component TakeCareOfModeParam";
	}
}
