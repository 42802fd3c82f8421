package com.ibm.nosql.wireListener.auth;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The contents of the registration file, written and read whole with Java serialization: keys built
 * by ManageRegistry, values String, Integer or byte[]. It is valid once it carries its version entry.
 */
public class RegistryCache implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Hashtable<String, Object> cache_ = new Hashtable<String, Object>();

	public boolean isValid()
	{
		return cache_.get(ManageRegistry.VERSION) instanceof String;
	}

	public void setCacheEntry(String key, Object value)
	{
		cache_.put(key, value);
	}

	public Object getCacheEntry(String key)
	{
		return cache_.get(key);
	}

	public void removeCacheEntry(String key)
	{
		cache_.remove(key);
	}

	public String[] getAllKeys()
	{
		return cache_.keySet().toArray(new String[0]);
	}
}
