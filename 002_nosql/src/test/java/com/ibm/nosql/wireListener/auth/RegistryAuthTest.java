package com.ibm.nosql.wireListener.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class RegistryAuthTest
{
	private static String md5(String s)
	{
		return RegistryUtils.hexMD5(s.getBytes());
	}

	@Test
	public void registeredPasswordAnswersTheMongoChallenge() throws Exception
	{
		File file = File.createTempFile("registry", ".bin");
		file.delete();
		ManageRegistry registry = new ManageRegistry(file.getPath());
		registry.addUser("alice", "secret", "SHOP", "r---", null);

		ManageRegistry reread = new ManageRegistry(file.getPath());
		String key = md5("n0nce" + "alice" + md5("alice:mongo:secret"));
		assertEquals(key, reread.getEncryptedToken("n0nce", "alice", "SHOP"));
		assertEquals("1000", reread.getRoles("alice", "SHOP"));
		file.delete();
	}

	@Test
	public void rolesGrantTheirPrivilegesOnlyInTheirDatabase()
	{
		UserAuthentication reader = new UserAuthentication("bob", "SHOP", true, null, UserAuthentication.makeRoles("r---"), "n");
		assertTrue(reader.isAuthenticated("SHOP", 1));
		assertFalse(reader.isAuthenticated("SHOP", 2));
		assertFalse(reader.isAuthenticated("SHOP", 3));
		assertFalse(reader.isAuthenticated("OTHER", 1));

		UserAuthentication admin = new UserAuthentication("carl", "SHOP", true, null, UserAuthentication.makeRoles("-w-u"), "n");
		assertTrue(admin.isAuthenticated("SHOP", 2));
		assertTrue(admin.isAuthenticated("SHOP", 3));
		assertFalse(admin.isAuthenticated("SHOP", 4));

		UserAuthentication legacy = new UserAuthentication("dora", "SHOP", true, null, null, "n");
		assertTrue(legacy.isAuthenticated("SHOP", 6));
	}
}
