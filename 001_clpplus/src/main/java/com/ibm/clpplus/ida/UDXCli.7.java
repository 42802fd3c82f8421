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
 * External CLI tool class
 * 
 */
public class UDXCli {

	/**
	 * Compressed file types accepted for unpacking; a type missing from this list makes buildLib
	 * reject the archive.
	 */
	private List<String> fileTypes = new ArrayList<String>(); 
	
	/**
	 * Enumeration that defines the commands that can be executed.
	 * To implement new command, create corresponding entry in this enum listings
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
		
		/**
		 * Each constant's index follows declaration order from 0; unknown alone uses -1.
		 */
		int reqIdx = -1;
		
		private CLICmdRequest(int pIdx) {
			this.reqIdx = pIdx;
		}
	}

	
	/**
	 * Enumeration that defines the API requests supported.
	 * To implement a command, find out the API needed for the command and define it in this enum if not
	 * already exists.
	 */
	public enum APIRequest {
		pushFile(0),				//push-file service
		promote(1),					//promote
		getProjList(2),				//list projects
		getFileList(3),				//list files
		executeCC(4),				//execute CC (compile, link etc)
		pullFile(5),				//pull file
		unpackFile(6),				//uncompress and unpack
		compile(7),					//compile
		link(8),					//link
		createPackage(9),			//package elements
		deployPackage(10),			//deploy package
		runSQL(11),					//run SQL
		listUDX(12),				//list all UDXs created 
		deleteFile(13),				//delete file
		deleteProject(14),			//delete project
		dropUDX(15),				//drop UDx
		login(16),					//login
		logout(17),					//logout
		executeDDL(18),				//runs registration DDLs
		register(19),				//registration
		downloadSamples(20),		//download sample bundles
		analyzeShapeFile(21),       //analyze esri shapefile
		createSrsNLoadSpatialData(22),
		unknown(-1);				//unknown request
		
		/**
		 * The constant name, through toString(), is the request name passed to executeAPI, so
		 * renaming a constant changes what is sent.
		 */
		int reqIdx = -1;
		
		private APIRequest(int pIdx) {
			this.reqIdx = pIdx;
		}
	}
	
	
	/**
	 * This function would be invoked through "buildLib" command. 
	 * It would perform the following functionalities. 
	 * 1. upload the compressed source file. 
	 * 2. uncompress and extract the contents. 
	 * 3. for C++, compile and link the sources to create *.so
	 * 4. promote the generated files. 
	 * @param cliParams
	 * cliParams would contain the following parameters. 
	 * "source"
	 * "project"
	 * "replace"
	 * "language"
	 * "includedirectories"
	 * "librarydirectories"
	 * "library"
	 * "compilearguments"
	 * "linkarguments"
	 * "debuginfo"
	 * "promote"
	 * 
	 * "--proj" or "--project" parameter would contain the name of project. If this parameter is missing,then 
	 * the project name would considered from the name of source file provided. 
	 * 
	 * "--replace" :- Use this parameter to overwrite or delete the existing project
	 * or append the new modules to the existing project. Acceptable values are "true", "yes" to delete the
	 * existing project. "false" or "no" to throw error. "append" to append the new module to existing module.
	 * "prompt" or no value asks the user.
	 * 
	 * "--source" or "source", accepts the file name of the file to be uploaded. 
	 * 
	 * "--language" or "language", would contain the language in which UDx is coded. This is not a mandatory 
	 * parameter. When supplied, acceptable values are "cpp", "r" or "lua".
	 * 
	 * "--includedirectories" or "includedirectories" is an optional parameter. Format:- "folder1/include,folder2/.."
	 * 
	 * "--librarydirectories" or "librarydirectories" is an optional parameter. Format:- "folder11/lib,folder12/.."
	 * 
	 * "--library" : It is an optional parameter. Specifies the library name and, in brackets, additional 
	 * object parts.
	 * 
	 * "--promote" : This parameter can contain list of file names to be promoted along with generated udx library 
	 * file. Note that the values should be comma separated, if more than one name is present.
	 * 
	 */
	public JSONObject buildLib(HashMap<String, Object> cliParams) throws JSONException { 
		// All failures, including JSONException, are caught in this method and returned as a
		// result with status "failure", error code and message; the declared JSONException does
		// not come from the build steps.
		UDXReturnObject result = null;
		HashMap<String,Object> paramMap = new HashMap<String,Object>();
		JSONObject jsonResponse = null;
		JSONArray itemsArray = null;
		String[] pushFiles = null;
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
		String cls = null;
		String bindir = null;
		String incdirs = null;
		String libdirs = null;
		String cmpargs = null;
		String linkargs = null;
		String dbg = null;
		String libName = null;
		String language = null;
		String prePromote = "";
		String paramFile = null;
		IdaParams idaParams = null;
		IdaCliLogger log = null;
		boolean notAZip = false;
		String routineFile = null;
		/**
		 * Main flow
		 * 1. check if the project exist in server
		 * 2. delete the project if it is to be replaced
		 * 3. push the file to server, and get the file list
		 * 4. unpack the source files (into source dir, src/) and get the file list
		 * 5. delete the uploaded archive and determine the language
		 * 6. for C++, compile and link
		 * 7. promote the generated files
		 */
		
		try {
			result = new UDXReturnObject();
			idaParams = new IdaParams();
			log = new IdaCliLogger();
			log.StartLog("buildLib");
			// The log file name is stored first so that even an early failure result points at the
			// log.
			result.setErrorLog(log.getFilename());
			
			log.logMessage("", "linebreakafter");
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAM_IN_CMDLINE"));

			//check if parameters file is given and if yes, read it
			if (cliParams.containsKey("paramfile"))
				paramFile = cliParams.get("paramfile").toString();
			else if (cliParams.containsKey("parameterfile"))
				paramFile = cliParams.get("parameterfile").toString();
			
			// The parameter file is read before any option is looked up, because every option
			// below falls back to it after the short and long command-line keys.
			if (null != paramFile)
			{
				idaParams.readParamFile(paramFile);
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_USING_PARAMFILE", paramFile), "linebreakafter");
				log.logMessage(idaParams.fileParams, MessageUtil.getMRIString("CLI_MSG_PARAM_IN_PARAM_FILE"));
			}

			//check if the files given exist
			if (cliParams.containsKey("src"))
				zipFile = cliParams.get("src").toString();
			else if (cliParams.containsKey("source"))
				zipFile = cliParams.get("source").toString();
			else
			{
				// The source is the only required input; when it is missing from both the command
				// line and the parameter file, ARG_NOTFOUND is raised.
				if (idaParams.hasSource())
					zipFile = idaParams.getSource();
				else
					throw new UDXException(UDXException.ARG_NOTFOUND, new String[] {"source".toUpperCase()});
			}
			
			if (cliParams.containsKey("lang"))
				language = cliParams.get("lang").toString();
			else if (cliParams.containsKey("language"))
				language = cliParams.get("language").toString();
			else if (idaParams.hasLanguage())
				language = idaParams.getLanguage();
			
			// A missing language is allowed here; for archives it is determined later from the
			// extracted files. The check ignores case.
			if (null != language)
			{
				if (! ((language.equalsIgnoreCase("cpp")) || (language.equalsIgnoreCase("r")) || (language.equalsIgnoreCase("lua"))))
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, language, "language".toUpperCase());
			}
			
			// The local file is checked before any server call, so a wrong path leaves the project
			// untouched.
			File srcFile = new File(zipFile);
			if (! srcFile.exists())
			{
				throw new UDXException(UDXException.FILE_NOT_FOUND, new String[] {zipFile});
			}		
		
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_BEGIN_CMD"), "linebreakafter");
		
			//check if the project exist already
			
			if (cliParams.containsKey("proj"))
				projName = cliParams.get("proj").toString();
			else if (cliParams.containsKey("project"))
				projName = cliParams.get("project").toString();
			else if (idaParams.hasProjName())
				projName = idaParams.getProjName();
			else
			{
				// Without an explicit project name, the source file name without its extension is
				// used.
				projName = IdaUtils.getFileNameWithoutExtension(srcFile.getName());
			}
			
			String rep = "";
			// Every path of the project check below sets delProj before it is read, so this
			// initial value is never used on its own.
			boolean	delProj = true;	
			
			if (cliParams.containsKey("replace"))
				rep = cliParams.get("replace").toString();
			else if (idaParams.hasReplace())
				rep = idaParams.getReplace();
			
			// Replace values are checked case-insensitively. An empty value is not an error: for
			// an existing project it falls through to the prompt.
			if (rep.length() > 0)
			{
				String acc[] = {"yes", "true", "false", "no", "prompt", "append"};
				if (!Arrays.asList(acc).contains(rep.toLowerCase()))
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, rep, "replace");
			}
			
			JSONObject prjList = listProjects(null);
			
			if (prjList.getString("resultCode").equals("success")) {
				JSONArray jArr = (JSONArray) prjList.getJSONArray("items");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_CHK_PRJ_EXIST", projName), "linebreakafter");
			
				//Project found
				if (jArr.contains(projName)) 
				{
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS") , "linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_EXIST", projName), "linebreakafter");
				
					if ((rep.equalsIgnoreCase("true")) || (rep.equalsIgnoreCase("yes"))) 
					{
						//replace, delete it
						delProj = true;
					} 
					else if ((rep.equalsIgnoreCase("false")) || (rep.equalsIgnoreCase("no")))
					{
						//no replacement
						throw new UDXException(UDXException.OP_USER_SETTING_CANCEL);
					}
					else if (rep.equalsIgnoreCase("append") )
					{
						 //no deletion
						delProj = false;
					}
					else //prompt
					{
						//ask the user whether to replace the project
						boolean bDone = false;

						// Only "yes" or "no", in any case, ends the loop; any other answer asks
						// again, and "no" aborts with OP_USER_CANCEL.
						do 
						{
							String resp = Utils.getInputLine(MessageUtil.getMRIString("CLI_REPLACE_PROMPT_ID"), Settings.getSettings());
				
							if (resp.equalsIgnoreCase("no")) 
							{
								bDone = true;
								throw new UDXException(UDXException.OP_USER_CANCEL);
							}		 
							else if (resp.equalsIgnoreCase("yes")) 
							{
								delProj = true;
								bDone = true;
							}
						} while (! bDone);
					}
				} 
				else
				{
					//project not found, nothing to delete
					delProj = false;
				}		
			} 
			else 
			{
				// Error 1026 from the project listing is treated as an empty repository. Any other
				// error with a message aborts; without a message the build goes on as if the
				// project did not exist.
				int errCode = (int)prjList.getInt("errorMessageCode");
			
				//server may be uninitialized yet, should treat same as empty repo
				if (errCode == 1026)
					delProj = false;
				else 
				{
				//any other errors
					if ((prjList.containsKey("message")) && (null != prjList.get("message")))
						throw new UDXException(prjList.getString("message"), Integer.valueOf(prjList.getString("errorMessageCode")).intValue());
			
					delProj = false;
				}
			}
		
			//delete the project if it is to be replaced
			if (delProj) 
			{
				paramMap.clear();
				paramMap.put("proj", projName);
				paramMap.put("dropUDXS", "true");		
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ", projName), "linebreakafter");
			
				jsonResponse = executeAPI(APIRequest.deleteProject.toString(), paramMap, null, false, null);
		
				if (jsonResponse.getString("resultCode").equals("success")) 
				{
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				} 
				else 
				{
					//project doesn't exist, it is a success 
					int errCode = (int)jsonResponse.getInt("errorMessageCode");
					
					// Error 1002 from deleteProject means the project is already gone and counts
					// as success.
					if (errCode != 1002)
					{
						UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
						throw ude;
					} 
				}
			}
		
			//upload the file to the server so it can be unzipped there
			Utils.print(MessageUtil.getMRIString("CLI_MSG_UPLOAD_FILES_ID"),Settings.getSettings());
			
			pushFiles = new String[1];
			pushFiles[0] = zipFile;
	
			paramMap.put("proj", projName);
			
			// Only append reuses an existing project; otherwise the push is expected to create it.
			if (rep.equalsIgnoreCase("append"))
				paramMap.put("useExisting", true);		//add to the existing project
	
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_UPLOAD_COMPRESSED_FILE", IdaUtils.removePathFromFile(zipFile)), "continuing");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
	
			jsonResponse = executeAPI(APIRequest.pushFile.toString(), paramMap, pushFiles, true, null);
	
			//push file failed
			if (! jsonResponse.getString("resultCode").equals("success")) 
			{
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
	
				throw ude;
			} 
			else 
			{
				// The first item is taken as the uploaded archive name for the unpack step.
				itemsArray = jsonResponse.getJSONArray("items");
				if ((notAZip) && (itemsArray.size() > 0))
					routineFile = (String)itemsArray.getString(0);
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED"), "linebreakafter");
				log.logMessage(projName, "tabBefore");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_UPLOADED"), "linebreakafter");
				log.logMessage(itemsArray);
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),  "linebreakafter");
			}
	
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UPLOADED_FILES_ID"),Settings.getSettings());
		
		if (! notAZip)
		{
			//unpack the file to extract sources
			archiveFile = (String)itemsArray.getString(0);
	
			//get the type of compression
			String fileType = IdaUtils.getCompressedFileType(archiveFile);
		
			if (null == fileType)
			{
				throw new UDXException(UDXException.UNKNOWN_FILE_TYPE, new String[] {archiveFile});
			}
		
			idx = 0;
		
			// The archive type must be present in fileTypes; otherwise the build stops with
			// UNKNOWN_FILE_TYPE before anything is unpacked.
			idx = fileTypes.indexOf(fileType);
		
			if (-1 == idx)
			{
				//unknown file type
				throw new UDXException(UDXException.UNKNOWN_FILE_TYPE, new String[] {archiveFile});
			}
		
			pushFiles = null;
		
			paramMap.clear();
			paramMap.put("proj", projName);
			paramMap.put("fileName", archiveFile);
			paramMap.put("subDir", SRC_SUBDIR);
		
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_EXTRACTING_FILES"), "continuing");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		
			jsonResponse = executeAPI(APIRequest.unpackFile.toString(), paramMap, null, false, null);
		
			//unzip (uncompress + unpack) failed
			if (! jsonResponse.getString("resultCode").equals("success")) 
			{ 
				Utils.println("", Settings.getSettings());
	
				//download the error log
				JSONObject ret = downloadLog (jsonResponse, projName);
			
				if (null != ret)
				{
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, "Server Error", 0);
			  	}
			
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			else
			{
				itemsArray.clear();
				itemsArray = (JSONArray) jsonResponse.getJSONArray("items");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_EXTRACTED"), "linebreakafter");
				log.logMessage(itemsArray);
				uploadArr = (JSONArray)itemsArray.clone();			
			}

			//get the list of extracted files
			paramMap.clear();
			paramMap.put("proj", projName);
			// Only files under src/ are listed, so this list, not the unpack response, becomes
			// uploadArr and the input to getLanguage.
			paramMap.put("files", "src/*");
			paramMap.put("type", "files");
		
			jsonResponse = executeAPI(APIRequest.getFileList.toString(), paramMap, null, false, null);
		
			//get list of files failed
			if (! jsonResponse.getString("resultCode").equals("success")) 
			{ 
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));; 	
				log.logMessage(ude, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
				throw ude;
			} 
			else 
			{
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_LIST"), "linebreakafter");
				itemsArray.clear();
		
				JSONArray resultOfGetList = (JSONArray) jsonResponse.getJSONArray("items");
		
				for(int i=0; i < resultOfGetList.size(); i++) 
				{
					// Each listing entry is an object; only its "fname" value is kept.
					itemsArray.add(resultOfGetList.getJSONObject(i).get("fname"));
				}
					
				log.logMessage(itemsArray);
				uploadArr = (JSONArray)itemsArray.clone();			
			}
	
	
			//delete the uploaded archive
			paramMap.clear();
			paramMap.put("proj", projName);
			// The archive is deleted only after the source listing; a failed delete aborts the
			// build although the sources are already extracted.
			paramMap.put("files", archiveFile);
		
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_COMPRESSED_FILE", archiveFile), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		
			jsonResponse = executeAPI(APIRequest.deleteFile.toString(), paramMap, null, false, null);
		
			//delete failed
			if (! jsonResponse.getString("resultCode").equals("success")) 
			{
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			} 
			else {
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			}
		
			filesList.clear();
			//determine the language
			language = getLanguage(itemsArray, filesArray, language);
		}
		
			// Without a language from the options or from the extracted files there is nothing to
			// build.
			if (null == language)
			{
				throw new UDXException(UDXException.NO_COMPILE_FILES);
			}
			if (language.equalsIgnoreCase("cpp"))
			{
			
				Utils.print(MessageUtil.getMRIString("CLI_MSG_COMPILING_FILES_ID"),Settings.getSettings());
				filesList.put("files", filesArray);
				//prepare parameters
				paramMap.clear();
				paramMap.put("files", filesList);
				paramMap.put("proj", projName);
		
				//use default user settings for target dir, subdir relative to root of the project
				bindir = getBindirParam(cliParams, BIN_SUBDIR, idaParams);
		
				paramMap.put("targetDir", bindir);
		
				if (cliParams.containsKey("incdirs"))
					incdirs = cliParams.get("incdirs").toString();
				else if (cliParams.containsKey("includedirectories"))
					incdirs = cliParams.get("includedirectories").toString();
				else if (idaParams.hasIncludeDir())
					incdirs = idaParams.getIncludeDir();
				
				if (null != incdirs) 
				{
					// A comma-separated value such as "folder1/include,folder2/include" becomes
					// the array sent under "includeDir".
					List<String> lstDirs = IdaUtils.splitString(incdirs, incdirs.length(), ',');
					int iCnt = 0;
					incDirsList.clear();
					incDirsArr.clear();
		
					for (iCnt = 0; iCnt < lstDirs.size(); iCnt++)
					{
						incDirsArr.put(lstDirs.get(iCnt));
					}

					incDirsList.put("includeDir", incDirsArr);
					paramMap.put("includeDir", incDirsList);
				}
			
				if (cliParams.containsKey("cmpargs"))
					cmpargs = cliParams.get("cmpargs").toString();
				else if (cliParams.containsKey("compilearguments"))
					cmpargs = cliParams.get("compilearguments").toString();
				else if (idaParams.hasCompileArgs())
					cmpargs = idaParams.getCompileArgs();
				
				if (null != cmpargs)
					paramMap.put("args", cmpargs);
		
				// dbg is kept and sent again with the link request.
				dbg = getDebugParam(cliParams, idaParams);
			
				if (null != dbg)
				{
					paramMap.put("debug", dbg);
				}
		
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_COMPILING_FILES_ID"), "linebreakafter");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			
				jsonResponse = executeAPI(APIRequest.compile.toString(), paramMap, null, false, null);
			
				//compile failed
				if (! jsonResponse.getString("resultCode").equals("success")) 
				{
					Utils.println("", Settings.getSettings());
		
					//download the error log
					JSONObject ret = downloadLog (jsonResponse, projName);
				
					if (null != ret)
					{
						String errLog = (String)(ret.getJSONArray("items").getString(0));
						log.logMessage(errLog, "Server Error", 0);
					}
			
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
					throw ude;
				} 
				else 
				{
					itemsArray.clear();
					itemsArray = (JSONArray) jsonResponse.getJSONArray("items");
					// The object list is copied because itemsArray is reused by later steps.
					compileObjArr = (JSONArray)itemsArray.clone();			
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_OBJS_GENERATED"), "linebreakafter");
					log.logMessage(compileObjArr);
				}
		
				
				Utils.println(MessageUtil.getMRIString("CLI_MSG_COMPILED_FILES_ID"),Settings.getSettings());
				Utils.print(MessageUtil.getMRIString("CLI_MSG_LINKING_OBJS_ID"),Settings.getSettings());
			
				//linking
				paramMap.clear();
				paramMap.put("proj", projName);
			
				//user may supply -library option
				JSONArray objArr = new JSONArray();
				String lib = null;
				if (cliParams.containsKey("lib"))
					lib = cliParams.get("lib").toString();
				else if (cliParams.containsKey("library"))
					lib = cliParams.get("library").toString();
				else if (idaParams.hasLib())
					lib = idaParams.getLib();
				

				if (null != lib) 
				{
					// The library value is parsed as name(list), for example "mylib(a.o,ext.so)"
					// gives libName "mylib", links the compiled object matching "a.o" and
					// pre-promotes the uploaded file matching "ext.so". An empty value, a leading
					// "(", or a ")" that is missing or comes before "(" raises
					// INVALID_ARGUMENT_FORMAT.
					idx = 0;	
					idx = lib.indexOf('(');
				
					if (-1 == idx) // no bracket found
					{
						if (lib.length() > 0)
							libName = lib;
						else
							throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, lib, "lib".toUpperCase());
					}
					else 
					{
						if (idx > 0) 
							libName = lib.substring(0, idx);
						else
							throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, lib, "lib".toUpperCase());
					}	
				
					if (null != libName)
					{
						paramMap.put("libName", libName); 
					}
				
					if (-1 != idx) //if '(' found
					{
						int idx1 = lib.lastIndexOf(')');
						if ((-1 != idx1) && (idx1 > idx))
						{
							String libDtls = lib.substring(idx + 1, idx1);
							List<String> lstFiles = IdaUtils.splitString(libDtls, libDtls.length(), ',');
							int iCnt = 0;
							String tmp = null;
							int idxObjFile = -1;
						
							// Names ending in ".so" are looked up in the uploaded source list, all
							// others in the compiled object list; a name found in neither is
							// dropped without an error.
							for (iCnt = 0; iCnt < lstFiles.size(); iCnt++)
							{
								tmp = lstFiles.get(iCnt);
							
								if (tmp.endsWith(".so"))
								{
									idxObjFile = IdaUtils.findIndexOfText(uploadArr, tmp);
								
									if (-1 != idxObjFile) //.so files are promoted before linking
									{
										// prePromote is one space-separated string with a trailing
										// space, for example "src/ext.so ", and is sent as a
										// single "files" value.
										prePromote += uploadArr.getString(idxObjFile) + " ";
								  	}
								}
								else
								{
									idxObjFile = IdaUtils.findIndexOfText(compileObjArr, tmp);
								
									if (-1 != idxObjFile) //object files are linked
									{
										objArr.put(compileObjArr.getString(idxObjFile));
								  	}
								}
							}
						}
						else
						{		
							throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, lib, "lib".toUpperCase());
						}
					}
				else
					{//if '(' doesn't exist, link all compiled objects
						linkList.put("files", itemsArray);
						paramMap.put("files", linkList);
					}		
				}
				else 
				{
					linkList.put("files", itemsArray);
					paramMap.put("files", linkList);
				}
			
				// When only .so files were named in brackets, every compiled object is linked
				// together with the pre-promoted libraries.
				if ((prePromote.length() > 0) && (objArr.size() == 0))
				{
					objArr = (JSONArray)itemsArray.clone();
				}

				//use default settings for target dir, subdir relative to root of the project
				paramMap.put("targetDir", bindir);
			
				if (cliParams.containsKey("libdirs"))
					libdirs = cliParams.get("libdirs").toString();
				else if (cliParams.containsKey("librarydirectories"))
					libdirs = cliParams.get("librarydirectories").toString();
				else if (idaParams.hasLibDir())
					libdirs = idaParams.getLibDir();
	
				if (null != libdirs) 
				{
					List<String> lstDirs = IdaUtils.splitString(libdirs, libdirs.length(), ',');
					int iCnt = 0;
					libDirsList.clear();
					libDirsArr.clear();
		
					for (iCnt = 0; iCnt < lstDirs.size(); iCnt++)
					{
						libDirsArr.put(lstDirs.get(iCnt));
					}
		
					libDirsList.put("libDir", libDirsArr);
					paramMap.put("libDir", libDirsList);
				}
		
				if (cliParams.containsKey("linkargs"))
					linkargs = cliParams.get("linkargs").toString();
				else if (cliParams.containsKey("linkarguments"))
					linkargs = cliParams.get("linkarguments").toString();
				else if (idaParams.hasLinkArgs())
					linkargs = idaParams.getLinkArgs();
				
				if (null != linkargs)
					paramMap.put("args", linkargs);
	
				if (null != dbg)
				{
					paramMap.put("debug", dbg);
				}
		
				// A separate map is used for the pre-promote call so the link parameters already
				// in paramMap stay intact for the link request.
				HashMap<String,Object> tempParamMap = new HashMap<String,Object>();
		
				//promote the .so files named in -library before linking
				if (prePromote.length() > 0)
				{
					tempParamMap.clear();
					tempParamMap.put("proj", projName);
					tempParamMap.put("files", prePromote);		
		
					log.logMessage("", "linebreakafter");
			 		log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRE_PROMOTING_FILES"), "linebreakafter");
					log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		
					jsonResponse = executeAPI(APIRequest.promote.toString(), tempParamMap, null, false, null);
		
					//pre-promote failed
					if (! jsonResponse.getString("resultCode").equals("success")) 
					{
						UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
							throw ude;
					} 
					else 
					{
						itemsArray.clear();
						itemsArray = (JSONArray) jsonResponse.getJSONArray("items");
						log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
						log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_PROMOTED"), "linebreakafter");
						log.logMessage(itemsArray);
							
						//merge to one array
						for (int iCnt = 0; iCnt < itemsArray.length(); iCnt++)
						{
							// The promoted paths are appended after the object files, and the
							// "files" entry built earlier is then replaced, so link gets objects
							// plus .so files in one array.
							objArr.put(itemsArray.getString(iCnt));	
						}				
					}
		
					//link needs file name array, not the combined string			
					prePromoteList.clear();
					prePromoteList.put("files", objArr);
					paramMap.put("files", prePromoteList);
				}
		
				log.logMessage("", "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_LINKING_OBJS_ID"), "linebreakafter");
				log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		
				jsonResponse = executeAPI(APIRequest.link.toString(), paramMap, null, false, null);
		
				//link failed
				if (! jsonResponse.getString("resultCode").equals("success")) 
				{
					Utils.println("", Settings.getSettings());
		
					//download the error log
					JSONObject ret = downloadLog (jsonResponse, projName);
				
					if (null != ret)
					{
						String errLog = (String)(ret.getJSONArray("items").getString(0));
						log.logMessage(errLog, "Server Error", 0);
			  		}	
			
					UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));

					throw ude;
				} 
				else 
				{
					// Unlike the other steps, link returns "items" as a single string, the path of
					// the generated library, which is promoted below.
					udxLibFile = jsonResponse.getString("items");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
					log.logMessage(MessageUtil.getMRIString("CLI_MSG_LIB_GENERATED"), "linebreakafter");
					log.logMessage(udxLibFile, "tabBefore");
				}

				Utils.println(MessageUtil.getMRIString("CLI_MSG_LINKED_OBJS_ID"),Settings.getSettings());
				itemsArray.clear();
			}

			//promote the generated files
			Utils.print(MessageUtil.getMRIString("CLI_MSG_PROMOTING_FILES_ID"),Settings.getSettings());
		
			paramMap.clear();
			paramMap.put("proj", projName);
		
			//look if user has parameter
			String promoteList = null;
			if (cliParams.containsKey("promote"))
				promoteList = cliParams.get("promote").toString();
			else if (idaParams.hasPromote())
				promoteList = idaParams.getPromote();
			
			List<String> lstPmtFiles = null;
			
			if (null != promoteList)
				lstPmtFiles = IdaUtils.splitString(promoteList, promoteList.length(), ',');
		
			// cpp promotes the library plus the user list; for r and lua everything under src/ is
			// promoted. For example, a library "bin/libfoo.so" with promote "a.txt,b.txt" gives
			// "bin/libfoo.so a.txt b.txt ".
			if (language.equalsIgnoreCase("cpp")) 
			{
				promoteList = udxLibFile + " ";
			}
			else if ((language.equalsIgnoreCase("r")) || (language.equalsIgnoreCase("lua")))
			{
				promoteList = SRC_SUBDIR + "* ";
			}
		
			if (null != lstPmtFiles)
			{
				for (int iCnt = 0; iCnt < lstPmtFiles.size(); iCnt++)
				{
					promoteList += lstPmtFiles.get(iCnt) + " ";
				}
			}
					
			paramMap.put("files", promoteList);
		
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PROMOTING_FILES_ID"), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
		
			jsonResponse = executeAPI(APIRequest.promote.toString(), paramMap, null, false, null);
		
			//promote failed
			if (! jsonResponse.getString("resultCode").equals("success")) 
			{
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			} 
			else 
			{
				itemsArray.clear();
                                itemsArray = (JSONArray) jsonResponse.getJSONArray("items");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILES_PROMOTED"), "linebreakafter");
				log.logMessage(itemsArray);
			}
			
			Utils.println(MessageUtil.getMRIString("CLI_MSG_PROMOTED_FILES_ID"),Settings.getSettings());

			// The printed list comes from the final promote response.
			List<String> files = new LinkedList<String>();
			for(int i=0; i < itemsArray.size(); i++) 
			{
				files.add(itemsArray.getString(i));
			}
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UDXLIB_GENERATED", files.toString()), Settings.getSettings());

			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_RESULT_CMD_SUCCESS_ID", CLICmdRequest.buildlib.toString()), "linebreakafter");	
			result.setStatus("success");	
		} 
		catch (UDXException udxe) 
		{
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());	
			result.setStatus("failure");
			log.logMessage(udxe, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
		}
		catch (ClientProtocolException cpe) 
		{
		
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		} 
		catch (IOException ioe) 
		{
		
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		catch (JSONException jse) 
		{
		
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(jse.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		catch (Exception e) 
		{
			result.setErrCode(UDXException.EXTERNAL_ERR);
			String str = null;
			// Without a message, the simple class name is reported, for example
			// "java.lang.NullPointerException" becomes "NullPointerException".
			if (e.getMessage() == null) {
				str = e.toString();
				result.setErrorMsg(str.substring(str.lastIndexOf(".")+1));
			} 
			else
				result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}		
		finally 
		{
			// The log is closed on every path; the result already holds its file name.
			log.StopLogging();
		}

		return result.getReturnObject();
	}	
	
}
