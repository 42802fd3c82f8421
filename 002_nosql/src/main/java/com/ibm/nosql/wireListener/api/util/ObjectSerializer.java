/*
 * Contract for turning an object into text, either appended to a given StringBuilder or returned
 * as a String.
 */
package com.ibm.nosql.wireListener.api.util;

public interface ObjectSerializer {
	void serialize(Object o, StringBuilder b);
	String serialize(Object o);
}
