/*
 * Asks the server to extract an archive in a project and records the extracted file list in the
 * shared argument map. validate requires "proj", and calculateAndAdditionalValidate requires
 * "fileName" and checks its compressed type against Params.archiveTypes. executeSelf sends only
 * "proj", "fileName" and "subDir" to the unpackFile API. On success the items are stored under
 * "files" and "uploadedFiles", and when the constructor flag is set GetFileList and HandleFileList
 * are queued. On failure the server log is fetched and shown before an exception is thrown.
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

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

class UnpackFile extends Task {

	/**
	 * When true, executeSelf queues the listing components after a successful unpack.
	 */
	private final Boolean getOnlyFilesUnpacked;

	UnpackFile(final Session s, final Boolean getOnlyFilesUnpacked) {
		super(s);
		this.getOnlyFilesUnpacked = getOnlyFilesUnpacked;
	}
	
	/**
	 * Rejects the file when its type cannot be determined (null) or is not an accepted archive
	 * type, raising UNKNOWN_FILE_TYPE with the file name.
	 */
	private void validateArchiveFormat(Map<String, Object> params) throws UDXException {
		String archiveFile = ((String) params.get("fileName"));
		String fileType = IdaUtils.getCompressedFileType(archiveFile);
		if( fileType == null || !Params.archiveTypes.contains(fileType) )
			throw new UDXException(UDXException.UNKNOWN_FILE_TYPE.intValue(), new String[] { archiveFile });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#setParameters()
	 */
	@Override
	protected void setParameters() {
		paramsForWebRequest.addAll(Arrays.asList(new String[] { "proj", "fileName", "subDir" }));
		paramsAllowed.addAll(paramsForWebRequest);
		// "source" is accepted as an argument but is not part of the web request.
		paramsAllowed.add("source");
	}

	@Override
	protected void validate(final Map<String, Object> params) throws UDXException {
		Params.checkMandatoryParameters(params, "proj");
	}
	
	/*
	 * @see com.ibm.clpplus.ida.Task#calculateAndAdditionalValidate(java.util.Map)
	 */
	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params) throws UDXException {
		Params.checkMandatoryParameters(params, "fileName"); // the file to unpack
		validateArchiveFormat(params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#executeSelf(java.util.Map)
	 */
	@Override
	protected void executeSelf(final Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) extractParamsForWebRequest(args);
		
		log.logMessage("", "linebreakafter");
		log.logMessage(MessageUtil.getMRIString("CLI_MSG_EXTRACTING_FILES"), "continuing");
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

		/*
		 * Execute unpack File
		 */
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.unpackFile.toString(), paramMap, null, false, null);

		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray itemsArray = jsonResponse.getJSONArray("items");
			args.put("files", itemsArray);
			// Both keys hold the same array; "files" may be overwritten below, while
			// "uploadedFiles" keeps the unpack result.
			args.put("uploadedFiles", itemsArray);
			
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_EXTRACTED"), "linebreakafter");
			log.logMessage(itemsArray);
			
			/* If only files extracted need to be printed, use the get file list, then handle file list */
			if(getOnlyFilesUnpacked) {
				// Replaces the array with a path pattern and sets "type" for the queued
				// GetFileList and HandleFileList, which are added in that order.
				args.put("files", "src/*");
				args.put("type", "files");
				this.addComponent(new GetFileList(session));
				this.addComponent(new HandleFileList(session));				
			}
				

		} else {
			Utils.println("", Settings.getSettings());
			JSONObject ret = session.downloadLog(jsonResponse, (String) args.get("proj"));
			if (null != ret) {
				// Only the first item of the downloaded log is shown, and a null result skips it.
				String errLog = ret.getJSONArray("items").getString(0);
				log.logMessage(errLog, "Server Error", 0);
			}
			// The server's message and errorMessageCode become the exception.
			throw new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.clpplus.ida.Task#getTaskName()
	 */
	@Override
	protected String getTaskName() {
		return "UnpackFile";
	}
}
