/*
 * Gives read-only JDBC Blob access to one content page of a repository object. init only stores
 * the session, object id, format and page, and each read works from those values. length asks the
 * server for the object's r_content_size through an API get call. getBytes and getBinaryStream
 * each open a new ContentInputStream. Position searches, all writes and the ranged stream throw
 * SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.common.ContentInputStream;
import com.seldevia.oca.logging.Ocalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Read-only Blob over the content of a repository object,
 * identified by object id, format and page
 */


public class DjdbcBlob
 implements Blob
{
	/**
	 * All four are set by init and used unchanged by every read; nothing is fetched until a read.
	 */
	private String   m_ObjectID  = null;
	private IDfSession m_Session = null;
	private String m_Format = null ;
	private int m_Page = 0 ;

	/**
	 * No argument is checked and the repository is not contacted here.
	 */
	public void init(IDfSession session, String objectID, String format, int page) throws SQLException
	{

	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside Init(session,id,format,page) of Docbase Blob");
		 
		
		m_ObjectID = objectID ;
		m_Session = session ;
		m_Format = format ;
		m_Page = page ;
		
		
	
		if (Ocalog.canInfo())
		{
		
				Ocalog.info(this,"ObjectID = " + m_ObjectID);
				Ocalog.info(this,"Session = " + m_Session);
				Ocalog.info(this,"Format = " + m_Format);
				Ocalog.info(this,"Page = " + m_Page);
		}

	
	
	}

/** JDBC 2.0, java.sql.Blob API
 */	

	public long length ()  throws SQLException
	{
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside length() of Docbase Blob");
		
		String arg ="" ;
		String res = null;
				// The API argument is the object id and the attribute name joined by a comma.
				arg = m_ObjectID + ",r_content_size";

				if (Ocalog.canInfo())
					Ocalog.info(this,"Argument for API command  = " + arg);

				
				try
				{
					// The size is read from the object as a whole, not per format or page.
					res = m_Session.apiGet("get",arg);  
				}
				catch (DfException e) 
				{
					Ocalog.error(this,"Cannot get content size: ", e);
					throw new SQLException("Cannot get content size: " + e);
				}

				// The reply text is parsed as a long; a reply that is not a number makes parseLong
				// throw NumberFormatException, not SQLException.
				return Long.parseLong(res) ;
				

	}

			
	/**
	 * pos is the 1-based position in the content of the first byte to return (0 also starts at
	 * the first byte): the stream is freshly opened, the bytes before pos are skipped, and up to
	 * length bytes are read; the result is trimmed to what was read, and the stream is closed.
	 */
	public byte[] getBytes(long pos, int length) throws SQLException
	{
	InputStream  cis = null ;
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this,"Inside getBytes(pos, length) of Docbase Blob");
			Ocalog.info(this,"pos = " + pos + " length = " + length);
		}

	// Only negative values are rejected.
	if ((pos < 0) || (length < 0))
			throw new SQLException("Bad input parameters in getBytes()");

		try {
			// A new stream is opened on each call, so every getBytes reads from the start of the
			// content.
			cis = new ContentInputStream (m_Session,m_ObjectID,m_Format,m_Page);
		} catch (Exception ioe) 
		{
			Ocalog.error(this,"getBytes in Blob failed: ", ioe);
		    throw new SQLException("Error in ContentInputStream" + ioe ); 
		} 

		// The buffer takes the full requested length before anything is read.
		byte[] btBuf = new byte[length];
		try 
		{
			// Skips pos - 1 bytes, for example 4 for pos 5. For pos 0 the count is -1, which
			// skipNBytes treats as nothing to skip. Running out of content while skipping throws
			// EOFException, reported as SQLException.
			cis.skipNBytes(pos - 1);
			int btLen;
			// readNBytes keeps reading until it has length bytes or the content ends, so a shorter
			// count means the content ran out.
			if((btLen = cis.readNBytes(btBuf, 0, length)) > 0 )  
			{
				byte [] rtBuf = new byte[btLen] ;
				System.arraycopy(btBuf, 0, rtBuf, 0, btLen);
			
				return rtBuf ;
			}
		}
			catch (IOException ie) 
		{
		   btBuf = null ;
			Ocalog.error(this,"getBytes in Blob failed: ", ie);
		   throw new SQLException("getBytes in Blob failed: " + ie);
		} 
		finally
		{
			try
			{
				// Runs on every exit, including the normal return of the bytes.
				cis.close();
			}
			catch (IOException ie)
			{
				Ocalog.error(this,"Cannot close the content stream: ", ie);
			}
		}

		// Reached when no byte is read (length 0 or the end of the content); null, not an empty
		// array, is returned.
		return null ;
		
	}

	/**
	 * Returns a new, open stream on each call; this object never closes it, so the caller must.
	 */
	public InputStream getBinaryStream() throws SQLException
	{
		InputStream  cis = null ;

		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getBinaryStream() of Docbase Blob");
		
		try {
			cis = new ContentInputStream (m_Session,m_ObjectID,m_Format,m_Page);
		} catch (Exception ioe) 
		{
			Ocalog.error(this,"getBytes in Blob failed: ", ioe);
		    throw new SQLException("Error in ContentInputStream" + ioe ); 
		} 

			return  cis;


	}

	public long position(byte[] pattern, long start) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside position(pattern[], start)  of Docbase Blob");
		
		throw new SQLException("Driver does not support this function");

	}

	public long position(Blob pattern, long start) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside position(pattern, start)  of Docbase Blob");
		
		throw new SQLException("Driver does not support this function");

	}

/**
 * JDBC 3.0 - java.sql.Blob API
 *
 */

	public int setBytes(long pos, byte[] bytes) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside setBytes( pos,bytes[])  of Docbase Blob");
		
		throw new SQLException("Driver does not support JDBC 3.0 functionality");

	}


	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside setBytes( pos,bytes[],offset,len)  of Docbase Blob");
		
		throw new SQLException("Driver does not support JDBC 3.0 functionality");

	}


	public OutputStream setBinaryStream(long pos) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside setBinaryStream( pos)  of Docbase Blob");
		
		throw new SQLException("Driver does not support JDBC 3.0 functionality");

	}


	public void truncate(long len) throws SQLException
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside truncate( len)  of Docbase Blob");
		
		throw new SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Holds no open stream, so there is nothing to release.
	 */
	public void free() throws SQLException
	{
	}

	/**
	 * Not supported, and unlike the other unsupported calls it logs nothing.
	 */
	public InputStream getBinaryStream(long pos, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}
}
