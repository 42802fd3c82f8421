package com.ibm.nosql.wireListener.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Hashes of the MONGODB-CR challenge: a user's stored hash is the hex text of
 * md5(user + ":mongo:" + password), and a client proves the password with
 * md5(nonce + user + that hash).
 */
public class RegistryUtils
{
	private static final SecureRandom random_ = new SecureRandom();

	public static String hexMD5(byte[] data)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
			{
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The stored hash of a user's password: the bytes of hexMD5(user:mongo:password).
	 */
	protected static byte[] createHash(String user, char[] password)
	{
		String token = user + ":mongo:" + new String(password);
		return hexMD5(token.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A fresh nonce for getnonce: 16 random hex digits.
	 */
	public static String getNonce()
	{
		return String.format("%016x", random_.nextLong());
	}
}
