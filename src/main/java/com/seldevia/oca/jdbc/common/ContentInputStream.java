/*
 * Streams the content of a repository object as one continuous byte sequence. The content arrives
 * as rows of an IDfCollection, and each row yields one ByteArrayInputStream buffer. Every
 * constructor funnels through the init overloads down to init(IDfCollection, String), which loads
 * the first row and fails if there is none. Reads and skips drain the current buffer and call
 * nextBuffer to swap in the next row once it is empty, so currentStream is null only before init,
 * after close, or once the rows run out. The closed flag guards read, skip and available.
 */
package com.seldevia.oca.jdbc.common;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentInputStream extends InputStream {
  
  /**
   * Source of the content rows; it is owned by this stream and closed by close.
   */
  private IDfCollection                         collection        = null;
  private ByteArrayInputStream                  currentStream     = null;
  
  private boolean                               closed            = false;

  /**
   * Taken from the first row's buffer_size attribute and reused for every later row; it stays 0
   * until a row is read.
   */
  private int                                   bufferSize        = 0;
  
  
  private static final int EOF = -1;
  
  /**
   * Nulls the reference in finally so that a failed close still leaves no stale buffer for
   * available to report.
   */
  private void closeByteArrayInputStream() throws IOException {
    try {
      if ( currentStream != null ) { currentStream.close(); }
    }
    finally {
      currentStream = null;
    }
  }

  /**
   * Drops the old buffer before advancing; when next() returns false, currentStream stays null,
   * which callers read as the end of content.
   */
  private void getNextByteArrayInputStream() throws IOException, DfException {
    closeByteArrayInputStream();
    if ( collection.next() ) {
      if ( bufferSize == 0 ) { bufferSize = collection.getInt("buffer_size"); }
      currentStream = collection.getBytesBuffer("get", "_content_buffer"
                                               ,"current_length", bufferSize);
    }
  }
  
  /**
   * Wraps repository errors as IOException so the InputStream read methods can pass them on.
   */
  private boolean nextBuffer() throws IOException {
    try { getNextByteArrayInputStream(); return (currentStream != null); }
    catch ( DfException x ) { throw new IOException(x.toString()); }
  }
  
  private void assertStreamIsOpen() throws IOException {
    if ( closed ) { throw new IOException("Stream is closed: " + toString()); }
  }
  
  private int readFactored(byte[] bytes, int offset, int length)
    throws IOException
  {
    if ( bytes == null ) { throw new NullPointerException("byte[]"); }
    // Checks follow the InputStream contract: for example, offset 2 and length 5 on a 6-byte array
    // fails because 7 exceeds 6.
    if ( (offset < 0) || (length < 0) || ((offset+length) > bytes.length) ) {
      throw new IndexOutOfBoundsException("Offset=" + offset + ", length=" +
        length + ", array length=" + bytes.length
      );
    }
    assertStreamIsOpen();
    int bytesRead = 0;
    // A zero-length request returns 0, not EOF, as InputStream requires.
    if (length == 0) { return 0; }
    // Fills across buffers: asking for 10 bytes with 4 left in the current row and 8 in the next
    // reads 4, moves on, then reads min(8, 6) = 6, for 10 in total.
    while ( bytesRead < length ) {
      if ( available() == 0 ) { if ( !nextBuffer() ) { break; } }
      bytesRead += currentStream.read(
        bytes, offset+bytesRead, Math.min(available(),length-bytesRead)
      );
    }
    // EOF is returned only when no byte was copied; a short count means the rows ran out.
    return ( (bytesRead > 0) ? bytesRead : EOF );
  }
  
  private void init ( IDfCollection collection, String sourceDescription )
    throws DfException, IOException
  {
    if ( collection == null ) {
      throw new NullPointerException(IDfCollection.class.getName());
    }
    closed           = false;
    this.collection  = collection;
    getNextByteArrayInputStream();
    // A collection with no rows is closed and rejected, so a constructed stream always starts with
    // a buffer.
    if ( currentStream == null ) {
      close();
      throw new IOException(sourceDescription +
        " supplied to constructor yielded no content");
    }
  }

  private void init ( IDfSysObject obj, String formatName, int pageNumber )
    throws DfException, IOException
  {
    if ( obj == null ) {
      throw new NullPointerException(IDfSysObject.class.getName());
    }
    init(obj.getCollectionForContent(formatName, pageNumber), "SysObject");
  }

  private void init (IDfSession session, IDfId sysobjectId, String formatName
                    ,int pageNumber
                    )
    throws DfException, IOException
  {
    if ( session == null ) {
      throw new NullPointerException(IDfSession.class.getName());
    }
    if ( sysobjectId == null ) {
      throw new NullPointerException(IDfId.class.getName());
    }
    // The fetched object is cast to IDfSysObject, so any other object type fails with
    // ClassCastException.
    init((IDfSysObject)session.getObject(sysobjectId), formatName, pageNumber);
  }
 
  private void init ( IDfSession session, String strSysobjectId
                    , String formatName, int pageNumber
                    )
    throws DfException, IOException
  {
    if ( session == null ) {
      throw new NullPointerException(IDfSession.class.getName());
    }
    if ( strSysobjectId == null ) {
      throw new NullPointerException(
        String.class.getName() + ": sysobject id"
      );
    }
    // The string id is converted with DfUtil.toId before the lookup.
    init( session, DfUtil.toId(strSysobjectId), formatName, pageNumber);
  }
 
  /**
   * Values callers may pass as formatName and pageNumber; they are handed to
   * getCollectionForContent as they are.
   */
  public static final String  DEFAULT_FORMAT  = null;
  public static final int     DEFAULT_PAGE    = 0;

  public ContentInputStream(IDfCollection collection)
    throws DfException, IOException
  {
    init( collection, "IDfCollection" );
  }

  public ContentInputStream ( IDfSysObject obj, String formatName
                            , int pageNumber
                            )
    throws DfException, IOException
  {
    init(obj, formatName, pageNumber);
  }

  public ContentInputStream ( IDfSession session, IDfId sysobjectId
                            , String formatName, int pageNumber
                            )
    throws DfException, IOException
  {
    init(session, sysobjectId, formatName, pageNumber);
  }
  
  public ContentInputStream ( IDfSession session, String strSysobjectId
                            , String formatName, int pageNumber
                            )
    throws DfException, IOException
  {
    init(session, strSysobjectId,formatName, pageNumber);
  }

  public int available() throws IOException {
    assertStreamIsOpen();
    return ( (currentStream != null) ? currentStream.available() : 0 );
  }

  public void close() throws IOException {
    // The flag is set first so every later call fails in assertStreamIsOpen even if closing the
    // collection throws; the finally block still drops both references.
    closed = true;
    try {
      if ( currentStream != null ) { currentStream.close(); }
      if ( collection != null ) { collection.close(); }
    }
    catch ( DfException x ) { throw new IOException(x.toString()); }
    finally {
     collection     = null;
     currentStream  = null;
    }
  }
  
  public int read() throws IOException {
    assertStreamIsOpen();
    // Moves to the next row only when the current buffer is empty, and returns EOF once no rows
    // remain.
    if ( available() == 0 ) { if ( !nextBuffer() ) { return EOF; } }
    return currentStream.read();
  }

  public int read(byte [] bytes, int offset, int length) throws IOException {
    return readFactored(bytes, offset, length);
  }
  
  public int read(byte[] bytes) throws IOException {
    return readFactored(bytes, 0, bytes.length);
  }
  
  public long skip ( long bytesToSkip ) throws IOException {
    // Negative counts skip nothing and return before the open check.
    if ( bytesToSkip < 0 ) { return 0L; }
    assertStreamIsOpen();
    long skipped = 0L;
    // Skips across buffers the same way readFactored reads, stopping early with a smaller count
    // when the rows run out.
    while ( skipped < bytesToSkip ) {
      if ( available() == 0 ) { if ( !nextBuffer() ) { break; } }
      skipped += currentStream.skip(
          Math.min(available(), bytesToSkip-skipped)
      );
    } 
    return skipped;
  }
  
  /**
   * Used in the closed-stream error message, so after close it reports a null buffer and a null
   * collection.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer(128);
    sb.append("closed=");
    sb.append(closed);
    sb.append(", bufferSize=");
    sb.append(bufferSize);
    if ( currentStream != null ) {
      sb.append(", available=");
      sb.append(currentStream.available());
      sb.append(System.getProperty("line.separator"));
      sb.append("  ByteArrayInputStream=");
      sb.append(currentStream.toString());
    }
    else {
      sb.append(", ByteArrayInputStream=null");
    }
    if ( collection != null ) {
      sb.append(System.getProperty("line.separator"));
      sb.append("  IDfCollection=");
      sb.append(collection.toString());
    }
    else {
      sb.append(", IDfCollection=null");
    }
    sb.append(System.getProperty("line.separator"));
    return sb.toString();
  }

  /**
   * Returns 0 until the first row has been read; after a successful constructor it holds that
   * row's buffer_size.
   */
  public final int getBufferSize() {
    return bufferSize;
  }

}
