/*
 * Fills the link step for Lua sources without contacting the server; it only writes into the
 * argument map for later steps. filesToCopy and linkedFiles both receive the same string: all
 * files under src plus whatever the promote parameter yields.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.wink.json4j.JSONException;

class LinkLUA extends Task {
	LinkLUA(Session session) {
		super(session);
	}

	// For Lua dont need the params
	protected void setParameters() {
	}

	// No additional validation
	protected void validate(Map<String, Object> args) throws UDXException {
	};

	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
	}

	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		String fileToPromote = "src/* " + Params.getFilesToPromoteFromPromoteParameter(args);
		args.put("filesToCopy", fileToPromote);
		args.put("linkedFiles", fileToPromote);
	}

	protected String getTaskName() {
		return "inner component Link Lua";
	}

}
