package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.client.ClientProtocolException;

public class UDXCli {

	/**
	 * Only the constant's name is sent as the request type, because callers pass toString() to
	 * executeAPI, so renaming a constant changes the request sent to the server. reqIdx is stored
	 * but not read in this class.
	 */
	public enum APIRequest{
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
		dropUDX(15),  // drop specified UDX object 
		login(16),
		logout(17),
		executeDDL(18),
		register(19),
		downloadSamples(20),
		analyzeShapeFile(21),
		createSrsNLoadSpatialData(22),
		unknown(-1);
		int reqIdx = -1;

		APIRequest(int pIdx){
			this.reqIdx = pIdx;
		}
	}

	/**
	 * Registers a UDX library on the server. Each value is looked up in this order: short
	 * command-line key, long command-line key, then the parameter file. Missing or incompatible
	 * values stop the request before anything is sent. All errors come back in the returned object
	 * with status "failure" rather than being thrown.
	 */
	public org.apache.commons.json.JSONObject registerUdx(HashMap<String, Object> cliParams) throws JSONException{
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();	
		String udxlib = null;
		JSONObject jsonResponse = null;
		String projName = null;
		// class name of the UDX (cpp only)
		String cls = null;
		String paramFile = null;
		// signature contains just the signature of the UDX
		String sig = null;
		// return type of the UDX
		String retType = null;
		String det = null;
		String nullcall = null;
		String parallel = null;
		String fenced = null;
		IdaParams idaParams= null;
		IdaCliLogger log = null;
		String language = null;
		try {
			result = new UDXReturnObject();
			log = new IdaCliLogger();
			log.StartLog("registerUDX");
			result.setErrorLog(log.getFilename());
			log.logMessage(cliParams, MessageUtil.getMRIString("CLI_MSG_PARAMETERS")); 

			idaParams = new IdaParams();
			paramMap.clear();
			//----------------------------------------------------------
			// be flexiable to keyword and use forward order first
			if(true == cliParams.containsKey("paramfile")){
				paramFile = cliParams.get("paramfile").toString();
			}else{
				if(true == cliParams.containsKey("parameterfile")){
					paramFile = cliParams.get("parameterfile").toString();
				}
			}
			// read parameter file
			if(null != paramFile){
				// The file is read before any other lookup so its values can act as fallbacks for
				// every later parameter.
				idaParams.readParamFile(paramFile);				
			}

			// check if udxlibrary is given on command line or via parameter file
			udxlib = "";
			//----------------------------------------------------------
			if(true == cliParams.containsKey("udxlib")){
				// udx library name
				udxlib += cliParams.get("udxlib").toString();
			}else
			{
				if(true == cliParams.containsKey("udxlibrary")){
					// udx library name
					udxlib += cliParams.get("udxlibrary").toString();
				}else
				{
					if( true == idaParams.hasUdxLib() ){
						udxlib += idaParams.getUdxLib();
					}
					else{
						throw new UDXException(UDXException.ARG_NOTFOUND,
								"udxlibrary".toUpperCase());
					}
				}
			}
			// All three extension checks ignore case, so "lib.SO", "model.r" and "pkg.nzl" all
			// pass. Any other library name is rejected before it reaches the server.
			if( !udxlib.toLowerCase().endsWith(".so") &&
				!udxlib.toUpperCase().endsWith(".R") &&
				!udxlib.toUpperCase().endsWith(".NZL")){
					throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT,
							udxlib,"udxlibrary".toUpperCase() );
			}
			//
			//----------------------------------------------------------
			// first check if "language" or alt. "lang" is parameter list
			// 1: command line 2: paramfile
			if(true == cliParams.containsKey("lang")){
				language = cliParams.get("lang").toString();
			}else
			{
				if(true == cliParams.containsKey("language")){
					language = cliParams.get("language").toString();
				}else{
					if( true == idaParams.hasLanguage() ){
						language = idaParams.getLanguage();
					}
				}
			}
			// An explicit language is only checked against the allowed values, not against the
			// library extension, so "lua" with "x.so" is accepted and sent as given.
			if(null != language){
				//check if valid value
				if(	!(language.equalsIgnoreCase("cpp")	) &&
					!(language.equalsIgnoreCase("r")	) &&
					!(language.equalsIgnoreCase("lua")	)){
						throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT,
								language, "language".toUpperCase() );
				}
			}else{
				// check extension .so in udx library
				if(true == udxlib.toLowerCase().endsWith(".so")){
					language = "cpp";
				}
				// check extension .R in udx library
				if(true == udxlib.toUpperCase().endsWith(".R")){
					language = "r";
				}
				// check extension .NZL in udx library
				if(true == udxlib.toUpperCase().endsWith(".NZL")){
					language = "lua";
				}
			}
//	required for cpp only 
			//----------------------------------------------------------
			if(true == cliParams.containsKey("class")){
				// udx class name
				cls = cliParams.get("class").toString();
			}else
			{
				if( true == idaParams.hasClassName() ){
					cls = idaParams.getClassName();
				}
			}
			// language cannot be null from here on: either it was given and checked against cpp, r
			// and lua, or it was derived from the extension, and the extension check above
			// guarantees exactly one of the three matches.
			if( (language.equalsIgnoreCase("cpp")) &&
				(null == cls) ){
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"class".toUpperCase()});
			}
			// class is only meaningful for cpp, so giving it with r or lua is an error rather than
			// being ignored.
			if( (	language.equalsIgnoreCase("r")		 ) ||
				(	language.equalsIgnoreCase("lua")	) ){
				if(null != cls){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{"class".toUpperCase(), "language".toUpperCase(),language.toUpperCase()});
				}
			}
//			required for cpp and r but not for lua
			//----------------------------------------------------------
			if(true == cliParams.containsKey("sig")){
				// udx signature
				sig = cliParams.get("sig").toString();
			}
			else{
				if(true == cliParams.containsKey("signature")){
				// udx signature
					sig = cliParams.get("signature").toString();
				}else{
					if( true == idaParams.hasSignature() ){
						sig = idaParams.getSignature();
					}
				}
			}
			// A signature is required for cpp and r and forbidden for lua. The return type below
			// follows the same rule.
			if(language.equalsIgnoreCase("lua")){
				if(null != sig){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{"sig".toUpperCase(), "language".toUpperCase(),language.toUpperCase()});
				}
			}else{
				if(null == sig){
					throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"signature".toUpperCase()});
				}
			}
//			required for cpp and r but not for lua
			//----------------------------------------------------------
			if(true == cliParams.containsKey("return")){
				// udx library return type
				retType = cliParams.get("return").toString();
			}else
			{
				if( true == idaParams.hasReturnType() ){
					retType = idaParams.getReturnType();
				}
			}
			if(language.equalsIgnoreCase("lua")){
				if(null != retType){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{"return".toUpperCase(), "language".toUpperCase(),language.toUpperCase()});
				}
			}else{
				if(null == retType){
					throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"return".toUpperCase()});
				}
			}
//			check if project is given on command line
			//----------------------------------------------------------
			if(true == cliParams.containsKey("proj")){
				// udx project name
				projName = cliParams.get("proj").toString();
			}
			else{
				if(true == cliParams.containsKey("project")){
					// udx project name
					projName = cliParams.get("project").toString();
				}
				else{
					if( true == idaParams.hasProjName() ){
						projName = idaParams.getProjName();
					}
					else{
						throw new UDXException(UDXException.ARG_NOTFOUND,
								"project".toUpperCase());
					}
				}
			}
			//----------------------------------------------------------
			// handle parameters as ordered as possible
			if(!language.equalsIgnoreCase("lua")){
				paramMap.put("sig",         	sig);
				paramMap.put("return",      	retType);
			}
			paramMap.put("proj",           	projName);
			paramMap.put("libName",     	udxlib);
			paramMap.put("language",     	language);
			if(language.equalsIgnoreCase("cpp")){
				paramMap.put("class",	cls);
			}
			// if present add optional parameter
			//----------------------------------------------------------
			String env = null;
			if(true == cliParams.containsKey("env")){
				// udx library environment
				env = cliParams.get("env").toString();
			}
			else{
				if(true == cliParams.containsKey("environment")){
					// udx library environment
					env = cliParams.get("environment").toString();
				}
				else{
					if( true == idaParams.hasEnvironment() ){
						env = idaParams.getEnvironment();				
					}
				}
			}
			if(null != env){
				paramMap.put("environment",	env);
			}
			//----------------------------------------------------------
			// udx library fenced mode
			if(true == cliParams.containsKey("fenced")){
				// udx library fenced mode
				fenced = cliParams.get("fenced").toString();
			}else{
				if(true == idaParams.hasFenced()){
					fenced = idaParams.getFenced();
				}
			}
			// Only "yes" and "no" (any case) become "true" and "false"; any other value, such as
			// "TRUE" or "1", is forwarded unchanged.
			if(null != fenced){
				// udx library fenced mode
				if(fenced.equalsIgnoreCase("no")){
					paramMap.put("fenced","false");
				}
				else{
					if(fenced.equalsIgnoreCase("yes")){
						paramMap.put("fenced","true");
					}
					else{
						paramMap.put("fenced",fenced);
					}
				}
			}
			//----------------------------------------------------------
			// udx library deterministic
			if(true == cliParams.containsKey("det")){
				// udx library deterministic
				det = cliParams.get("det").toString();
			}else
			{
				if(true == cliParams.containsKey("deterministic")){
					// udx library deterministic
					det = cliParams.get("deterministic").toString();
				}else
				{
					if( true == idaParams.hasDet() ){
						det = idaParams.getDet();
						
					}
				}
			}
			// det, nullcall and parallel are rejected for lua and otherwise forwarded as typed,
			// without the yes/no mapping applied to fenced.
			if(null != det){
				if(language.equalsIgnoreCase("lua")){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{
							"deterministic".toUpperCase()	, "language".toUpperCase(),language.toUpperCase()});
				}
				// udx library deterministic
				paramMap.put("det",det);
			}
			//----------------------------------------------------------
			// udx library nullcall
			if(true == cliParams.containsKey("nullcall")){
				// udx library nullcall
				nullcall = cliParams.get("nullcall").toString();
			}
			else
			{
				if(true == cliParams.containsKey("calledonnullinput")){
					// udx library nullcall
					nullcall = cliParams.get("calledonnullinput").toString();
				}
				else
				{
					if( true == idaParams.hasNullcall() ){
						nullcall = idaParams.getNullcall();
					}
				}
			}
			if(null != nullcall){
				if(language.equalsIgnoreCase("lua")){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{
							"calledonnullinput".toUpperCase()	, "language".toUpperCase(),language.toUpperCase()});
				}
				// udx library nullcall
				paramMap.put("nullcall",nullcall);
			}
			//----------------------------------------------------------
			// udx library parallel
			if(true == cliParams.containsKey("parallel")){
				// udx library parallel
				parallel = cliParams.get("parallel").toString();
			}
			else{
				if(true == cliParams.containsKey("allowparallel")){
					// udx library parallel
					parallel = cliParams.get("allowparallel").toString();
				}
				else{
					if( true == idaParams.hasParallel() ){
						parallel = idaParams.getParallel();				
					}
				}
			}
			if(null != parallel){
				if(language.equalsIgnoreCase("lua")){
					throw new UDXException(UDXException.INCOMPATIBLE_PARMAS, new String[]{
							"allowparallel".toUpperCase()	, "language".toUpperCase(),language.toUpperCase()});
				}
				// udx library parallel
				paramMap.put("parallel",parallel);
			}
			// send command to Server 

			jsonResponse = executeAPI(APIRequest.register.toString(), paramMap, null, false, null);

			// On a non-success result the server log for the project is fetched and its first item
			// is copied to the local log before the server message and code are raised. That
			// exception is caught below, so the method reports failure instead of throwing.
			if (!jsonResponse.getString("resultCode").equals("success")) {
				// write error message to local log file
				JSONObject ret = downloadLog(jsonResponse,projName);
				if(null != ret){
					String errLog = ret.getJSONArray("items").getString(0);
					log.logMessage(errLog, "Server Error", 0);
				}
				throw new UDXException(jsonResponse.getString("message"), 
						jsonResponse.getInt("errorMessageCode"));
			} 
			else{
				JSONArray items = jsonResponse.getJSONArray("items");
				// UDX library is registered.
				log.logMessage(MessageUtil .getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
				log.logMessage(MessageUtil.getMRIString("CLI_MSG_UDX_REGISTERED"), "linebreakafter");
				log.logMessage(items);
				// Only the first item is printed as the registered ID; any further items go only
				// to the log.
				if(items.size() > 0){
					Utils.print(MessageUtil.getMRIString("CLI_MSG_REGISTERED_UDX_ID", items.getString(0)), Settings.getSettings());
				}  
				
				result.setStatus("success");
			}

		} catch (UDXException udxe) {
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
			log.logMessage(udxe	, MessageUtil.getMRIString("CLI_MSG_RES_FAILED") );
	    }
		catch(UnsupportedEncodingException uee){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(uee.getMessage());
			result.setStatus("failure");
			log.logMessage(uee.getMessage() );
		}
		catch(IOException ioe){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
			log.logMessage(ioe.getMessage() );
		}
		catch(Exception e){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
			log.logMessage(e.getMessage() );
		}

		return result.getReturnObject();
	}


	/**
	 * Drops one or more UDX objects. The required "name" value has no alias and no parameter-file
	 * fallback; a comma-separated list becomes a JSON array nested as {"name":[...]} under the
	 * "name" key.
	 */
	public org.apache.commons.json.JSONObject dropUDX(HashMap<String, Object> cliParams) throws JSONException{
		UDXReturnObject result = null;
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject udxNamesList = new JSONObject();
		JSONArray udxNamesArr = new JSONArray();
		String udxNames = null;
		JSONObject jsonResponse = null;
		try {
			result = new UDXReturnObject();
			paramMap.clear();
			if(true == cliParams.containsKey("name")){
				udxNames = cliParams.get("name").toString();
			}else{
				throw new UDXException(UDXException.ARG_NOTFOUND, new String[]{"name".toUpperCase()});
			}
			if(null != udxNames){
				// The full string length is passed as the limit, so the whole value is split on
				// ','.
				List<String> lstUdxNames = IdaUtils.splitStringParen(udxNames, udxNames.length(), ',',true);
				udxNamesList.clear();
				udxNamesArr.clear();
				for(int iCnt = 0; iCnt < lstUdxNames.size(); iCnt++){
					udxNamesArr.put(lstUdxNames.get(iCnt));
				}
				udxNamesList.put("name", udxNamesArr);
				paramMap.put("name",udxNamesList);
			}
	
			jsonResponse = executeAPI(APIRequest.dropUDX.toString(), paramMap, null, false, null);

			if (!jsonResponse.getString("resultCode").equals("success")) {
				// The warning result still ends in the exception below, so the catch sets the
				// final status to failure after the dropped names have been printed.
				if(jsonResponse.getString("resultCode").equals("warning")){
					JSONArray items = jsonResponse.getJSONArray("items");
					if(items.size() > 0){
						Utils.print(MessageUtil.getMRIString("CLI_MSG_UDX_DROPPED_ID", items.getString(0)), Settings.getSettings());
						// Items after the first are appended comma-separated. For example,
						// ["A","B","C"] prints the dropped-ID message for A followed by ", B, C".
						for(int iCnt = 1; iCnt < items.size(); iCnt++){
							Utils.print(", ", Settings.getSettings());
							Utils.print(items.getString(iCnt), Settings.getSettings());
						}
						Utils.println("", Settings.getSettings());
						Utils.println("", Settings.getSettings());
					}  
					result.setStatus("warning");
				}
				throw new UDXException(jsonResponse.getString("message"), 
						jsonResponse.getInt("errorMessageCode"));
			} else{
				JSONArray items = jsonResponse.getJSONArray("items");
				if(items.size() > 0){
					Utils.print(MessageUtil.getMRIString("CLI_MSG_UDX_DROPPED_ID", items.getString(0)), Settings.getSettings());
					for(int iCnt = 1; iCnt < items.size(); iCnt++){
						Utils.print(", ", Settings.getSettings());
						Utils.print(items.getString(iCnt), Settings.getSettings());
					}
					Utils.println("", Settings.getSettings());
				}  
				// Items are stored in the result only on success. Unlike registration, no local
				// log file is written for drop.
				result.setItems(jsonResponse.getJSONArray("items"));
				result.setStatus("success");
			}
		} catch (UDXException udxe) {
			result.setErrCode(udxe.getErrorCode());
			result.setErrorMsg(udxe.getMessage());
			result.setStatus("failure");
		} catch (ClientProtocolException cpe) {
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(cpe.getMessage());
			result.setStatus("failure");
		}
		catch(UnsupportedEncodingException uee){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(uee.getMessage());
			result.setStatus("failure");
		}
		catch(IOException ioe){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(ioe.getMessage());
			result.setStatus("failure");
		}
		catch(Exception e){
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setErrorMsg(e.getMessage());
			result.setStatus("failure");
		}
		return result.getReturnObject();
	}

}
