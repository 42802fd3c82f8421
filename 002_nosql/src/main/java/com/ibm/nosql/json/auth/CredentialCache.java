package com.ibm.nosql.json.auth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The registration file of earlier versions: user name to password hash. ManageRegistry reads such
 * a file and moves its entries into a RegistryCache.
 */
public class CredentialCache implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Map<String, byte[]> cache = new HashMap<String, byte[]>();

    public Map<String, byte[]> getCache()
    {
        return cache;
    }
}
