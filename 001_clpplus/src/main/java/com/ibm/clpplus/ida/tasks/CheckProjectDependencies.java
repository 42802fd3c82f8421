/*
 * Checks the projects and libraries named in the "uselib" parameter before the build goes on.
 * getRequiredLibrariesPerProject turns the comma-separated list into required library files per
 * project. calculateAndAdditionalValidate then requires each project to appear in the
 * "projectsList" list held in the task parameters. Through checkFiles, it also requires each
 * library to be among the project's files, as fetched by GetFileList, under a "release/" prefix.
 * Any unmet dependency throws UDXException; executeSelf does nothing.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

public class CheckProjectDependencies extends Task {

	public CheckProjectDependencies(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		/* Parameters to be added to taskParams */
		paramsAllowed.add("uselib");
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		// no validations here
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams)
			throws UDXException, JSONException {
		String depString = (String)taskParams.get("uselib");
		// With no "uselib" value there are no dependencies, so the method returns before
		// "projectsList" is read.
		if (depString == null) {
			return;
		}
		Map<String,List<String>> requiredLibraries = getRequiredLibrariesPerProject(depString);
		@SuppressWarnings("unchecked")
		List<String> projectList = (List<String>) taskParams.get("projectsList");
		// Iteration follows HashMap order, so which failing project is reported first is not
		// fixed. A project missing from projectsList fails with code 0 before its files are
		// fetched.
		for (Map.Entry<String,List<String>> projectEntry : requiredLibraries.entrySet()) {
			 String project = projectEntry.getKey();
			 if(!projectList.contains(project)){
				 throw new UDXException("Dependency not met: project " + project, 0);
			 }
			 checkFiles(session, project, projectEntry.getValue());
		}
	}

	/**
	 * 
	 * @param session: ida session
	 * @param project: project to be checked
	 * @param requiredFiles: list of files required
	 * @throws UDXException: in case of failures
	 */
	private void checkFiles(Session session, String project, List<String> requiredFiles) throws UDXException {
		List<JSONObject> projectFiles = GetFileList.getFiles(session, getLogger(), project);
		List<String> curatedProjectFiles = new ArrayList<String>();
		// Entries lacking fname or ftype are skipped, and only entries typed "f" are kept, so
		// other types never satisfy a requirement.
		for (JSONObject file : projectFiles) {
			String filename = null;
			String filetype = null;
			try {
				filename = file.getString("fname");
				filetype = file.getString("ftype");
			} catch (JSONException e) {
				continue;
			}
			if(filetype.equals("f")) {
				curatedProjectFiles.add(filename);
			}
		}
		for (String file : requiredFiles) {
			// Names must match exactly with the release/ prefix; for example, a required
			// libmath.so matches only release/libmath.so. On a miss, the expected path and every
			// kept file are printed before the failure with code -1.
			if (!curatedProjectFiles.contains("release/" + file)) {
				Utils.println("---------------", Settings.getSettings());
				Utils.println("release/" + file, Settings.getSettings());
				for(String f : curatedProjectFiles) {
					Utils.println(f, Settings.getSettings());
				}
				throw new UDXException("Unable to find '" + file + "' file in project: " + project, -1);
			}
		}
	}
	
	@Override
	protected void executeSelf(Map<String, Object> taskParams)
			throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// Nothing to do here.
	}

	@Override
	protected String getTaskName() {
		return "CheckProjectDependencies";
	}

	public static Map<String,List<String>> getRequiredLibrariesPerProject(String depString) {
		Map<String,List<String>> requiredLibraries = new HashMap<String,List<String>>();
		if (depString == null){
			return requiredLibraries;
		}
		String[] deps = depString.split(",");
		for (String dep : deps) {
			dep = dep.trim();
			// The lazy first group stops at the first colon: "stats:libstat2.so" gives project
			// stats and library libstat2.so, and "a:b:c" gives a and b:c. A bare "math" defaults
			// to libmath.so. Repeated projects accumulate, so "math, math:extra.so" yields math
			// with [libmath.so, extra.so].
			Pattern p = Pattern.compile("^(.*?)(:(.*))?$");
			Matcher m = p.matcher(dep);
			if (m.find()) {
				String project = m.group(1);
				String library = m.group(3);
				if (library == null) {
					library = "lib" + project + ".so";
				}
				if (!requiredLibraries.containsKey(project)) {
					requiredLibraries.put(project,new ArrayList<String>());
				}
				requiredLibraries.get(project).add(library);
			}
		}
		return requiredLibraries;
	}

}
