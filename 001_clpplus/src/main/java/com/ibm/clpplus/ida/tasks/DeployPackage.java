package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.Map;

import org.apache.wink.json4j.JSONException;

/*
 * invoke the RESTful API 'deployPackage'
 * Input parameters:
 * 1. source or src (required) 
 * 2. project or proj (optional).
 [default: name of archive \ filename]
 * 3. mode (optional) one of New, Replace, Merge [default: New]
 Valid values and its meaning:
 	new: throws exception if project exists [default]
 	replace: deletes existing project and creates new one
 	merge: loads new file contents into the existing project.
 */
public class DeployPackage extends Task {

	public DeployPackage(Session session) {
		super(session);
		// get the project list to check whether project exists already or not
		ListProjects listProjects = new ListProjects(session);
		listProjects.setShowResults(false);
		addComponents(Arrays.asList(new Task[] { listProjects, new TakeCareOfModeParam(session),
				new InnerDeployPackage(session) }));
	}

	@Override
	protected void setParameters() {
		paramsAllowed.addAll(Arrays.asList(new String[] { "source", "proj", "mode" }));
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		Params.checkMandatoryParameters(args, "source");
		Params.checkIfFileExists(args);
		// Without a project name, the name of the archive is used.
		if (!args.containsKey("proj")) {
			args.put("proj", getArchiveName(new File((String) args.get("source")).getName()));
		}
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException {
	}

	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException,
			UDXException, IOException {
		// the components do the work
	}

	// Returns the part of the archive name before the first known file type
	// found in it.
	protected String getArchiveName(String archiveName) throws UDXException {
		
		int indx = -1;
		ListIterator<String> itrFiletypes = Params.archiveTypes.listIterator();

		// The loop stops at the first type in archiveTypes list order that occurs anywhere in the
		// name, not at the earliest match in the name.
		while (itrFiletypes.hasNext() && ((indx = archiveName.indexOf(itrFiletypes.next())) <= -1))
			;

		// Expects a listed file type at index 1 or later. The character just before the match is
		// dropped, so "roads.zip" gives indx 6 and returns "roads". If no type occurs, or the
		// match is at index 0, UNKNOWN_FILE_TYPE is thrown.
		if (indx < 1) {
			throw new UDXException(UDXException.UNKNOWN_FILE_TYPE.intValue(), new String[] { archiveName });
		}
		return archiveName.substring(0, indx - 1);
	}

	@Override
	protected String getTaskName() {
		return "deployPackage";
	}
}
