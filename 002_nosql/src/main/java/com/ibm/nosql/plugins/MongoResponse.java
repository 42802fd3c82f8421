package com.ibm.nosql.plugins;

import org.bson.BSONObject;

import java.util.LinkedList;

/** Holds query results together with the cursor id and the offsets
    StartingFrom / StartingFromNext into those results.
*/
public class MongoResponse {
	/**
	 * Static and mutable, so a change affects every response in the process.
	 */
	public static int bsonMAXSize = 1000;
	public LinkedList<BSONObject> mongoObjects;
	public int [] mongoHeader;
	public long cursorID;
	public int StartingFrom;
	public int StartingFromNext;
}
