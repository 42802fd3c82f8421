/*
 * Command-line tool that parses option/value pairs, maps the -action value to a ManageRegistry
 * function id and runs that operation against the registration file. main calls run, which prints
 * usage when there are no arguments and otherwise delegates to processArgs; the resulting RC_OK or
 * RC_ERR becomes the exit status. Parsing stops at the first bad option or value and prints a
 * localized TXT_2010 message that names it. -version prints the registry version instead, and with
 * neither an action nor -version the usage text is shown.
 */
package com.ibm.nosql.wireListener.auth;

import com.ibm.nosql.json.resources.Messages;

import java.security.AccessController;

public class ConfigTool
{
   	/**
   	 * Action names are matched case-insensitively; the numbered variants are aliases, so add and
   	 * addUser both select FID_ADDUSER, and remove, removeUser and dropUser all select
   	 * FID_DROPUSER.
   	 */
   	public final static String ACT_USER_ADD = "addUser";
   	public final static String ACT_USER_ADD_2 = "add";
   	public final static String ACT_USER_CHANGE = "changeUser";
   	public final static String ACT_USER_DROP = "dropUser";
   	public final static String ACT_USER_DROP_3 = "removeUser";
   	public final static String ACT_USER_DROP_2 = "remove";
   	public final static String ACT_SCHEMA_CONFIGURE = "configureSchema";
   	public final static String ACT_INSTANCE_CONFIGURE = "configureInstance";
   	
   	/**
   	 * processArgs treats any rc above RC_OK as failure and returns it at once.
   	 */
   	public static int RC_OK = 0;
   	public static int RC_ERR = 1;

	private static String lineSeparator__;

	/**
	 * Reads line.separator through AccessController.doPrivileged and falls back to "\n" when the
	 * property is absent.
	 */
	static
	{
		lineSeparator__ = (String) AccessController.doPrivileged(
				new GetSystemPropertyAction("line.separator" ));
		if (null == lineSeparator__)
		{
			lineSeparator__ = "\n";
		}
	}
   
    /**
     * The appended lineSeparator__ plus the newline from println leaves a blank line after each
     * block of usage text.
     */
    private static void printUsage()
    {
    	System.out.println("  ");
    	System.out.println(Messages.getText("USE_REG_CRED_USAGE") + lineSeparator__ + Messages.getText("USE_REG_CRED_OPTIONS") + lineSeparator__);
    	System.out.println("-user <userName>                 " + Messages.getText("USE_REG_CRED_OPT_USER") + lineSeparator__ +
    	                   "-password <password>        " + "     " + Messages.getText("USE_REG_CRED_OPT_PASS") + lineSeparator__ +
    	                   "-schema <schema>            " + "     " + Messages.getText("USE_REG_CRED_OPT_SCHEMA") + lineSeparator__ +
    	                   "-registrationFile <fileName>" + "     " + Messages.getText("USE_REG_CRED_OPT_FILE") + lineSeparator__ +
    	                   "-action <action>" + lineSeparator__);
    	System.out.println("     " + Messages.getText("USE_REG_CRED_ACTIONS"));
    	System.out.println("  configureInstance: " + Messages.getText("USE_REG_CRED_CONFIGURE_INSTANCE"));
    	System.out.println("  configureSchema  : " + Messages.getText("USE_REG_CRED_CONFIGURE_SCHEMA"));
    	System.out.println("  addUser          : " + Messages.getText("USE_REG_CRED_ADD_USER"));
    	System.out.println("  changeUser       : " + Messages.getText("USE_REG_CRED_CHANGE_USER"));
    	System.out.println("  dropUser         : " + Messages.getText("USE_REG_CRED_DROP_USER"));
    	System.out.println(lineSeparator__ + Messages.getText("USE_EXAMPLE") + " " + Messages.getText("USE_REG_CRED_EXAMPLE") + lineSeparator__ +
    						"wplistener -register -action addUser -user user1 -password apwd -registrationFile C:\\temp\\credentials.bin -action add");
    	
    	System.out.println(" ");    	
    }
    
   /**
    * Accepts exactly four characters, each position allowing '-', '0', '1' or its own letter, r,
    * w, d and u in that order; "r-d1" passes, "rw" fails on length and "wr--" fails at position 0.
    */
   private static boolean checkRolesGood(String roles)
   {
	   if (roles.length() != 4) {
		   return false;
	   }

	   // By now, the length has been verified.

	   StringBuffer buf = new StringBuffer(roles);
	   
	   if ((buf.charAt(0) != '-') && (buf.charAt(0) != '0') && (buf.charAt(0) != '1') && (buf.charAt(0) != 'r')) {
		   return false;
	   }
	   if ((buf.charAt(1) != '-') && (buf.charAt(1) != '0') && (buf.charAt(1) != '1') && (buf.charAt(1) != 'w')) {
		   return false;
	   }
	   if ((buf.charAt(2) != '-') && (buf.charAt(2) != '0') && (buf.charAt(2) != '1') && (buf.charAt(2) != 'd')) {
		   return false;
	   }
	   if ((buf.charAt(3) != '-') && (buf.charAt(3) != '0') && (buf.charAt(3) != '1') && (buf.charAt(3) != 'u')) {
		   return false;
	   }

	   return true;
   }

   /**
    * Returns RC_ERR so a caller can assign rc and break in one step.
    */
   private static int reportError(String message)
   {
   	System.out.println(message); 
   	return RC_ERR;
   }
   
    private static int processArgs(String formalArgs[])
    {
    	String appUser = null;
    	String ctxUser = null;
    	String dbsUser = null;
    	String password = null;
    	String registrationFile = null;
    	String schema = null;
    	String action = null;
    	String roles = null;
    	// Defaults used when the matching option is absent: no context, local command-line access,
    	// authentication on.
    	int withContext = ManageRegistry.CONTEXT_NONE;
    	int accessType = ManageRegistry.ADMIN_LOCAL_CLI;
    	boolean authenticate = true;
    	
       	// fid stays -1 unless -action or -version sets it, and that negative value later selects
       	// the usage branch.
       	int fid = -1;
       	int rc = RC_OK;
       	int i;
       	
       	for (i = 0; i < formalArgs.length; i++) {
       		// Later options are never read, and earlier ones have no effect because the version
       		// branch ignores them.
       		if (formalArgs[i].equalsIgnoreCase("-version")) {
       			fid = ManageRegistry.FID_VERSION;
       			break;
       		}
       		// -help only stops parsing: if an earlier -action already set fid, that action still
       		// runs, and otherwise usage is printed.
       		if (formalArgs[i].equalsIgnoreCase("-help")) {
       			break;
       		}
       		
       		// Rejects any token that is last in the array, since each option expects a value; for
       		// ["-user"], length 1 is below 0+2, so TXT_2010 names "-user".
       		if (formalArgs.length < i+2) {
       			rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
       			break;
       		}

       		if (formalArgs[i].equalsIgnoreCase("-registrationFile")) {
       			registrationFile = formalArgs[++i];
				// Check to see if this is an option instead of a value for the registration file
				if (registrationFile.startsWith("-")) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-action")) {
       			action = formalArgs[++i];
       			
       			// A value outside these names is reported and ends parsing.
       			if ((action.equalsIgnoreCase(ACT_USER_ADD)) || (action.equalsIgnoreCase(ACT_USER_ADD_2))) {
       				fid = ManageRegistry.FID_ADDUSER;
       			} else if ((action.equalsIgnoreCase(ACT_USER_DROP)) || (action.equalsIgnoreCase(ACT_USER_DROP_2)) || (action.equalsIgnoreCase(ACT_USER_DROP_3))) { 
       				fid = ManageRegistry.FID_DROPUSER;
       			} else if (action.equalsIgnoreCase(ACT_USER_CHANGE)) { 
       				fid = ManageRegistry.FID_CHANGEUSER;
       			} else if (action.equalsIgnoreCase(ACT_INSTANCE_CONFIGURE)) { 
       				fid = ManageRegistry.FID_CONFIG_INSTANCE;
       			} else if (action.equalsIgnoreCase(ACT_SCHEMA_CONFIGURE)) { 
       				fid = ManageRegistry.FID_CONFIG_SCHEMA;
				} else {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}       	
       		} else if (formalArgs[i].equalsIgnoreCase("-user")) {
       			appUser = formalArgs[++i];
				// Check to see if this is an option instead of a value for the user
				if (appUser.startsWith("-")) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-password")) {
       			password = formalArgs[++i];
       		} else if (formalArgs[i].equalsIgnoreCase("-schema")) {
       			schema = formalArgs[++i];
				// Check to see if this is an option instead of a value for the schema
				if (schema.startsWith("-")) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-roles")) {
       			// A leading dash is allowed in this value, and the general check below exempts it.
       			roles = formalArgs[++i];
       			if (!checkRolesGood(roles)) {
       				rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
       			}
       		} else if (formalArgs[i].equalsIgnoreCase("-contextUser")) {
       			ctxUser = formalArgs[++i];
       			// Check to see if this is an option instead of a value for the user/context key
				if (ctxUser.startsWith("-")) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-dbOwner")) {
       			dbsUser = formalArgs[++i];
       			// Check to see if this is an option instead of a value for the user
				if (dbsUser.startsWith("-")) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-context")) {
       			// No separate bounds test is needed before this increment, because the check at
       			// the top of the loop already guarantees a value follows.
       			i++;
       			// "maintain" and "2" both need allowContextMaintenance to select CONTEXT_MANAGE.
       			if (formalArgs[i].equalsIgnoreCase("none") || formalArgs[i].equalsIgnoreCase("0")) {
       				withContext = ManageRegistry.CONTEXT_NONE;
       			} else if (formalArgs[i].equalsIgnoreCase("use") || formalArgs[i].equalsIgnoreCase("1")) {
       				withContext = ManageRegistry.CONTEXT_USE;
       			} else if (ManageRegistry.allowContextMaintenance && (formalArgs[i].equalsIgnoreCase("maintain") || formalArgs[i].equalsIgnoreCase("2"))) {
       				withContext = ManageRegistry.CONTEXT_MANAGE;
       			} else { 
       				rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-accessType")) {
       			// local is always accepted; message and remote are accepted only when
       			// ManageRegistry.allowUserAdminViaMessage is set, and are otherwise reported as
       			// unknown.
       			i++;
       			if (formalArgs[i].equalsIgnoreCase("local")) {
       				accessType = ManageRegistry.ADMIN_LOCAL_CLI;
       			} else if (ManageRegistry.allowUserAdminViaMessage && formalArgs[i].equalsIgnoreCase("message")) {
       				accessType = ManageRegistry.ADMIN_LOCAL_MSG;
       			} else if (ManageRegistry.allowUserAdminViaMessage && formalArgs[i].equalsIgnoreCase("remote")) {
       				accessType = ManageRegistry.ADMIN_REMOTE_MSG;
       			} else {
       				rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
       		} else if (formalArgs[i].equalsIgnoreCase("-authenticate")) {
       			i++;
       			// Only true/yes or false/no are accepted, in any case.
       			if (formalArgs[i].equalsIgnoreCase("true") || formalArgs[i].equalsIgnoreCase("yes")) {
       				authenticate = true;
       			} else if (formalArgs[i].equalsIgnoreCase("false") || formalArgs[i].equalsIgnoreCase("no")) {
       				authenticate = false;
       			} else {
       				rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
       			}
       		}
			
			// if "i" is greater than 1, then we've already processed at least one option.
			// check to see that each argument does not start with "-"  unless it is the value for -roles (-r--)
			if ((formalArgs[i].startsWith("-")) && (i > 1)) {
				// In "-user a -bogus x", "-bogus" sits at i=2, starts with a dash and follows "a",
				// so it is reported.
				if (!(formalArgs[i-1].equalsIgnoreCase("-roles"))) {
					rc = reportError(Messages.getText("TXT_2010", new Object[] {formalArgs[i]}));
					break;
				}
			}
       	}

       	if (rc > RC_OK) {
       		return rc;
       	}
           		
       	// A negative fid, as after -help alone, prints usage yet still returns RC_OK, unlike run
       	// with no arguments, which returns RC_ERR.
       	if (fid < 0) {
       		printUsage();
       	} else if (fid == ManageRegistry.FID_VERSION) {
       		System.out.println(ManageRegistry.getVersion());
       	} else {
       		// The message for a missing file names "-registration", and the tool returns RC_ERR
       		// without touching the registry.
       		if (registrationFile == null) {
       			System.out.println(Messages.getText("TXT_0111", new Object[] {"-registration"}));
       			return RC_ERR;
       		}       		
       		if (action == null) {
       			System.out.println(Messages.getText("TXT_0111", new Object[] {"-action"}));
       			return RC_ERR;
       		}
       		
       		// Options that were not given are passed on as null, and this method does not check
       		// which ones the chosen operation needs.
       		ManageRegistry mr = new ManageRegistry(registrationFile);
       		if (fid == ManageRegistry.FID_ADDUSER) {
       			mr.addUser(appUser, password, schema, roles, ctxUser);
       		} else if (fid == ManageRegistry.FID_DROPUSER) {
       			mr.removeUser(appUser, schema);
       		} else if (fid == ManageRegistry.FID_CHANGEUSER) {
       			mr.changeUser(appUser, password, schema, roles, ctxUser);
       		} else if (fid == ManageRegistry.FID_CONFIG_INSTANCE) {
       			mr.configureInstance(accessType, withContext);
       		} else if (fid == ManageRegistry.FID_CONFIG_SCHEMA) {
       			mr.configureDbSchema(schema, dbsUser, authenticate, withContext, ctxUser);
       		}
       		
       		// Printed only after the selected operation returns without throwing; processArgs
       		// declares no checked exceptions, so anything thrown here is unchecked and escapes
       		// through run.
       		System.out.println(Messages.getText("TXT_2003", new Object[] {action}));
       	}
   	   
   	   	return RC_OK;
	}
   
    public static int run(String[] args) throws Exception
    {
        int rc = RC_OK;
		if (args == null || args.length == 0) {
			printUsage();
			rc = RC_ERR;
		} else {
			rc = processArgs(args);
		}

   	   	return rc;
    }

	public static void main(String[] args) throws Exception
    {
		int rc = run(args);
   	   	// The exit status is the rc from run: 0 on success, 1 on error.
   	   	System.exit(rc);
    }
}
