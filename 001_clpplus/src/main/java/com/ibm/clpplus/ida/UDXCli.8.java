package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.client.ClientProtocolException;

public class UDXCli {
	
	private String m_username = "";
	
	
private static String COMPATIBL_TABLES = "Compatible_Tables";
private static String COMPATIBL_SRS = "Compatible_SRS";
private static String SRS_NAME = "SRS_NAME";
private static String SRS_TO_CREATE = "SRS_To_Create";
private static String RECOMMENDED_SCALE = "Recommended Scale";
private static String SPATIAL_LOAD_DETAILS = "Spatial Load Details";

private String ROWS_ATTEMPTED = "LoadGeoSpatialData_MSG_RowsAttempted";
private String ROWS_COMITTED = "LoadGeoSpatialData_MSG_RowsCommitted";
private String ROWS_REJECTED = "LoadGeoSpatialData_MSG_RowsRejected";
private String INDEXNAME = "LoadGeoSpatialData_MSG_IndexName";
private String SRSID = "LoadGeoSpatialData_MSG_SRSID ";

private String CMP_TBLS_SCHEMA_ID = "schema";
private String CMP_TBLS_TABLE_ID = "table";
private List<String> fileTypes = new ArrayList<String>();
	

	/**
	 * executeAPI receives the constant's name through toString(), so renaming a constant changes
	 * the request string passed.
	 */
	public enum APIRequest {
		pushFile(0), promote(1), getProjList(2), getFileList(3), executeCC(4), pullFile(5), unpackFile(
				6), compile(7), link(8), createPackage(9), deployPackage(10), runSQL(11), listUDX(12), deleteFile(
				13), deleteProject(14), dropUDX(15), login(16), logout(17), executeDDL(18), register(19), downloadSamples(20),analyzeShapeFile(21),createSrsNLoadSpatialData(22),
				unknown(-1);						
		int reqIdx = -1;
		APIRequest(int pIdx){
			reqIdx = pIdx;
		}
	}

		
	/**
	 * A debug value on the command line overrides the one in idaParams. Returns null when neither
	 * has one.
	 */
	private String getDebugParam(HashMap<String, Object> cliParams, IdaParams idaParams){
		String dbg = null;		
		if(cliParams.containsKey("debug"))
			dbg = cliParams.get("debug").toString();
		else if(idaParams.hasDebug())
			dbg = idaParams.getDebug();
		return dbg;
	}
	

	/**
	 * Uploads the shape file, asks the server to analyze it, then loads it into the target table.
	 * Failures inside the steps are caught and returned as a "failure" result rather than thrown.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject geospatialload(HashMap<String, Object> cliParams)throws JSONException {
		
		// This variable will have return info.
		UDXReturnObject result = null;

		// this map stores key,value pairs to be sent to UDX server as part of
		// its call.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();

		// response from UDX server.
		JSONObject jsonResponse = null;       
		
		// JSONArray that holds the info about files that were uploaded to the
		// remote server.
		JSONArray itemsArray = null;		
		
		// list of files that should be uploaded to remote server.
		String[] pushFiles = null;
		
		String SHP_SUBDIR= "shp";
		
		IdaCliLogger log = null;

		String loadFile = null;
		String loadTable = null;
		String fullTableName = null;
		String projName = "";
		String fileName = "";
		String tmpStamp = "";
		String mode = null;
		List<String> srsList = new ArrayList<String>();
		List<String> tblList = new ArrayList<String>();
		JSONObject srsToCreate = null;
		boolean srsFound = false;
		boolean tblFound = false;

		
		try {

			result = new UDXReturnObject();
			log = new IdaCliLogger();
			
			log.StartLog("geospatialload");

			// The log file name is recorded before any validation, so every failure result points
			// to it.
			result.setErrorLog(log.getFilename());
				
			// log the input command line.
			log.logMessage("", "linebreakafter");
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAM_IN_CMDLINE"));
							
			// containsKey alone is not enough, because a HashMap can map the key to null.
			if (!cliParams.containsKey("file") || null == cliParams.get("file"))
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[] { "file".toUpperCase() });			
			loadFile = cliParams.get("file").toString();
			

			if (!cliParams.containsKey("table") || null == cliParams.get("table"))
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[] { "table".toUpperCase() });
			String tmp = cliParams.get("table").toString().trim();
			// A quoted name keeps its quotes and case. An unquoted one is folded to upper case, as
			// SQL does for unquoted identifiers.
			if (tmp.startsWith("\"") && tmp.endsWith("\""))
				loadTable = tmp;
			else
				loadTable = tmp.toUpperCase();
			
	
			// Mode defaults to "new". Only "new" and "append" are accepted, in any case.
			if (cliParams.containsKey("mode") && null != cliParams.get("mode")){
				mode = cliParams.get("mode").toString().trim();
				if (!mode.equalsIgnoreCase("new") && !mode.equalsIgnoreCase("append")){
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, mode, "mode".toUpperCase() );
				}
			}
			else mode = "new";
			
			
			File srcFile = new File(loadFile);
			if (!srcFile.exists())
				throw new UDXException(UDXException.FILE_NOT_FOUND, new String[] { loadFile });
			
			
			// begin command!

			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_BEGIN_CMD"), "linebreakafter");
			
			fileName = IdaUtils.getFileNameWithoutExtension(srcFile.getName());
			tmpStamp = String.valueOf(System.currentTimeMillis());
			// Example: file "roads.shp" at 1700000000000 ms gives project "1700000000000_roads".
			// The analyze and load calls send the two parts separately as proj and sessionID,
			// while downloadLog gets the combined name.
			projName = tmpStamp + "_" + fileName;
						
			// upload the file to server.	
			Utils.print(MessageUtil.getMRIString("CLI_MSG_UPLOAD_FILES_ID"), Settings.getSettings());

			
			pushFiles = new String[1];
			pushFiles[0] = loadFile ;
			

			
			paramMap.put("proj", projName);
			paramMap.put("subDir", SHP_SUBDIR);
			paramMap.put("autoCleanup", "true");

			// call the rest API.
		
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_UPLOAD_COMPRESSED_FILE", 
					IdaUtils.removePathFromFile(loadFile)), "continuing");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));		
			
			jsonResponse = executeAPI(APIRequest.pushFile.toString(), paramMap, pushFiles, true, null);
									
			// Any resultCode other than "success" becomes a UDXException carrying the server's
			// message and code. The catch below turns it into a failure result.
			if (!jsonResponse.getString("resultCode").equals("success")) {
				UDXException ude = null;
									
				ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
								
				throw ude;
			}
			
			
			// Going to assume that if no exception was thrown that all the files were uploaded.


			// result of this operation.

			itemsArray = jsonResponse.getJSONArray("items");

			// log the result
			
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED"), "linebreakafter");
			log.logMessage(projName, "tabBefore");
			
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_UPLOADED"), "linebreakafter");
			log.logMessage(itemsArray);
		
			// log the result
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");		
			
			Utils.println(MessageUtil.getMRIString("CLI_MSG_UPLOADED_FILES_ID"), Settings.getSettings());
			
			// Analyze spatial data	
			paramMap.clear();
			paramMap.put("proj", fileName);
			paramMap.put("sessionID", tmpStamp);
			
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_ID"),
					"linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			
			
			
			Utils.print(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_ID"), Settings.getSettings());
			jsonResponse = executeAPI(APIRequest.analyzeShapeFile.toString(), paramMap, null, false, null);
			
			// On failure the server log is fetched and written to the local log before throwing. A
			// failed download is ignored so the original error is still reported.
			if (!jsonResponse.getString("resultCode").equals("success")) {
				
				// try to get the log
				
				JSONObject ret = downloadLog(jsonResponse, projName);
				if (null != ret && ret.getString("resultCode").equals("success")){
					
					// The first item of the log response holds the log text.
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, "Server Error", 0);
				}
				
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			
			
			
			JSONObject itemsObj =  null;
			
			Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_DONE_ID"),
					Settings.getSettings());
			itemsObj = jsonResponse.getJSONObject("items");
			
			JSONArray cmpSrsArr = null;
			
			if (null != itemsObj){
				if (itemsObj.containsKey(COMPATIBL_TABLES) && null != itemsObj.get(COMPATIBL_TABLES)){
					// get the list of compatible tables...
					JSONObject tblObj = null;
					JSONArray cmpTblsArr = itemsObj.getJSONArray(COMPATIBL_TABLES);
					
					int tblsLen = cmpTblsArr.size();
					
					for( int tblsCnt = 0; tblsCnt < tblsLen ; tblsCnt++){
						tblObj = cmpTblsArr.getJSONObject(tblsCnt);
						if (null != tblObj){
							String tblSchema = null;
							String tblTable = null;
							if (tblObj.containsKey(CMP_TBLS_SCHEMA_ID) && null != tblObj.get(CMP_TBLS_SCHEMA_ID)){
								tblSchema = tblObj.getString(CMP_TBLS_SCHEMA_ID).trim();
							}
							if (tblObj.containsKey(CMP_TBLS_TABLE_ID) && null != tblObj.get(CMP_TBLS_TABLE_ID)){
								tblTable = tblObj.getString(CMP_TBLS_TABLE_ID).trim();	
							}
							
							// Entries without a table name are skipped, and the schema prefix is
							// added only when present.
							if (null != tblTable && tblTable.length() > 0)
								if (null != tblSchema && tblSchema.length() > 0)
									tblList.add(tblSchema + "." + tblTable);
								else tblList.add(tblTable);
							
						}
					}
				}									
				
				if (itemsObj.containsKey(SRS_TO_CREATE) && null != itemsObj.get(SRS_TO_CREATE))
					// create a new SRS. 
					srsToCreate = (JSONObject)itemsObj.getJSONObject(SRS_TO_CREATE);
				
				
				// construct comptile_srs list
				
				  
				cmpSrsArr = null;
				
				if (itemsObj.containsKey(COMPATIBL_SRS) && null != itemsObj.get(COMPATIBL_SRS)){
				
					// pick srs name
					cmpSrsArr = itemsObj.getJSONArray(COMPATIBL_SRS);
					
				}
			
				
				if (null != cmpSrsArr){
					
					int srsNamesCnt = cmpSrsArr.length();
					
					JSONArray srsArr = null;
					JSONObject srsNameObj = null;
					
					// Compatible_SRS is an array of arrays. It is flattened in order, without
					// removing duplicate names.
					for (int iCnt=0; iCnt < srsNamesCnt; iCnt++){
						
						srsArr = cmpSrsArr.getJSONArray(iCnt);
						if (null != srsArr){		
							int iLen = srsArr.size();
						
							for (int iCnt1=0; iCnt1 < iLen; iCnt1++ ){
								srsNameObj = srsArr.getJSONObject(iCnt1);
								if (null != srsNameObj && srsNameObj.containsKey(SRS_NAME) && null != srsNameObj.getString(SRS_NAME))
									srsList.add(srsNameObj.getString(SRS_NAME));
							}
						}		
					}			
				}				
			}

			
			 // fetch input params 
			
			String column = null;
			
			if (cliParams.containsKey("column") && null != cliParams.get("column"))
				column = cliParams.get("column").toString().trim();
		
				
			String schema = null;
			
			if (cliParams.containsKey("schema") && null != cliParams.get("schema"))
				schema = cliParams.get("schema").toString().trim().toUpperCase();
			else schema = m_username.trim().toUpperCase();
			
			
			
			String srsName = null;
			
			if (cliParams.containsKey("srsname") && null != cliParams.get("srsname"))
				srsName = cliParams.get("srsname").toString().trim().toUpperCase();

	
			String srsScale = null;
			
			if (cliParams.containsKey("srsscale") && null != cliParams.get("srsscale"))
				srsScale = cliParams.get("srsscale").toString().trim();


			// check if the table already exits.

			fullTableName = schema + "." + loadTable;
			
			// Exact, case-sensitive match against "schema.table" entries. Tables the server
			// reported without a schema are stored bare, so they never match here.
			if (null != tblList && tblList.size() > 0)
				if (tblList.contains(fullTableName))
					tblFound = true;
			
			// In "new" mode an existing table aborts the command. In "append" mode tblFound stays
			// true, so the column and SRS checks below are skipped.
			if (mode.equalsIgnoreCase("replace") && tblFound)
				tblFound = false;
			else if (mode.equalsIgnoreCase("new") && tblFound)
				throw new UDXException(UDXException.TBL_ALREADY_EXISTS);
			
			// if table does not exist
			if (!tblFound){
 
				if (null == column)
					throw new UDXException(UDXException.NO_COLUMN_NAME);
				
					// check if SRS_name was provided. if not check if only one SRS is in the srsList.
				
				if (null != srsName){
					
					// check is SRS is in list already
					if (null != srsList)
						if (srsList.contains(srsName))
							srsFound = true;
						else srsFound = false;
					
					// just make sure we have a scale
					
					if (!srsFound && (null == srsScale || srsScale.trim().length() <= 0 ))
						if (null != srsToCreate)
							srsScale = srsToCreate.getString(RECOMMENDED_SCALE);	
				}
				// no srs passed
				else{
					// Without srsname, a single compatible SRS is picked automatically. Several
					// are printed and the command fails without an error code. None raises
					// NO_SRS_NAME.
					if (srsList.size() == 1) // good to go. 
						srsName = srsList.get(0);
					else if (srsList.size() > 1){
						// display the list to the user
						Utils.println(MessageUtil.getMessage("CDFAE1322E"),Settings.getSettings());
						Utils.println("",Settings.getSettings());
						
						for (int iCnt=0; iCnt < srsList.size(); iCnt ++)
							Utils.println(srsList.get(iCnt),Settings.getSettings());
						
						result.setStatus("failure");
						// Returning here still runs the finally block, so the log is stopped.
						return result.getReturnObject();
					}
					else if (srsList.size() == 0) 
						throw new UDXException(UDXException.NO_SRS_NAME);					
				}
			} 
			
		
			
			paramMap.clear();
			paramMap.put("proj", fileName);
			paramMap.put("sessionID", tmpStamp);
			// Only loadTable is sent. The schema is used solely to look for an existing table.
			paramMap.put("tabname", loadTable);
			// Appending to an existing table sends only proj, sessionID and tabname. Column, SRS
			// name and scale are only used when the table is created.
			if (!tblFound){
				if (null != column)
					paramMap.put("colname", column);
				paramMap.put("srsname", srsName);
			
				if (null != srsScale)
					paramMap.put("srs_scale", srsScale);
			}
			
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_LOAD_ID"), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			
			
			
			Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_LOAD_ID"), Settings.getSettings());
			
			
			jsonResponse = executeAPI(APIRequest.createSrsNLoadSpatialData.toString(), paramMap, null, false, null);
			
			if (!jsonResponse.getString("resultCode").equals("success")) {	
				
				// try to get the log
				
				JSONObject ret = downloadLog(jsonResponse, projName);
				if (null != ret && ret.getString("resultCode").equals("success")){
					
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, "Server Error", 0);
				}				
				UDXException ude = new UDXException(jsonResponse.getString("message"), jsonResponse.getInt("errorMessageCode"));
				throw ude;
			}
			
			itemsObj = null;
			JSONObject loadDtls = null;
		
			// log the result
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");					
			
			itemsObj = jsonResponse.getJSONObject("items");
			
			if (null != itemsObj){				
				loadDtls = itemsObj.getJSONObject(SPATIAL_LOAD_DETAILS);				
				if (null != loadDtls){
					
					 String rowsAttempt, rowsComitted, rowsRejected, indexName, srsID;
					 rowsAttempt = rowsComitted = rowsRejected = indexName = srsID = null;
					
					// Each load detail is optional and is printed only when the server returned
					// it.
					if (loadDtls.containsKey(SRSID)){
						srsID = loadDtls.getString(SRSID).trim();
						Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_SRSID", srsID), Settings.getSettings());
					}
					
					if (loadDtls.containsKey(INDEXNAME)){
						indexName = loadDtls.getString(INDEXNAME).trim();
						Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_INDEXNAME", indexName), Settings.getSettings());
					}
					
					if (loadDtls.containsKey(ROWS_ATTEMPTED)){
						rowsAttempt = loadDtls.getString(ROWS_ATTEMPTED).trim();
						Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSATTEMPTED", rowsAttempt), Settings.getSettings());
					}
					
					if (loadDtls.containsKey(ROWS_COMITTED)){
						rowsComitted = loadDtls.getString(ROWS_COMITTED).trim();
						Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSCOMITTED", rowsComitted), Settings.getSettings());
					}
					
					if (loadDtls.containsKey(ROWS_REJECTED)){
						rowsRejected = loadDtls.getString(ROWS_REJECTED).trim();
						Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSREJECTED", rowsRejected), Settings.getSettings());
					}				
				}			
			}
			
			result.setStatus("success");
		}
					
		catch (UDXException udxe) {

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
			// With no message, the simple class name is used instead. For example,
			// "java.lang.NullPointerException" becomes "NullPointerException".
			if (e.getMessage() == null) {
				str = e.toString();
				result.setErrorMsg(str.substring(str.lastIndexOf('.') + 1));
			} else {
				result.setErrorMsg(e.getMessage());
			}
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		finally{
			// Runs on every path, including the early return when several SRS names are possible.
			log.StopLogging();
		}
		return result.getReturnObject();
	}


	public void checkSum(){}

	// Returns the part of the archive name before the first known file type
	// found in it.
	protected String getArchiveName(String archiveName) {
		
		int indx = -1;
		ListIterator<String> itrFiletypes = fileTypes.listIterator();

		// The loop stops at the first type in fileTypes list order that occurs anywhere in the
		// name, not at the earliest match in the name.
		while (itrFiletypes.hasNext() && ((indx = archiveName.indexOf((String) itrFiletypes.next())) <= -1))
			;

		// Expects a listed file type at index 1 or later. The character just before the match is
		// dropped, so "roads.zip" with "zip" in fileTypes gives indx 5 and returns "roads". If no
		// type occurs, or the match is at index 0, the substring call throws.
		return archiveName.substring(0, indx - 1);
	}	
	
}
