package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.logging.Ocalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Blob whose bytes are read from a URL built from a content path; it is read-only, and every write
 * method throws SQLException.
 */
public class DjdbcBlob implements Blob
{
   private String m_ContentPath = null;
   private InputStream m_Content = null;
   private URL					m_Url = null;
   private URLConnection   m_UrlConnection = null;

   
   /**
    * A bad content path is logged here and does not fail construction, so m_Url and
    * m_UrlConnection stay null until init succeeds.
    */
   DjdbcBlob(String contentPath)
   {
	   m_ContentPath = contentPath;
	   if (Ocalog.canDebug())
		   Ocalog.debug(this, "In Constructor of Blob ");
	   try{
		   this.init();
	   } catch(SQLException e){
		   Ocalog.error(this, "Cannot get content URL ", e);
	   }	   
   }

   /**
    * Initializes this object. Creates the URL for the content path and
    * opens a connection to it.
    *
    * @exception SQLException Thrown if something is wrong
    **/
   public void	init()throws SQLException{
	   if (Ocalog.canInfo())
		   Ocalog.info(this, "Blob Init:  ContentPath = " + m_ContentPath);
	   try{	   
		   // Any failure, including a malformed path, is rethrown as SQLException carrying the
		   // cause's text.
		   m_Url = new URL(m_ContentPath);		
		   m_UrlConnection = m_Url.openConnection();
	   } catch(Exception e){
		   Ocalog.error(this, "Cannot create URLConnection: ", e);
		   throw new SQLException("Cannot create URLConnection: " + e);
	   }
   }


   public long length() throws SQLException
   {
	   // Guards a blob whose constructor could not build the connection.
	   if (m_UrlConnection == null){
		   Ocalog.error(this, "No URL Connection for getting length");   
		   throw new SQLException("No URL Connection for getting length");
	   }
	   // getContentLength returns -1 when the length is unknown, so -1 is passed on to the caller
	   // unchanged.
	   long retvalue = m_UrlConnection.getContentLength();
	   if (Ocalog.canInfo())
		   Ocalog.info(this, " Length of Blob = " + retvalue);
	   return retvalue;
   }

   public byte[] getBytes(long pos, int length)
                               throws SQLException
   {
      // Zero is allowed for both arguments; length zero yields an empty array.
      if ((pos < 0) || (length < 0))
         throw new SQLException("Bad input parameters in getBytes()");

      // Each call opens a fresh stream from the start of the content, so earlier reads do not
      // shift the position; the stream is closed when the bytes are read.
      InputStream contents = getBinaryStream();
      byte[] btBuf         = new byte[length];

      try 
      {
		// pos is the 1-based position in the content of the first byte (0 also starts at the
		// first byte). Up to length bytes are read, to the end of the content at most.
		contents.skipNBytes(pos - 1);
		int count = contents.readNBytes(btBuf, 0, length);
		// At end of stream the caller gets null instead of an array; a shorter rest is returned
		// as it is.
		if (count == 0 && length > 0)
			btBuf = null;
		else if (count < length)
			btBuf = java.util.Arrays.copyOf(btBuf, count);
	} catch (IOException ie) 
	{
		btBuf = null;		
		Ocalog.error(this, "getBytes in Blob failed: ", ie);   
		throw new SQLException("getBytes in Blob failed: "+ie);
	}
	finally
	{
		try
		{
			contents.close();
		}
		catch (IOException ie)
		{
			Ocalog.error(this, "Cannot close the Contents: ", ie);
		}
	}

      return btBuf;
   }

   /**
    *	@brief Return an input stream.
    *
    * This implementation uses the URL class to open an InputStream for
    * the Blob fields.
    *
    *	@return An InputStream for the blob object.
    * @exception SQLException Thrown if something is wrong
    **/
   public InputStream getBinaryStream()
                                    throws SQLException
   {
      try
      {
      	// Throws NullPointerException, wrapped as SQLException, when init never built m_Url. Each
      	// call replaces m_Content, and closing the returned stream is left to the caller.
      	m_Content = m_Url.openStream();      	      
      } 
      catch (Exception e)
      {
      	Ocalog.error(this, "Cannot open the Contents: ", e);      	
	throw new SQLException("Cannot open the Contents: "+e);
      }
      if (Ocalog.canInfo())
		Ocalog.info(this, "InputStream = "+m_Content);
      return m_Content;
   }

   public long position(byte[] pattern, long start)
                             throws SQLException
   {
      // Always returns 0 whatever the pattern.
      return 0;
   }
   
   public long position(Blob pattern, long start)
   							throws SQLException
   {
		throw new SQLException("Driver does not support this function");
   }
   

	public int setBytes(long pos, byte[] bytes)
									throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 3.0 functionality");	
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len)
									throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 3.0 functionality");	
	}

	public OutputStream setBinaryStream(long pos)
										throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 3.0 functionality");	
	}

	public void truncate(long len)
								throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 3.0 functionality");	
	}

	

   public void free() throws SQLException
   {
   }

   public InputStream getBinaryStream(long pos, long length) throws SQLException
   {
      throw new SQLException("Driver does not support JDBC 4.0 functionality");
   }
}
