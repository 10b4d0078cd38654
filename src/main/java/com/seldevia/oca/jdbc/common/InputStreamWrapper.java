/*
 * Reads the content rows returned by a query over a session as one byte stream, running the query
 * lazily on the first read or available call. createCollection runs the query with the session
 * locked and its docbase scope switched. getNextInputStream then walks the rows, turning each into
 * m_inContents and closing the collection after the last one. m_bAtEnd marks that no more data
 * will come, so later reads return -1. Marking and reset are not supported.
 */
package com.seldevia.oca.jdbc.common;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamWrapper extends InputStream {
	/**
	 * Passed to IDfSession.lock as the wait limit when the query is run.
	 */
	static final int    SESSION_TIMEOUT = 60000;
	
  private InputStream m_inContents = null;
  private IDfCollection   m_Collection = null;
  private IDfSession      m_Session = null;  
  private String      m_ObjectId = null;
  /**
   * Set once the rows are used up or the query has failed; after that, reads return -1 without
   * touching the session.
   */
  private boolean     m_bAtEnd = false;
	
	
	public InputStreamWrapper(String id, IDfSession session)
	{
		m_Session = session;
		m_ObjectId = id;
	}
	
	public int available() throws IOException {
		// Before the first read the query runs, as a read would run it; once the data has ended
		// nothing is available.
		if (m_inContents == null && !m_bAtEnd)
		{
			if (m_Collection == null)
				createCollection();
			getNextInputStream();
		}
		
		return (m_inContents == null) ? 0 : m_inContents.available();
	}

	public void close() throws IOException {
		if (m_inContents != null)
			m_inContents.close();

		if (m_Collection != null)
		{
			try {
				m_Collection.close();
			}
			catch (DfException de) {
				throw new IOException("Failed to close InputStreamWrapper: " + de);
			}
		}
	}

	/**
	 * Does nothing, matching markSupported returning false; reset always throws.
	 */
	public void mark(int readlimit) {
	}
	
	public boolean markSupported() {
		return false;
	}
	
	public int read() throws IOException {
    	int retval;
    	
    	if (m_inContents != null)
    	{
	    	retval = m_inContents.read();
	    	if ((retval < 0) && (getNextInputStream())) 
	    	{
	    		retval = m_inContents.read();
	    	}
    	}
    	else
    	{
    		if (m_bAtEnd)
    		{
    			return -1;
    		}
    		
    		// A collection with no current stream and no end flag means the query already ran, so
    		// running it again is refused.
    		if (m_Collection != null)
    		{
    			throw new IOException("Logical error in INputStreamWrapper");
    		}

    		createCollection();
    		
    		if (!getNextInputStream()) 
    		{
    			retval = -1;
    		}
    		else
    		{
    			retval = m_inContents.read();
    		}
    	}
    	
		return retval;
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read (byte[] b, int off, int len) throws IOException {
    	int retval;
    	
    	if (m_inContents != null)
    	{
	    	retval = m_inContents.read(b, off, len);
	    	// When the current row is used up, moves to the next row and retries once.
	    	if ((retval < 0) && (getNextInputStream())) 
	    	{
	    		retval = m_inContents.read(b, off, len);
	    	}
    	}
    	else
    	{
    		if (m_bAtEnd)
    		{
    			return -1;
    		}
    		
    		if (m_Collection != null)
    		{
    			throw new IOException("Logical error in InputStreamWrapper");
    		}

    		createCollection();
    		
    		if (!getNextInputStream()) 
    		{
    			retval = -1;
    		}
    		else
    		{
    			retval = m_inContents.read(b, off, len);
    		}
    	}
    	
		return retval;
	}

	public void reset() throws IOException {
		throw new IOException();
	}
	
	public void createCollection() throws IOException {
		if (m_Session == null)
			throw new IOException("Invalid DMCL Session");
		
    DfQuery query = new DfQuery();
    // The id string serves both as the query text and, through DfId, to pick the docbase scope.
    query.setDQL(m_ObjectId);

    boolean bLock = false;
    String  currDBName = null;
    
    try {
    	// The current scope is saved first so the finally block can put it back whatever happens.
    	currDBName = m_Session.getDocbaseScope();
    	
    	bLock = m_Session.lock(SESSION_TIMEOUT);
    	if (! bLock)
    		throw new IOException("Session not available");
    	m_Session.setDocbaseScopeById(new DfId(m_ObjectId));
    	
    	m_Collection = query.execute(m_Session, 1002);
    }
    catch (DfException de)
    {
    	// Setting the end flag makes later reads return -1 instead of rerunning a failed query; a
    	// lock failure does not set it.
    	m_bAtEnd = true;
    	throw new IOException("Falied to createCollection: " + de);
    } 
    finally {
    	try {
    		if (currDBName != null)
    			m_Session.setDocbaseScope(currDBName);
    	}
    	catch (DfException de)
    	{
    		throw new IOException("Restore Docbase scope failed: " + de);
    	}
    	finally {
    		// Unlocks only when the lock was acquired, and still runs if restoring the scope
    		// throws.
    		if (bLock)
    			m_Session.unlock();
    	}
    }
	}
	
	/**
	 * Returns true when a new row's buffer is ready in m_inContents and false at the end; the
	 * previous stream is closed before advancing.
	 */
	private boolean getNextInputStream() throws IOException {
		boolean retval = false;
		
		if (m_Collection == null)
		{
			return false;
		}
		else
		{
			if (m_bAtEnd)
			{
				if (m_inContents != null)
					m_inContents.close();
				m_inContents = null;
				return false;
			}
			
			try {
				if (m_inContents != null)
					m_inContents.close();
				
				if (m_Collection.next())
				{
					// A buffer size of 0 is passed for every row.
					m_inContents = m_Collection.getBytesBuffer("get", "_content_buffer", "current_length", 0);
					retval = true;
				}
				else
				{
					// After the last row the collection is closed and the end flag is set, so
					// later calls return false at once.
					if (m_inContents != null)
						m_inContents.close();
					m_Collection.close();
					m_bAtEnd = true;
				}
			}
			catch (DfException de) {
				// On a read error the collection is closed and the error is rethrown; if closing
				// fails too, only the close failure is reported.
				try { 
					if (m_inContents != null)
						m_inContents.close();
					m_Collection.close();
					throw new IOException("getNextInputStream falied: " + de);
				}
				catch (DfException dfe) { throw new IOException("Failed to close Collection: " + dfe);	}
			}
		}
		
		return retval;
	}

}
