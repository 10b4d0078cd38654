/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

import java.util.Date;

public interface IDfTime
{
	boolean isNullDate();

	Date getDate();

	/** Formats with a DQL pattern: yyyy, mm month, dd, hh, mi minutes, ss. */
	String asString(String pattern);
}
