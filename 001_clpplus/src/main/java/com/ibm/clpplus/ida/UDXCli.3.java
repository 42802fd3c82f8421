package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.client.ClientProtocolException;

/**
 * Drives a UDX deployment as a series of server API requests: upload, unpack, list, archive
 * removal, compile and link (C++ only), promote and register.
 */
public class UDXCli {

	/**
	 * List of supported file types
	 */
	private List<String> fileTypes = new ArrayList<String>();

	/**
	 * Only the constant names appear in the shown code; reqIdx is set but not read here.
	 */
	public static enum CLICmdRequest {
		connect(0), disconnect(1), deployudx(2), listfiles(3), deleteproject(4), downloadfiles(
				5), createpackage(6), deploypackage(7), listprojects(8), downloadsamples(
						9), listudxs(10), dropudxs(11), registerudx(
								12), buildlib(13), loadgeospatialdata(14), unknown(
										-1);

		int reqIdx = -1;

		private CLICmdRequest(int pIdx) {
			reqIdx = pIdx;
		}

	}

	/**
	 * executeAPI receives the constant's name through toString(), not reqIdx, so renaming a
	 * constant changes the request that is sent.
	 */
	public static enum APIRequest {
		pushFile(0), promote(1), getProjList(2), getFileList(3), executeCC(
				4), pullFile(5), unpackFile(6), compile(7), link(8), createPackage(
						9), deployPackage(10), runSQL(11), listUDX(12), deleteFile(
								13), deleteProject(14), dropUDX(15), login(16), logout(
										17), executeDDL(18), register(19), downloadSamples(
												20), analyzeShapeFile(
														21), createSrsNLoadSpatialData(22), unknown(-1);

		int reqIdx = -1;

		private APIRequest(int pIdx) {
			reqIdx = pIdx;
		}

	}

	/**
	 * Every failure is caught and recorded in the returned object with status "failure", so
	 * callers must check the status rather than expect an exception. Each setting is looked up in
	 * a fixed order: the command-line key, then its alias, then the parameter file.
	 */
	public JSONObject deployUDX(HashMap<String, Object> cliParams)
			throws JSONException {
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject jsonResponse = null;
		JSONArray itemsArray = null;
		String[] pushFiles = null;
		String language = null;
		int idx = -1;
		String zipFile = null;
		String SRC_SUBDIR = "src/";
		String BIN_SUBDIR = "bin";
		String archiveFile = null;
		JSONObject filesList = new JSONObject();
		JSONArray filesArray = new JSONArray();
		JSONObject incDirsList = new JSONObject();
		JSONArray incDirsArr = new JSONArray();
		JSONObject libDirsList = new JSONObject();
		JSONArray libDirsArr = new JSONArray();
		JSONObject linkList = new JSONObject();
		JSONObject prePromoteList = new JSONObject();
		JSONArray uploadArr = new JSONArray();
		JSONArray compileObjArr = new JSONArray();
		String projName = "";
		String udxLibFile = "";
		String sig = null;
		String retType = null;
		String cls = null;
		String bindir = null;
		String incdirs = null;
		String libdirs = null;
		String cmpargs = null;
		String linkargs = null;
		String dbg = null;
		String libName = null;
		String prePromote = "";
		String paramFile = null;
		IdaParams idaParams = null;
		IdaCliLogger log = null;
		boolean notAZip = false;
		String routineFile = null;
		try {
			result = new UDXReturnObject();
			idaParams = new IdaParams();
			log = new IdaCliLogger();
			log.StartLog("deployUDX");
			result.setErrorLog(log.getFilename());
			log.logMessage("", "linebreakafter");
			log.logMessage(cliParams,
					MessageUtil.getMRIString("CLI_MSG_PARAM_IN_CMDLINE"));

			// Checking if the user has set input parameters through file
			// "parameterfile" is the alias of "paramfile"
			if (cliParams.containsKey("paramfile")) {
				paramFile = cliParams.get("paramfile").toString();
			} else if (cliParams.containsKey("parameterfile")) {
				paramFile = cliParams.get("parameterfile").toString();
			}
			// The parameter file is read before any other option, because every later lookup falls
			// back to it.
			if (null != paramFile) {
				idaParams.readParamFile(paramFile);
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString(
						"CLI_MSG_USING_PARAMFILE", paramFile),
						"linebreakafter");
				log.logMessage(idaParams.fileParams,
						MessageUtil.getMRIString("CLI_MSG_PARAM_IN_PARAM_FILE"));
			}
			// Check for input source parameter
			// "source" is the alias of "src"
			if (cliParams.containsKey("src")) {
				zipFile = cliParams.get("src").toString();
			} else if (cliParams.containsKey("source")) {
				zipFile = cliParams.get("source").toString();
			} else if (idaParams.hasSource()) {
				zipFile = idaParams.getSource();
			} else {
				throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[] {"source".toUpperCase()});
			}

			// if "language" option is provided by user, then the
			// value associated with that option will be used
			// "lang" is the alias of "language"

			if (cliParams.containsKey("lang")) {
				language = cliParams.get("lang").toString();
			} else if (cliParams.containsKey("language")) {
				language = cliParams.get("language").toString();
			} else if (idaParams.hasLanguage()) {
				language = idaParams.getLanguage();
			}

			// else it will be determined from the file contents at a later time
			// after minimum information is available

			if ((null != language)
					&& (!language.equalsIgnoreCase("cpp")
							&& !language.equalsIgnoreCase("r")
							&& !language.equalsIgnoreCase("lua")
						)) {
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), language, "language".toUpperCase());
			}
			// The source is checked locally before any server request, so a bad path fails without
			// touching the server.
			File srcFile = new File(zipFile);
			if (!srcFile.exists()) {
				throw new UDXException(UDXException.FILE_NOT_FOUND.intValue(), new String[] {zipFile});
			}

			// Begin Step 1
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_BEGIN_CMD"),
					"linebreakafter");

			if (cliParams.containsKey("proj")) {
				projName = cliParams.get("proj").toString();
			} else if (cliParams.containsKey("project")) {
				projName = cliParams.get("project").toString();
			} else if (idaParams.hasProjName()) {
				projName = idaParams.getProjName();
			} else {
				// With no project name from any source, the name is derived from the source file's
				// name.
				projName = IdaUtils.getFileNameWithoutExtension(srcFile
						.getName());
			}

			// Check if the user is requesting for replace of existing project
			String rep = "";
			// Deletion happens only when the listing succeeds, the project is found, and the user
			// allows replacing it. Every other path below sets this to false.
			boolean delProj = true;
			if (cliParams.containsKey("replace")) {
				rep = cliParams.get("replace").toString();
			} else if (idaParams.hasReplace()) {
				rep = idaParams.getReplace();
			}
			// An empty value means REPLACE was not given. The six words are compared
			// case-insensitively, and an empty value is handled like "prompt" when the project
			// exists.
			if (rep.length() > 0) {
				String[] acc = { "yes", "true", "false", "no", "prompt",
						"append" };
				if (!Arrays.asList(acc).contains(rep.toLowerCase()))
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), rep, "replace");
			}

			JSONObject prjList = listProjects(null);
			if (prjList.getString("resultCode").equals("success")) {
				JSONArray jArr = prjList.getJSONArray("items");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_CHK_PRJ_EXIST",
						projName), "linebreakafter");
				if (jArr.contains(projName)) {
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_EXIST",projName), "linebreakafter");
					if (rep.equalsIgnoreCase("true") || rep.equalsIgnoreCase("yes")) {
						delProj = true;
					} else if (rep.equalsIgnoreCase("false") || rep.equalsIgnoreCase("no")) {
						throw new UDXException(UDXException.OP_USER_SETTING_CANCEL.intValue());
					} else if (rep.equalsIgnoreCase("append")) {
						delProj = false;
					} else {
						boolean bDone = false;
						// Asks again until the answer is "yes" or "no". Any other reply repeats
						// the prompt. "no" cancels with a different code from REPLACE=no.
						do {
							String resp = Utils.getInputLine(MessageUtil.getMRIString("CLI_REPLACE_PROMPT_ID"),Settings.getSettings());
							if(resp.equalsIgnoreCase("no")) {
								bDone = true;
								throw new UDXException(UDXException.OP_USER_CANCEL.intValue());
							}
							if(resp.equalsIgnoreCase("yes")) {
								delProj = true;
								bDone = true;
							}
						} while (!bDone);
					}
				} else {
					// PRJ doesn't exist
					delProj = false;
				}
			} else {
				int errCode = prjList.getInt("errorMessageCode");
				// Error code 1026 from the listing is not fatal: deployment continues without
				// deleting anything.
				if (errCode == 1026) {
					delProj = false;
				} else {
					if (prjList.containsKey("message") && null != prjList.get("message")) {
						// The code is parsed from the string form here, while the check above
						// reads it with getInt.
						throw new UDXException(prjList.getString("message"), Integer.valueOf(prjList.getString("errorMessageCode")).intValue());
					} else {
						// Unintended error in execution
						delProj = false;
					}
				}
			}
			if (delProj) {
				paramMap.clear();
				paramMap.put("proj", projName);
				// Asks the server to drop the project's registered UDXs along with the project.
				paramMap.put("dropUDXS", "true");
				log.logMessage(
						MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ",
								projName), "linebreakafter");
				jsonResponse = executeAPI(APIRequest.deleteProject.toString(),
						paramMap, null, false, null);
				if (jsonResponse.getString("resultCode").equals("success")) {
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				} else {
					int errCode = jsonResponse.getInt("errorMessageCode");
					if (errCode == 1002) {
						// If this errCode is returned, it implies that the
						// project is not
						// available. Hence, no need to consider this part of
						// the error logic
					} else {
						UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
						throw ude;
					}
				}
			}
			Utils.print(MessageUtil.getMRIString("CLI_MSG_UPLOAD_FILES_ID"), Settings.getSettings());
			pushFiles = new String[1];
			pushFiles[0] = zipFile;
			paramMap.put("proj", projName);
			// With "append" the existing project was not deleted, and the upload is told to reuse
			// it.
			if (rep.equalsIgnoreCase("append")) {
				paramMap.put("useExisting", true);
			}
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_UPLOAD_COMPRESSED_FILE", IdaUtils.removePathFromFile(zipFile)),"continuing");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			jsonResponse = executeAPI(APIRequest.pushFile.toString(), paramMap, pushFiles, true, null);
			if (jsonResponse.getString("resultCode").equals("success")) {
				itemsArray = jsonResponse.getJSONArray("items");
				if (notAZip && itemsArray.size() > 0) {
					routineFile = itemsArray.getString(0);
				}
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED"),"linebreakafter");
				log.logMessage(projName, "tabBefore");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_UPLOADED"),"linebreakafter");
				log.logMessage(itemsArray);
			} else {
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UPLOADED_FILES_ID"), Settings.getSettings());
			if (!notAZip) {
				// The first item of the upload response is taken as the archive's name on the
				// server.
				archiveFile = itemsArray.getString(0);
				// Verify the compression type
				String fileType = IdaUtils.getCompressedFileType(archiveFile);
				if (null == fileType) {
					throw new UDXException(UDXException.UNKNOWN_FILE_TYPE.intValue(), new String[] {archiveFile});
				}
				idx = 0;
				// The archive type must appear in fileTypes; a type that cannot be detected or is
				// not listed fails the same way.
				idx = fileTypes.indexOf(fileType);
				if (-1 == idx) {
					throw new UDXException(UDXException.UNKNOWN_FILE_TYPE.intValue(), new String[] {archiveFile});
				}
				// Step 2
				pushFiles = null;
				paramMap.clear();
				paramMap.put("proj", projName);
				paramMap.put("fileName", archiveFile);
				// Files are extracted under "src/", which the file listing and the R/Lua promote
				// list below rely on.
				paramMap.put("subDir", SRC_SUBDIR);
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_EXTRACTING_FILES"), "continuing");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

				jsonResponse = executeAPI(APIRequest.unpackFile.toString(),paramMap, null, false, null);
				if (jsonResponse.getString("resultCode").equals("success")) {
					itemsArray.clear();
					itemsArray = jsonResponse.getJSONArray("items");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_EXTRACTED"),"linebreakafter");
					log.logMessage(itemsArray);
				} else {
					// downloading the log
					Utils.println("", Settings.getSettings());
					// On unpack, compile, link and register failures, the server log is fetched.
					// Its first item is copied to the local log before the error is raised; null
					// means no log was retrieved.
					JSONObject ret = downloadLog(jsonResponse, projName);
					if (null != ret) {
						String errLog = ret.getJSONArray("items").getString(0);
						log.logMessage(errLog, "Server Error", 0);
					}
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
					throw ude;
				}
				// Step 3.1
				uploadArr = (JSONArray) itemsArray.clone();
				paramMap.clear();
				paramMap.put("proj", projName);
				// Lists everything under "src/". Only each entry's "fname" is kept, and these
				// names are later searched for ".so" files named in LIB.
				paramMap.put("files", SRC_SUBDIR + "*");
				paramMap.put("type", "files");
				jsonResponse = executeAPI(APIRequest.getFileList.toString(),
						paramMap, null, false, null);
				if (jsonResponse.getString("resultCode").equals("success")) {
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"),
							"linebreakafter");
					log.logMessage(MessageUtil
							.getMRIString("CLI_MSG_FILE_LIST"), "linebreakafter");
					itemsArray.clear();
					JSONArray resultOfGetList = jsonResponse.getJSONArray("items");
					for(int i=0;i<resultOfGetList.size();i++){
						itemsArray.add(resultOfGetList.getJSONObject(i).get("fname"));
					} 
					log.logMessage(itemsArray);
					uploadArr = (JSONArray) itemsArray.clone();
				} else {
					UDXException ude = new UDXException(
							jsonResponse.getString("message"),
							jsonResponse.getInt("errorMessageCode"));
					log.logMessage(ude, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
					throw ude;
				}

				// Step 3.2
				paramMap.clear();
				paramMap.put("proj", projName);
				// Once extracted, the archive itself is removed from the project.
				paramMap.put("files", archiveFile);
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_COMPRESSED_FILE", archiveFile),"linebreakafter");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

				jsonResponse = executeAPI(APIRequest.deleteFile.toString(),
						paramMap, null, false, null);
				if (jsonResponse.getString("resultCode").equals("success")) {
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				} else {
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
					throw ude;
				}
				filesList.clear();
				// filesArray starts empty and is only read afterwards, so whatever this call adds
				// becomes the compile list and the R/Lua file count. A null result means no
				// language was given or found.
				language = getLanguage(itemsArray, filesArray, language);
			}
			if (null == language) {
				throw new UDXException(UDXException.NO_COMPILE_FILES.intValue());
			}

			// R and Lua accept a single source file unless a UDX library is named
			if (((language.equals("r")) || (language.equals("lua"))) && ((!cliParams.containsKey("udxlib"))
										&& (!cliParams.containsKey("udxlibrary")) && !idaParams.hasUdxLib())) {
				// Without a UDX library, R and Lua take exactly one source file.
				if (filesArray.size() > 1) {
					throw new UDXException(UDXException.MULTIPLE_SRC_FILES_FOUND.intValue(), new String[] { language.toUpperCase() });
				}
			}

			if ((!language.equalsIgnoreCase("r")) && (!language.equalsIgnoreCase("lua"))) {
				// C++ needs a class name for registration. Other languages besides R and Lua pass
				// through with no class.
				if (language.equalsIgnoreCase("cpp")) {
					if (cliParams.containsKey("class")) {
						cls = cliParams.get("class").toString();
					} else if (idaParams.hasClassName()) {
						cls = idaParams.getClassName();
					} else {
						throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[] {"class".toUpperCase()});
					}
				}
			} else {
				// R or Lua doesn't support class,bindir,
				// incdirs, libdirs, cmpargs, compilearg, linkargs, lib, debug
				if (cliParams.containsKey("class")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "class".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("bindir")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "bindir".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("binarydirectory")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "binarydirectory".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("incdirs")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "incdirs".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("includedirectories")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "includedirectories".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("libdirs")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "libdirs".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("librarydirectories")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "librarydirectories".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("cmpargs")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "cmpargs".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("compilearguments")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "compilearguments".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("linkargs")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "linkargs".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("linkarguments")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "linkarguments".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("lib")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "lib".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("library")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "library".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
				if (cliParams.containsKey("debug")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "debug".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
			}

			// Begin Step 4 - compile
			if (language.equalsIgnoreCase("cpp")) {
				Utils.print(MessageUtil.getMRIString("CLI_MSG_COMPILING_FILES_ID"), Settings.getSettings());
				filesList.put("files", filesArray);
				paramMap.clear();
				paramMap.put("files", filesList);
				paramMap.put("proj", projName);
				
				// The same target directory is reused for the link request.
				bindir = getBindirParam(cliParams, BIN_SUBDIR, idaParams);
				paramMap.put("targetDir", bindir);

				if (cliParams.containsKey("incdirs"))
					incdirs = cliParams.get("incdirs").toString();
				else if (cliParams.containsKey("includedirectories"))
					incdirs = cliParams.get("includedirectories").toString();
				else if (idaParams.hasIncludeDir()) {
					incdirs = idaParams.getIncludeDir();
				}
				// A comma-separated list is sent as {"includeDir":[...]}, e.g. "inc,ext/inc"
				// becomes {"includeDir":["inc","ext/inc"]}.
				if (null != incdirs) {
					List<String> lstDirs = IdaUtils.splitString(incdirs,
							incdirs.length(), ',');
					incDirsList.clear();
					incDirsArr.clear();
					for (int iCnt = 0; iCnt < lstDirs.size(); iCnt++) {
						incDirsArr.put(lstDirs.get(iCnt));
					}
					incDirsList.put("includeDir", incDirsArr);
					paramMap.put("includeDir", incDirsList);
				}
				if (cliParams.containsKey("cmpargs"))
					cmpargs = cliParams.get("cmpargs").toString();
				else if (cliParams.containsKey("compilearguments"))
					cmpargs = cliParams.get("compilearguments").toString();
				else if (idaParams.hasCompileArgs()) {
					cmpargs = idaParams.getCompileArgs();
				}
				if (null != cmpargs) {
					paramMap.put("args", cmpargs);
				}

				// Checking the debug parameter setting
				dbg = getDebugParam(cliParams, idaParams);
				if (null != dbg) {
					paramMap.put("debug", dbg);
				}
				log.logMessage("", "linebreakafter");
				log.logMessage(
						MessageUtil.getMRIString("CLI_MSG_COMPILING_FILES_ID"),
						"linebreakafter");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

				jsonResponse = executeAPI(APIRequest.compile.toString(),
						paramMap, null, false, null);

				if (jsonResponse.getString("resultCode").equals("success")) {
					itemsArray.clear();
					itemsArray = jsonResponse.getJSONArray("items");
					// Cloned because itemsArray is cleared by later steps, while LIB entries are
					// matched against this list.
					compileObjArr = (JSONArray) itemsArray.clone();
					log.logMessage(
							MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),
							"linebreakafter");
					log.logMessage(
							MessageUtil.getMRIString("CLI_MSG_OBJS_GENERATED"),
							"linebreakafter");
					log.logMessage(compileObjArr);
					Utils.println(MessageUtil.getMRIString("CLI_MSG_COMPILED_FILES_ID"), Settings.getSettings());
				} else {
					// downloading the log
					Utils.println("", Settings.getSettings());
					JSONObject ret = downloadLog(jsonResponse, projName);
					if (null != ret) {
						String errLog = ret.getJSONArray("items").getString(0);
						log.logMessage(errLog, "Server Error", 0);
					}
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
					throw ude;
				}

				// Step 5 - Link
				Utils.print(MessageUtil.getMRIString("CLI_MSG_LINKING_OBJS_ID"), Settings.getSettings());
				paramMap.clear();
				paramMap.put("proj", projName);
				JSONArray objArr = new JSONArray();

				String lib = null;
				if (cliParams.containsKey("lib"))
					lib = cliParams.get("lib").toString();
				else if (cliParams.containsKey("library"))
					lib = cliParams.get("library").toString();
				else if (idaParams.hasLib()) {
					lib = idaParams.getLib();
				}

				// LIB is either "name" or "name(file,...)". For example, "mylib(a.o,dep.so)" gives
				// libName "mylib", looks up a.o among the compiled objects and dep.so among the
				// uploaded files, and drops names that match nothing. An empty value, or one
				// starting with "(", is rejected.
				if (null != lib) {
					idx = 0;
					idx = lib.indexOf('(');
					// "lib" is either a plain library name or name(file1,file2,...)
					if ((idx == -1) && (lib.length() > 0)) {
						libName = lib;
					} else {
						if (idx > 0) {
							libName = lib.substring(0, idx);
						} else {
							throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), lib, "lib".toUpperCase());
						}
					}
					if (null != libName) {
						paramMap.put("libName", libName);
					}
					if (idx != -1) {
						int idx1 = lib.lastIndexOf(')');
						// A ")" must follow the "("; "mylib(a.o" and "mylib)(" both fail.
						if ((idx1 == -1) || (idx1 <= idx)) {
							throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), lib,"lib".toUpperCase());
						}
						String libDtls = lib.substring(idx + 1, idx1);
						List<String> lstFiles = IdaUtils.splitString(libDtls,
								libDtls.length(), ',');

						String tmp = null;
						int idxObjFile = -1;
						for (int iCnt = 0; iCnt < lstFiles.size(); iCnt++) {
							tmp = lstFiles.get(iCnt);
							if (tmp.endsWith(".so")) {
								idxObjFile = IdaUtils.findIndexOfText(
										uploadArr, tmp);
								if (-1 != idxObjFile) {
									prePromote += uploadArr.getString(idxObjFile) + " ";
								}
							} else {
								idxObjFile = IdaUtils.findIndexOfText(
										compileObjArr, tmp);
								if (-1 != idxObjFile) {
									objArr.put(compileObjArr
											.getString(idxObjFile));
								}
							}
						}
					} else {
						// Without a file list in LIB, all compiled objects are linked.
						linkList.put("files", itemsArray);
						paramMap.put("files", linkList);
					}

				} else {
					linkList.put("files", itemsArray);
					paramMap.put("files", linkList);
				}

				// If LIB named only ".so" files, all compiled objects are linked together with
				// them.
				if ((prePromote.length() > 0) && (objArr.size() == 0)) {
					objArr = (JSONArray) itemsArray.clone();
				}

				paramMap.put("targetDir", bindir);

				if (cliParams.containsKey("libdirs"))
					libdirs = cliParams.get("libdirs").toString();
				else if (cliParams.containsKey("librarydirectories"))
					libdirs = cliParams.get("librarydirectories").toString();
				else if (idaParams.hasLibDir()) {
					libdirs = idaParams.getLibDir();
				}
				if (null != libdirs) {
					List<String> lstDirs = IdaUtils.splitString(libdirs,
							libdirs.length(), ',');
					libDirsList.clear();
					libDirsArr.clear();

					for (int iCnt = 0; iCnt < lstDirs.size(); iCnt++) {
						libDirsArr.put(lstDirs.get(iCnt));
					}
					libDirsList.put("libDir", libDirsArr);
					paramMap.put("libDir", libDirsList);
				}

				if (cliParams.containsKey("linkargs"))
					linkargs = cliParams.get("linkargs").toString();
				else if (cliParams.containsKey("linkarguments"))
					linkargs = cliParams.get("linkarguments").toString();
				else if (idaParams.hasLinkArgs()) {
					linkargs = idaParams.getLinkArgs();
				}
				if (null != linkargs) {
					paramMap.put("args", linkargs);
				}
				if (null != dbg) {
					paramMap.put("debug", dbg);
				}

				// Listed ".so" files are promoted in a separate request before linking. Their
				// promoted names are added to the objects, and this list replaces "files" in the
				// link request.
				if (prePromote.length() > 0) {
					HashMap<String, Object> tempParamMap = new HashMap<String, Object>();
					tempParamMap.clear();
					tempParamMap.put("proj", projName);
					tempParamMap.put("files", prePromote);
					log.logMessage("", "linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRE_PROMOTING_FILES"), "linebreakafter");
					log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

					jsonResponse = executeAPI(APIRequest.promote.toString(),
							tempParamMap, null, false, null);
					if (jsonResponse.getString("resultCode").equals("success")) {
						itemsArray.clear();
						itemsArray = jsonResponse.getJSONArray("items");
						log.logMessage(
								MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"),
								"linebreakafter");
						log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_PROMOTED"), "linebreakafter");
						log.logMessage(itemsArray);
						for (int iCnt = 0; iCnt < itemsArray.length(); iCnt++) {
							objArr.put(itemsArray.getString(iCnt));
						}
						prePromoteList.clear();
						prePromoteList.put("files", objArr);
						paramMap.put("files", prePromoteList);
					} else {
						UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
						throw ude;
					}
				}

				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_LINKING_OBJS_ID"), "linebreakafter");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

				jsonResponse = executeAPI(APIRequest.link.toString(), paramMap, null, false, null);

				if (jsonResponse.getString("resultCode").equals("success")) {
					// The link result "items" is read as a single string, the generated library.
					udxLibFile = jsonResponse.getString("items");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_LIB_GENERATED"),"linebreakafter");
					log.logMessage(udxLibFile, "tabBefore");
					
					Utils.println(MessageUtil.getMRIString("CLI_MSG_LINKED_OBJS_ID"), Settings.getSettings());
				} else {
					// downloading the log
					Utils.println("", Settings.getSettings());
					JSONObject ret = downloadLog(jsonResponse, projName);
					if (null != ret) {
						String errLog = ret.getJSONArray("items").getString(0);
						log.logMessage(errLog, "Server Error", 0);
					}
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
					throw ude;
				}
				itemsArray.clear();
			}


			// Promote step
			Utils.print(MessageUtil.getMRIString("CLI_MSG_PROMOTING_FILES_ID"), Settings.getSettings());
			paramMap.clear();
			paramMap.put("proj", projName);
			String promoteList = null;
			if (cliParams.containsKey("promote")) {
				promoteList = cliParams.get("promote").toString();
			} else if (idaParams.hasPromote()) {
				promoteList = idaParams.getPromote();
			}
			List<String> lstPmtFiles = null;
			if (null != promoteList) {
				// The user's list is split before promoteList is overwritten below. It is
				// comma-separated on input, but the request takes one space-separated string. For
				// example, cpp with library "bin/libx.so" and PROMOTE "a.txt,b.dat" sends
				// "bin/libx.so a.txt b.dat ".
				lstPmtFiles = IdaUtils.splitString(promoteList,
						promoteList.length(), ',');
			}

			// The promote list is separated by spaces
			if (language.equalsIgnoreCase("cpp")) {
				promoteList = udxLibFile + " ";
			} else if ((language.equalsIgnoreCase("r")) || (language.equalsIgnoreCase("lua"))) {
				// R and Lua promote the whole extracted source tree.
				promoteList = SRC_SUBDIR + "* ";
			}

			if (null != lstPmtFiles) {
				for (int iCnt = 0; iCnt < lstPmtFiles.size(); iCnt++) {
					promoteList += lstPmtFiles.get(iCnt) + " ";
				}
			}
			paramMap.put("files", promoteList);
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PROMOTING_FILES_ID"),"linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

			jsonResponse = executeAPI(APIRequest.promote.toString(), paramMap,
						null, false, null);
			if (jsonResponse.getString("resultCode").equals("success")) {
				itemsArray.clear();
				itemsArray = jsonResponse.getJSONArray("items");
				log.logMessage(
						MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),
						"linebreakafter");
				log.logMessage(
						MessageUtil.getMRIString("CLI_MSG_FILES_PROMOTED"),
						"linebreakafter");
				log.logMessage(itemsArray);
				Utils.println(MessageUtil.getMRIString("CLI_MSG_PROMOTED_FILES_ID"), Settings.getSettings());
			} else {
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			List<String> files = new LinkedList<String>();
			for (int i = 0; i < itemsArray.size(); i++) {
				files.add(itemsArray.getString(i));
			}

			if (!files.isEmpty()) {
				// The first promoted file is the default UDX library for registration. It is empty
				// when nothing was promoted, and then no libName is sent.
				udxLibFile = files.get(0);
			} else {
				udxLibFile = "";
			}
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UDXLIB_GENERATED", files.toString()), Settings.getSettings());

			// Registering UDX step
			Utils.print(MessageUtil.getMRIString("CLI_MSG_REGISTERING_UDX_ID"), Settings.getSettings());
			paramMap.clear();
			paramMap.put("proj", projName);

			if (language.equalsIgnoreCase("cpp")) {
				paramMap.put("class", cls);
			}
			String udxlib = "";

			// An explicit UDX library overrides the promoted file.
			if (cliParams.containsKey("udxlib")) {
				udxlib += cliParams.get("udxlib").toString();
			} else if (cliParams.containsKey("udxlibrary")) {
				udxlib += cliParams.get("udxlibrary").toString();
			} else if (idaParams.hasUdxLib()) {
				udxlib += idaParams.getUdxLib();
			} else {
				udxlib += udxLibFile;
			}
			
			if (!udxlib.isEmpty()) {
				paramMap.put("libName", udxlib);
			}

			String fenced = null;
			if (cliParams.containsKey("fenced")) {
				fenced = cliParams.get("fenced").toString();
			} else if (idaParams.hasFenced()) {
				fenced = idaParams.getFenced();
			}
			if (null != fenced) {
				paramMap.put("fenced", fenced);
			}
			if (cliParams.containsKey("sig")) {
				sig = cliParams.get("sig").toString();
			} else if (cliParams.containsKey("signature")) {
				sig = cliParams.get("signature").toString();
			} else if (idaParams.hasSignature()) {
				sig = idaParams.getSignature();
			}
			// Lua takes neither signature nor return type; every other language requires both.
			if (language.equalsIgnoreCase("lua")) {
				if (null != sig) {	
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "sig".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
			} else {
				if (null == sig) {
					throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[] {"signature".toUpperCase()});
				}
			}

			if (cliParams.containsKey("return")) {
				retType = cliParams.get("return").toString();
			} else if (idaParams.hasReturnType()) {
				retType = idaParams.getReturnType();
			}
			if (language.equalsIgnoreCase("lua")) {
				if (null != retType) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "return".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				}
			} else {
				if (null == retType) {
					throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[] {"return".toUpperCase()});
				}
			}
			if (!language.equalsIgnoreCase("lua")) {
				paramMap.put("sig", sig);
				paramMap.put("return", retType);
			}

			String det = null;
			if (cliParams.containsKey("det")) {
				det = cliParams.get("det").toString();
			} else if (cliParams.containsKey("deterministic")) {
				det = cliParams.get("deterministic").toString();
			} else if (idaParams.hasDet()) {
				det = idaParams.getDet();
			}
			if (null != det) {
				if (language.equalsIgnoreCase("lua")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "deterministic".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				} else {
					paramMap.put("det", det);
				}
			}

			String nullcall = null;
			if (cliParams.containsKey("nullcall")) {
				nullcall = cliParams.get("nullcall").toString();
			} else if (cliParams.containsKey("calledonnullinput")) {
				nullcall = cliParams.get("calledonnullinput").toString();
			} else if (idaParams.hasNullcall()) {
				nullcall = idaParams.getNullcall();
			}
			// This Lua check comes before the aggregate default below, so Lua never receives a
			// defaulted nullcall from an explicit setting.
			if ((null != nullcall) && (language.equalsIgnoreCase("lua"))) {
				throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "calledonnullinput".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
			}
			// An aggregate signature forces nullcall on. It is defaulted to "yes" when unset, and
			// an explicit value other than yes/true is rejected.
			if (isAggregate(sig)) {
				// aggregate requires that nullcall should be set to yes
				if (null == nullcall) {
					nullcall = "yes";
				} else if ((!nullcall.equalsIgnoreCase("yes")) && (!nullcall.equalsIgnoreCase("true"))) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "calledonnullinput".toUpperCase(), "signature".toUpperCase(), sig.toUpperCase());
				}
			}
			if (null != nullcall) {
				paramMap.put("nullcall", nullcall);
			}
			String parallel = null;
			if (cliParams.containsKey("parallel")) {
				parallel = cliParams.get("parallel").toString();
			} else if (cliParams.containsKey("allowparallel")) {
				parallel = cliParams.get("allowparallel").toString();
			} else if (idaParams.hasParallel()) {
				parallel = idaParams.getParallel();
			}
			if (null != parallel) {
				if (language.equalsIgnoreCase("lua")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "allowparallel".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				} else {
					paramMap.put("parallel", parallel);
				}
			}
			String env = null;
			if (cliParams.containsKey("env")) {
				env = cliParams.get("env").toString();
			} else if (cliParams.containsKey("environment")) {
				env = cliParams.get("environment").toString();
			} else if (idaParams.hasEnvironment()) {
				env = idaParams.getEnvironment();
			}
			if (null != env) {
				if (language.equalsIgnoreCase("lua")) {
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS.intValue(), "environment".toUpperCase(), "language".toUpperCase(), language.toUpperCase());
				} else {
					paramMap.put("environment", env);
				}
			}
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_REGISTERING_UDX_ID"), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

			jsonResponse = executeAPI(APIRequest.register.toString(), paramMap, null, false, null);

			if (jsonResponse.getString("resultCode").equals("success")) {
				itemsArray.clear();
				itemsArray = jsonResponse.getJSONArray("items");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_UDX_REGISTERED"), "linebreakafter");
				log.logMessage(itemsArray);
				if (itemsArray.size() > 0) {
					Utils.println(MessageUtil.getMRIString("CLI_MSG_REGISTERED_UDX_ID", itemsArray.getString(0)), Settings.getSettings());
				}
			} else {
				// downloading the log
				Utils.println("", Settings.getSettings());
				JSONObject ret = downloadLog(jsonResponse, projName);
				if (null != ret) {
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, "Server Error", 0);
				}
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_RESULT_CMD_SUCCESS_ID", CLICmdRequest.deployudx.toString()), "linebreakafter");
			result.setStatus("success");
		} catch (UDXException udxe) {
			// A UDXException keeps its own code; every other failure is reported as EXTERNAL_ERR.
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
			log.logMessage(udxe, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
		} catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		} catch (IOException ioe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		} catch (JSONException jse) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(jse.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		} catch (Exception e) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			String str = null;
			// With no message, the simple class name is used, e.g.
			// "java.lang.NullPointerException" becomes "NullPointerException".
			if(e.getMessage() == null) {
				str = e.toString();
					result.setErrorMsg(str.substring(str.lastIndexOf('.') + 1));
			} else {
				result.setErrorMsg(e.getMessage());
			}
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		} finally {
			// The log is closed on every path, including failures.
			log.StopLogging();
		}

		// Returned for both success and failure; the status field tells them apart.
		return result.getReturnObject();
	}
}
