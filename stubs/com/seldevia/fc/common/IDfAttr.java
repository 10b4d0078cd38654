/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public interface IDfAttr
{
	String getName();

	/** 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double. */
	int getDataType();
}
