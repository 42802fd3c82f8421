package com.ibm.nosql.driver;

/**
 * Handles Message operations from the client. These operations do not perform any DB operations.
 */
public class opMessage {

public void Message(byte[] payload, int msglen) {}

}
