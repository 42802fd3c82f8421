package com.ibm.nosql.plugins;

/**
 * This interface defines the Server Admin functionality of the backend
 */
public interface MongoServerAdmin {
	/**
	 * Shut down the server and wait for termination
	 */
	public void shutdownServerAndAwaitTermination(int durationInSeconds);
}
