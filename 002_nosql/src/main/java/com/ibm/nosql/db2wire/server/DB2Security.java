package com.ibm.nosql.db2wire.server;

import com.ibm.nosql.json.api.BasicDBList;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.wireListener.auth.ManageRegistry;
import com.ibm.nosql.wireListener.auth.UserAuthentication;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle the MongoDB commands for authentication (getnonce and authenticate)
 * and the mappings for the services that control user administration
 */
public class DB2Security 
{
  /**
   * Null until setCredentials receives a registry file name; code that calls it directly needs
   * that to have happened first.
   */
  private static ManageRegistry registry = null;
  /**
   * Starts true and is only ever switched off, when setCredentials finds no registry file.
   */
  private static boolean isAuthenticationRequired = true;
/**
 * Set only by the config overload, when the registry reports AUTH_TYPE_SINGLE; authenticate then
 * refuses a login on a connection that already has an authenticated user.
 */
private static boolean forceSingleAuthentication = false;
/**
 * Shared by all requests; modifyUser and removeUser refuse work while it is true, and clear it
 * through setResponseUnblock or at their end.
 */
public static boolean registryIsBlocked = false;
/**
 * Value written to registryIsBlocked when a user change starts; while it is false, modifyUser and
 * removeUser never raise the block themselves.
 */
private static final boolean LOCK_REGISTRY = false;
  
  /**
   * Called during listener initialization. Will create reference to manage
   * the in memory store of user information
   */
  public static void setCredentials(NoSQLConfig config)
  {
    // No registry file means every request counts as authenticated, and registry stays null.
    if (config.getRegistryFileName() == null)
      isAuthenticationRequired = false;
    else
      {
        // Single-authentication mode comes only from the registry loaded here; the String overload
        // never turns it on.
        registry = new ManageRegistry(config.getRegistryFileName());
        if (registry != null && registry.getAuthenticationType() == ManageRegistry.AUTH_TYPE_SINGLE)
          forceSingleAuthentication = true;
      }
  }
  
  /**
   * Called during listener initialization. Will create reference to manage
   * the in memory store of user information
   */
  public static void setCredentials(String regfile)
  {
    // Unlike the config overload, an empty name also turns authentication off, and
    // single-authentication mode is never set.
    if (regfile == null || regfile.length() == 0)
      isAuthenticationRequired = false;
    else
      registry = new ManageRegistry(regfile);
  }

  /**
   * Used to check is user authentication is required (registry file is available)
   */
  public static boolean isAuthenticationRequired()
  {
    return isAuthenticationRequired;
  }

  /**
   * Used if user authentication is required for the requested access to the database.
   */
  static boolean isUserAuthenticated(RequestContext context, int priv)
  {
  	// Where the schema needs no authentication, every privilege level is granted.
  	if (!isDbAuthenticationRequired(context.getDBName()))
  	  return true;
  	
    return context.userIsAuthenticated(priv);
  }

  /**
   * Used to check whether the database uses a trusted context according to the registry
   */
  public static boolean isDbUsingContext(String dbschema)
  {
  	// Uses the registry directly, so setCredentials must have loaded a registry file first.
  	return registry.isDbUseTrustedContext(dbschema);
  }    
  
  /**
   * Used get the db authentication setting in the registry
   */
  public static boolean isDbAuthenticationRequired(String dbName)
  {
  	// A null or empty name falls back to the global setting instead of a per-database lookup.
  	if (dbName == null || dbName.length() == 0)
  		return isAuthenticationRequired();
  	// The registry is consulted only when authentication is on, since it is never created
  	// otherwise.
  	if (isAuthenticationRequired)
  		return registry.isDbAuthenticatedUse(dbName);
  	else
  		return false;
  }    
  
  /**
   * Process the getnonce command and add a newly generated nonce value to the response.
   */
  public static void nonce(RequestContext context, DBObject object)
  {
    BasicBSONObject obj_out = new BasicBSONObject();
    
  	// It is required that this command has the field "getnonce" with the value 1
  	int validNonce = (Integer) object.get("getnonce");
  	
  	// Any value other than 1 answers ok=0 with no nonce and no message.
  	if (validNonce == 1)
  	{
      obj_out.put("nonce", ManageRegistry.getNonce());
      setResponse(context, obj_out, true, 0, null);
  	}
  	else
  		setResponse(context, obj_out, false, 0, null);
  }  
  
  
  /**
   * Process the authenticate command to log into the db. Requires a user, a nonce and a key field
   * that must match the token computed by the registry for the user, nonce and database.
   * 
   * If the database is not using authentication, the command passes without checking the user.
   * 
   * If the database is using authentication and the key matches, the user is set as the authenticated
   * user of the current connection for this database.
   */
  public static void authenticate(RequestContext context, DBObject object)
  {
    BasicBSONObject obj_out = new BasicBSONObject();
  	
    if (object == null)
    	{
        setResponse(context, obj_out, false, 0, "TXT_2041", null);
        return;
    	}

    // Checked before the Integer cast below, so a missing field answers TXT_2041 rather than
    // failing on unboxing.
    if (object.get("authenticate") == null)
  	{
      setResponse(context, obj_out, false, 0, "TXT_2041", null);
      return;
  	}
  	
  	int validAuth = (Integer) object.get("authenticate");
  	
  	// Any value other than 1 is refused with the same TXT_2041 message.
  	if (validAuth != 1)
  	{
      setResponse(context, obj_out, false, 0, "TXT_2041", null);
      return;
  	}
  	
  	//
  	// Check database authentication. If not using authenticate, set authentication to pass
  	//
  	if (!isAuthenticationRequired)
    {
      // Without a registry file every authenticate call succeeds, and no user is recorded on the
      // connection.
      setResponse(context, obj_out, true, 0, null);
      return;
    }
  	
  	//
  	// If registry is not loaded, fail ok=0 with suitable message
  	//
  	if (registry == null || !registry.isRegistryLoaded())
    {
      // Authentication is required but no usable registry exists, so login fails with TXT_2094
      // instead of passing.
      setResponse(context, obj_out, false, 0, "TXT_2094", null);
      return;
    }
  	
  	//
  	// Validate that the database is not using authentication
  	//
  	if (!registry.isDbAuthenticatedUse(context.getDBName()))
    {
      // Databases not marked for authenticated use accept the command without reading user, nonce
      // or key.
      setResponse(context, obj_out, true, 0, null);
      return;
    }
  	
    //
    // When single authentication is forced, there must not be an authenticated user on this connection
    //
    if (forceSingleAuthentication && context.getUserAuthentication() != null)
    {
      // Runs before the user, nonce and key fields are read, so a repeated login gets TXT_2040
      // whatever it sends.
      setResponse(context, obj_out, false, 0, "TXT_2040", null);
      return;
    }

    String user = (String)object.get("user");
  	if (user == null)
  	{
      // These messages are passed as literal text, not as message codes.
      setResponse(context, obj_out, false, 0, "Username was not set");
      return;
  	}

    String nonce = (String)object.get("nonce");
  	if (nonce == null)
  	{
      setResponse(context, obj_out, false, 0, "Nonce was not set");
      return;
  	}
  	
    // Read as Object but cast to String when compared; a non-string key throws there and is
    // answered as auth failure code 18.
    Object key = object.get("key");
  	if (key == null)
  	{
      setResponse(context, obj_out, false, 0, "Key was not set");
      return;
  	}
  	
  	//
  	// now validate that the key matches the token the registry computes for the nonce, user and database
  	//
  	try 
  	{
  	  // Any exception while computing or comparing the token ends up in the catch below as code
  	  // 18.
  	  String token = registry.getEncryptedToken(nonce, user, context.getDBName());
  	  if (token.equals((String) object.get("key")))
  	  {
  	   	//
  	  	// The user is authenticated for this connection for this db... 
  	  	// Add the new authenticated user with user,db
  	  	//
  		UserAuthentication userauth = new UserAuthentication(user, context.getDBName(), true, registry.getContextUser(user, context.getDBName()), registry.getRoles(user, context.getDBName()), nonce);
  	  	// Stored under the current database name, together with the nonce; logoutUser clears the
  	  	// entry under the same name.
  	  	context.setUserAuthentication(context.getDBName(), userauth);
  	  	
  	  	setResponse(context, obj_out, true, 0, null);
    	}
  	  else
  	    setResponse(context, obj_out, false, 18, "auth fails");
  	} 
  	catch (Exception e) 
  	{
	    //
	    // The token cannot be computed or compared. Still return code 18 (auth fail)
	    //
      setResponse(context, obj_out, false, 18, "auth fails");
  	}
  }

  
  /**
   * Will log out of a specific database.
   * @param context
   * @param object
   */
  public static void logoutUser(RequestContext context, DBObject object)
  {
    BasicBSONObject obj_out = new BasicBSONObject();

    // While nonce checking is off, a missing logout field is the only way logout can fail.
    if (object == null || object.get("logout") == null)
    {
      setResponse(context, obj_out, false, 0, "TXT_2042", null);
      return;
    }

    // Nonce checking is disabled
    boolean checkNonce = false;
    
    // checkNonce is a constant false, so the else branch is the one taken.
    if (checkNonce)
    {
      String nonce = (String)object.get("nonce");
      if (nonce == null)
      {
        setResponse(context, obj_out, false, 0, "Nonce was not set");
        return;
      }
      
      if (context.getUserAuthentication() != null)
      {
        if (!context.getUserAuthentication().getNonce().equals(nonce))
        {
          // Not the nonce for the authenticated user
          setResponse(context, obj_out, false, 0, "TXT_2042", null);
          return;
        }
        // It is the nonce for the authenticated user, so remove the user for this db
        context.setUserAuthentication(context.getDBName(), null);
      }
    }
    else
    {
      // Clears the authenticated user only under the current database name.
      context.setUserAuthentication(context.getDBName(), null);
    }
    
    // Answers ok=1 even when no user was authenticated for this database.
    setResponse(context, obj_out, true, 0, null);
    return;
  }
  
  
  /**
   * Standard method to set the default return values
   */
  private static void setResponse(RequestContext context, BasicBSONObject obj_out, boolean good, int code, String msg)
  {
    // msg goes in the literal slot with no message code, so it is sent as given.
    setResponse(context, obj_out, good, code, null, msg);
  }
  
  /**
   * Standard method to set the default return values
   */
  private static void setResponse(RequestContext context, BasicBSONObject obj_out, boolean good, int code, String msgcode, String msg)
  {
    // A literal msg wins over msgcode; with both null no errmsg field is written.
    if (msg == null)
    {
      if (msgcode != null) 
        obj_out.put("errmsg", Messages.getText(msgcode, new Object[0]));
    }
    else
      obj_out.put("errmsg", msg);
    
    if ( good )
    	obj_out.put("ok", Integer.valueOf(1));
    else
    	obj_out.put("ok", Integer.valueOf(0));

    // Code 0 writes no code field; authenticate uses 18 for a failed key.
    if (code > 0)
      obj_out.put("code", Integer.valueOf(code));
    
    context.addToResponse(obj_out);
  }
  
  /**
   * Standard method to set the default return values
   */
  private static void setResponseUnblock(RequestContext context, BasicBSONObject obj_out, boolean good, int code, String msgcode, String msg)
  {
  	// The flag is cleared before the response is added, so no exit that comes through here leaves
  	// the registry blocked.
  	registryIsBlocked = false;
    setResponse(context, obj_out, good, code, msgcode, msg);
  }
  
  
  /**
   * Insert user : Calls modifyuser with add=true to add the new user to the registry
   */
  public static boolean insertUser(RequestContext context, DBObject object)
  {
  	return modifyUser(context, object, true);
  }

  /**
   * modifyuser : used to add a new user to the database, and to update a user. The caller must be authenticated
   * with the required privilege. Roles for any database and roles for other databases may only be assigned
   * from the admin database.
   */
  private static boolean modifyUser(RequestContext context, DBObject object, boolean add)
  {
   	//
  	// check user has rights to execute this command
  	//
  	if (!isUserAuthenticated(context, 3))
    {
      // Privilege level 3 is needed for user administration; a refused caller returns before the
      // block flag is read or set.
      context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
      return false;
    }
  	
    BasicBSONObject obj_out = new BasicBSONObject();

    // Uses setResponse rather than the unblock form, so a refused request leaves the current
    // holder's flag untouched.
    if (registryIsBlocked)
    {
      setResponse(context, obj_out, false, 0, "Registry is locked, try again later");
      return false;
    }

    // Registry locking is not enabled
    registryIsBlocked = LOCK_REGISTRY;

    String user = null;
    if (object.get("user") != null)
      user = (String) object.get("user");    
  	// From here on every exit must clear registryIsBlocked, which is why errors go through
  	// setResponseUnblock.
  	if (user == null)
  	{
      setResponseUnblock(context, obj_out, false, 0, "Username was not set", null);
      return false;
  	}

  	// pwd may stay null; whether that is allowed is decided after the roles are parsed. The client
  	// sends the password's digest, which the registry keeps as it is.
  	byte[] pwd = null;
    if (object.get("pwd") != null)
      pwd = ((String) object.get("pwd")).getBytes();    

    //
    // Validate the roles for the user
    //
    String []roles = null;
    // Only an absent roles field or a BasicDBList is accepted; a string, number or other document
    // leaves goodroles false.
    boolean goodroles = false;
    
    // No role value
    if (object.get("roles") == null)
    {
    	goodroles = true;
    }
    // Roles given as a document
    else if (object.get("roles") instanceof DBObject)
    {
    	// Can be an array of string objects
    	DBObject broles = (DBObject) object.get("roles");
    	if (broles instanceof BasicDBList)
    	{
    		goodroles = true;
    		
			BasicDBList lroles = (BasicDBList) object.get("roles");
	    	// An empty list leaves roles null, which the later steps treat the same as no roles
	    	// field.
	    	if (lroles.size() > 0)
	    	{
	    	  roles = new String[lroles.size()];
	    	  for (int i=0; i<lroles.size(); i++)
	    	  {
	    	  	// A non-string entry leaves a null slot in the array.
	    	  	if (lroles.get(i) instanceof String)
	    	  		roles[i] = (String) lroles.get(i);
	    	  }
	    	}
    	}
    }
    
    if (!goodroles)
    {
      setResponseUnblock(context, obj_out, false, 0, "Invalid roles", null);
      return false;
    }
    
	// A password is needed for every add, and for an update that sets no roles; an update that
	// only changes roles may omit it.
	if (pwd == null && ((add || roles == null)))
	{
      setResponseUnblock(context, obj_out, false, 0, "Password was not set", null);
      return false;
	}
		
	// Roles for any database may only be assigned from the admin database
    String dbroles = ManageRegistry.convertMongoRoles(roles);
    String anyroles = ManageRegistry.convertMongoRolesAny(roles);

    // Outside admin, only an anyroles value of "0000" is accepted.
    if (!isCentralDb(context.getDBName()))
    {
      if (!anyroles.equalsIgnoreCase("0000"))
      {
        setResponseUnblock(context, obj_out, false, 0, "Invalid role assignment", null);
        return false;
      }
    }
    else
    {
      // In admin, dbroles and anyroles may not both differ from "0000", so a request gives one
      // kind of role or the other.
      if (!dbroles.equalsIgnoreCase("0000") && !anyroles.equalsIgnoreCase("0000"))
      {
        setResponseUnblock(context, obj_out, false, 0, "Invalid role assignment", null);
        return false;
      }
    }
    
    if (object.get("otherDBRoles") != null)
    {
    	// otherDBRoles is allowed only from admin, and only when anyroles is "0000".
    	if (!anyroles.equalsIgnoreCase("0000") || !isCentralDb(context.getDBName()))
	    {
	      setResponseUnblock(context, obj_out, false, 0, "Invalid role assignment", null);
	      return false;
	    }
    }
    
    try
    {
	    if (add)
	    {
	    	// A user given any-database roles is added with a null database name.
	    	if (anyroles.equalsIgnoreCase("0000"))
	    	{
	    		// Roles for the current database
	    		if (roles == null)
	    			registry.addUser(user, pwd, context.getDBName(), null, null);
	    		else
	    			registry.addUser(user, pwd, context.getDBName(), dbroles, null);
	    	}
	    	else
	    	{
	    		// Roles for any database
	    		registry.addUser(user, pwd, null, anyroles, null);
	    	}
	    }
	    else
	    {
	    	if (roles == null)
	    		registry.changeUser(user, pwd, context.getDBName(), null, null);
	    	else
	    	{
		    	if (anyroles.equalsIgnoreCase("0000"))
		    	{
		    		// Roles for the current database
		    	  registry.changeUser(user, pwd, context.getDBName(), dbroles, null);
		    	}
		    	else
		    	{
		    		// Roles for any database
		    	  registry.changeUser(user, pwd, null, anyroles, null);
		    	}
	    	}
	    }

	    // If no other database roles are found, all now done.
	    setResponseUnblock(context, obj_out, true, 0, null, null);
    }
    catch (Exception ex)
    {
	  // The exception message is passed as msgcode, so it goes through Messages.getText rather
	  // than being sent as is.
	  setResponseUnblock(context, obj_out, false, 0, ex.getMessage(), null);
	  return false;
    }

    //
    // Handle any other database roles... can only set from the admin database
    //
	boolean result = true;
    // The main change is already written and answered ok=1; failures below add another ok=0
    // document and do not undo it.
    DBObject others = null;
    if (object.get("otherDBRoles") != null)
    {
    	others = (DBObject) object.get("otherDBRoles");

    	// get the fields from the MongoDB object and iterate through
        Set<Map.Entry<String, Object>> entries = others.entrySet();
        Iterator<Map.Entry<String, Object>> it = entries.iterator();
        while (it.hasNext())
        {
          Map.Entry<String, Object> entry =  it.next();
          String key = entry.getKey();
          try
          {
        	  // Only String[] and list values are processed; entries of any other type are skipped.
        	  if (entry.getValue() instanceof String [] || entry.getValue() instanceof BasicDBList)
        	  {
    			roles = (entry.getValue() instanceof BasicDBList) ? toRoleArray((BasicDBList) entry.getValue()) : (String [])entry.getValue();
	            if (roles != null && roles.length > 0)
	            {
					anyroles = ManageRegistry.convertMongoRolesAny(roles);
				    // Any-database roles are refused per database; the loop stops, and entries
				    // written earlier stay written.
				    if (!anyroles.equalsIgnoreCase("0000"))
				    {
				      setResponseUnblock(context, obj_out, false, 0, "Invalid role assignment", null);
				      result = false;
				      break;
				    }
	            	dbroles = ManageRegistry.convertMongoRoles(roles);
	            	// Entries whose roles convert to "0000" are skipped without touching the
	            	// registry.
	            	if (dbroles.equalsIgnoreCase("0000"))
	            		continue;
	            	if (add)
	            		registry.addUser(user, pwd, key, dbroles, null);
	            	else
	            	  registry.changeUser(user, pwd, key, dbroles, null);
	    		    // Adds one more ok=1 document for each database written.
	    		    setResponseUnblock(context, obj_out, true, 0, null, null);
				}
        	  }
          }
          catch (Exception ex)
          {
    		  // Returns false although earlier entries may already be written.
    		  setResponseUnblock(context, obj_out, false, 0, ex.getMessage(), null);
    		  return false;
          }          
        }
    }
    
    if (registryIsBlocked)
    {
    	registryIsBlocked = false;
    }
    // False here only when an otherDBRoles entry carried any-database roles.
    return result;
  }
  
  /**
   * Copies a list of roles into an array; a non-string entry leaves a null slot.
   */
  private static String[] toRoleArray(BasicDBList list)
  {
    String[] out = new String[list.size()];
    for (int i = 0; i < list.size(); i++)
      if (list.get(i) instanceof String)
        out[i] = (String) list.get(i);
    return out;
  }

  /**
   * Validate that the database name is "admin" (case insensitive)
   */
  private static boolean isCentralDb(String dbname)
  {
    // Case-insensitive, so "ADMIN" also counts.
    if (dbname.equalsIgnoreCase("admin"))
    	return true;
    return false;
  }
  
  /**
   * Will remove the user for the current database, or from the registry as a whole when the
   * current database is the admin database
   */
  public static boolean removeUser(RequestContext context, DBObject object)
  {
  	//
  	// check user has rights to execute this command
  	//
  	if(!isUserAuthenticated(context, 3))
    {
      context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
      return false;
    }
  	
    BasicBSONObject obj_out = new BasicBSONObject();

	if (registryIsBlocked)
    {
      setResponse(context, obj_out, false, 0, "Registry is locked, try again later");
      return false;
    }

	// Registry locking is not enabled
	registryIsBlocked = LOCK_REGISTRY;

    String user = null;
    if (object.get("user") != null)
      user = (String) object.get("user");    
  	if (user == null)
  	{
      setResponseUnblock(context, obj_out, false, 0, "Username was not set", null);
      return false;
  	}
	    
    String dbname = context.getDBName();
    // From admin a null database name is passed, so the user is removed from the registry as a
    // whole.
    if (isCentralDb(context.getDBName()))
    	dbname = null;
    try
    {
	  registry.removeUser(user, dbname);
	  setResponseUnblock(context, obj_out, true, 0, null, null);
    }
    catch (Exception ex)
    {
	  setResponseUnblock(context, obj_out, false, 0, ex.getMessage(), null);
	  return false;
    }
    
    if (registryIsBlocked)
    {
    	registryIsBlocked = false;
    }
    return true;
  }
  
  /**
   * Update user : Calls modifyuser with add=false to update the user in the registry
   */
  public static boolean updateUser(RequestContext context, DBObject object)
  {
  	return modifyUser(context, object, false);
  }
  
  /**
   * Checks whether the user is registered for the current database (or for the registry as a whole when
   * the current database is admin). A failed check is reported as a duplicate username.
   */
  public static void checkDuplicateUser(RequestContext context, DBObject object)
  {
  	//
  	// check user has rights to execute this command
  	//
  	if(!isUserAuthenticated(context, 3))
    {
      context.addToResponse(getResponseNotAuthAccess());
      return;
    }
  	
    BasicBSONObject obj_out = new BasicBSONObject();

    String user = null;
    if (object.get("user") != null)
      user = (String) object.get("user");    
  	if (user == null)
  	{
      context.addToResponse(getResponseError("Username was not set"));
      return;
  	}

  	// The return value is ignored; any exception from the check, whatever its cause, is answered
  	// as duplicate username.
  	try
  	{
  		// admin checks the registry as a whole with a null name, the same as removeUser.
  		if (context.getDBName().equalsIgnoreCase("admin"))
  			registry.isUserRegistered(user, null);
  		else
  		  registry.isUserRegistered(user, context.getDBName());
        obj_out.put("ok", Integer.valueOf(1));
        context.addToResponse(obj_out);
  	}
  	catch (Exception ex)
  	{
      context.addToResponse(getResponseError("duplicate username"));
      return;
  	}
  }
  
  public static BSONObject getResponseNotAuthAccess()
  {
    BasicBSONObject obj_out = new BasicBSONObject();
    obj_out.put("errmsg", "not authorized");
    // ok is a Double here, while setResponse writes an Integer.
    obj_out.put("ok", Double.valueOf(0));
    return obj_out;
  }

  public static BasicBSONObject getResponseError(String msgtext)
  {
    BasicBSONObject obj_out = new BasicBSONObject();
    obj_out.put("errmsg", msgtext);
    obj_out.put("ok", Double.valueOf(0));
    return obj_out;
  }
}
