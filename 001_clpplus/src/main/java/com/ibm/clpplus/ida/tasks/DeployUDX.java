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
 * Builds the library as BuildLib does, then registers the UDX. Register takes the library that
 * the build promoted ("udxlib" or "copiedFiles").
 */
public class DeployUDX extends Task {

	public DeployUDX(Session session) {
		super(session);
		addComponents(Arrays.asList(new Task[] { new BuildLib(session), new Register(session) }));
	}

	@Override
	protected void setParameters() {
		// no params at this level
	}

	@Override
	protected void validate(Map<String, Object> taskParams) throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> taskParams) throws UDXException {
	}

	@Override
	protected void executeSelf(Map<String, Object> taskParams) throws JSONException, NoSuchAlgorithmException,
			UDXException, IOException {
	}

	@Override
	protected String getTaskName() {
		return "deployUDX";
	}
}
