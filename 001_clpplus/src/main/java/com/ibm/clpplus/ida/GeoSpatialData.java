/*
 * Loads one local file into a database table as spatial data through three remote API calls made
 * through a Session. geospatialload checks the CLI parameters, uploads the file into a project
 * named with a timestamp, and asks the server to analyze the shape file, which returns the
 * compatible tables and SRS names. From those lists and the mode it decides whether a column and
 * an SRS are needed, then calls createSrsNLoadSpatialData and prints the load details. A response
 * whose resultCode is not "success" ends the run with a UDXException, which is caught and turned
 * into a failure status in the returned UDXReturnObject. Progress goes to an IdaCliLogger whose
 * file name is stored in the result, and the logger is stopped on every exit.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.apache.http.client.ClientProtocolException;

class GeoSpatialData {

	/**
	 * Filled once by the static block below and visible to the whole package. geospatialload also
	 * reads a "schema" option, which this list does not hold.
	 */
	static final List<String> CLI_PARAMS_GEOSPATIALLOAD = new ArrayList<String>();
	private static final String SERVER_ERROR_MSG = "Server Error";
	
	// API parameter names for the API geospatialLoad command
	private static final String PARAM_PROJECT = "proj";
	private static final String PARAM_SUBDIR = "subDir";
	private static final String PARAM_AUTO_CLEANUP = "autoCleanup";
	private static final String PARAM_SESSIONID = "sessionID";
	private static final String PARAM_TABNAME = "tabname";
	private static final String PARAM_COLNAME = "colname";
	private static final String PARAM_SRSNAME = "srsname";
	private static final String PARAM_SRSSCALE = "srs_scale";
	
	// Geospatial API result attributes strings
	private static final   String COMPATIBL_SRS = "Compatible_SRS";
	private static final   String SRS_NAME = "SRS_NAME";
	private static final   String SRS_TO_CREATE = "SRS_To_Create";
	private static final   String RECOMMENDED_SCALE = "Recommended Scale";
	private static final   String SPATIAL_LOAD_DETAILS = "Spatial Load Details";
	
	// CLI parameter names specific to geospatialload command
	
	static {
		CLI_PARAMS_GEOSPATIALLOAD.add("file");
		CLI_PARAMS_GEOSPATIALLOAD.add("table");
		CLI_PARAMS_GEOSPATIALLOAD.add("column");
		CLI_PARAMS_GEOSPATIALLOAD.add("srsname");
		CLI_PARAMS_GEOSPATIALLOAD.add("srsscale");
		CLI_PARAMS_GEOSPATIALLOAD.add("mode");		
	}

	
	/**
	 * Keys looked up in the "Spatial Load Details" object of the load response. Each key that is
	 * present is printed with its trimmed value.
	 */
	private final   String ROWS_ATTEMPTED = "LoadGeoSpatialData_MSG_RowsAttempted";
	private final   String ROWS_COMITTED = "LoadGeoSpatialData_MSG_RowsCommitted";
	private final   String ROWS_REJECTED = "LoadGeoSpatialData_MSG_RowsRejected";
	private final   String INDEXNAME = "LoadGeoSpatialData_MSG_IndexName";
	private final   String SRSID = "LoadGeoSpatialData_MSG_SRSID ";
	
	// Compatible Tables attibute strings
	private final   String CMP_TBLS_SCHEMA_ID = "schema";
	private final   String CMP_TBLS_TABLE_ID = "table";

	/**
	 * Used for every API call and for downloading server logs on failure.
	 */
	private final Session session;
	
	GeoSpatialData(Session session) {
		this.session = session;
	}
	
	/**
	 * Returns result.getReturnObject(). Its status is "success" only after the upload, the
	 * analysis and the load have all succeeded.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	JSONObject geospatialload(HashMap<String, Object> cliParams) throws JSONException {
		
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject jsonResponse =  null;
		JSONArray itemsArray = null;
		String[] pushFiles = null;
		String SHP_SUBDIR ="shp";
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
			// Created inside the try so the catch blocks can record failures against them. The log
			// file name goes into the result so the caller can locate the details.
			result = new UDXReturnObject();
			log = new IdaCliLogger();
			log.StartLog("geospatialload");
			result.setErrorLog(log.getFilename());
							
			log.logMessage("", "linebreakafter");
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAM_IN_CMDLINE"));
			// The file and table options are required. A missing or null value throws ARG_NOTFOUND
			// with the upper-cased option name, for example FILE.
			if(!cliParams.containsKey("file") || null == cliParams.get("file"))
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"file".toUpperCase()});
			loadFile = cliParams.get("file").toString();
			if(!cliParams.containsKey("table") || null == cliParams.get("table"))
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"table".toUpperCase()});
			String tmp = cliParams.get("table").toString().trim();
			// A quoted table name keeps its case and its quotes, while an unquoted one is
			// upper-cased. For example, sales becomes SALES, and "Sales" stays "Sales".
			if(tmp.startsWith("\"") && tmp.endsWith("\""))
				loadTable = tmp;
			else
				loadTable = tmp.toUpperCase();
			
			// Mode defaults to new. Only new or append, in any case, pass; any other value throws
			// INVALID_ARGUMENT_FORMAT.
			if(cliParams.containsKey("mode") && null != cliParams.get("mode")) {
				mode = cliParams.get("mode").toString().trim();
				if(!mode.equalsIgnoreCase("new")
						&& !mode.equalsIgnoreCase("append")) {
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, cliParams.get("mode").toString().trim(),
									"mode".toUpperCase());
				}
			} else {
				mode = "new";
			}
			
			// The file's existence is checked before any server call is made.
			File srcFile = new File(loadFile);
			if (!srcFile.exists()){
				throw new UDXException(UDXException.FILE_NOT_FOUND, new String[]{loadFile});				
			}
			
			log.logMessage("", "linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_BEGIN_CMD") ,"linebreakafter");
			
			fileName = IdaUtils.getFileNameWithoutExtension(srcFile.getName());
			// The project name is the current milliseconds, then "_", then the base name from
			// getFileNameWithoutExtension. For example, stamp 1700000000000 and base name roads
			// give 1700000000000_roads. The stamp is kept and sent again as the sessionID in later
			// calls.
			tmpStamp = String.valueOf(System.currentTimeMillis());
			projName = tmpStamp + "_" + fileName;
			Utils.print(MessageUtil.getMRIString("CLI_MSG_UPLOAD_FILES_ID"), Settings.getSettings());
			 
			// Exactly one file is uploaded, into the shp subdirectory, with autoCleanup set to
			// "true".
			pushFiles = new String[1];
			pushFiles[0] = loadFile;
			
			paramMap.put(PARAM_PROJECT,projName);
			paramMap.put(PARAM_SUBDIR,SHP_SUBDIR);
			paramMap.put(PARAM_AUTO_CLEANUP, "true");			
			
			log.logMessage("","linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_UPLOAD_COMPRESSED_FILE",IdaUtils.removePathFromFile(loadFile)), "continuing");

			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			jsonResponse = session.executeAPI(Session.APIRequest.pushFile.toString(), paramMap, pushFiles, true, null);				
				
			// Any resultCode other than "success" throws with the server's message and error code.
			// On success, the uploaded items are logged.
			if (!jsonResponse.getString("resultCode").equals("success")){
				throw new UDXException(jsonResponse.getString("message"),jsonResponse.getInt("errorMessageCode"));
			} else {
				itemsArray = jsonResponse.getJSONArray("items");		
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_PRJ_CREATED"),"linebreakafter");
				log.logMessage(projName,"tabBefore");
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_FILE_UPLOADED"),"linebreakafter");
				log.logMessage(itemsArray);
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS") ,"linebreakafter");
				Utils.println(MessageUtil.getMRIString("CLI_MSG_UPLOADED_FILES_ID"), Settings.getSettings());
			}
			
			// paramMap is reused, so it is cleared to keep upload-only keys out of this request.
			// The analysis and load calls pass the bare file name as the project and the stamp as
			// sessionID, not projName.
			paramMap.clear();
				
			paramMap.put(PARAM_PROJECT, fileName);
			paramMap.put(PARAM_SESSIONID, tmpStamp);

			log.logMessage("","linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_ID"), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			Utils.print(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_ID"), Settings.getSettings());
			jsonResponse = session.executeAPI(Session.APIRequest.analyzeShapeFile.toString(),paramMap,null,false,null);						
			// On failure, tries to fetch the server log for projName and writes its first item to
			// the local log. The throw that follows happens whether or not that download succeeds.
			if(!jsonResponse.getString("resultCode").equals("success")){
				JSONObject ret = session.downloadLog(jsonResponse, projName);
				if(null != ret && ret.getString("resultCode").equals("success")){
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, SERVER_ERROR_MSG, 0 );
				}
				
				throw new UDXException(jsonResponse.getString("message"),jsonResponse.getInt("errorMessageCode"));
			} else {
				JSONObject itemsObj = null;
				Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ANALYZE_SHAPE_FILES_DONE_ID"),Settings.getSettings());
				
				// The items object may carry Compatible_Tables, SRS_To_Create and Compatible_SRS;
				// each one is read only when present and not null.
				itemsObj = jsonResponse.getJSONObject("items");
								
				
				JSONArray cmpSrsArr = null;
				if (null != itemsObj){ // if items
					
					final String COMPATIBL_TABLES = "Compatible_Tables";
					// Builds tblList as "schema.table", or as "table" alone when the schema is
					// empty, and skips entries with no table name. For example, {schema:" DB2INST1
					// ", table:"ROADS"} gives DB2INST1.ROADS.
					if(itemsObj.containsKey(COMPATIBL_TABLES) && null != itemsObj.get(COMPATIBL_TABLES)){
						JSONObject tblObj = null;
						JSONArray cmpTblsArr = itemsObj.getJSONArray(COMPATIBL_TABLES);
												
						int tblsLen =  cmpTblsArr.size();					
						for(int tblsCnt = 0;tblsCnt  < tblsLen; tblsCnt++){
							tblObj = cmpTblsArr.getJSONObject(tblsCnt );
							if( null != tblObj){ //Check if table object is null	
								
									String tblSchema = null;
									String tblTable = null;
									
									if(tblObj.containsKey(CMP_TBLS_SCHEMA_ID) && null != tblObj.get(CMP_TBLS_SCHEMA_ID))
										tblSchema = tblObj.getString(CMP_TBLS_SCHEMA_ID).trim();
									
									if(tblObj.containsKey(CMP_TBLS_TABLE_ID) && null != tblObj.get(CMP_TBLS_TABLE_ID))
										tblTable = tblObj.getString(CMP_TBLS_TABLE_ID).trim();
									
									if(null != tblTable && tblTable.length() > 0) {
										if(null != tblSchema && tblSchema.length() > 0)
											tblList.add((tblSchema+"."+tblTable));
										else
											tblList.add(tblTable);
									}
								
							}
						}
					}
					
					// Kept for its Recommended Scale, which is used later when an SRS name was
					// given but is not compatible and no scale was given.
					if(itemsObj.containsKey(SRS_TO_CREATE) && null != itemsObj.get(SRS_TO_CREATE))
						srsToCreate = itemsObj.getJSONObject(SRS_TO_CREATE);
					JSONObject srsNameObj = null;						
					
					cmpSrsArr = null;
					// Compatible_SRS is an array of arrays. Every SRS_NAME in the inner objects is
					// added to one flat srsList, and duplicates are kept.
					if(itemsObj.containsKey(COMPATIBL_SRS) && null != itemsObj.get(COMPATIBL_SRS))
						cmpSrsArr =  itemsObj.getJSONArray(COMPATIBL_SRS);
					
					if(null != cmpSrsArr) {
						int srsNamesCnt = cmpSrsArr.length();
						JSONArray srsArr = null;
						
						for(int iCnt = 0; iCnt < srsNamesCnt; iCnt++) {
							srsArr = cmpSrsArr.getJSONArray(iCnt);
							if (null != srsArr){ 					
								int iLen = srsArr.size();
								
								for(int iCnt1 = 0; iCnt1 < iLen; iCnt1++){
									srsNameObj = srsArr.getJSONObject(iCnt1);
									if(null != srsNameObj && srsNameObj.containsKey(SRS_NAME) && null != srsNameObj.getString(SRS_NAME))
										srsList.add(srsNameObj.getString(SRS_NAME));
								}
							}
						}						
					}
				} // if items
			}
			
			String column = null;
			if(cliParams.containsKey("column") && null != cliParams.get("column"))
				column = cliParams.get("column").toString().trim();
			
			// The schema comes from the CLI option, or else from the session user name,
			// upper-cased either way. It is joined with loadTable so the result can be compared
			// with the tblList entries.
			String schema = null;
			if(cliParams.containsKey("schema") && null != cliParams.get("schema"))
				schema = cliParams.get("schema").toString().trim().toUpperCase();
			else
				schema = session.getUserName().trim().toUpperCase();			
			
			String srsName = null;
			if(cliParams.containsKey("srsname") && null != cliParams.get("srsname"))
				srsName = cliParams.get("srsname").toString().trim().toUpperCase();
			
			String srsScale = null;
			if(cliParams.containsKey("srsscale") && null != cliParams.get("srsscale"))
				srsScale = cliParams.get("srsscale").toString().trim();
			
			fullTableName = schema + "." + loadTable;
			
			// Only an exact string match counts as an existing table.
			if (null != tblList && tblList.size() > 0 && tblList.contains(fullTableName))
					tblFound = true;
			
			// In new mode an existing table throws TBL_ALREADY_EXISTS. In append mode an existing
			// table skips the column and SRS checks below.
			if(mode.equalsIgnoreCase("replace") && tblFound)
				tblFound = false;
			else if(mode.equalsIgnoreCase("new") && tblFound)
				throw new UDXException(UDXException.TBL_ALREADY_EXISTS);
			
			// When the table was not found, a column name is required before anything is loaded.
			if(!tblFound) {
				if(null == column)
					throw new UDXException(UDXException.NO_COLUMN_NAME);
			
				// When the given SRS is not in the compatible list and no scale was supplied, the
				// server's recommended scale is used. A scale the user supplied is always kept.
				if(null != srsName){
					
					if(null != srsList)
						srsFound = srsList.contains(srsName);
					
					if(!srsFound){
						if(null == srsScale || srsScale.trim().length() <= 0){
							if(null != srsToCreate)
								srsScale = srsToCreate.getString(RECOMMENDED_SCALE);
						}
					}
				} else { // SRS is null 
					// With no SRS name given, a single compatible SRS is chosen automatically, for
					// example [A] gives A. Several are printed and the method returns failure with
					// no error code. None throws NO_SRS_NAME.
					if(srsList.size() == 1) {
						srsName = srsList.get(0);
					} else if (srsList.size() > 1) {
						Utils.println(MessageUtil.getMessage("CDFAE1322E"), Settings.getSettings());
						Utils.println("", Settings.getSettings());
						for(int iCnt = 0; iCnt < srsList.size() ; iCnt++) {
							Utils.println(srsList.get(iCnt), Settings.getSettings());
						}
						result.setStatus("failure");
						// This return is inside the try, so the finally block still stops the
						// logger.
						return result.getReturnObject(); 
					} else if ( srsList.size() == 0){
						throw new UDXException(UDXException.NO_SRS_NAME);
					}
				}
			}
					
			// The load request always carries project, sessionID and table name. Column, SRS name
			// and scale are added only when the table was not found, so appending to an existing
			// table sends the table alone.
			paramMap.clear();
				
			paramMap.put(PARAM_PROJECT, fileName);
			paramMap.put(PARAM_SESSIONID, tmpStamp);
			paramMap.put(PARAM_TABNAME, loadTable);
			if (!tblFound) {
				if(null != column)
					paramMap.put(PARAM_COLNAME, column);
				// srsName is not null here, because every no-table path above either sets it or
				// leaves the method.
				paramMap.put(PARAM_SRSNAME, srsName);
				if(null != srsScale)
					paramMap.put(PARAM_SRSSCALE, srsScale);
			}

			log.logMessage("","linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_LOAD_ID"), "linebreakafter");
			log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));
			Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_LOAD_ID"), Settings.getSettings());
			
			jsonResponse = session.executeAPI(Session.APIRequest.createSrsNLoadSpatialData.toString(),paramMap,null,false,null);						
			// Failure handling is the same as in the analysis step: download the server log if
			// possible, then throw.
			if(!jsonResponse.getString("resultCode").equals("success")){
				JSONObject ret = session.downloadLog(jsonResponse, projName);
				if(null != ret && ret.getString("resultCode").equals("success")){
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, SERVER_ERROR_MSG, 0 );
				}
				
				throw new UDXException(jsonResponse.getString("message"),jsonResponse.getInt("errorMessageCode"));
			} else {
				JSONObject itemsObj = null;
				JSONObject loadDtls = null;
				
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS") ,"linebreakafter");
				
				itemsObj = jsonResponse.getJSONObject("items");
				if (null != itemsObj){ // if items
					// Detail keys that are absent are skipped silently. Each key that is present
					// is printed through its message with the trimmed value.
					loadDtls= itemsObj.getJSONObject(SPATIAL_LOAD_DETAILS);
					if (null != loadDtls) {
						
						String rowsAttempt = null;
						String rowsComitted = null;
						String rowsRejected = null;
						String indexName = null;
						String srsID = null;
						
						if (loadDtls.containsKey(SRSID)) {
							srsID = loadDtls.getString(SRSID).trim();
							Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_SRSID", srsID), Settings.getSettings());
						}
						if (loadDtls.containsKey(INDEXNAME)) {
							indexName = loadDtls.getString(INDEXNAME).trim();
							Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_INDEXNAME", indexName), Settings.getSettings());
						}
						if (loadDtls.containsKey(ROWS_ATTEMPTED)) {
							rowsAttempt = loadDtls.getString(ROWS_ATTEMPTED).trim();
							Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSATTEMPTED", rowsAttempt), Settings.getSettings());
						}
						if (loadDtls.containsKey(ROWS_COMITTED)) {
							rowsComitted = loadDtls.getString(ROWS_COMITTED).trim();
							Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSCOMITTED", rowsComitted), Settings.getSettings());
						}
						if (loadDtls.containsKey(ROWS_REJECTED)) {
							rowsRejected = loadDtls.getString(ROWS_REJECTED).trim();
							Utils.println(MessageUtil.getMRIString("CLI_MSG_SPATIAL_DATA_ROWSREJECTED", rowsRejected), Settings.getSettings());
						}
					}
				}
			}
			
			// Reached only after the load response has succeeded.
			result.setStatus("success");
		}
		catch(UDXException udxe) {
			// A UDXException keeps its own code and message. Every other exception type below is
			// mapped to EXTERNAL_ERR.
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
			log.logMessage(udxe,MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
		}		
		catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		catch (IOException ioe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		catch(JSONException jse) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(jse.getMessage());
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}	
		catch(Exception e) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			String str = null;
			// When the message is null, the text after the last '.' of toString() is used. For
			// example, java.lang.NullPointerException gives NullPointerException.
			if (e.getMessage() == null) {
				str = e.toString();
				result.setErrorMsg(str.substring(str.lastIndexOf('.') + 1));
			}
			else {
				result.setErrorMsg(e.getMessage());
			}
			result.setStatus("failure");
			log.logMessage(result.getErrorMsg());
		}
		finally{
			// Runs on every exit, including the early return when several SRS names match.
			log.StopLogging();
		}
		return result.getReturnObject();
	}
	
}
