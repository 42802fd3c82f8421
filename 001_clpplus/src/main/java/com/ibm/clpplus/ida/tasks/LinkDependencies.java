/*
 * Creates symlinks in a working project to libraries of other projects named in the uselib
 * parameter. CheckProjectDependencies.getRequiredLibrariesPerProject turns the uselib string into
 * a map from project to libraries. For each library, a fresh LinkDependency task is built and
 * executed at once. Each task gets this task's logger and the proj, dependencylinkdepproject and
 * dependencylinkdeplib arguments.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.TranslateAndAddFileParams;
import com.ibm.clpplus.ida.UDXException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONException;

public class LinkDependencies extends Task {

	public LinkDependencies(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		paramsAllowed.addAll(Arrays.asList(new String[] { "uselib", "proj" }));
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
		String workingProject = (String) args.get("proj");
		String depString = (String) args.get("uselib");

		// Without uselib there is nothing to link, so the task ends without sending any request.
		if (depString == null) {
			return;
		}

		Map<String, List<String>> projectsToLibraries = CheckProjectDependencies
				.getRequiredLibrariesPerProject(depString);

		for (Map.Entry<String, List<String>> entry : projectsToLibraries.entrySet()) {
			String depProject = entry.getKey();
			log.logMessage("Creating symlinks to project " + depProject, "linebreakafter");

			for (String lib : entry.getValue()) {
				log.logMessage("Creating symlink to" + lib, "linebreakafter");

				// Each library gets its own task with its own arguments; the logger is set before
				// setArgs and execute so the child writes to the same log.
				Task linkDependency = new LinkDependency(session);
				linkDependency.setLogger(getLogger());
				Map<String, String> params = new HashMap<String, String>();
				params.put("proj", workingProject);
				params.put("dependencylinkdepproject", depProject);
				params.put("dependencylinkdeplib", lib);

				// The two dependency keys are handed to TranslateAndAddFileParams as a separate
				// list alongside the map; proj is not in that list.
				TranslateAndAddFileParams translatedParams = new TranslateAndAddFileParams(params, Arrays.asList(new String[] {
						"dependencylinkdepproject", "dependencylinkdeplib" }));

				linkDependency.setArgs(translatedParams);
				linkDependency.execute();
			}

		}
	}

	@Override
	protected String getTaskName() {
		return "LinkDependencies";
	}

}
