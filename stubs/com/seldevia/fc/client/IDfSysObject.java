/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfSysObject
{
	/** A null format names the primary content. */
	IDfCollection getCollectionForContent(String format, int page) throws DfException;
}
