package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import org.apache.wink.json4j.JSONException;

/**
 * Composite task with no work or parameters of its own; everything is done by the components added
 * in the constructor.
 */
public class BuildLib extends Task {

	public BuildLib(Session session) {
		super(session);
		// UnpackFile and DeleteFile get true, so DeleteFile removes the file named by "fileName"
		// rather than the "files" list.
		addComponents(Arrays.asList(new Task[] { 
				new ListProjects(session), 
				new CheckProjectDependencies(session),
				new TakeCareOfReplacingProject(session), 
				new PushFile(session),
				//Once project is created/replaced, then push, compile and link files
				new UnpackFile(session, true), 
				new DeleteFile(session, true), 
				new LinkDependencies(session),
				new CompileLinkPromote(session),
				new CopyFiles(session) }));
	}

	@Override
	protected void setParameters() {
		// no params at this level
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
		// no validation needed here
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams) throws UDXException {
		// no calculations/additional validations needed
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams)  throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		//nothing to do here		
	}

	@Override
	protected String getTaskName() {
		return "BuildLib";
	}

}
