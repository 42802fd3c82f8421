/*
 * Pairs a JSON API cursor with the time it was last accessed.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.nosql.json.api.DBCursor;

import java.util.Date;

public class DB2Cursor
{
	Date lastAccessed;
	DBCursor cursor;
}
