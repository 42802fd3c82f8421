package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;
import org.bson.BasicBSONObject;

public class DB2Plugin extends MongoPlugin
{
	
	private final static TraceComponent tc = Tr.register(DB2Plugin.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	
    private Listener listener;
   
    public DB2Plugin(Listener listener)
    {
    	this.listener = listener;
    }
    
    /**
     * This method decodes the input bytes to produce a java object 'Object'
     */
    @Override
    public Object decode(byte[] inputBSONBytes)
    {
        return (Object)DB2Utils.decode(inputBSONBytes, null);      
    }
    
    @Override
    public void killCursors(long cursorID) {
    	DB2CursorHelper.killCursors(cursorID);
    }
    
    @Override
    public void update(RequestContext context, Object selector, Object document)
    {
    	if (context.isSystemUserCollection()) {
    		/*
             * If the collection is system.users, we route the request to auth component.
             * Only update statement for the password is supported.
             * Ex: { query: { user: <name> }, update: { $set: { pwd: <digest> } } }
             */        	
            BasicDBObject newobj = new BasicDBObject();
            if (selector != null) {  
            	/*
            	* UserName in selector and update should match.
            	*/ 
            	newobj.put("user", ((DBObject)selector).get("user"));
            }
            if (document != null) {
            	BasicDBObject bdo = (BasicDBObject) ((DBObject)document).get("$set");
            	if (bdo != null) {
            		newobj.put("pwd", bdo.get("pwd"));
            	}
            }
            DB2Security.updateUser(context, newobj);  
            return ;
    	}    	
        /*
         * Check whether authentication is enabled and user has Readwrite or dbAdmin
         * or higher privilege. Without this privilege a standard user cannot access
         * the data.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(2)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	
    	
        DB2CollectionHelper.update(context, (DBObject)selector, (DBObject)document);
    }
    
    public void user(RequestContext context, Object bsonObject)
    {	
    	/*
         * Check whether authentication is enabled and user has userAdmin/dbOwner
         * or higher privilege. Without this privilege a standard user cannot access
         * the user and role utility methods.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(3)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }
    	DB2Security.insertUser(context, (DBObject)bsonObject);
    }
    
    @Override
    public void index(RequestContext context, Object bsonObject)
    {
    	/*
         * Check whether authentication is enabled and user has dbadmin
         * or higher privilege. Without this privilege a standard user cannot access
         * the index methods.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(4)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	
    	DB2IndexHelper.insertIndexes(context, (DBObject)bsonObject);
    }
    
    @Override
    public void insertIndexes(RequestContext context, Object bsonObject)
    {
    	/*
         * Check whether authentication is enabled and user has dbadmin
         * or higher privilege. Without this privilege a standard user cannot access
         * the index methods.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(4)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	
    	DB2IndexHelper.insertIndexes(context, (DBObject)bsonObject);
    }
    
    @Override
    public boolean insert(RequestContext context, Object bsonObject, int flags)
    {
    	boolean cont = true;
    	
        DBObject obj = (DBObject)bsonObject;    
        
        if (tc.isDebugEnabled())
      	{ 
            Tr.debug(tc, "DB2Plugin: insert");
      	}
        
    	if (context.isSystemUserCollection()) { 
            cont = DB2Security.insertUser(context, obj);
    	}else { 
            /*
             * Check whether authentication is enabled and user has Readwrite or dbAdmin
             * or higher privilege. Without this privilege a standard user cannot access
             * the data.
             */    	
    		if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
    			if (!context.userIsAuthenticated(2)) {
    				context.addToResponse(DB2Security.getResponseNotAuthAccess());
    				return cont;
    			}
    		} 
    		
    		
    		if(obj.containsField("commit") == Boolean.TRUE && context.getTransactionName() != null){
            	DB2Helper.commit(context, obj);
            } else if (( obj.get("_id") instanceof String) && ((String) obj.get("_id")).equals("db2")){
            	TimeTravel travel = new TimeTravel();
            	if(obj.containsField("_createId") == Boolean.TRUE || obj.containsField("_createTemporal") == Boolean.TRUE){
            		travel.createCollection(context, obj);
            		
            	}
            	else if(obj.containsField("_setTime") == Boolean.TRUE){
            		travel.setTime(context, obj);
            	}
            	
            	else if(obj.containsField("_release") == Boolean.TRUE){
            		
            		travel.Release(context, obj);
            	}
            	
            }	
            else { 
            	cont = DB2CollectionHelper.insert(context, obj, flags);
            }
        }
        return cont;
    }
    
    @Override
    public void queryIndex(RequestContext context, Object selector)
    {
    	/*
         * Check whether authentication is enabled and user has db read-only
         * or higher privilege. Without this privilege a standard user cannot access
         * the list index methods.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(1)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	    	
    	DB2IndexHelper.queryIndexes(context, (DBObject)selector);
    }
    
    @Override
    public void queryNameSpace(RequestContext context, Object selector)
    {
    	/*
         * Check whether authentication is enabled and user has db read-only
         * or higher privilege. Without this privilege a standard user cannot access
         * the namespace methods.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(1)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	
    	DB2NamespaceHelper.queryNames(context, (DBObject)selector);
    }
    
    @Override
    public void query(RequestContext context, Object bsonObject, Object bsonFields)
    {
        DBObject query_in = (DBObject)bsonObject;
        // Only a query on $cmd is a command. For a find on a collection obj_in is empty, so no
        // field of its filter is taken for a command name.
        DBObject obj_in = context.getCollectionName() == null ? query_in : new BasicDBObject();
        DBObject obj_fields = null;
        if(bsonFields != null)
        obj_fields = (DBObject)bsonFields;
        
        if(obj_in.containsField("getnonce") == Boolean.TRUE)
    		DB2Security.nonce(context, obj_in);
    	else if(obj_in.containsField("authenticate") == Boolean.TRUE)
    		DB2Security.authenticate(context, obj_in);
        else if(obj_in.containsField("listCollections") == Boolean.TRUE)
        	DB2Helper.listCollections(context);
        else if(obj_in.containsField("listIndexes") == Boolean.TRUE)
        	DB2Helper.listIndexes(context);
        else if(obj_in.containsField("logout") == Boolean.TRUE)
        	DB2Security.logoutUser(context, obj_in);        
        else if((obj_in.containsField("buildinfo") == Boolean.TRUE) 
        	|| (obj_in.containsField("buildInfo") == Boolean.TRUE))
        	DB2Helper.buildInfo(context);
        else if((obj_in.containsField("ismaster") == Boolean.TRUE) 
                || (obj_in.containsField("isMaster") == Boolean.TRUE))
        	DB2Helper.isMaster(context);
        else if((obj_in.containsField("getLastError") == Boolean.TRUE)
        	|| (obj_in.containsField("getlasterror") == Boolean.TRUE))
        	DB2Helper.getLastError(context, obj_in);
        else if(obj_in.containsField("whatsmyuri") == Boolean.TRUE)
        	DB2Helper.whatsmyuri(context);
        else if(obj_in.containsField("isdbgrid") == Boolean.TRUE)
        	DB2Helper.dbGrid(context);
        else{ 
        	/*
             * Check whether authentication is enabled and user has db read-only
             * or higher privilege. Without this privilege a standard user cannot access
             * the data.
             */    	
    		if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
    			if (!context.userIsAuthenticated(0)) {
    				context.addToResponse(DB2Security.getResponseNotAuthAccess());
    				return;
    			}
    		}    	         	
        	if(obj_in.containsField("replSetGetStatus") == Boolean.TRUE)
        		DB2Helper.replSetGetStatus(context);
        	else if(obj_in.containsField("stats") == Boolean.TRUE)
            	DB2Helper.stats(context);
        	else if(obj_in.containsField("dbstats") == Boolean.TRUE)
                DB2Helper.dbstats(context);
        	else if(obj_in.containsField("getLog") == Boolean.TRUE)
            	DB2Helper.getLog(context); 
        	else if(obj_in.containsField("create") == Boolean.TRUE)
            	DB2CollectionHelper.create(context, obj_in);
        	else if((obj_in.containsField("collStats") == Boolean.TRUE)
        			|| (obj_in.containsField("collstats") == Boolean.TRUE))
            	DB2CollectionHelper.collStats(context, obj_in);
        	else if(obj_in.containsField("aggregate") == Boolean.TRUE)
	           	DB2AggregationHelper.pipeline(context, obj_in);
        	else if(obj_in.containsField("group") == Boolean.TRUE)
	            DB2AggregationHelper.grouptask(context, obj_in);
        	else if(obj_in.containsField("deleteIndexes") == Boolean.TRUE)
            	DB2Helper.deleteIndexes(context, obj_in);
        	else if(obj_in.containsField("drop") == Boolean.TRUE)
            	DB2CollectionHelper.dropCollection(context, obj_in);
        	else if(obj_in.containsField("dropDatabase")== Boolean.TRUE)
            	DB2Helper.dropDatabase(context);
        	else if(obj_in.containsField("listDatabases") == Boolean.TRUE)
            	DB2Helper.listDatabases(context);
        	else if(obj_in.containsField("count") == Boolean.TRUE)
            	DB2CollectionHelper.count(context, obj_in);
       	 	else if(obj_in.containsField("distinct") == Boolean.TRUE)
            	DB2CollectionHelper.distinct(context, obj_in, obj_fields);
        	else if((obj_in.containsField("findAndModify") == Boolean.TRUE)
        			|| (obj_in.containsField("findandmodify") == Boolean.TRUE))
        		if (context.isSystemUserCollection()) {
        			DB2Security.updateUser(context, obj_in);
        			
        		}
        		else {
        			DB2CollectionHelper.findAndModify(context, obj_in);
        		}
        	else if(obj_in.containsField("shutdown") == Boolean.TRUE)
                getListener().shutdown(context, convertToNoSQLDBObject(obj_in));
        	else if(obj_in.containsField("$eval") == Boolean.TRUE)
                DB2Helper.eval(context, obj_in);
        	else if(obj_in.containsField("renameCollection") == Boolean.TRUE)
                DB2CollectionHelper.renameCollection(context, obj_in, obj_fields);
        	else if(obj_in.containsField("isCapped") == Boolean.TRUE)
                DB2CollectionHelper.isCapped(context, obj_in);
        	else{ 
            	if(context.getCollectionName() == null) {
	            	DB2Helper.oid(context, obj_in);
	            }
	            else { 
	            	if (context.isSystemUserCollection()) {
	            		DB2Security.checkDuplicateUser(context, query_in);
	            	}
	            	else { 
		            	// a document of 5 bytes or less is empty, so all elements are returned
		            	if(context.getDocumentSize() > 5) {
		            		DB2CollectionHelper.findDoc(context, query_in, obj_fields);
		            	}
		            	else{ 
		            		DB2CollectionHelper.findDoc(context, null, obj_fields);
		            	}
	            	}
        		}
        	}         	         
        }   
    }
    

    /*
     * @param - Take a "plain" DBObject, as received from the driver, and
     * convert it to a BasicBSONObject, converting nested DBObjects as well.
     * @return A BasicBSONObject holding the same keys and values.
     */
    private BasicBSONObject convertToNoSQLDBObject(DBObject in) 
    {
        BasicBSONObject out = new BasicBSONObject();
        for(String key : in.keySet()) {
            Object val = in.get(key);
            if(val instanceof DBObject) {
                val = convertToNoSQLDBObject((DBObject)val);
            }
            out.put(key, val);
        }
        return out;
    }

    @Override
    public void dropCollection(RequestContext context)
    {
    	/*
         * Check whether authentication is enabled and user has the required
         * privilege. Without this privilege a standard user cannot drop
         * a collection.
         */    		
        if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
        	if (!context.userIsAuthenticated(5)) {
        		context.addToResponse(DB2Security.getResponseNotAuthAccess());
        		return;
        	}
        }    	
    	BasicBSONObject obj_out = new BasicBSONObject();
        obj_out.put("errmsg", "operation is not supported");
        obj_out.put("ok", 0.0);
    	context.addToResponse(obj_out);
    }
    
    @Override
    public void delete(RequestContext context, Object bsonObject)
    {
    	if(context.isSystemUserCollection())
    		DB2Security.removeUser(context, (DBObject)bsonObject);
    	else { 
    		/*
             * Check whether authentication is enabled and user has Readwrite or dbAdmin
             * or higher privilege. Without this privilege a standard user cannot access
             * the data.
             */    	
    		if (DB2Security.isDbAuthenticationRequired(context.getDBName())) {
    			if (!context.userIsAuthenticated(2)) {
    				context.addToResponse(DB2Security.getResponseNotAuthAccess());
    				return;
    			}
    		} 
    		
	    	// a document of 5 bytes or less is empty, so all elements are deleted
	    	if(context.getDocumentSize() > 5) {
	    		DB2CollectionHelper.delete(context,(DBObject)bsonObject);
	    	}      
	    	else { 
	    		DB2CollectionHelper.delete(context,null);
	    	}
    	}   	
    }

	@Override
	public void getMoreCursorResults(RequestContext context, long cursorID){
		DB2CursorHelper.getMore(context, cursorID);
	}
	
	@Override
	public void init(RequestContext requestContext) {
		requestContext.setResult(null);
	}
	
	@Override
    public Listener getListener()
    {
        return this.listener;
    }


	
}
