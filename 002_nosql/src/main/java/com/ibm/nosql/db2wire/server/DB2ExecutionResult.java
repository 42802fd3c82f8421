/*
 * Wraps either a completed write's WriteResult or a failure exception, and turns it into
 * getLastError-style reply documents. The exception constructor settles the numeric code once.
 * Error builds a reply from that code or from the exception message, and both getLastError
 * overloads fall back to it when only an exception is held. When a WriteResult is present,
 * getLastError overwrites code from it and maps the WriteResult duplicate-key value to the
 * duplicate-key exception code.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.api.MongoException;
import com.ibm.nosql.json.api.WriteConcern;
import com.ibm.nosql.json.api.WriteResult;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.plugins.ExecutionResult;
import com.mongodb.BasicDBObject;
import org.bson.BSONObject;

public class DB2ExecutionResult implements ExecutionResult {
  private WriteResult writeResult;
  private int code=0;
  private Exception lastException;
  
  private static final TraceComponent tc = Tr
            .register(
                    DB2ExecutionResult.class.getName(),
                    "NoSql",
                    "com.ibm.nosql.log.resource.MessageBundle");
  
  DB2ExecutionResult(WriteResult result) {
      this.writeResult = result;
  }
  
  public void waitUntilDone(){
      try{
    	  if(writeResult != null)
    		  writeResult.waitUntilDone();
      }catch(InterruptedException e){
    	  // Setting the interrupt flag again lets callers further up still see the interruption
    	  // after it is caught here.
    	  Thread.currentThread().interrupt();
    
      }
  }
  
  DB2ExecutionResult(Exception exc, int code) {
	  this.lastException = exc;
	  // A duplicate-key exception wins by its type, whatever code is passed. Any code other than
	  // the two recognised ones leaves code at 0 and only traces the exception.
	  if(exc instanceof MongoException.DuplicateKey)
		  this.code =  EXCEPTION_CODE_DUPLICATE_KEY;
	  else if(code == EXCEPTION_CODE_TARGET_NAMESPACE_EXISTS)
		  this.code = EXCEPTION_CODE_TARGET_NAMESPACE_EXISTS;
	  else if(code == EXCEPTION_CODE_NOT_AUTHORIZED_FOR_INSERT) {
	      this.code = EXCEPTION_CODE_NOT_AUTHORIZED_FOR_INSERT;
	  }
	  else
		  if(tc.isDebugEnabled())
			  Tr.debug(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
  }
  
  @Override
  public BasicDBObject Error(){
	  BasicDBObject error = new BasicDBObject();
	  // The message follows the code chosen in the constructor. With code 0 the exception's own
	  // message is used, and with no exception and code 0 no err field is written. ok is 1.0 in
	  // every case, so failures are signalled only through err and code.
	  if(code == EXCEPTION_CODE_TARGET_NAMESPACE_EXISTS) { 
	      error.put("err","exception: target namespace exists");
	  }else if(code == EXCEPTION_CODE_DUPLICATE_KEY) {
		  error.put("err","exception: duplicate key");
	  } else if(code == EXCEPTION_CODE_NOT_AUTHORIZED_FOR_INSERT) {
	      error.put("err","not authorized for insert");
	  } else if(lastException != null) {
	      error.put("err","exception: " + lastException.getMessage());
	  }
	  error.put("connectionId",1);
	  error.put("code",code);
	  error.put("ok",1.0);
	  
	  return(error);
  }

  @Override
  public BSONObject getLastError(boolean j, int w, boolean fsync, int wtimeout) {
	  BasicDBObject lastErrorReply = new BasicDBObject();
      WriteConcern writeConcern = new WriteConcern(w,wtimeout,fsync,j);
      // There are three cases: holding nothing gives an empty success reply with n 0, a
      // WriteResult gives its count and error, and an exception alone falls back to Error.
      if((writeResult == null) && (lastException == null)){
    	  lastErrorReply.put("err",null);
          lastErrorReply.put("n", 0);
          lastErrorReply.put("connectionId", 1);
    	  lastErrorReply.put("ok",true);
      }else{
    	  if(writeResult != null){
	    	  lastErrorReply.put("n",writeResult.getN());
	    	  
	    	  code = writeResult.getCode();
	    	  // DB2 duplicate key SQL code is reported as the Mongo duplicate key code
	    	  if(code == WriteResult.DUPLICATE_KEY)
	    	    code = EXCEPTION_CODE_DUPLICATE_KEY;
	    	  
	    	  // A zero code is left out of the reply rather than sent as 0.
	    	  if(code != 0)
	    		  lastErrorReply.put("code", code);
	    	  
	    	  lastErrorReply.put("err",writeResult.getError());
	    	  lastErrorReply.put("connectionId",1);
	    	  // With fsync set, the write concern's w and wtimeout are copied into wtime and
	    	  // waited.
	    	  if(fsync){
	    		  lastErrorReply.put("wtime",writeConcern.getW());
	    		  lastErrorReply.put("waited",writeConcern.getWtimeout());
	    	  }
	    	  lastErrorReply.put("ok",true);
    	  }else{
    		  lastErrorReply = Error();
    	  }
      }
      
      return(lastErrorReply);
  }
  
  @Override
  public BSONObject getLastError(boolean j,  String ws, boolean fsync, int wtimeout) {
	  BasicDBObject lastErrorReply = new BasicDBObject();
      WriteConcern writeConcern = new WriteConcern(ws,wtimeout,fsync,j);
      // Here code is refreshed before the branch, unlike the int overload. It is only changed when
      // a WriteResult is present, so both overloads end up with the same code.
      if(writeResult != null){
    	  code = writeResult.getCode();
    	  // DB2 duplicate key SQL code is reported as the Mongo duplicate key code
    	  if(code == WriteResult.DUPLICATE_KEY)
    	    code = EXCEPTION_CODE_DUPLICATE_KEY;
      }
      if((writeResult == null) && (lastException == null)){
    	  lastErrorReply.put("err",null);
          lastErrorReply.put("n", 0);
          lastErrorReply.put("connectionId", 1);
    	  lastErrorReply.put("ok",true);
      }else{
    	  if(writeResult != null){
	    	  lastErrorReply.put("n",writeResult.getN());
	    	  
	    	  if(code != 0)
	    		  lastErrorReply.put("code", code);
	    	  
	    	  lastErrorReply.put("err",writeResult.getError());
	    	  lastErrorReply.put("connectionId",1);
	    	  if(fsync){
	    		  lastErrorReply.put("wtime",writeConcern.getW());
	    		  lastErrorReply.put("waited",writeConcern.getWtimeout());
	    	  }
	    	  lastErrorReply.put("ok",true);
    	  }else{
    		  lastErrorReply = Error();
    	  }
      }
      
      return(lastErrorReply);
  }
}
