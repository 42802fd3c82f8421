/*
 * Checks that roles built by makeRoles from a four-character string pass isAuthenticated only for
 * the asserted privilege numbers in the user's own database, and that a user made with null roles
 * still passes.
 */
package com.ibm.nosql.wireListener.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegistryAuthTest
{
	@Test
	public void rolesGrantTheirPrivilegesOnlyInTheirDatabase()
	{
		UserAuthentication reader = new UserAuthentication("bob", "SHOP", true, null, UserAuthentication.makeRoles("r---"), "n");
		assertTrue(reader.isAuthenticated("SHOP", 1));
		assertFalse(reader.isAuthenticated("SHOP", 2));
		assertFalse(reader.isAuthenticated("SHOP", 3));
		// The same privilege asked for in another database is refused.
		assertFalse(reader.isAuthenticated("OTHER", 1));

		UserAuthentication admin = new UserAuthentication("carl", "SHOP", true, null, UserAuthentication.makeRoles("-w-u"), "n");
		assertTrue(admin.isAuthenticated("SHOP", 2));
		assertTrue(admin.isAuthenticated("SHOP", 3));
		// Privilege 4 is refused for this role string, even in its own database.
		assertFalse(admin.isAuthenticated("SHOP", 4));

		// With null roles, privilege 6 still passes here.
		UserAuthentication legacy = new UserAuthentication("dora", "SHOP", true, null, null, "n");
		assertTrue(legacy.isAuthenticated("SHOP", 6));
	}
}
