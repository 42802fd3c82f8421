/*
 * Holds one result of any type, set and read back untyped.
 */
package com.ibm.nosql.plugins;

public interface StoreResult {

	public Object getStoreResult();
	
	public void setStoreResult(Object obj);

}
