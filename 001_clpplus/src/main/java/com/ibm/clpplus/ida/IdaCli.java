/*
 * Turns an argument array whose first entry is "ida" into work on one shared Session. parse builds
 * a lower-cased key/value map. invokeCLI then either runs a Task class looked up in the static
 * table or handles connect, disconnect and loadgeospatialdata itself, and it reports failures as a
 * JSON object whose status is "failure". invokeIDA wraps invokeCLI: it turns a non-success
 * resultCode into a UDXException and otherwise prints any returned items as columns. Every command
 * except connect needs the Session to be logged in, so connect must come first on the same IdaCli.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.common.SubVar;
import com.ibm.clpplus.ida.tasks.BuildLib;
import com.ibm.clpplus.ida.tasks.CreatePackage;
import com.ibm.clpplus.ida.tasks.DeleteProject;
import com.ibm.clpplus.ida.tasks.DeployPackage;
import com.ibm.clpplus.ida.tasks.DeployUDX;
import com.ibm.clpplus.ida.tasks.DownloadSamples;
import com.ibm.clpplus.ida.tasks.DropUDXS;
import com.ibm.clpplus.ida.tasks.GetFileList;
import com.ibm.clpplus.ida.tasks.ListProjectDependencies;
import com.ibm.clpplus.ida.tasks.ListProjects;
import com.ibm.clpplus.ida.tasks.ListUDX;
import com.ibm.clpplus.ida.tasks.PullFile;
import com.ibm.clpplus.ida.tasks.Register;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.xml.sax.SAXException;

/**
 * The main class for IDA command-line argument parsing and execution.
 */
public class IdaCli {	
	/**
	 * The session is reused by every command run through this instance, so a login made by connect
	 * carries over to the commands that follow.
	 */
	private final Session m_cli;
	/**
	 * Maps each command that runs as a Task to its class; invokeCLI builds a fresh instance for
	 * each call. Commands not in this map, including connect, fall through to the switch in
	 * invokeCLI.
	 */
	private final static HashMap<Session.CLICmdRequest, Class<? extends Task>> allTasks = new HashMap<Session.CLICmdRequest, Class<? extends Task>>();

	static{
		allTasks.put(Session.CLICmdRequest.registerudx, Register.class);
		allTasks.put(Session.CLICmdRequest.buildlib, BuildLib.class);
		allTasks.put(Session.CLICmdRequest.deleteproject, DeleteProject.class);
		allTasks.put(Session.CLICmdRequest.listudxs, ListUDX.class);
		allTasks.put(Session.CLICmdRequest.listfiles, GetFileList.class);		
		allTasks.put(Session.CLICmdRequest.listprojects, ListProjects.class);
		allTasks.put(Session.CLICmdRequest.deployudx, DeployUDX.class);
		allTasks.put(Session.CLICmdRequest.dropudxs, DropUDXS.class);
		allTasks.put(Session.CLICmdRequest.downloadsamples, DownloadSamples.class);
		allTasks.put(Session.CLICmdRequest.createpackage, CreatePackage.class);		
		allTasks.put(Session.CLICmdRequest.deploypackage, DeployPackage.class );		
		allTasks.put(Session.CLICmdRequest.downloadfiles, PullFile.class );
		allTasks.put(Session.CLICmdRequest.getprojectdependencies, ListProjectDependencies.class );		

	}
	/**
	 * The constructor
	 * <p>
	 * Initialize the object.
	 * 
	 * @throws UDXException
	 */
	public IdaCli() throws UDXException {
		m_cli=new Session();
	}

	/**
	 * Initialize the session.
	 * @throws UDXException
	 */
	private void create() throws UDXException {       
		// Runs only on connect, after the old login and cookies have been dropped and before the
		// login call in the switch.
		m_cli.initialize();
	}


	/**
	 * Log on to the IDA server using the given port.
	 */
	private void devLogin(String server, String userName, String password, int port) {
		m_cli.set_IP (server);

		m_cli.set_port(port);		
		m_cli.devLogin(userName,password);
	}
	/**
	 * Unlike devLogin, this always uses the fixed Session.CLI_PORT; invokeCLI picks it when no
	 * devport variable is set.
	 */
	private void login(String server, String userName, String password) throws IOException, UDXException, SAXException {
		m_cli.set_IP (server);

		m_cli.set_port(Session.CLI_PORT);		
		m_cli.login(userName,password);
	}	

	
	/**
	 * Invoke IDA command
	 * <p>
	 * Executes the command, prints any returned items and the log file location.
	 * @param inputArguments the command arguments; the first one must be "ida", the second one is the command name.
	 * @return JSONObject
	 * @throws UDXException if the command does not succeed
	 * @see    JSONObject
	 */

	public JSONObject invokeIDA(String[] inputArguments) throws UDXException   {
		JSONObject ret;
		try {
			ret = invokeCLI(inputArguments);
			// A failed result is thrown from inside this try, so the catch below rewraps it with
			// EXTERNAL_ERR and the text from Session.getMessage.
			if (!ret.getString("resultCode").equals("success")){
				String errMsg = "";
				int errCode = 0;
				String prefix = "";
				
				if(ret.containsKey("errorMessageCode")){
					errCode = ret.getInt("errorMessageCode");
				}
				
				// Only external and unknown error codes get the generic text of their code as a
				// prefix, giving "<generic text> <message>".
				if(errCode == UDXException.EXTERNAL_ERR || errCode == UDXException.UNKNOWN_ERR) {
					prefix = UDXException.getMessage(errCode, new String[0]).getMsgText() + " ";
				}
				
				if(ret.containsKey("message") && null != ret.get("message")){
				  errMsg = ret.getString("message");
				}
				
				if(ret.containsKey("logFile") && null != ret.get("logFile")){
					  errMsg += "\n \n";
					  errMsg += MessageUtil.getMRIString("CLI_RESULT_LOG_FILE_ID");
					  errMsg += ret.getString("logFile");
				}
				
				throw new UDXException( prefix + errMsg, errCode);
			}
			
			//Process the output
			String cmd = inputArguments[1].trim();
			if (ret.containsKey("items")){
				JSONArray retArr=ret.getJSONArray("items");
				if ( ( null != retArr) && (! retArr.isEmpty()) ){
					// The column layout is chosen from the command name; when no columns come
					// back, the items are not printed.
					Vector<Column> columns = JsonPrintUtil.getColumns(cmd, retArr);
					if (!columns.isEmpty() ) {
						JsonPrintUtil.jsonPrint(columns, retArr);
					}
				}
			}
			
			//Print a log file location if there is one available
			//after all the output of the result
			if(ret.containsKey("logFile") && null != ret.get("logFile")){	
				Utils.println("", Settings.getSettings());
				Utils.println("", Settings.getSettings());
				Utils.println(MessageUtil.getMRIString("CLI_RESULT_LOG_FILE_ID") + ret.getString("logFile"), Settings.getSettings());
			}
			
		} catch (Exception exception) {
			String msg = Session.getMessage(exception);
			UDXException udxException = new UDXException(msg, UDXException.EXTERNAL_ERR);
			udxException.setStackTrace(exception.getStackTrace());
			throw udxException;
		}
		return ret;
	}

	private void processConnectSubstring(String strConnect, HashMap<String, String> args){
		//Note that password is optional and it is safe to assume that the user cannot have a '@'/'/' sign in the user name
		final String  USR_PASSWD_REGEX 		  = "([^/@:]+)(/(.+))?"; // groups 1--user, 3--password
		final String  HOST_PORT_REGEX 		  = "(@([^:/]+))?";			  // groups 2--server/host

		// Remove trailing blanks from the connect string.
		strConnect=Utils.rTrim(strConnect,Settings.getSettings());
		
		//To get to username@server, first divide the string using the last @
		int atPos = strConnect.lastIndexOf('@');
		// With no '@', the host part becomes empty; the optional host pattern still matches it, so
		// server is stored as "".
		if (atPos < 0){
			atPos = strConnect.length();
		}
		String userCredentials=strConnect.substring(0,atPos);
		String hostCredentials=strConnect.substring(atPos);

		Pattern userCredPattern = Pattern.compile(USR_PASSWD_REGEX);
		Matcher userCredMatcher = userCredPattern.matcher(userCredentials);
		if (userCredMatcher.matches()){
			String value;
			value    = userCredMatcher.group(1);
			args.put("user", (null!=value)?value:"");
			value    = userCredMatcher.group(3);
			args.put("password", (null!=value)?value:"");
		}
		
		Pattern hostCredPattern = Pattern.compile(HOST_PORT_REGEX);
		Matcher hostCredMatcher = hostCredPattern.matcher(hostCredentials);
		if (hostCredMatcher.matches()){
			String value;
			value    = hostCredMatcher.group(2);
			args.put("server", (null!=value)?value:"");
		}
	}
	
	/**
	 * The invokeCLI command.
	 * <P>
	 * Parses the arguments and runs the requested command, either as a task or as one of
	 * connect, disconnect and loadgeospatialdata. Errors are not thrown but reported in the
	 * returned object with the status "failure".
	 * 
	 * @param inputArguments
	 *            the command arguments.
	 * @return The JSON return object.
	 * @see JSONObject
	 */
	@SuppressWarnings("unchecked")
	private JSONObject invokeCLI(String[] inputArguments)
			throws JSONException {
		JSONObject jObj;

		UDXReturnObject result = null;
		HashMap<String, Object> cliParams = new HashMap<String, Object>();
		String user=""; String password=""; String server = ""; boolean devLogin = false;
		int devPort=0;
		
		try {

			result = new UDXReturnObject();

			// parse reads indices 0 and 1 without checking the length, so this check has to come
			// first.
			if(inputArguments.length < 2) {
				throw new UDXException(UDXException.NO_ARGUMENTS);
			}

			HashMap<String,String> args=parse(inputArguments);
			
			// parse has lower-cased rcmd, so "IDA" is also accepted.
			if (!args.get("rcmd").equals("ida")){
				throw new UDXException(UDXException.ARG_NOTFOUND,new String[]{"ida".toUpperCase()});
			}
			String cliCommand = args.get("cmd");

			// Removing the two fixed keys leaves only the user's parameters, and those are what
			// get validated and passed on.
			args.remove("rcmd"); args.remove("cmd");
			Iterator<String> itrArgs = args.keySet().iterator();
			
			Session.CLICmdRequest req;
			
			try{
				// cmd was lower-cased by parse, so only lowercase constant names can match; any
				// other name gives ARG_CMD_NOTFOUND.
				req=Session.CLICmdRequest.valueOf(cliCommand);
			}catch(IllegalArgumentException e){
				throw new UDXException(UDXException.ARG_CMD_NOTFOUND,new String[]{cliCommand.toUpperCase()});
			}
			
			if(req==Session.CLICmdRequest.connect) {
				if (m_cli.isLogged()){
					m_cli.logout();
				}
				m_cli.clearCookieStore();
				if (args.containsKey("server")){
					server=args.get("server");
					Session.isStage = server.matches("(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])");
				}
				create();
				
			}else if(!m_cli.isLogged()) {
				throw new UDXException(UDXException.LOGIN_FAILED);
			}
			if(allTasks.containsKey(req)){
				// Reflection requires each task class to declare a constructor that takes exactly
				// a Session.
				Task task = allTasks.get(req).getDeclaredConstructor(Session.class).newInstance(m_cli);
				task.startLogging();
				// The result object is taken before execute so that the catch blocks below can
				// write a failure into it.
				UDXReturnObject resultOfTask = task.getFutureResult();
				
				try {					
					// Unlike connect and loadgeospatialdata, task arguments are not checked here
					// against a list of allowed names.
					TranslateAndAddFileParams params = new TranslateAndAddFileParams(args);					
					task.setArgs( params );
					task.execute();
				}
				catch(UDXException udxException) {
					resultOfTask.setStatus( "failure" );
					resultOfTask.setErrCode(udxException.getErrorCode());
					resultOfTask.setErrorMsg(udxException.getMessage());
					task.getLogger().logMessage(udxException, MessageUtil.getMRIString("CLI_MSG_RES_FAILED"));
				} catch (Exception e) {					
					resultOfTask.setStatus( "failure" );
					resultOfTask.setErrCode(UDXException.EXTERNAL_ERR);
					resultOfTask.setErrorMsg(e.getMessage());					
					task.getLogger().logMessage(e.getMessage());					
				}	
				jObj = resultOfTask.getReturnObject();
			}else {
				switch(req){
				
				case connect:					
					while(itrArgs.hasNext()) {
						String paramName = itrArgs.next();

						// Any key not in CLI_PARAMS_LOGIN aborts connect with INVALID_ARGUMENT.
						int idx = Session.CLI_PARAMS_LOGIN.indexOf(paramName);
						if(-1 == idx) {
							throw new UDXException(UDXException.INVALID_ARGUMENT, new String[] { paramName.toUpperCase() });
						}
						
						if (paramName.equals("user")){
							user=args.get(paramName);
						}else if (paramName.equals("password")){
							password=args.get(paramName);
						}else if (paramName.equals("server")){
							server=args.get(paramName);
						}					
					}				
					
				// A settings variable named devport, in any case, switches to devLogin on that
				// port. A value that is not an int throws NumberFormatException, which ends as a
				// failure result.
				for(SubVar var: Settings.getSettings().variableVector){
					if (var.varName.equalsIgnoreCase("devport")){
						devPort=Integer.valueOf(var.varValue);
						devLogin=true;
						break;
					}
				}
				if (devLogin){
					devLogin(server,user,password,devPort);
				}else{
					login(server,user,password);
				}
				result.setStatus("success");
				jObj = result.getReturnObject();
				break;				
				
				case disconnect:
					m_cli.logout();
					result.setErrCode(0);
					result.setStatus("success");
					jObj = result.getReturnObject();
					break;

				case loadgeospatialdata:

					// Each key must be in CLI_PARAMS_GEOSPATIALLOAD; the values are copied into
					// cliParams and the loader's JSON is returned as it is.
					while(itrArgs.hasNext()) {
						String paramName = itrArgs.next();
						int idx = GeoSpatialData.CLI_PARAMS_GEOSPATIALLOAD.indexOf(paramName);
						if(-1 == idx) {
							throw new UDXException(UDXException.INVALID_ARGUMENT, new String[] { paramName.toUpperCase() });
						}

						cliParams.put(paramName, args.get(paramName));			
					}			
					GeoSpatialData GeoSpatialData= new GeoSpatialData(m_cli);			
					jObj = GeoSpatialData.geospatialload( cliParams );			
					break;
				// Reached only by a command constant that has neither a task class nor a case
				// above.
				default:

					throw new UDXException(UDXException.ARG_CMD_NOTFOUND, new String[] { req.toString().toUpperCase() });
				}
			}				
		} catch (Exception exception) {
			// Every failure, including parse errors and unknown commands, is returned as a failure
			// object with EXTERNAL_ERR, so the original UDXException code is not passed on.
			if (result == null){
				result = new UDXReturnObject();
			}

			String errorMessage = exception.getMessage();

			// An exception without a message falls back to the simple class name:
			// "java.lang.NullPointerException" gives "NullPointerException".
			if(errorMessage == null){
				String text = exception.toString();
				errorMessage = text.substring(text.lastIndexOf('.')+1);
			}
		
			
			result.setErrorMsg(errorMessage);
			result.setErrCode(UDXException.EXTERNAL_ERR);
			result.setStatus("failure");

			jObj = result.getReturnObject();



		}
		return jObj;
	}
	
	/**
	 * Puts the first two entries, trimmed and lower-cased, under rcmd and cmd. For connect, the
	 * third entry is parsed as the connect string and later entries are ignored. For other
	 * commands, entries from index 2 on are name/value pairs: {"ida","listfiles","project","p1"}
	 * gives {rcmd=ida, cmd=listfiles, project=p1}.
	 */
	private HashMap<String, String> parse(String[] argsList) throws UDXException{
		HashMap<String,String> args= new HashMap<String,String>();
		String key;
		String val;
		key = argsList[0].trim();
		args.put("rcmd", key.toLowerCase());
		key = argsList[1].trim();
		args.put("cmd", key.toLowerCase());
		

		if(key.equalsIgnoreCase(Session.CLICmdRequest.connect.toString())){
			//connect
			
			if(2 == argsList.length) {
				throw new UDXException(UDXException.BLANK_CONN_STRING);
			} else {
				//Parse the connectSubstring
				processConnectSubstring(argsList[2].trim(), args);
			}
		} else{
			for(int iCnt=2; iCnt < argsList.length; iCnt+=2) {
				if(null!=argsList[iCnt]){
					key = argsList[iCnt].trim();
					// A trailing name without a value gives NO_PARAM_VALUE. A null name skips its
					// pair, a null value becomes "", and a repeated name keeps its last value.
					if(argsList.length <= iCnt+1) {
						throw new UDXException(UDXException.NO_PARAM_VALUE, new String[] { key });
					}
					if(null!=argsList[iCnt+1]){
						val = argsList[iCnt+1].trim();
					}else {
						val="";
					}
					// Only names are lower-cased; values keep their case.
					args.put(key.toLowerCase(), val);			
				}
			}
		}
		return args;
	}
}
