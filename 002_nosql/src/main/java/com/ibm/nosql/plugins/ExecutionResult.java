package com.ibm.nosql.plugins;

import com.mongodb.BasicDBObject;
import org.bson.BSONObject;

/**
 * The two getLastError overloads differ only in w: a count in one, a tag name in the other.
 */
public interface ExecutionResult {

	public static final int EXCEPTION_CODE_DUPLICATE_KEY=11000; //value set by mongodb
	public static final int EXCEPTION_CODE_TARGET_NAMESPACE_EXISTS=10027; //value set by mongodb
	public static final int EXCEPTION_CODE_NOT_AUTHORIZED_FOR_INSERT=16544; //value set by mongodb

	// Default option - LastError
	abstract BSONObject getLastError(boolean fsync, int w, boolean j, int wtimeoutInMillis);
	
	// Option that contains tag in it
	public BSONObject getLastError(boolean fsync, String w, boolean j, int wtimeoutInMillis);
	
	public BasicDBObject Error();
			
}
