package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.client.ClientProtocolException;

public class UDXCli {

	/**
	 * CLI command names as entered by the user. reqIdx gives each a fixed index, and unknown uses
	 * -1.
	 */
	public enum CLICmdRequest {
		connect(0),
		disconnect(1),
		deployudx(2),
		listfiles(3),
		deleteproject(4),
		downloadfiles(5),
		createpackage(6),
		deploypackage(7),
		listprojects(8),
		downloadsamples(9),
		listudxs(10),
		dropudxs(11),
		registerudx(12),
		buildlib(13),
		loadgeospatialdata(14),
		unknown(-1);
		
		int reqIdx = -1;
		 
		private CLICmdRequest(int pIdx) {
	    	reqIdx=pIdx;	    		    	
	    }
	};
	
	/**
	 * Each constant's name is passed through toString() as the request name to executeAPI.
	 * Renaming a constant changes the request that is sent.
	 */
	public enum APIRequest {
		pushFile(0),
		promote(1),
		getProjList(2),
		getFileList(3),
		executeCC(4),
		pullFile(5),
		unpackFile(6),
		compile(7),
		link(8),
		createPackage(9),
		deployPackage(10),
		runSQL(11),
		listUDX(12),
		deleteFile(13),
		deleteProject(14),
		dropUDX(15),
		login(16),
		logout(17),
		executeDDL(18),
		register(19),
		downloadSamples(20),
		analyzeShapeFile(21),
		createSrsNLoadSpatialData(22),
		unknown(-1);
		
		int reqIdx = -1;
		 
		private APIRequest(int pIdx) {
	    	reqIdx=pIdx;	    		    	
	    }
	};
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
	public JSONObject deployPackage(HashMap<String, Object> cliParams ) throws JSONException {

		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject jsonResponse = null;
		String src = null;
		IdaCliLogger log = null;
		String mode = null;
		String projName = null;
		Boolean projExists = false;

		try {
			log = new IdaCliLogger();
			result = new UDXReturnObject();
			log.StartLog("deployPackage");
			result.setErrorLog(log.getFilename());
			
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

			// extract parameters from command and validate it against absolute
			// -and optional parameters specific to the command.
			/* Below are required arguments */
			if (cliParams.containsKey("src") && null != cliParams.get("src")) {
				// The short alias src wins over source when both are present.
				src = cliParams.get("src").toString();
			} else if (cliParams.containsKey("source")
					&& null != cliParams.get("source")) {
				src = cliParams.get("source").toString();
			} else {
				// Throw exception
				throw new UDXException(UDXException.ARG_NOTFOUND,
						new String[] { "source".toUpperCase() });
			}
			File srcFile = new File(src);

			if (!srcFile.exists()) {
				throw new UDXException(UDXException.FILE_NOT_FOUND,
						new String[] { src });
			}

			// Starts the optional-argument phase with an empty request map. The required source
			// has already been checked to exist locally before any server call.
			paramMap.clear();

			/* Below arguments are optional. project, mode */
			if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
				projName = cliParams.get("proj").toString();
			} else if (cliParams.containsKey("project")
					&& null != cliParams.get("project")) {
				projName = cliParams.get("project").toString();
			} else {
				projName = getArchiveName(srcFile.getName());
			}

			if (cliParams.containsKey("mode") && null != cliParams.get("mode")) {
				mode = cliParams.get("mode").toString();

				// Mode is compared case-insensitively, so "Replace" and "REPLACE" are both
				// accepted. The branches below rely on it being one of the three values.
				if (!mode.equalsIgnoreCase("new")
						&& !mode.equalsIgnoreCase("replace")
						&& !mode.equalsIgnoreCase("merge"))
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT,
							mode, "mode".toUpperCase());
			} else {
				mode = "new";
			}
			// get the project list to check whether project exists already or
			// not
			JSONObject prjList = listProjects(null);

			if (prjList.getString("resultCode").equals("success")) {
				JSONArray jArr = prjList.getJSONArray("items");
				// The project counts as existing only on an exact element match in the returned
				// project names.
				if (jArr.contains(projName)) {
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_FOUND",
							projName), "linebreakafter");
					projExists = true;
				}
			} else {
				// examine the error message
				int errCode = prjList.getInt("errorMessageCode");
				// errorMessageCode 1026 from the project listing is taken to mean no project
				// exists, so deployment continues instead of failing.
				if (errCode == 1026) {
					projExists = false;
				} else {
					// Any other listing failure aborts only when the response carries a message.
					// Without one, the project is treated as absent.
					if (prjList.containsKey("message")
							&& null != prjList.get("message")) {
						throw new UDXException(
								prjList.getString("message"),
								Integer.valueOf(prjList.getString("errorMessageCode"))
										.intValue());
					}else{
						projExists = false;
					}
				}
			}
			// With replace, an existing project is deleted before the push. Without an existing
			// project, replace behaves like new. New with no project and merge with an existing
			// one fall through to the push unchanged.
			if (mode.equalsIgnoreCase("replace") && projExists) {
				// remove project and its contents
				paramMap.clear();
				
				paramMap.put("proj", projName);
				// The project's UDXs are dropped together with the project.
				paramMap.put("dropUDXS", "true");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ",
						projName), "linebreakafter");
				jsonResponse = executeAPI(APIRequest.deleteProject.toString(),
						paramMap, null, false, null);

				if (jsonResponse.getString("resultCode").equals("success")) {
					log.logMessage(
							MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"),
							"linebreakafter");
				} else {
					String msg = "";
					int errCode = jsonResponse.getInt("errorMessageCode");
				
					if (errCode==1002) {
						// error code 1002 is tolerated; deployment goes on
						
					} else if (jsonResponse.containsKey("message")
							&& null != jsonResponse.get("message")) {
						msg = jsonResponse.getString("message");
						throw new UDXException(msg, errCode);
					}else{
						throw new UDXException(errCode);
					}
				}
			} else if (mode.equalsIgnoreCase("new") && projExists) {
				// project already present and cannot create
				throw new UDXException(UDXException.PROJ_ALREADY_EXISTS,
						new String[] { projName });
				
			} else if (mode.equalsIgnoreCase("merge") && !projExists) {

				// project does not exists -cannot merge project
				throw new UDXException(
						UDXException.PROJ_DOES_NOT_EXIST_TO_MERGE,
						new String[] { projName });
				
			}

			// Call the push method
			String[] pushFiles = new String[1];
			// Exactly one file, the source archive, is pushed.
			pushFiles[0] = src;

			// paramMap is reused across calls, so it is cleared here to keep proj and dropUDXS
			// from the delete call out of the deployPackage request.
			paramMap.clear();
			// Only an explicitly given proj or project is forwarded. The name derived from the
			// archive is used only for the existence check and for the messages.
			if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
				paramMap.put("proj", cliParams.get("proj").toString());
			} else if (cliParams.containsKey("project")
					&& null != cliParams.get("project")) {
				paramMap.put("proj", cliParams.get("project").toString());
			}

			jsonResponse = executeAPI(APIRequest.deployPackage.toString(),
					paramMap, pushFiles, true, null);

			if (jsonResponse.getString("resultCode").equals("success")) {
				// A successful new or replace deployment is reported as a created project, and a
				// merge as an updated one.
				if (mode.equalsIgnoreCase("new")
						|| mode.equalsIgnoreCase("replace")) {

					Utils.println(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED") + " " + projName, Settings.getSettings());
					Utils.println("", Settings.getSettings());
				} else if (mode.equalsIgnoreCase("merge")) {
					Utils.println(MessageUtil.getMRIString("CLI_MSG_PRJ_UPDATED") + " " + projName, Settings.getSettings());
					Utils.println("", Settings.getSettings());
				}
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED"), "continuing");
				log.logMessage(jsonResponse.getJSONArray("items"));
				
				JSONArray items = jsonResponse.getJSONArray("items");
				
				// Items are attached to the result only when the server returned at least one.
				if(null!=items && items.size()>0){
					result.setItems(items);
				}
				result.setStatus("success");
			} else {
				UDXException ude = new UDXException(jsonResponse.getString("message"),jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
		} catch (UDXException udxe) {
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
			log.logMessage(udxe,
					MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
		} catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
			log.logMessage(cpe.getMessage());
		} catch (UnsupportedEncodingException uee) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(uee.getMessage());
			result.setStatus("failure");
			log.logMessage(uee.getMessage());
		} catch (IOException ioe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(ioe.getMessage());
		} catch (Exception e) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
			log.logMessage(e.getMessage());
		} finally {
			// Runs on every path, so the log started above is stopped on success and on failure.
			log.StopLogging();
		}
		// Callers inspect status, errCode and errorMsg in the returned object. Handled errors are
		// not rethrown.
		return result.getReturnObject();
	}

	/**
	 * Invokes the RESTful API 'downloadSamples' and downloads the sample
	 * archive into the target directory. The archive format defaults to zip
	 * on Windows and tar.gz elsewhere.
	 * 
	 * @return JSONObject returnvalue (result code and any error message)
	 */
	public JSONObject downloadSamples(HashMap<String, Object> cliParams )
			throws JSONException {
		
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject jsonResponse = null;
		String targetDir = null;
		IdaCliLogger log = null;

		try {
			log = new IdaCliLogger();
			result = new UDXReturnObject();
			
			log.StartLog("downloadSamples");
			result.setErrorLog(log.getFilename());
			
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

			paramMap.clear();
			if (cliParams.containsKey("format")
					&& null != cliParams.get("format")) {
				paramMap.put("format", cliParams.get("format").toString());
			} else {
				// When no format is given, Windows gets zip and other platforms get tar.gz.
				if (IdaUtils.isWin()) {
					paramMap.put("format", "zip");
				} else {
					paramMap.put("format", "tar.gz");
				}
			}
			// targetdir wins over targetdirectory. If neither is given, targetDir stays null when
			// passed to executeAPI.
			if (cliParams.containsKey("targetdir")
					&& null != cliParams.get("targetdir")) {
				targetDir = cliParams.get("targetdir").toString();
			} else if (cliParams.containsKey("targetdirectory")
					&& null != cliParams.get("targetdirectory")) {
				targetDir = cliParams.get("targetdirectory").toString();
			}

			jsonResponse = executeAPI(APIRequest.downloadSamples.toString(),
					paramMap, null, false, targetDir);

			if (jsonResponse.getString("resultCode").equals("success")) {
				JSONArray items = jsonResponse.getJSONArray("items");
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED_ID"), "linebreakafter");
				log.logMessage(items);
					// Only the first returned item is printed, and nothing is printed for an empty
					// list.
					if (items.size() > 0) {
						Utils.println(MessageUtil.getMRIString(
								"CLI_MSG_FILE_DOWNLOADED_ID", items.getString(0)), Settings.getSettings());
					}
				result.setStatus("success");
			} else {
				throw new UDXException(
						jsonResponse.getString("message"),
						jsonResponse.getInt("errorMessageCode"));
				}
		} catch (UDXException udxe) {
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
			log.logMessage(udxe,
					MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
		} catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
			log.logMessage(cpe.getMessage());
		} catch (UnsupportedEncodingException uee) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(uee.getMessage());
			result.setStatus("failure");
			log.logMessage(uee.getMessage());
		} catch (IOException ioe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(ioe.getMessage());
		} catch (Exception e) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
			log.logMessage(e.getMessage());
		}
		return result.getReturnObject();
	}

	/**
	 * Invokes the RESTful API 'listUDX' and returns the UDXs reported by the
	 * server as the items of the result.
	 * 
	 * @return JSONObject returnvalue (result code and any error message)
	 */
	public JSONObject listUDX(HashMap<String, Object> cliParams )
			throws JSONException {
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject jsonResponse = null;


		try {
			// The result is labelled with the listudxs command name. No log file is started for
			// this command.
			result = new UDXReturnObject(CLICmdRequest.listudxs.toString());
			paramMap.clear();

			jsonResponse = executeAPI(APIRequest.listUDX.toString(), paramMap, null, false, null);

			if (jsonResponse.getString("resultCode").equals("success")) {
				// On success, the server's items are returned as they are, even when empty.
				result.setItems(jsonResponse.getJSONArray("items"));
				result.setStatus("success");
			} else {
				throw new UDXException(
						jsonResponse.getString("message"),
						jsonResponse.getInt("errorMessageCode"));
			}
		} catch (UDXException udxe) {
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");

		} catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
		} catch (UnsupportedEncodingException uee) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(uee.getMessage());
			result.setStatus("failure");
		} catch (IOException ioe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
		} catch (Exception e) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
		}
		return result.getReturnObject();
	}
	}
