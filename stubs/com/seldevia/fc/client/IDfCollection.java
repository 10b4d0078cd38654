/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;
import java.io.ByteArrayInputStream;

public interface IDfCollection
{
	boolean next() throws DfException;

	void close() throws DfException;

	IDfSession getSession();

	int getInt(String attr) throws DfException;

	String getString(String attr) throws DfException;

	boolean getBoolean(String attr) throws DfException;

	IDfTime getTime(String attr) throws DfException;

	double getDouble(String attr) throws DfException;

	IDfId getId(String attr) throws DfException;

	boolean hasAttr(String attr) throws DfException;

	int getAttrCount() throws DfException;

	IDfAttr getAttr(int index) throws DfException;

	int getAttrDataType(String attr) throws DfException;

	boolean isAttrRepeating(String attr) throws DfException;

	int getValueCount(String attr) throws DfException;

	String getRepeatingString(String attr, int index) throws DfException;

	boolean getRepeatingBoolean(String attr, int index) throws DfException;

	int getRepeatingInt(String attr, int index) throws DfException;

	double getRepeatingDouble(String attr, int index) throws DfException;

	IDfTime getRepeatingTime(String attr, int index) throws DfException;

	IDfId getRepeatingId(String attr, int index) throws DfException;

	String getAllRepeatingStrings(String attr, String separator) throws DfException;

	ByteArrayInputStream getBytesBuffer(String command, String bufferAttr, String lengthAttr, int size) throws DfException;
}
