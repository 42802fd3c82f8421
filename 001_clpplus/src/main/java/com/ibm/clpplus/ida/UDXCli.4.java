package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.client.ClientProtocolException;

/**
 * Each public command turns CLI parameters into one server API request and returns the JSON built
 * by UDXReturnObject. Failures other than JSONException are caught and reported there with status
 * "failure" rather than thrown.
 */
public class UDXCli {
    /**
     * The constant's name is the request name passed to executeAPI through toString(), so renaming
     * a constant changes the request that is sent. reqIdx holds its index, and unknown holds -1.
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

        int reqIdx=-1;

        APIRequest(int pIdx) {
            reqIdx = pIdx;
        }
    }

    /**
     * Resolution order is "bindir", then "binarydirectory", then the bin dir in idaParams, then
     * BIN_SUBDIR. Only presence of a key is tested, so a key that is present wins even if it maps
     * to null.
     */
    private String getBindirParam(HashMap<String, Object> cliParams, String BIN_SUBDIR, IdaParams idaParams){
    	String bindir;
    	if (cliParams.containsKey("bindir")) {
			bindir = cliParams.get("bindir").toString();
		} else if (cliParams.containsKey("binarydirectory")) {
			bindir = cliParams.get("binarydirectory").toString();
		} else if (idaParams.hasBinDir()){
			bindir = idaParams.getBinDir();
		} else {
			bindir = BIN_SUBDIR;
		}
		return bindir;
    }

    /**
     * Collects the compilable files into flist and works out one language for all of them. .c and
     * .cpp both give "cpp", .R gives "r" and .NZL gives "lua". Other files are skipped. A non-null
     * lang is treated as already chosen, so any file of another kind conflicts with it. For
     * example, ["a.c", "b.CPP", "x.txt"] with a null lang gives "cpp" and flist ["a.c", "b.CPP"],
     * while ["a.c", "m.r"] throws CONFLICTING_SRC_FILES_FOUND at "m.r".
     */
    private String getLanguage(JSONArray fileList, JSONArray flist,String lang) throws JSONException, UDXException {
        String language = lang;
        String cmpFile;
        // The caller's array is reused, so it is emptied first and ends up holding only this
        // call's matches.
        flist.clear();
        for (int i = 0; i < fileList.length(); i++) {
            cmpFile = fileList.getString(i);
            if (cmpFile.toLowerCase().endsWith(".cpp")
                    || cmpFile.toLowerCase().endsWith(".c")) {
                flist.put(cmpFile);
                if (null == language) {
                    language = "cpp";
                } else if (!language.equals("cpp")) {
                    throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
                }
            }

            // The suffix is compared in upper case, so "x.r" and "x.R" both count as R source.
            if (cmpFile.toUpperCase().endsWith(".R")) {
                flist.put(cmpFile);
                if (null == language) {
                    language = "r";
                } else if (!language.equals("r")) {
                    throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
                }
            }

            if (cmpFile.toUpperCase().endsWith(".NZL")) {
                flist.put(cmpFile);
                if (null == language) {
                    language = "lua";
                } else if (!language.equals("lua")) {
                    throw new UDXException(UDXException.CONFLICTING_SRC_FILES_FOUND.intValue());
                }
            }
        }
        // Thrown both for an empty fileList and when no name has a known extension.
        if (flist.size() == 0) {
            throw new UDXException(UDXException.NO_COMPILE_FILES.intValue());
        }
        return language;
    }

    /**
     * Deletes a project on the server. "proj" is preferred over "project", and a missing or null
     * value for both fails with ARG_NOTFOUND naming PROJECT.
     */
    public JSONObject deleteProject(HashMap<String, Object> cliParams)
            throws JSONException {
        UDXReturnObject result = null;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject jsonResponse = null;
        String projName = null;
        IdaCliLogger log = null;

        try {
            log = new IdaCliLogger();
            result = new UDXReturnObject();
            log.StartLog("deleteProject");
            log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
            result = new UDXReturnObject();
            if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
                projName = cliParams.get("proj").toString();
            } else if (cliParams.containsKey("project") && null != cliParams.get("project")) {
                projName = cliParams.get("project").toString();
            } else {
                throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[]{"project".toUpperCase()});
            }
            paramMap.clear();
            paramMap.put("proj", projName);
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_DELETING_PRJ", projName), "linebreakafter");

            // The server expects the key as "dropUDXS". The CLI key is lower case.
            if (cliParams.containsKey("dropudxs") && null != cliParams.get("dropudxs")) {
                paramMap.put("dropUDXS", cliParams.get("dropudxs").toString());
            }

            // A null target directory is passed because nothing is downloaded for this request.
            jsonResponse = executeAPI(APIRequest.deleteProject.toString(),
                    paramMap, null, false, null);

            // A non-success resultCode is turned into a UDXException carrying the server's message
            // and errorMessageCode, so it is reported through the same catch as local argument
            // errors.
            if (!jsonResponse.getString("resultCode").equals("success")) {
                throw new UDXException(jsonResponse.getString("message"),
                        jsonResponse.getInt("errorMessageCode"));
            }
            Utils.println(MessageUtil.getMRIString("CLI_MSG_PROJ_DELETED_ID", projName), Settings.getSettings());
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
            result.setStatus("success");
        } catch (UDXException udxe) {
            result.setErrCode(udxe.getErrorCode());
            result.setErrorMsg(udxe.getMessage());
            result.setStatus("failure");
            log.logMessage(udxe,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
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
     * Lists the files of a project. The optional filters are forwarded only when their value is
     * non-null.
     */
    public JSONObject listFiles(HashMap<String, Object> cliParams)
            throws JSONException {
        UDXReturnObject result = null;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject jsonResponse = null;
        Object obj = null;
        String projName = null;
        IdaCliLogger log = null;

        try {
            log = new IdaCliLogger();
            result = new UDXReturnObject();
            log.StartLog("listFiles");
            log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
            paramMap.clear();
            if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
                projName = cliParams.get("proj").toString();
            } else if (cliParams.containsKey("project") && null != cliParams.get("project")) {
                projName = cliParams.get("project").toString();
            } else {
                throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[]{"project".toUpperCase()});
            }
            paramMap.put("proj", projName);

            if (cliParams.containsKey("files")) {
                obj = cliParams.get("files");
                if (null != obj) {
                    paramMap.put("files", obj.toString());
                }
            }

            // The else-if tests only presence, so a "recurse" key mapped to null also stops
            // "recursive" from being read. The value is lower-cased, so "TRUE" is sent as "true".
            if (cliParams.containsKey("recurse")) {
                obj = cliParams.get("recurse");
                if (null != obj) {
                    paramMap.put("recurse", obj.toString().toLowerCase());
                }
            } else if (cliParams.containsKey("recursive")) {
                obj = cliParams.get("recursive");
                if (null != obj) {
                    paramMap.put("recurse", obj.toString().toLowerCase());
                }
            }

            // The server key is "dirOnly". The alias rules are the same as for recurse.
            if (cliParams.containsKey("dironly")) {
                obj = cliParams.get("dironly");
                if (null != obj) {
                    paramMap.put("dirOnly", obj.toString().toLowerCase());
                }
            } else if (cliParams.containsKey("directoryonly")) {
                obj = cliParams.get("directoryonly");
                if (null != obj) {
                    paramMap.put("dirOnly", obj.toString().toLowerCase());
                }
            }

            jsonResponse = executeAPI(APIRequest.getFileList.toString(),
                    paramMap, null, false, null);

            // Logged here before throwing, because the UDXException catch below does not log.
            if (!jsonResponse.getString("resultCode").equals("success")) {
                UDXException ude = new UDXException(
                        jsonResponse.getString("message"),
                        jsonResponse.getInt("errorMessageCode"));
                log.logMessage(ude,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
                throw ude;
            }
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_LIST"), "linebreakafter");
            // On success the response must contain "items". If it does not, getJSONArray throws
            // and the generic catch reports a failure.
            log.logMessage(jsonResponse.getJSONArray("items"));
            result.setItems(jsonResponse.getJSONArray("items"));

            result.setStatus("success");
        } catch (UDXException udxe) {
            result.setErrCode(udxe.getErrorCode());
            result.setErrorMsg(udxe.getMessage());
            result.setStatus("failure");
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
        finally{
        	log.StopLogging();
        }

        return result.getReturnObject();
    }

    /**
     * Lists the projects. No request parameters are sent, and cliParams is only written to the
     * log.
     */
    public JSONObject listProjects(HashMap<String, Object> cliParams)
            throws JSONException {
        UDXReturnObject result = null;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject jsonResponse = null;
        IdaCliLogger log = null;
        try {
            log = new IdaCliLogger();
            result = new UDXReturnObject();
            log.StartLog("listProjects");
            log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
            paramMap.clear();

            jsonResponse = executeAPI(APIRequest.getProjList.toString(),
                    paramMap, null, false, null);
            if (!jsonResponse.getString("resultCode").equals("success")) {

                UDXException ude = new UDXException(
                        jsonResponse.getString("message"),
                        jsonResponse.getInt("errorMessageCode"));
                log.logMessage(ude,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
                throw ude;
            }

            log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_LIST"), "linebreakafter");
            log.logMessage(jsonResponse.getJSONArray("items"));
            result.setItems(jsonResponse.getJSONArray("items"));
            result.setStatus("success");

        } catch (UDXException udxe) {
            result.setErrCode(udxe.getErrorCode());
            result.setErrorMsg(udxe.getMessage());
            result.setStatus("failure");
            log.logMessage(udxe,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
        } catch (Exception e) {
            // Every non-UDX exception, including IO and protocol errors, is reported as
            // EXTERNAL_ERR.
            result.setErrCode(UDXException.EXTERNAL_ERR);
            String str = null;
            // When the exception has no message, the cause's text is used instead, falling back to
            // the exception's own text if that is empty. For example, a cause printing
            // "java.net.ConnectException: Connection refused" is reported as "ConnectException:
            // Connection refused".
            if (e.getMessage() == null) {
                str = e.getCause().toString();
                if (str.length() <= 0) {
                    str = e.toString();
                }
                // keep only the text after the last '.', e.g. the simple exception class name
                result.setErrorMsg(str.substring(str.lastIndexOf('.') + 1));
            } else {
                result.setErrorMsg(e.getMessage());
            }
            result.setStatus("failure");
        }
        finally{
        	log.StopLogging();
        }
        return result.getReturnObject();
    }

    /**
     * Downloads project files as an archive, optionally into a target directory.
     */
    public JSONObject pullFile(HashMap<String, Object> cliParams)
            throws JSONException {
        UDXReturnObject result = null;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject jsonResponse = null;
        String targetDir = null;
        String projName = null;
        IdaCliLogger log = null;
        try {
            log = new IdaCliLogger();
            result = new UDXReturnObject();
            log.StartLog("pullFile");
            // The log file name is attached before any work, so failure results also point at the
            // log.
            result.setErrorLog(log.getFilename());
            log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
            paramMap.clear();
            if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
                projName = cliParams.get("proj").toString();
            } else if (cliParams.containsKey("project") && null != cliParams.get("project")) {
                projName = cliParams.get("project").toString();
            } else {
                throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[]{"project".toUpperCase()});
            }

            paramMap.put("proj", projName);

            if (cliParams.containsKey("files") && null != cliParams.get("files")) {
                paramMap.put("files", cliParams.get("files").toString());
            }

            // When no format is given, it defaults to "zip" on Windows and "tar.gz" elsewhere.
            if (cliParams.containsKey("format") && null != cliParams.get("format")) {
                paramMap.put("format", cliParams.get("format").toString());
            } else {
                if (IdaUtils.isWin()){
                    paramMap.put("format", "zip");
                } else {
                    paramMap.put("format", "tar.gz");
                }
            }

            if (cliParams.containsKey("filename") && null != cliParams.get("filename")) {
                paramMap.put("fileName", cliParams.get("filename").toString());
            }

            // Unlike listFiles, the value is sent unchanged, and a null "recurse" falls through to
            // "recursive".
            if (cliParams.containsKey("recurse") && null != cliParams.get("recurse")) {
                paramMap.put("recurse", cliParams.get("recurse").toString());
            } else if (cliParams.containsKey("recursive") && null != cliParams.get("recursive")) {
                paramMap.put("recurse", cliParams.get("recursive").toString());
            }

            // The target directory stays on the client. It goes to executeAPI as a separate
            // argument, not in paramMap, and stays null when neither alias is given.
            if (cliParams.containsKey("targetdir") && null != cliParams.get("targetdir")) {
                targetDir = cliParams.get("targetdir").toString();
            } else if (cliParams.containsKey("targetdirectory") && null != cliParams.get("targetdirectory")) {
                targetDir = cliParams.get("targetdirectory").toString();
            }

            jsonResponse = executeAPI(APIRequest.pullFile.toString(),
                    paramMap, null, false, targetDir);

            if (!jsonResponse.getString("resultCode").equals("success")) {
                UDXException ude = new UDXException(
                        jsonResponse.getString("message"),
                        jsonResponse.getInt("errorMessageCode"));
                log.logMessage(ude,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
                throw ude;
            }

            log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED"), "continuing");
            log.logMessage(jsonResponse.getJSONArray("items"));

          	JSONArray items = jsonResponse.getJSONArray("items");
          	// Only the first item is named in the console message. An empty list prints nothing
          	// but still counts as success.
          	if (items.size() > 0) {
          		Utils.println(MessageUtil.getMRIString("CLI_MSG_FILE_DOWNLOADED_ID", items.getString(0)), Settings.getSettings());
          	}
            result.setItems(jsonResponse.getJSONArray("items"));
            result.setStatus("success");
        } catch (UDXException udxe) {
            result.setErrCode(udxe.getErrorCode());
            result.setErrorMsg(udxe.getMessage());
            result.setStatus("failure");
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
        finally{
        	log.StopLogging();
        }
        return result.getReturnObject();
    }

    /**
     * Builds a package of the project on the server and downloads it. Parameter handling follows
     * pullFile, with "pkgname" or "packagename" sent as "pkgName".
     */
    public JSONObject createPackage(HashMap<String, Object> cliParams)
            throws JSONException {
        UDXReturnObject result = null;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject jsonResponse = null;
        String targetDir = null;
        String projName = null;
        IdaCliLogger log = null;
        try {
            log = new IdaCliLogger();
            result = new UDXReturnObject();
            log.StartLog("createPackage");
            result.setErrorLog(log.getFilename());
            log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

            if (cliParams.containsKey("proj") && null != cliParams.get("proj")) {
                projName = cliParams.get("proj").toString();
            } else if (cliParams.containsKey("project") && null != cliParams.get("project")) {
                projName = cliParams.get("project").toString();
            } else {
                throw new UDXException(UDXException.ARG_NOTFOUND.intValue(), new String[]{"project".toUpperCase()});
            }

            paramMap.clear();
            paramMap.put("proj", projName);

            if (cliParams.containsKey("format") && null != cliParams.get("format")) {
                paramMap.put("format", cliParams.get("format").toString());
            } else {
                if (IdaUtils.isWin()) {
                    paramMap.put("format", "zip");
                } else {
                    paramMap.put("format", "tar.gz");
                }
            }

            if ((cliParams.containsKey("pkgname") && null != cliParams.get("pkgname"))) {
                paramMap.put("pkgName", cliParams.get("pkgname").toString());
            } else if ((cliParams.containsKey("packagename") && null != cliParams.get("packagename"))) {
                paramMap.put("pkgName", cliParams.get("packagename").toString());
            }

            if (cliParams.containsKey("targetdir") && null != cliParams.get("targetdir")) {
                targetDir = cliParams.get("targetdir").toString();
            } else if (cliParams.containsKey("targetdirectory") && null != cliParams.get("targetdirectory")) {
                targetDir = cliParams.get("targetdirectory").toString();
            }

            jsonResponse = executeAPI(APIRequest.createPackage.toString(),
                    paramMap, null, false, targetDir);

            // Not logged here. The UDXException catch below logs it instead.
            if (!jsonResponse.getString("resultCode").equals("success")) {
                UDXException ude = new UDXException(
                        jsonResponse.getString("message"),
                        jsonResponse.getInt("errorMessageCode"));
                throw ude;
            }

            JSONArray items = null;
            items = jsonResponse.getJSONArray("items");
            if (items.size() > 0) {
            	Utils.println(MessageUtil.getMRIString("CLI_MSG_PK_DOWNLOADED_ID", items.getString(0)), Settings.getSettings());
            }
            // Status is set before the log writes that follow. If one of them throws, the catch
            // overwrites it with "failure" even though the package was downloaded.
            result.setStatus("success");

            log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESULT_SUCCESS"), "linebreakafter");
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_PKG_DOWNLOADED"), "continuing");
            log.logMessage(jsonResponse.getJSONArray("items"));
        } catch (UDXException udxe) {
            result.setErrCode(udxe.getErrorCode());
            result.setErrorMsg(udxe.getMessage());
            result.setStatus("failure");
            log.logMessage(udxe,  MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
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
        finally{
        	log.StopLogging();
        }
        return result.getReturnObject();
    }

}
