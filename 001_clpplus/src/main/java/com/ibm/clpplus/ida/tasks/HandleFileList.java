/*
 * A package-private component that reads a listing that an earlier task stored in args under
 * "fileList". It collects each entry's "fname" value in order and stores the names under "files"
 * and "uploadedFiles". The second is a clone, so they are separate lists and changing one leaves
 * the other alone.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

/**
 * Turns the listing left by GetFileList into the "files" and "uploadedFiles" name lists.
 */
class HandleFileList extends Task {

	HandleFileList(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException {
		// This check belongs here and not in validate, because validateAll runs before any task
		// executes, while "fileList" is only put into args during run.
		Params.checkMandatoryParameters(args, "fileList");
	}

	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException {
		JSONArray resultOfGetList = (JSONArray) args.get("fileList");
		JSONArray itemsArray = new JSONArray();
		for(int i=0; i < resultOfGetList.size(); i++) 
		{
			itemsArray.add(resultOfGetList.getJSONObject(i).get("fname"));
		}
		log.logMessage(itemsArray);
		args.put("files", itemsArray);
		args.put("uploadedFiles", itemsArray.clone());
	}

	@Override
	protected String getTaskName() {
		return "inner component HandleFileList";
	}
}
