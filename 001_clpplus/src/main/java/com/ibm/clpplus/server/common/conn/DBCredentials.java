/*
 * DBCredentials parses a CONNECT-style string into user id, password, host, port, database and DSN
 * alias fields, then hands them out through getters that prompt on the console for anything still
 * missing. Callers run processInput or processInputWithSpecialCharHandling (or
 * processConnectSubstring for a bare host part) first, then read values through the attempt-aware
 * getters. The parsers and getters share the fields and the Settings object: parsing sets
 * s.isUserWithAlias and resolves Settings variables, and the getters read s.initialized and
 * s.isConnectCmd to decide whether to re-prompt.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DBCredentials{
	/**
	 * Each connection field stays null until a parser or setter fills it; a null here is what
	 * makes the matching getter prompt the user.
	 */
	private String user = null;
	private String password = null;
	private String host = null;
	private String port = null;
	private String db = null;
	private String dsnAlias = null;
	
	/**
	 * Defaults are shown in the host, port and database prompts and used when the user answers
	 * with a blank line.
	 */
	private String defaultHost;
	private String defaultPort;
	private String defaultDB;
	
	private Settings s = null;

	public DBCredentials(String defaultHost, String defaultPort, String defaultDB, Settings s){
		this.defaultHost = defaultHost;
		this.defaultPort = defaultPort;
		// In the Turkish locale toUpperCase turns 'i' into a dotted capital I, so the English
		// locale is used there to keep database names like "sample" as "SAMPLE".
		if (Locale.getDefault().toString().equals("tr_TR")){
			this.defaultDB = (defaultDB.toUpperCase(Locale.ENGLISH));
		} else {
			this.defaultDB = (defaultDB.toUpperCase());
		}
		this.s = s;
	}
	
	public void processConnectSubstring(String strConnect){
		// Accepts host[:port][/db]; for example "myhost:50001/SAMPLE" gives host "myhost", port
		// "50001" and db "SAMPLE", while "myhost" alone leaves port and db null. The port must be
		// all digits.
		String userVarRegex = "([^:/]+)(:([0-9]+))?(/(.*))?";
		strConnect = Utils.rTrim(strConnect,s);
		Pattern p = Pattern.compile(userVarRegex);
		Matcher m = p.matcher(strConnect);
		if(m.matches()){
			host = m.group(1);
			port = m.group(3);	
			db = m.group(5);			
		}
		else {
			// On a mismatch the fields are left unchanged and the error is reported, then passed
			// to MessageHandler.
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",strConnect,"CONNECT","host:port/db"),s);
			MessageHandler.getInstance().throwInvalidConnectFormatError();
		}		
	}
	
	public String processInputWithSpecialCharHandling(String strConnect){
		// Checked on the untrimmed input; when the text after the last '@' names a Settings
		// variable, both alias branches are skipped so the general branch can expand that
		// variable.
		boolean isVariable =  isValidVar(strConnect);
		
		//Case where the user id will be the login one of the system.
		if (strConnect.equals("/")){
			user = System.getProperty("user.name");
		}
		//Case where only the user id is given.
		else if(!strConnect.contains("/") && !strConnect.contains("@") && !strConnect.contains(":")){
			user = Utils.rTrim(strConnect,s);			
			if(user.charAt(0) == '\'' && user.charAt(user.length()-1) == '\'') {
				user = user.substring(1,user.length()-1);	
			}
			strConnect = "/";
		}
		//Case where the alias name should be used to connect to the database such as " /@testdb".
		else if(strConnect.startsWith("/@")){
			strConnect = Utils.rTrim(strConnect,s);
			user = System.getProperty("user.name");
			// "/@" with nothing after it is shorter than 3 characters; the message is shown but
			// the string is still returned.
			if(strConnect.length() < 3){
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("/@"), MessageUtil.qtoken("dsn_alias")),s);
			}					
		}
		//Case where the alias name should be used to connect to the database such as "@testdb".
		else if(strConnect.startsWith("@")){
			strConnect = Utils.rTrim(strConnect,s);
			// Cleared so that getUser prompts for the id later.
			user = null;
			if(strConnect.length() < 2){
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("/@"), MessageUtil.qtoken("dsn_alias")),s);
			}
		}
		//Case where user id is given without password such as "system@testdb".
		else if(strConnect.contains("@") && !strConnect.startsWith("@") && !strConnect.contains("/") && !strConnect.contains(":") && !isVariable){
			strConnect = Utils.rTrim(strConnect,Settings.getSettings());
			int atPos = strConnect.lastIndexOf('@');
			String userCredentials = strConnect.substring(0,atPos);
			String dsnCredentials = strConnect.substring(atPos);
			user = userCredentials.trim();			
			if(user.charAt(0) == '\'' && user.charAt(user.length()-1) == '\'') {
				user = user.substring(1,user.length()-1);	
			}
			s.isUserWithAlias = true;
			dsnCredentials = dsnCredentials.trim();
			dsnAlias = dsnCredentials.substring(1,dsnCredentials.length());
			strConnect = "/@"+dsnAlias;
		}
		//Case where user id and password is given such as "system/manager@testdb".
		else if(strConnect.contains("@") && strConnect.contains("/") && strConnect.lastIndexOf('/') < strConnect.lastIndexOf("@") && !strConnect.contains(":") && !isVariable){
			strConnect = Utils.rTrim(strConnect,Settings.getSettings());
			int atPos = strConnect.lastIndexOf('@');
			String userCredentials = strConnect.substring(0,atPos);
			String dsnCredentials = strConnect.substring(atPos);
			String userCredRegex = "([^/:]+)(/(.+))?";
			Pattern userCredPattern = Pattern.compile(userCredRegex);
			Matcher userCredMatcher =  userCredPattern.matcher(userCredentials);
			if (userCredMatcher.matches()){
				s.isUserWithAlias = true;				
				user = userCredMatcher.group(1);
				if(user != null && user.charAt(0) == '\"' && user.charAt(user.length()-1) == '\"') {
					user = user.substring(1,user.length()-1);	
				}
				password = userCredMatcher.group(3);
				// A password wrapped in double or single quotes is unquoted, so "'pa/ss'" becomes
				// pa/ss.
				if( password != null && (password.charAt(0) == '\"' && password.charAt(password.length()-1) == '\"'
						|| password.length() > 1 && password.charAt(0) == '\'' && password.charAt(password.length()-1) == '\'')) {
					password = password.substring(1,password.length()-1);	
				}
			}
			dsnCredentials = dsnCredentials.trim();
			// dsnCredentials is just "@" when nothing follows it; the message is shown, dsnAlias
			// becomes empty and "/@" is returned.
			if(dsnCredentials.length() > 1){
				dsnAlias = dsnCredentials.substring(1,dsnCredentials.length());
			}
			else{
				Utils.displayMessages( MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(strConnect), "CONNECT", "[" + "username" + "[" + "/password" + "][@" + "host" + "[" + ":port" + "][/db_name]]"),s);
				dsnAlias = "";
			}
			strConnect = "/@"+dsnAlias;
		}
		//Where SQL Standard password in Double Quotes (") or No Quotes in case where there is no special characters like ":" and "/"
		else{
			// regex2 is tried first so that a single-quoted password may hold '@', ':' or '/':
			// "u/'p@ss'@host:50000/SAMPLE" gives user u, password p@ss, host host, port 50000, db
			// SAMPLE. The plain regex takes an unquoted password without those characters.
			String 	regex 		= "([^/@:]+)(/([^@:/]+))?(@([^:/]+)(:([0-9]+))?(/(.+))?)?";
			String  regex2		= "([^/@:]+)(/'(.+)')?(@([^:/]+)(:([0-9]+))?(/(.+))?)?";
			String  userVarRegex = "([^:/]+)(:([0-9]+))?(/(.*))?";
			strConnect = Utils.rTrim(strConnect,s);
			Pattern p2 = Pattern.compile(regex2);
			Matcher m2 = p2.matcher(strConnect);
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(strConnect);
			
			if(m2.matches()){			
				user = m2.group(1).trim();
				if(user.charAt(0) == '\"' && user.charAt(user.length()-1) == '\"') {
					user = user.substring(1,user.length()-1);	
				}
				password = m2.group(3);
				host = m2.group(5);
				port = m2.group(7);	
				db = m2.group(9);
				dsnAlias = db;
				// Host and database given without a port, as in "u/p@myhost/SAMPLE", fall back to
				// port 50000.
				if( user != null && host != null && db != null && port == null){
					port = "50000";
				}
				// When only a host was given, as in "u/p@myvar", it is treated as a Settings
				// variable name. A non-empty value such as "h:50001/DB" replaces host, port and
				// db; if the variable is unset, the host is kept and port and db stay null for
				// later prompts.
				if (port == null && db == null && host!=null) {		
					String userVarValue = s.getVariable(host);
					if (userVarValue != null && userVarValue.length()>0 ){		
						p2 = Pattern.compile(userVarRegex);
						m2 = p2.matcher(userVarValue);
						if(m2.matches()){
							host = m2.group(1);
							port = m2.group(3);	
							db = m2.group(5);
							dsnAlias = db;
						}else {
							Utils.println(MessageUtil.getMessage("DB250101E",host, "CONNECT", "host:port/db"), s);
							
							MessageHandler.getInstance().throwInvalidConnectFormatError();
						}
					}
				}
			}
			else if (m.matches()){
				user = m.group(1).trim();
				if(user.charAt(0) == '\"' && user.charAt(user.length()-1) == '\"') {
					user = user.substring(1,user.length()-1);	
				}
				password = m.group(3);
				host = m.group(5);
				port = m.group(7);						
				db = m.group(9);
				dsnAlias = db;
				if( user != null && host != null && db != null && port == null){
					port = "50000";
				}
				if (port == null && db == null && host!=null) {		
					String userVarValue = s.getVariable(host);
					if (userVarValue != null && userVarValue.length()>0 ){		
						p = Pattern.compile(userVarRegex);
						m = p.matcher(userVarValue);
						if(m.matches()){
							host = m.group(1);
							port = m.group(3);	
							db = m.group(5);
							dsnAlias = db;
						}else {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",host, "CONNECT", "host:port/db"),s);	
							MessageHandler.getInstance().throwInvalidConnectFormatError();
						}
					}
				}
			}
			else{
				// Neither pattern matched: only the message is shown; the fields are untouched and
				// the trimmed input is returned.
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(strConnect), "CONNECT", "[" + "username" + "[" + "/password" + "][@" + "host" + "[" + ":port" + "][/db_name]]"),s);	
			}
		}
		return strConnect;
	}
	
	/**
	 * Same result contract as processInputWithSpecialCharHandling, but the alias forms are split
	 * by regexes that keep '/', '@' and ':' out of the password. The user/password@alias test uses
	 * the first '@', and Settings variables are not checked here, so "u@myvar" is taken as an
	 * alias.
	 */
	public String processInput(String strConnect) {
		//Case where the user id will be the login one of the system.
		if(strConnect.equals("/")) {
			user = System.getProperty("user.name");
		}
		//Case where only the user id is given.
		else if(!strConnect.contains("/") && !strConnect.contains("@") && !strConnect.contains(":")){
			user = Utils.rTrim(strConnect,s);			
			if(user.charAt(0) == '\'' && user.charAt(user.length()-1) == '\'') {
				user = user.substring(1,user.length()-1);	
			}
			strConnect = "/";
		}
		//Case where the alias name should be used to connect to the database such as " /@testdb".
		else if(strConnect.startsWith("/@")) {
			strConnect = Utils.rTrim(strConnect,s);
			user = System.getProperty("user.name");
			if(strConnect.length() < 3) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("/@"), MessageUtil.qtoken("dsn_alias")),s);
			}					
		}
		else if(strConnect.contains("@") && !strConnect.startsWith("@") && !strConnect.contains("/") && !strConnect.contains(":")) {
			// Example "system@testdb": group 1 is "system" and group 3 is "testdb", giving
			// "/@testdb".
			String aliasRegex = "([^/@:]+)(@([^:/]+))";
			strConnect = Utils.rTrim(strConnect,s);
			Pattern p = Pattern.compile(aliasRegex);
			Matcher m = p.matcher(strConnect);
			if(m.matches()) {
				s.isUserWithAlias = true;
				user = m.group(1).trim();
				if(user.charAt(0) == '\'' && user.charAt(user.length()-1) == '\'') {
					user = user.substring(1,user.length()-1);	
				}
				dsnAlias = m.group(3);
				strConnect = "/@"+dsnAlias;
			}
			else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(strConnect), "CONNECT", "[" + "username" + "[" + "/password" + "][@" + "host" + "[" + ":port" + "][/db_name]]"),s);	
			}
		}
		else if(strConnect.contains("@") && strConnect.contains("/") && strConnect.lastIndexOf('/') < strConnect.indexOf('@') && !strConnect.contains(":")) {
			// Example "system/manager@testdb": user "system", password "manager", alias "testdb".
			// Each part is trimmed.
			String aliasRegex = "([^/@:]+)(/([^:/@]+))(@([^:/]+))";
			strConnect = Utils.rTrim(strConnect,s);
			Pattern p = Pattern.compile(aliasRegex);
			Matcher m = p.matcher(strConnect);
			if(m.matches()) {
				s.isUserWithAlias = true;
				user = m.group(1).trim();
				if(user.charAt(0) == '\'' && user.charAt(user.length()-1) == '\'') {
					user = user.substring(1,user.length()-1);	
				}
				password = m.group(3).trim();
				dsnAlias = m.group(5).trim();
				strConnect = "/@"+dsnAlias;
			}
			else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(strConnect), "CONNECT", "[" + "username" + "[" + "/password" + "][@" + "host" + "[" + ":port" + "][/db_name]]"),s);	
			}
		}		
		//SQL Standard password in Double Quotes (") or No Quotes in case where there is no special characters like ':', '/'
		else{
			// Same two-pattern parse, 50000 port default and variable expansion as the general
			// branch of processInputWithSpecialCharHandling.
			String 	regex 		= "([^/@:]+)(/([^@:/]+))?(@([^:/]+)(:([0-9]+))?(/(.+))?)?";
			String  regex2		= "([^/@:]+)(/'(.+)')?(@([^:/]+)(:([0-9]+))?(/(.+))?)?";
			String  userVarRegex = "([^:/]+)(:([0-9]+))?(/(.*))?";
			strConnect = Utils.rTrim(strConnect,s);
			Pattern p2 = Pattern.compile(regex2);
			Matcher m2 = p2.matcher(strConnect);
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(strConnect);
			if(m2.matches()) {			
				user = m2.group(1).trim();					
				if(user.charAt(0) == '\"' && user.charAt(user.length()-1) == '\"') {
					user = user.substring(1,user.length()-1);	
				}
				password = m2.group(3);
				host = m2.group(5);
				port = m2.group(7);	
				db = m2.group(9);
				dsnAlias = db;
				if( user != null && host != null && db != null && port == null){
					port = "50000";
				}
				if (port == null && db == null && host!=null) {		
					String userVarValue = s.getVariable(host);
					if (userVarValue != null && userVarValue.length()>0 ){		
						p2 = Pattern.compile(userVarRegex);
						m2 = p2.matcher(userVarValue);
						if(m2.matches()){
							host = m2.group(1);
							port = m2.group(3);	
							db = m2.group(5);
							dsnAlias = db;
						}else {
							Utils.println(MessageUtil.getMessage("DB250101E",host, "CONNECT", "host:port/db"), s);
							
							MessageHandler.getInstance().throwInvalidConnectFormatError();
						}
					}
				}
			}
			else if (m.matches()){
				user = m.group(1).trim();
				if(user.charAt(0) == '\"' && user.charAt(user.length()-1) == '\"') {
					user = user.substring(1,user.length()-1);	
				}
				password = m.group(3);
				host = m.group(5);
				port = m.group(7);						
				db = m.group(9);
				dsnAlias = db;
				if( user != null && host != null && db != null && port == null){
					port = "50000";
				}
				if (port == null && db == null && host!=null) {		
					String userVarValue = s.getVariable(host);
					if (userVarValue != null && userVarValue.length()>0 ){		
						p = Pattern.compile(userVarRegex);
						m = p.matcher(userVarValue);
						if(m.matches()){
							host = m.group(1);
							port = m.group(3);	
							db = m.group(5);
							dsnAlias = db;
						}else {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",host, "CONNECT", "host:port/db"),s);	
							MessageHandler.getInstance().throwInvalidConnectFormatError();
						}
					}
				}
			}
			else{
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(strConnect), "CONNECT", "[" + "username" + "[" + "/password" + "][@" + "host" + "[" + ":port" + "][/db_name]]"),s);	
			}
		}
		return strConnect;
	}
	
	/**
	 * True only when the input has an '@' and the text after the last one names a Settings
	 * variable with a non-empty value; for example "u@myvar" with myvar set.
	 */
	private boolean isValidVar(String strConnect) {
		String var = null;
		if(strConnect.lastIndexOf("@") != -1){
			var = strConnect.substring(strConnect.lastIndexOf("@") + 1, strConnect.length());
		}			
    	if (var != null ){
			var= s.getVariable(var);
			if(var != null && var.length()>0){
				return true;
		    }
		} 
    	return false;
	}

	public void setDSNAlias( String alias){
		dsnAlias = alias;
	}

	public void setDB( String db){
		this.db = db;
	}

	public void setUserID( String userID){
		user = userID;
	}

	public void setPassword( String pwd){
		password = pwd;
	}

	public void setHost( String host){
		this.host = host;
	}

	public void setPort( String port){
		this.port = port;
	}

	/**
	 * On attempt 0, or once the session is initialized, a non-empty user is returned unchanged. On
	 * a retry it re-prompts with the previous id shown, and a blank or null answer keeps that id.
	 * A null or empty user is always prompted for, with no default.
	 */
	public String getUser(int attempt){
		if(user != null && attempt != 0 && !s.initialized && user.length() != 0){
			String previousInput = user;
			user = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_USER_ID", previousInput ), s  );
			if(user != null && user.trim().equals("") || user == null) {
				user = previousInput;
			}
		}
		else if(user == null || user.length() == 0){
			user = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_USER_ID" ), s );	
		}
		return user;
	}
	/**
	 * Prompts with masked input only when the password is null; an empty string is returned as is.
	 */
	public String getPassword(){
		if(password == null ) {
			password = Utils.getMaskedInputLine( MessageUtil.getMRIString( "CLPPLUS_PASSWORD" ),s);
		}	
		return password;
	}
	
	/**
	 * On a retry the host is re-prompted only during a CONNECT command, otherwise kept. A null
	 * host is prompted for with defaultHost shown, and a blank answer takes that default.
	 */
	public String getHost(int attempt){
    	if(host != null && attempt != 0 && !s.initialized) {
			String previousInput = host;
			if(!s.isConnectCmd) {
				host = previousInput;
			}
			else {
				host = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_HOSTNAME", previousInput ), s  );
				if(host != null && host.trim().equals("") || host == null) {
					host = previousInput;
				}
			}
		}
	    else if(host == null) {
			host = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_HOSTNAME", defaultHost ), s  );
			if (host != null && host.trim().equals("") || host == null){
				host = defaultHost;
			}
	    }
		return host;
	}

	/**
	 * Same retry and default rules as getHost, using defaultPort.
	 */
	public String getPort(int attempt){
    	if(port != null && attempt != 0 && !s.initialized) {
			String previousInput = port;
			if(!s.isConnectCmd) {
				port = previousInput;
			}
			else {
				port = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_PORT", previousInput ), s  );
				if(port != null && port.trim().equals("") || port == null) {
					port = previousInput;
				}
			}
		}
	    else if(port == null) {
			port = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_PORT", defaultPort ), s  );
			if (port != null && port.trim().equals("") || port == null){
				port = defaultPort;
			}
	    }
		return port;
	}

	/**
	 * Same retry and default rules as getHost; defaultDB was upper-cased in the constructor.
	 */
	public String getDb(int attempt){
    	if(db != null && attempt != 0 && !s.initialized) {
			String previousInput = db;
			if(!s.isConnectCmd) {
				db = previousInput;
			}
			else {
				db = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_DB", previousInput ), s  );
				if(db != null && db.trim().equals("") || db == null) {
					db = previousInput;
				}
			}
		}
	    else if(db == null) {
			db = Utils.getInputLine(  MessageUtil.getMRIString( "CLPPLUS_PROMPT_DB", defaultDB ), s  );
			if (db != null && db.trim().equals("") || db == null){
				db = defaultDB;
			}
	    }
		return db;
	}

	/**
	 * Returns the stored id as is, without the prompting of getUser(int).
	 */
	public String getUser(){
		return user;
	}
	
	/**
	 * Returns the stored password without prompting, unlike getPassword().
	 */
	String getPasswordString(){
		return password;
	}
	
	/**
	 * May be null, or empty after a trailing '@' with nothing following it.
	 */
	public String getDBAlias(){
		return dsnAlias;
	}
	
	public String getDBName(){
		return db;
	}
	
	public String getDBHost(){
		return host;
	}

	public String getDBPort(){
		return port;
	}

}
