/*
 * Keeps user credentials and per-instance and per-schema access settings in one serialized
 * RegistryCache held in a file, shared through the static registry_. Each method that changes
 * settings reloads the cache from the file, changes entries, then writes the whole cache back. The
 * read-only checks do not reload and answer from whatever cache the last load left. Entries are
 * addressed by string keys that makeCacheKey builds from a prefix (#IPROP# for instance, #DPROP#
 * for schema, #UPROP# for user), an optional user and schema, and a property name. A file that
 * still holds an older CredentialCache has its password entries copied into the registry format
 * when it is loaded.
 */
package com.ibm.nosql.wireListener.auth;

import com.ibm.nosql.json.api.DBException;
import com.ibm.nosql.json.auth.CredentialCache;
import com.ibm.nosql.json.resources.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Iterator;
import java.util.Map;

/**
 * createHash and hexMD5 are called without qualification and are not declared here, so they come
 * from RegistryUtils.
 */
public class ManageRegistry extends RegistryUtils
{
	static boolean allowContextMaintenance = false;

	static boolean allowUserAdminViaMessage = false;

    
    /**
     * Passed in place of an int setting to mean "leave the stored value unchanged"; -1 lies below
     * every range checked later, since all of those ranges start at 0.
     */
    public final static int SKIP_SET = -1;
    
    // action id codes
    static final int FID_UNSUPPORTED = 100;
    static final int FID_VERSION = 0;
    static final int FID_ADDUSER = 1;
    static final int FID_DROPUSER = 2;
    static final int FID_CHANGEUSER = 3;
    static final int FID_CONFIG_INSTANCE = 4;
    static final int FID_CONFIG_SCHEMA = 5;

    
    /**
     * Key under which the format version is stored; loadRegistryFile and migrate set it to
     * CURRENT_VERSION for a new, empty or migrated registry.
     */
    static String VERSION = "version";

    static String CURRENT_VERSION = "V10.5.0004";
    
    // credential cache constants
    private static final String    ALGORITHM  = "MD5";
    private static final String    AUTHENTICATE = "authenticate";
    private static final String    TRUSTED_CONTEXT = "useTrustedContext";
    private static final String    MANAGE_ACCESS = "manageAccess";
    private static final String    DBCREATOR = "creator";
    private static final String    PUBLIC_USER = "publicUser";

    /**
     * Property name for password hash entries, giving keys such as "#UPROP#bob.pwd" or
     * "#UPROP#bob.db1.pwd".
     */
    static final String    PWD = "pwd";
    private static final String    CONTEXTUSER = "contextUser";
    private static final String    ROLE = "role";
    

    // TRUSTED_CONTEXT values
    public static int    CONTEXT_NONE = 0;
    public static int    CONTEXT_USE = 1;
    public static int    CONTEXT_MANAGE = 2;

    // PREFIX constants for cache keys   
    private static String    IPROP = "#IPROP#";
    private static String    DPROP = "#DPROP#";
    private static String    UPROP = "#UPROP#";

    // MANAGE_ACCESS values
    public static int    ADMIN_LOCAL_CLI = 0;
    public static int    ADMIN_LOCAL_MSG = 1;
    public static int    ADMIN_REMOTE_MSG = 2;
    
    // AUTHENTICATE values
    public static int    AUTH_TYPE_NONE = 0;
    public static int    AUTH_TYPE_DEFAULT = 1;
    public static int    AUTH_TYPE_SINGLE = 2;
    
    private String registryFileName = null;
    /**
     * Static, so every instance shares one cache even when constructed with different file names,
     * and each loadRegistryFile call on any instance replaces it.
     */
    private static RegistryCache registry_ = null;
 
    /**
     * Loads the file at once, so an empty or null name fails here with TXT_0374 and an unreadable
     * file fails with TXT_2091.
     */
    public ManageRegistry(String fileName) throws DBException
    {	
    	registryFileName = fileName;
      	loadRegistryFile();
    }
   
	/**
	 * True only after a load has left a cache whose isValid check passes; a failed load can leave
	 * a fresh or partly built cache in registry_, which this then reports as not loaded.
	 */
	public boolean isRegistryLoaded(){ 
		if (registry_ == null || !registry_.isValid()){
			return false ;
		}
		return true ; 
	
	}
	
	/**
	 * Replaces registry_ with the file's contents, or with a new cache holding only the version
	 * entry when the file is missing or empty; the new cache is not written back here. It throws
	 * DBException without declaring it, so DBException must be an unchecked exception.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadRegistryFile() 			
	{
        // An empty or null name is rejected before any file access.
        if (registryFileName == null || registryFileName.length() == 0)
        {
        	throw new DBException(Messages.getText("TXT_0374")); //$NON-NLS-1$
        }
        File rf = new File(registryFileName);
        // The fresh cache is assigned before reading so that registry_ is never left pointing at
        // the previous file's data, and so that migrate has an empty target if the read fails.
        registry_ = new RegistryCache();
		ObjectInputStream in = null;
	    FileInputStream    fin = null;
	    if (rf.exists()) 
    	{
        	try
        	{
            	// The stream is opened inside AccessController.doPrivileged; a
            	// PrivilegedActionException is rethrown as TXT_2091 with the cause's message.
            	GetFileInputStreamAction getFileInputStreamAction = new GetFileInputStreamAction(registryFileName);
        		fin = (FileInputStream)AccessController.doPrivileged(getFileInputStreamAction);
        	}
        	catch(PrivilegedActionException ex)
        	{
					throw new DBException(Messages.getText("TXT_2091", ex.getMessage())); //$NON-NLS-1$
				}			
    	}
    	else
    	{
    		// write out new version
    		registry_.setCacheEntry(VERSION, CURRENT_VERSION);
    	}
    	try 
    	{
    	    // available() of 0 means an empty file, which is handled like a missing one, with only
    	    // the version entry set.
    	    if (fin != null && fin.available() != 0)
    	    {
          	    in = new ObjectInputStream(fin);
          	    if( in != null)
    	   		{
    	   			//Process contents
    				registry_ = ( RegistryCache ) in.readObject();
    	   		}
    	    }
    	    else 
    	    	registry_.setCacheEntry(VERSION, CURRENT_VERSION);

    	}
    	catch (Exception ex)
    	{
			// A ClassCastException from the cast means the file holds some other serialized type,
			// and a ClassNotFoundException means its class is unknown; both are handed to migrate.
			// Because the cast fails before assignment, registry_ is still the fresh cache at this
			// point.
			if (ex instanceof ClassCastException || ex instanceof ClassNotFoundException)
			{
				 migrate(registry_, in, fin);
			}
			else 
			{
				throw new DBException(Messages.getText("TXT_2091", ex.getMessage())); //$NON-NLS-1$
			}
        }
      	finally
      	{
      		// These close the original streams; migrate opens and closes its own, so they do not
      		// conflict.
      		if( in != null )
      		{
				 try { in.close(); } catch ( IOException ex ) {}
      		}
	    	if( fin != null )
	    	{
				 try { fin.close(); } catch ( IOException ex ) {}  	    		
	    	}
      	} 
    	
    	// Runs after migration too, so a migrated cache must also pass isValid or the load fails
    	// with the file name in the message.
    	if ( !registry_.isValid() )
    	{          
        	throw new DBException(Messages.getText("TXT_2091", registryFileName)); //$NON-NLS-1$
    	}
	}
	
	/**
	 * Reads the file again from the start as a CredentialCache, copies each non-null password hash
	 * into registry_ under a schema-less user key, sets the version, and writes the converted
	 * registry back to the same file. For example, a cached entry "bob" becomes "#UPROP#bob.pwd"
	 * with the same bytes.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void migrate(RegistryCache regc, ObjectInputStream in, FileInputStream fin){
		// Both streams are non-null whenever readObject was reached, so this guards only against
		// being reached some other way.
		if (in == null || fin == null)
			throw new DBException (Messages.getText("TXT_2091"));
    	try
    	{
    		// A new stream is needed because the failed read in loadRegistryFile has already
    		// consumed part of the old one.
    		GetFileInputStreamAction getFileInputStreamAction = new GetFileInputStreamAction(registryFileName);
    		fin = (FileInputStream)AccessController.doPrivileged(getFileInputStreamAction);
    	}
    	catch(PrivilegedActionException ex)
    	{
				throw new DBException(Messages.getText("TXT_2091", ex.getMessage())); //$NON-NLS-1$
		}
    	// If the file is not a CredentialCache either, the exception here becomes TXT_2091, and
    	// nothing is written.
    	CredentialCache cc = new CredentialCache();
		// deserialize cache
	    try
	    {
      	    in = new ObjectInputStream(fin);
      	    if( in != null)
	   		{
	   			//Process contents
	   			cc = ( CredentialCache ) in.readObject();
	   		}
	    }
		catch (Exception e){
			throw new DBException(Messages.getText("TXT_2091", e.getMessage())); //$NON-NLS-1$
		}
		finally
      	{
      		if( in != null )
      		{
				 try { in.close(); } catch ( IOException ex ) {}
      		}
	    	if( fin != null )
	    	{
				 try { fin.close(); } catch ( IOException ex ) {}  	    		
	    	}
      	} 
	    
		// set VERSION 
		registry_.setCacheEntry(VERSION, CURRENT_VERSION);
		// store cached passwords
        Iterator<Map.Entry<String, byte[]>> it = cc.getCache().entrySet().iterator();
        Map.Entry<String, byte[]> e = null;
		// Only password hashes are carried over; a null value would have no token to store, so its
		// user is dropped.
		while (it.hasNext())
		{
		   e = it.next();
		   if (e.getValue() != null)
		     registry_.setCacheEntry(makeCacheKey(UPROP, e.getKey(), null, PWD), e.getValue());
		}
        //update registry file 
        writeRegistryFile();
	}
	
	
	/**
	 * Serializes the whole static cache to registryFileName through a privileged stream, closes
	 * it, then restricts the file's permissions. Open failures give TXT_2092, and write failures
	 * give TXT_2093.
	 */
	private void writeRegistryFile() throws DBException 
	{
		 ObjectOutputStream oos = null ;
		 FileOutputStream fout = null;
		 
         if (registryFileName != null && registryFileName.length() != 0)
         {
         	try
        	{
            	// The output stream is obtained through AccessController.doPrivileged in the same
            	// way as the input stream in loadRegistryFile.
            	GetFileOutputStreamAction getFileOutputStreamAction = new GetFileOutputStreamAction(registryFileName);
        		fout = (FileOutputStream)AccessController.doPrivileged(getFileOutputStreamAction);
        	}
        	catch(PrivilegedActionException ex)
        	{
				throw new DBException(Messages.getText("TXT_2092", new Object[]{ex.getMessage()}));
        	}
        	// Guards against the privileged action returning null instead of throwing.
        	if ( fout == null ) {
        		throw new DBException(Messages.getText("TXT_2093", new Object[]{registryFileName}));
        	}

        	try {
        		oos = new ObjectOutputStream(fout);
        		// One writeObject of the entire RegistryCache; the file always holds a single
        		// object, which is what loadRegistryFile reads back with one readObject.
        		oos.writeObject(registry_);
        	} catch (Exception ex) {
				throw new DBException(Messages.getText("TXT_2093", new Object[]{registryFileName, ex.getMessage()}));
        	} finally {
        		if ( oos != null ) {
        			try{ oos.close(); } catch (Exception e) { }
        		}
	        	if ( fout != null )
	        	{
					 try { fout.close(); } catch (Exception ex) {}  	    		
	        	}
        	}
     		// Runs only after both streams are closed, so the permission change applies to the
     		// finished file.
     		modifyFileAccess(registryFileName);
        } else { 
        	// Same message as loadRegistryFile uses for a missing file name.
        	throw new DBException(Messages.getText("TXT_0374")); //$NON-NLS-1$
        }
	}
	
	public static String getVersion(){
		return CURRENT_VERSION;
	}

	
	//Configure the admin operations allowed for the service instance
    public void configureInstance(int accessType, int withContext) {
    	
    	// Reloads first so the change is applied to the current file contents and not to a cache
    	// left by another instance's file.
    	loadRegistryFile();

        // Each argument is checked and stored on its own, so SKIP_SET for one still lets the other
        // be changed. If withContext is out of range, accessType may already be set in memory, but
        // no write happens and the next load replaces it from disk.
        if (accessType != SKIP_SET)
        {
    	    if (accessType < ADMIN_LOCAL_CLI || accessType > ADMIN_REMOTE_MSG)
    	    {
    		    throw new DBException(Messages.getText("TXT_0107", "AccessType", accessType ));  //$NON-NLS-1$  //$NON-NLS-2$
    	    }
    	    // For example, configureInstance(2, SKIP_SET) stores Integer 2 under
    	    // "#IPROP#manageAccess" and leaves "#IPROP#useTrustedContext" as it was.
    	    registry_.setCacheEntry(makeCacheKey(IPROP,null,null,MANAGE_ACCESS), (Integer) accessType);
        }
    	  
        if (withContext != SKIP_SET)
        {
    	    if (withContext < CONTEXT_NONE|| withContext > CONTEXT_MANAGE)
    	    {
    		    throw new DBException(Messages.getText("TXT_0107", "WithContext", withContext ));  //$NON-NLS-1$  //$NON-NLS-2$
    	    }
    	    registry_.setCacheEntry(makeCacheKey(IPROP,null,null,TRUSTED_CONTEXT), (Integer) withContext);
        }
    	
    	// Writes even when both arguments were SKIP_SET, which rewrites the file unchanged apart
    	// from permissions.
    	writeRegistryFile();
    }
    
    //Configure the authentication type for the service instance
    public void setAuthentication(int authenticationType)
    {
    	// Unlike configureInstance, nothing is written when the argument is SKIP_SET.
    	loadRegistryFile();
    	
    	String cacheKey = null;
    	cacheKey = makeCacheKey(IPROP,null,null,AUTHENTICATE);
        if (authenticationType != SKIP_SET)
        {
    	    if (authenticationType < AUTH_TYPE_NONE || authenticationType > AUTH_TYPE_SINGLE)
    	    {
    		    throw new DBException(Messages.getText("TXT_0107", "AuthenticationType", authenticationType ));  //$NON-NLS-1$  //$NON-NLS-2$
    	    }
        	else
        	{
                // Stored under "#IPROP#authenticate", which isInstanceAuthenticatedUse and
                // getAuthenticationType read.
                registry_.setCacheEntry(cacheKey, (Integer) authenticationType);
            	writeRegistryFile();
        	}
        }
    }

    
    // Authenticate users for the service instance?
    public boolean isInstanceAuthenticatedUse()
    {
    	// Authentication is on unless the stored value is exactly AUTH_TYPE_NONE; a missing or
    	// non-Integer entry also yields true, as do AUTH_TYPE_DEFAULT and AUTH_TYPE_SINGLE.
    	String cacheKey = makeCacheKey(IPROP, null, null, AUTHENTICATE);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == AUTH_TYPE_NONE)
        	{
        		return false;
        	}
    	}
        
    	return true;
    }
        
    // Get the authentication type for the service instance?
    public int getAuthenticationType()
    {
    	// Returns the stored Integer unchecked, or AUTH_TYPE_DEFAULT when the entry is missing or
    	// not an Integer.
    	String cacheKey = makeCacheKey(IPROP, null, null, AUTHENTICATE);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	return (int)setting;
    	}
        
    	return AUTH_TYPE_DEFAULT;
    }
        
    // Use trusted context for the service instance?
    public boolean isInstanceUseTrustedContext()
    {
    	// Defaults to false when unset; both CONTEXT_USE and CONTEXT_MANAGE count as using the
    	// trusted context.
    	String cacheKey = makeCacheKey(IPROP, null, null, TRUSTED_CONTEXT);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == CONTEXT_USE || setting.intValue() == CONTEXT_MANAGE)
        	{
        		return true;
        	}
    	}
        
    	return false;
    }
        
    // Maintain trusted context users for the service instance?
    boolean isInstanceMaintainTrustedContext()
    {
    	// Only CONTEXT_MANAGE counts here, so a value of CONTEXT_USE is "use" without "maintain".
    	String cacheKey = makeCacheKey(IPROP, null, null, TRUSTED_CONTEXT);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == CONTEXT_MANAGE)
        	{
        		return true;
        	}
    	}
        
    	return false;
    }

    // All admin operations allowed only through local CLI for the service instance?
    public boolean isInstanceLocalCLIonly()
    {
    	// Defaults to true: unset, ADMIN_LOCAL_CLI or any other value outside the two message
    	// modes means CLI-only.
    	String cacheKey = makeCacheKey(IPROP, null, null, MANAGE_ACCESS);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == ADMIN_LOCAL_MSG || setting.intValue() == ADMIN_REMOTE_MSG)
        	{
        		return false;
        	}
    	}
        
    	return true;
    }
        
    // Admin operations allowed remotely for the service instance?
    public boolean isInstanceRemoteAccessAllowed()
    {
    	// True only for ADMIN_REMOTE_MSG, so ADMIN_LOCAL_MSG allows message-based administration
    	// only locally.
    	String cacheKey = makeCacheKey(IPROP, null, null, MANAGE_ACCESS);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == ADMIN_REMOTE_MSG)
        	{
        		return true;
        	}
    	}
        
    	return false;
    }
    
    // Check the schema: if null or empty, throw exception 
    private void checkSchema(String dbschema, boolean checkExists)
    {
        // Rejects a null or empty schema with TXT_1010; an empty schema would otherwise make
        // makeCacheKey drop the schema part and address the instance-level or schema-less key
        // instead.
        if ( (dbschema == null) || (dbschema.length() == 0))
        {
        	throw new DBException(Messages.getText("TXT_1010")); //$NON-NLS-1$ 
        }
    }
              
    //Configure the user registry behavior on a per Database Schema level
    public void configureDbSchema(String dbschema, String creator, boolean useAuthentication, int withContext, String publicUser)
    {    	    	
    	// The schema check happens before loading, so an invalid schema fails without touching the
    	// file.
    	checkSchema(dbschema, false);

    	loadRegistryFile();
    	    	
    	String cacheKey = null;
    	// The authentication flag is always written as 1 or 0, so calling this method always sets
    	// an explicit per-schema value that overrides the instance setting in
    	// isDbAuthenticatedUse.
    	cacheKey = makeCacheKey(DPROP,null, dbschema,AUTHENTICATE);
        if (useAuthentication)
        	registry_.setCacheEntry(cacheKey, (Integer)1);
        else
        	registry_.setCacheEntry(cacheKey, (Integer)0);
  
        if (withContext != SKIP_SET)
        {
    	    if (withContext < CONTEXT_NONE || withContext > CONTEXT_MANAGE)
    	    {
    		    throw new DBException(Messages.getText("TXT_0107", "WithContext", withContext ));  //$NON-NLS-1$  //$NON-NLS-2$
    	    }
    	    cacheKey = makeCacheKey(DPROP, null, dbschema,TRUSTED_CONTEXT);
            registry_.setCacheEntry(cacheKey, (Integer) withContext);
        }
        
        // A null or empty creator leaves any stored creator in place, so this method cannot clear
        // it.
        if ((creator != null) && (creator.length() > 0))
        {
        	cacheKey = makeCacheKey(DPROP,null, dbschema,DBCREATOR);
            registry_.setCacheEntry(cacheKey, creator);
        }
        
        // Three cases for publicUser: null leaves the entry alone, empty removes it, and anything
        // else replaces it.
        if (publicUser != null)
        {
        	cacheKey = makeCacheKey(DPROP,null, dbschema,PUBLIC_USER);
            if (publicUser.length() > 0)
            	registry_.setCacheEntry(cacheKey, publicUser);
            else
            	registry_.removeCacheEntry(cacheKey);
        }
        
    	writeRegistryFile();
    }
        
    //Enable/Disable user authentication for the Database schema
    public void setDbAuthentication(String dbschema, boolean useAuthentication)
    {
    
    	// Stores 1 or 0 under "#DPROP#<schema>.authenticate", read back by isDbAuthenticatedUse.
    	checkSchema(dbschema, false);

    	loadRegistryFile();
    	
    	String cacheKey = null;
    	cacheKey = makeCacheKey(DPROP,null, dbschema,AUTHENTICATE);
        
        if (useAuthentication)
        	registry_.setCacheEntry(cacheKey, (Integer)1);
        else
        	registry_.setCacheEntry(cacheKey, (Integer)0);

    	writeRegistryFile();
    }

    //Set the trusted context maintenance access
    public void setDbContext(String dbschema, int withContext)
    {    	
    	checkSchema(dbschema, false);
         
    	// SKIP_SET returns before the file is loaded, so nothing is read or written.
    	if (withContext == SKIP_SET)
    		return;

    	loadRegistryFile();

    	if (withContext >= CONTEXT_NONE && withContext <= CONTEXT_MANAGE)
    	{
    		String cacheKey = makeCacheKey(DPROP,null, dbschema,TRUSTED_CONTEXT);
        
    		registry_.setCacheEntry(cacheKey, (Integer)withContext);
    		
    		writeRegistryFile();
    	}
    	else
    	{
    		    throw new DBException(Messages.getText("TXT_0107", "WithContext", withContext ));  //$NON-NLS-1$  //$NON-NLS-2$
    	}
    }
        
    //Set the database creator
    public void setDbCreator(String dbschema, String creator)
    {    	
    	checkSchema(dbschema, false);

    	loadRegistryFile();
    	
    	// As in configureDbSchema, an empty or null creator changes nothing, but the file is still
    	// rewritten.
    	if ((creator != null) && (creator.length() > 0))
    	{
    		String cacheKey = makeCacheKey(DPROP,null, dbschema,DBCREATOR);
            registry_.setCacheEntry(cacheKey, creator);
    	}
    	
    	writeRegistryFile();
    }
        
    //Set the public user
    public void setDbPublicUser(String dbschema, String publicUser)
    {
    	checkSchema(dbschema, false);

    	loadRegistryFile();
    	
    	// Unlike configureDbSchema, null here also removes the entry, the same as an empty string.
    	String cacheKey = makeCacheKey(DPROP,null, dbschema,PUBLIC_USER);
        if (( publicUser != null) && (publicUser.length() != 0))
	      registry_.setCacheEntry(cacheKey,  publicUser );	
        else
        	registry_.removeCacheEntry(cacheKey);
        
    	writeRegistryFile();
    }
    
    // Get the database creator
    public String getDbCreator(String dbschema)
    {
    	checkSchema(dbschema, false);
                
    	// Returns null when the creator is unset or stored as something other than a String; there
    	// is no fall-back to an instance value.
    	String cacheKey = makeCacheKey(DPROP, null, dbschema, DBCREATOR);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
            && (registry_.getCacheEntry(cacheKey) instanceof String))
    	{	
    		return (String) registry_.getCacheEntry(cacheKey);
    	} 
    	
    	return null;
    }

    // Get the public user
    public String getDbPublicUser(String dbschema)
    {
    	checkSchema(dbschema, false);
                
    	// Same lookup as getDbCreator, under the publicUser property.
    	String cacheKey = makeCacheKey(DPROP, null, dbschema, PUBLIC_USER);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
            && (registry_.getCacheEntry(cacheKey) instanceof String))
    	{	
    		return (String) registry_.getCacheEntry(cacheKey);
    	} 
    	
    	return null;
    }
    
    // authenticate the user for the Database Schema
    public boolean isDbAuthenticatedUse(String dbschema)
    {
    	
    	checkSchema(dbschema, false);
                
    	// A stored 1 means true and any other Integer false; with no Integer stored, the
    	// instance-level setting decides.
    	String cacheKey = makeCacheKey(DPROP, null, dbschema, AUTHENTICATE);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
            && (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
    		Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
    		if (setting.intValue() == 1)	
    		{
    			return true;
    		}
    		else
    		{
    			return false;
    		}
    	} 
    	
        // For example, with no "#DPROP#db1.authenticate" entry and an instance value of
        // AUTH_TYPE_NONE, isDbAuthenticatedUse("db1") returns false.
        return isInstanceAuthenticatedUse();
    }
     
    // Use trusted context for the Database Schema?
    public boolean isDbUseTrustedContext(String dbschema)
    {	
    	checkSchema(dbschema, false);
        
    	// Unlike isDbAuthenticatedUse, this has no fall-back to the instance setting: an unset
    	// schema value means false.
    	String cacheKey = makeCacheKey(DPROP, null, dbschema, TRUSTED_CONTEXT);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == CONTEXT_USE  || setting.intValue() == CONTEXT_MANAGE)
        	{
        		return true;
        	}
    	} 

        return false;
    }
    
    // Maintain trusted context information for the Database Schema?
    public boolean isDbMaintainTrustedContext(String dbschema)
    {
    	checkSchema(dbschema, false);
        
    	// Only CONTEXT_MANAGE at schema level counts as maintaining.
    	String cacheKey = makeCacheKey(DPROP, null, dbschema, TRUSTED_CONTEXT);
    	if ((registry_.getCacheEntry(cacheKey) != null)  
    		&& (registry_.getCacheEntry(cacheKey) instanceof Integer))
    	{
        	Integer setting = (Integer) registry_.getCacheEntry(cacheKey);
        	if (setting.intValue() == CONTEXT_MANAGE)
        	{
        		return true;
        	}
    	} 

        return false;
    }
           
    // Adds a new entry to the Registry file
    public void addUser(String appUser, String password, String dbschema, String roles, String ctxUser)
    {	
    	// The password is hashed with the user name through getToken; a null or empty password
    	// adds the user with no password entry.
    	byte[] token = null;
    	if ((password != null) && (password.length() > 0))
    	   token = getToken(appUser, password);
    	addUser(appUser, token, dbschema, roles, ctxUser);
    }
    
    public void addUser(String appUser, byte[] token, String dbschema, String roles, String ctxUser)
    {	
    	// A null or empty user fails with TXT_0154 before anything is loaded.
    	checkUser(appUser);
    	
    	// Loads the registry and throws TXT_2011 if any key for this user and schema already
    	// exists, so addUser never overwrites an existing user; changeUser is the path for that.
    	isUserRegistered(appUser, dbschema);
    	
        // Each of the up to three entries is written only when its value is present; roles are
        // stored as the string returned by UserAuthentication.makeRoles.
        if (token != null)
        	registry_.setCacheEntry(makeCacheKey(UPROP,appUser, dbschema,PWD), token);
        if ((ctxUser != null) && (ctxUser.length() > 0))
        	registry_.setCacheEntry(makeCacheKey(UPROP,appUser, dbschema,CONTEXTUSER), ctxUser);	
        if ((roles != null) && (roles.length() > 0))
        	registry_.setCacheEntry(makeCacheKey(UPROP,appUser, dbschema,ROLE), UserAuthentication.makeRoles(roles));	
      	
       	writeRegistryFile();
    }
    
    // Checks if the user is defined previously for this instance.
    public void isUserRegistered(String appUser, String dbschema)
    {
    	// This load is the one that addUser relies on, since addUser does not load the registry
    	// itself.
    	loadRegistryFile();
        
        String[] arr = registry_.getAllKeys();
        // Built with a null property, so the key ends in a dot and matches every property of the
        // user. For example, ("bob", null) gives "#UPROP#bob.", which also matches
        // "#UPROP#bob.db1.pwd", so a schema-less check finds the user under any schema.
        String cacheKey = makeCacheKey(UPROP,appUser, dbschema,null);
        for (int i = 0; i < arr.length; i++)
        {
        	if (arr[i].startsWith(cacheKey)) {
        		throw new DBException(Messages.getText("TXT_2011", appUser));
        	}
        }
    }
    
    /**
     * Turns role names into a flag string that starts from UserAuthentication.initRoles() and sets
     * characters 0 to 3 to '1'. For example, {"readWrite", "userAdmin"} sets positions 0, 1 and 3.
     * Unknown names are ignored, and names are compared without regard to case.
     */
    public static String convertMongoRoles(String[] roles){
    	
    	// setCharAt throws if the initial string is shorter than four characters.
    	StringBuffer access = new StringBuffer (UserAuthentication.initRoles());
    	if (roles != null )
    		for (int i=0; i< roles.length ; ++i){
    			// readWrite sets both read and write, so a role list never needs "read" and
    			// "readWrite" together; dbAdmin and clusterAdmin map to the same position.
    			if (roles[i] != null && roles[i] != ""){
    				if (roles[i].equalsIgnoreCase("read")){ //$NON-NLS-1$
    					//read-only user
    					access.setCharAt(0, '1');  
    				} else if (roles[i].equalsIgnoreCase("readWrite")){ //$NON-NLS-1$
    					access.setCharAt(0, '1');
    					access.setCharAt(1, '1');
    				} else if (roles[i].equalsIgnoreCase("dbAdmin") || roles[i].equalsIgnoreCase("clusterAdmin") ){ //$NON-NLS-1$ //$NON-NLS-2$
    					access.setCharAt(2, '1');
    				} else if (roles[i].equalsIgnoreCase("userAdmin")){ //$NON-NLS-1$
    					access.setCharAt(3, '1');
    				}     			
    			}
    			
    		}
    	
    	return access.toString();    		
    }
    
    /**
     * Same positions as convertMongoRoles, but for the AnyDatabase role names; clusterAdmin has no
     * counterpart here.
     */
    public static String convertMongoRolesAny(String[] roles){
    	
    	StringBuffer access = new StringBuffer (UserAuthentication.initRoles());
    	if (roles != null )
    		for (int i=0; i< roles.length ; ++i){
    			if (roles[i] != null && roles[i] != ""){
    				if (roles[i].equalsIgnoreCase("readAnyDatabase")){ //$NON-NLS-1$
    					//read-only user
       					access.setCharAt(0, '1');  
    				} else if (roles[i].equalsIgnoreCase("readWriteAnyDatabase")){ //$NON-NLS-1$
    					access.setCharAt(0, '1');
    					access.setCharAt(1, '1');
    				} else if (roles[i].equalsIgnoreCase("dbAdminAnyDatabase")){ //$NON-NLS-1$
    					access.setCharAt(2, '1');
    				} else if (roles[i].equalsIgnoreCase("userAdminAnyDatabase")){ //$NON-NLS-1$
    					access.setCharAt(3, '1');
    				}     			
    			}
    			
    		}
    	
    	return access.toString();    		
    }
    
    /* Build a key string
    */
    private String makeCacheKey(String prefix, String user, String schema, String postfix)
    {
    	// Each part is added only when present, and user and schema are each followed by a dot.
    	// For example, (UPROP, "bob", "db1", PWD) gives "#UPROP#bob.db1.pwd", (DPROP, null, "db1",
    	// DBCREATOR) gives "#DPROP#db1.creator", and (IPROP, null, null, AUTHENTICATE) gives
    	// "#IPROP#authenticate".
    	String key = "";
    	if (prefix != null)	
    		key = prefix;
    	if (user != null)
    		key = key + user + ".";
    	// An empty schema is treated like null, so it produces the schema-less key.
    	if (schema != null && schema.length() > 0)
    		key = key + schema + ".";
    	if (postfix != null && postfix.length() > 0)
    		key = key + postfix;
    	
    	return key;
    }
    
    // Removes an entry in the Registry file
    public void removeUser(String appUser)
    {
    	// With a null schema, the prefix "#UPROP#<user>." matches this user's entries for every
    	// schema, so all of them are removed.
    	removeUser(appUser, null);
    }
    // Removes an entry in the Registry file
    
    public void removeUser(String appUser, String dbschema)
    {	
    	boolean userfound = false;

    	checkUser(appUser);

    	loadRegistryFile();
        
        String[] arr = registry_.getAllKeys();
        // Prefix match as in isUserRegistered; each matching key is removed while iterating over
        // the key array taken before any removal.
        String cacheKey = makeCacheKey(UPROP,appUser, dbschema,null);
        for (int i = 0; i < arr.length; i++)
        {
        	if (arr[i].startsWith(cacheKey))
        	{
        		registry_.removeCacheEntry(arr[i]);
        	    userfound = true;
        	}
        }
        // Throws when no key matched, and the file is not rewritten in that case.
        if (!userfound)
        {
    		//user doesn't exist
    		throw new DBException(Messages.getText("USE_REG_CRED_DROP_USER_NOT_FOUND",appUser));
        }        
        writeRegistryFile();
    }	
      
    /* Change a key in the registry
     */
    public void changeUser(String appUser, byte[] token)
    {
    	// Changes only the schema-less password entry.
    	changeUser(appUser, token, null, null, null);
    }

    public void changeUser(String appUser, String password, String dbschema, String roles, String ctxUser)
    {	
    	// As in addUser, a null or empty password leaves the stored password unchanged.
    	byte[] token = null;
    	if ((password != null) && (password.length() > 0))
    	   token = getToken(appUser, password);
    	changeUser(appUser, token, dbschema, roles, ctxUser);
    }
    
    /**
     * Unlike addUser, there is no existence check: each supplied value is set, which creates the
     * entry if it is missing, and empty values leave the stored ones unchanged.
     */
    public void changeUser(String appUser, byte[] token, String dbschema, String roles, String ctxUser)
    {	
    	checkUser(appUser);
    	loadRegistryFile();
    	String cacheKey = null;
    	// An empty token array is treated like null and is not stored.
    	if (token != null && token.length > 0)
    	{
    	    cacheKey = makeCacheKey(UPROP, appUser, dbschema,PWD);
            registry_.setCacheEntry(cacheKey, token);
    	}
    	if (ctxUser != null && ctxUser.length() > 0)
    	{
    	    cacheKey = makeCacheKey(UPROP,appUser, dbschema,CONTEXTUSER);
    	    registry_.setCacheEntry(cacheKey, ctxUser);
    	}
    	
    	if (roles != null && roles.length() > 0)
    	{
    	    cacheKey = makeCacheKey(UPROP,appUser, dbschema,ROLE);
    	    registry_.setCacheEntry(cacheKey, UserAuthentication.makeRoles(roles));
    	}
    	writeRegistryFile();
    }
    
    /**
     * Shared precondition for the user methods; it throws TXT_0154 for a null or empty name.
     */
    void checkUser(String appUser)
    {
        if ( (appUser == null) || (appUser.length() == 0))
        {
        	throw new DBException(Messages.getText("TXT_0154")); //$NON-NLS-1$ 
        }
    }

    // Get a context user
    public String getContextUser(String appUser, String dbschema)
    {	
    	// Defaults to the application user itself when no context user is stored at schema or
    	// schema-less level.
    	String ctxuser = appUser;
    	
    	String cacheKey = makeCacheKey(UPROP,appUser, dbschema,CONTEXTUSER);
    	// A stored value that is not a String throws TXT_2031 and does not fall back.
    	if (registry_.getCacheEntry(cacheKey) != null)
    	{
            if (registry_.getCacheEntry(cacheKey) instanceof String)
            {
            	ctxuser = (String) registry_.getCacheEntry(cacheKey);
            }
            else
            {
            	throw new DBException(Messages.getText("TXT_2031", appUser)); //$NON-NLS-1$
            }
    	}
    	else
    	{
    		// The schema-specific entry wins; only when it is absent and a schema was given is the
    		// schema-less entry tried.
    		if ( dbschema != null && dbschema.length() > 0)
    		{
    	    	cacheKey = makeCacheKey(UPROP,appUser, null,CONTEXTUSER);
    	    	if (registry_.getCacheEntry(cacheKey) != null)
    	    	{
    	            if (registry_.getCacheEntry(cacheKey) instanceof String)
    	            {
    	            	ctxuser = (String) registry_.getCacheEntry(cacheKey);
    	            }
    	            else
    	            {
    	            	throw new DBException(Messages.getText("TXT_2031", appUser)); //$NON-NLS-1$
    	            }
    	    	}
    		}
    	}
        
    	return ctxuser;
    }
    // Get roles
    public String getRoles(String appUser, String dbschema)
    {	
    	// Returns null when neither the schema nor the schema-less role entry exists.
    	String roles = null;
    	
    	String cacheKey = makeCacheKey(UPROP,appUser, dbschema,ROLE);
    	if (registry_.getCacheEntry(cacheKey) != null)
    	{
            	// The stored value is cast to String without a type check, so a value of another
            	// type throws ClassCastException.
            	roles = (String) registry_.getCacheEntry(cacheKey);
    	}
    	else
    	{
    		if ( dbschema != null && dbschema.length() > 0)
    		{
    	    	cacheKey = makeCacheKey(UPROP,appUser, null,ROLE);
    	    	if (registry_.getCacheEntry(cacheKey) != null)
            	{
            		roles = (String) registry_.getCacheEntry(cacheKey);
            	}
    		}
    	}
        
    	return roles;
    }
    
    // Update the appuser key with a new password. 
    // If it does not exist create the key first.
    private String updateNewEntry(String user, byte[] token)
    {
        // Chooses between changing and adding by looking only at the schema-less password entry,
        // and always returns a message instead of throwing.
        String msg = null;
        try
        {
        	// An existing password means changeUser; otherwise addUser, which can still throw
        	// TXT_2011 if the user has other schema-less entries without a password.
        	if (registry_.getCacheEntry(makeCacheKey(UPROP, user, null, PWD)) != null)
        	{ 
        		changeUser(user, token);
        		msg =  "The password has been changed for the existing user "+user;
        	}
            else
            {
               	addUser(user, token, null, null, null);
               	msg = "The user "+user+" registered successfully";
            }  
        }
        catch (DBException ex)
        {
         	// Any DBException from either path becomes the returned message.
         	msg = ex.getMessage();
        }
        return msg;
    }

 //Generate the token
    public byte[]  generateToken (String appUser, String pwd)
   	{			
   		// A null pwd throws NullPointerException here.
   		return createHash(appUser, pwd.toCharArray()); 
   	}

	
	   public String getEncryptedToken (String nonce, String userName, String schema){
			// Looks up the password hash for the schema, then the schema-less one, and returns
			// hexMD5 of nonce + userName + hash, or null if neither exists. The hash bytes become
			// a String with the platform default charset, and token.getBytes converts back the
			// same way.
			String cacheKey = makeCacheKey(UPROP,userName, schema,PWD);
			
			if (registry_.getCacheEntry(cacheKey) != null)
			{
				byte[] hash = (byte[]) registry_.getCacheEntry(cacheKey);
	   			String token = ( nonce + userName + new String(hash) );
	    		return hexMD5(token.getBytes());
			}
			else
			{
	    		// The fallback is tried only when a non-empty schema was given; a null schema
	    		// already used the schema-less key above.
	    		if ( schema != null && schema.length() > 0)
	    		{
	    	    	cacheKey = makeCacheKey(UPROP,userName, null,PWD);
	    	    	if (registry_.getCacheEntry(cacheKey) != null)
	    	    	{
	    				byte[] hash = (byte[]) registry_.getCacheEntry(cacheKey);
	    				String token = ( nonce + userName + new String(hash) );
	    				return hexMD5(token.getBytes());
	    	    	}
	    		}
			}

			// Null means no password is stored for the user, which a caller must handle separately
			// from a hash that does not match.
			return null;
	   	}

		/**
		 * Static form of generateToken, used by addUser and changeUser to hash a plain password
		 * before storing it.
		 */
		public static byte[]  getToken (String user, String password){
			return createHash (user, password.toCharArray()); 
		}

private int modifyFileAccess( String fileName)
	{
		// restrict the registry file to its owner (read and write) with chmod on non-Windows systems
		boolean isWindows = (System.getProperty("os.name").startsWith("Windows"));
                // Stays 0 if starting or waiting on the process throws, so in those cases no
                // message is printed.
                int result = 0;
		String file_arg = fileName.trim();

		if (!isWindows) {
		    try  {
    			String[] cmd = new String [3];
			    cmd[0]="chmod";
		        cmd[1]="600";
		        cmd[2] = file_arg;
			    ProcessBuilder pb = new ProcessBuilder(cmd) ;	
		        Process p = pb.start();
                     // waitFor blocks until chmod exits, so the permissions are set before
                     // writeRegistryFile returns.
                     result = p.waitFor();
                     
		    } catch (IOException ioe) {

		     } catch (InterruptedException e) {
		     }
                     finally {
                       // A non-zero exit code only prints TXT_2095 to standard output; the
                       // registry write is still treated as successful.
                       if (result!=0 ) {
                          System.out.println(Messages.getText("TXT_2095",fileName) ); //$NON-NLS-1$
                       }	
                    }	   
		}
	   // Callers in this class ignore the returned exit code.
	   return result; 
}
}
