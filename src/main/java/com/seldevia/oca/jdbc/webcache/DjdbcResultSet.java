/*
 * Wraps a driver ResultSet so callers see it through this package's statement type, and forwards
 * almost every ResultSet call to the wrapped object after a validity check. Two calls add
 * behaviour of their own. First, when the connection's database product name contains a set
 * substring, string reads are trimmed. Second, asking getBlob for the pseudo-column "_content"
 * builds a DjdbcBlob from a path or URL column plus an optional content directory. The constructor
 * reads the product name once, so trimming is fixed for the object's life. close releases the
 * delegate, and after that checked calls throw SQLException.
 */
package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Calendar;
import java.sql.RowId;
import java.sql.NClob;
import java.sql.SQLXML;

/**
 * Implements the full JDBC ResultSet interface by delegation. Each method is independent and keeps
 * no per-row state of its own, so cursor position, wasNull and warnings all live in the wrapped
 * result set.
 */
public class DjdbcResultSet implements ResultSet {
	/**
	 * Returned as-is by getStatement and set to null by close. It is the package wrapper, not the
	 * driver's own statement.
	 */
	protected DjdbcStatement m_DjdbcStatement = null;
	/**
	 * The driver result set that every forwarding method calls. It is null after close, which is
	 * also how close detects a second call.
	 */
	protected ResultSet m_ResultSet = null;
	/**
	 * Used only by the constructor to read the database product name. close clears it so the
	 * wrapper holds no connection afterwards.
	 */
	protected Connection m_Connection = null;
	/**
	 * Optional prefix placed in front of the encoded path that getBlob("_content") builds. When
	 * null, the encoded path is used alone.
	 */
	private String m_ContentDir = null;
	/**
	 * Flag tested by checkValid. The constructor leaves it true and close sets it false, so
	 * checked calls after close throw.
	 */
	private boolean m_IsValid = true;

	/**
	 * Product name from the connection metadata. It is kept only for the trimming decision and for
	 * logging.
	 */
	private String m_databaseName = null;
	
	/**
	 * Decided once in the constructor. It makes both getString overloads and the _content path
	 * lookup in getBlob trim whitespace. The other readers, such as getNString and getObject,
	 * return values untrimmed either way.
	 */
	private boolean toTrimResultSet = false;

	/**
	 * Package-private, so instances come from code in this package. Reading the product name goes
	 * through conn.getMetaData(), so a non-null connection is needed, and a metadata failure
	 * surfaces as the SQLException declared here.
	 */
	DjdbcResultSet(DjdbcStatement dstmt, Connection conn, ResultSet rst,
			String contentDir) throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this," Inside Constructor of ResultSet of WebCache");
		if ((dstmt == null) || (rst == null)) {
			m_IsValid = false;
		}

		m_DjdbcStatement = dstmt;
		m_ResultSet = rst;
		m_Connection = conn;
		m_ContentDir = contentDir;

		// A metadata round trip done once per result set. The result decides the trimming mode
		// below.
		m_databaseName = m_Connection.getMetaData().getDatabaseProductName();

		// Replacing a null or empty name with a single space lets the indexOf test below run
		// without a null check. It also keeps the log line meaningful.
		if(m_databaseName == null || m_databaseName.length() == 0)
			m_databaseName = " ";

		// A plain, case-sensitive substring test, so the word may appear anywhere in the product
		// name. When it matches, trimming is switched on for every string read through this
		// wrapper.
		if(m_databaseName.indexOf("Microsoft") >= 0)
		{
			toTrimResultSet = true;
		}

		// The guard keeps the string concatenations from running at all unless info logging is
		// enabled.
		if (Ocalog.canInfo()) {
			Ocalog.info(this, "Statement = " + m_DjdbcStatement);
			Ocalog.info(this, "ResultSet = " + m_ResultSet);
			Ocalog.info(this, "Connection using database driver = " + m_Connection);
			Ocalog.info(this, "Database Product Name = " + m_databaseName);
			Ocalog.info(this, "Content URL = " + m_ContentDir);
		}

		m_IsValid = true;
	}

	/**
	 * Forwards cursor movement unchanged, so a false result means the delegate has no more rows.
	 */
	public boolean next() throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this," Inside next of ResultSet ");
		checkValid();
		return m_ResultSet.next();
	}

	/**
	 * Closes the wrapped result set, then drops the references to it, the statement and the
	 * connection. Any later call that checks validity then throws an SQLException, and
	 * getStatement will return null.
	 */
	public void close() throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this," Inside close of ResultSet ");
		// A second close does nothing; any other later call fails in checkValid.
		if (m_ResultSet == null)
			return;
		checkValid();
		m_ResultSet.close();
		m_DjdbcStatement = null;
		m_Connection = null;
		m_ResultSet = null;
		m_IsValid = false;
	}

	/**
	 * Reports on the last column the delegate read. Trimmed getString returns null exactly when
	 * the delegate returned null, so wasNull still agrees with what the caller received.
	 */
	public boolean wasNull() throws SQLException {
		checkValid();
		return m_ResultSet.wasNull();
	}

	/**
	 * With trimming on, String.trim strips leading and trailing characters up to and including
	 * space. For example, a fixed-width value "abc   " comes back as "abc". A SQL NULL stays null
	 * instead of causing a NullPointerException. With trimming off, the delegate's value is
	 * returned untouched.
	 */
	public String getString(int columnIndex) throws SQLException {
		checkValid();
		
		if(toTrimResultSet)
		{
			String value = m_ResultSet.getString(columnIndex);
			return value == null ? null : value.trim();
		}
		else
			return m_ResultSet.getString(columnIndex);
	}

	/**
	 * Numeric, boolean, byte and date getters are pure pass-throughs. Trimming applies only to
	 * getString, so conversions are done entirely by the driver.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getBoolean(columnIndex);
	}

	public byte getByte(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getByte(columnIndex);
	}

	public short getShort(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getShort(columnIndex);
	}

	public int getInt(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getInt(columnIndex);
	}

	public long getLong(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getLong(columnIndex);
	}

	public float getFloat(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getFloat(columnIndex);
	}

	public double getDouble(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getDouble(columnIndex);
	}

	/**
	 * Byte arrays and streams come straight from the delegate. Fixed-width padding in binary or
	 * character data is not stripped here.
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getBytes(columnIndex);
	}

	public java.sql.Date getDate(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getDate(columnIndex);
	}

	public java.sql.Time getTime(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getTime(columnIndex);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getTimestamp(columnIndex);
	}

	public java.io.InputStream getAsciiStream(int columnIndex)
			throws SQLException {
		checkValid();
		return m_ResultSet.getAsciiStream(columnIndex);
	}

	public java.io.InputStream getBinaryStream(int columnIndex)
			throws SQLException {
		checkValid();
		return m_ResultSet.getBinaryStream(columnIndex);
	}

	/**
	 * Same trimming rule as the index overload, applied to a value looked up by column name. For
	 * example, "  x  " becomes "x" when trimming is on.
	 */
	public String getString(String columnName) throws SQLException {
		checkValid();
		
		if(toTrimResultSet)
		{
			String value = m_ResultSet.getString(columnName);
			return value == null ? null : value.trim();
		}
		else
			return m_ResultSet.getString(columnName);
	}

	public boolean getBoolean(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getBoolean(columnName);
	}

	public byte getByte(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getByte(columnName);
	}

	public short getShort(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getShort(columnName);
	}

	public int getInt(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getInt(columnName);
	}

	public long getLong(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getLong(columnName);
	}

	public float getFloat(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getFloat(columnName);
	}

	public double getDouble(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getDouble(columnName);
	}

	public byte[] getBytes(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getBytes(columnName);
	}

	public java.sql.Date getDate(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getDate(columnName);
	}

	public java.sql.Time getTime(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getTime(columnName);
	}

	public java.sql.Timestamp getTimestamp(String columnName)
			throws SQLException {
		checkValid();
		return m_ResultSet.getTimestamp(columnName);
	}

	public java.io.InputStream getAsciiStream(String columnName)
			throws SQLException {
		checkValid();
		return m_ResultSet.getAsciiStream(columnName);
	}

	public java.io.InputStream getBinaryStream(String columnName)
			throws SQLException {
		checkValid();
		return m_ResultSet.getBinaryStream(columnName);
	}

	/**
	 * Warnings belong to the delegate, so any warnings raised while this wrapper read values are
	 * the driver's own.
	 */
	public SQLWarning getWarnings() throws SQLException {
		checkValid();
		return m_ResultSet.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		m_ResultSet.clearWarnings();
	}

	public String getCursorName() throws SQLException {
		checkValid();
		return m_ResultSet.getCursorName();
	}

	/**
	 * Returns the driver's metadata. Column types and sizes reflect the raw columns, not the
	 * trimmed strings that getString may return.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		checkValid();
		return m_ResultSet.getMetaData();
	}

	/**
	 * Not trimmed even when trimming is on. A CHAR column read through getObject can therefore
	 * differ from the same column read through getString.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getObject(columnIndex);
	}

	public Object getObject(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getObject(columnName);
	}

	/**
	 * Name-to-index mapping is done by the delegate, including how it treats letter case.
	 */
	public int findColumn(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.findColumn(columnName);
	}

	/**
	 * Character streams are passed through without trimming, just like the other stream getters.
	 */
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getCharacterStream(columnIndex);
	}

	public Reader getCharacterStream(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getCharacterStream(columnName);
	}

	/**
	 * Precision and scale come from the driver. The deprecated overloads that take a scale are
	 * rejected further down.
	 */
	public java.math.BigDecimal getBigDecimal(int columnIndex)
			throws SQLException {
		checkValid();
		return m_ResultSet.getBigDecimal(columnIndex);
	}

	public java.math.BigDecimal getBigDecimal(String columnName)
			throws SQLException {
		checkValid();
		return m_ResultSet.getBigDecimal(columnName);
	}

	/**
	 * Position queries and the absolute and relative moves below all depend on the delegate's
	 * scroll type. A forward-only delegate may throw for them.
	 */
	public boolean isBeforeFirst() throws SQLException {
		checkValid();
		return m_ResultSet.isBeforeFirst();
	}

	public boolean isAfterLast() throws SQLException {
		checkValid();
		return m_ResultSet.isAfterLast();
	}

	public boolean isFirst() throws SQLException {
		checkValid();
		return m_ResultSet.isFirst();
	}

	public boolean isLast() throws SQLException {
		checkValid();
		return m_ResultSet.isLast();
	}

	public void beforeFirst() throws SQLException {
		checkValid();
		m_ResultSet.beforeFirst();
	}

	public void afterLast() throws SQLException {
		checkValid();
		m_ResultSet.afterLast();
	}

	public boolean first() throws SQLException {
		checkValid();
		return m_ResultSet.first();
	}

	public boolean last() throws SQLException {
		checkValid();
		return m_ResultSet.last();
	}

	public int getRow() throws SQLException {
		checkValid();
		return m_ResultSet.getRow();
	}

	public boolean absolute(int row) throws SQLException {
		checkValid();
		return m_ResultSet.absolute(row);
	}

	public boolean relative(int rows) throws SQLException {
		checkValid();
		return m_ResultSet.relative(rows);
	}

	public boolean previous() throws SQLException {
		checkValid();
		return m_ResultSet.previous();
	}

	/**
	 * Fetch direction and size are hints passed straight to the driver. This wrapper keeps no copy
	 * of them.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		checkValid();
		m_ResultSet.setFetchDirection(direction);
	}

	public int getFetchDirection() throws SQLException {
		checkValid();
		return m_ResultSet.getFetchDirection();
	}

	public void setFetchSize(int rows) throws SQLException {
		checkValid();
		m_ResultSet.setFetchSize(rows);
	}

	public int getFetchSize() throws SQLException {
		checkValid();
		return m_ResultSet.getFetchSize();
	}

	/**
	 * Type and concurrency are the delegate's, so they decide whether the update and scroll
	 * methods below are allowed.
	 */
	public int getType() throws SQLException {
		checkValid();
		return m_ResultSet.getType();
	}

	public int getConcurrency() throws SQLException {
		checkValid();
		return m_ResultSet.getConcurrency();
	}

	/**
	 * Row-change detection is entirely the driver's, because this wrapper never changes rows
	 * itself.
	 */
	public boolean rowUpdated() throws SQLException {
		checkValid();
		return m_ResultSet.rowUpdated();
	}

	public boolean rowInserted() throws SQLException {
		checkValid();
		return m_ResultSet.rowInserted();
	}

	public boolean rowDeleted() throws SQLException {
		checkValid();
		return m_ResultSet.rowDeleted();
	}

	/**
	 * Updates by index go directly to the delegate. Strings written here are not trimmed, even
	 * though reads may be.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		checkValid();
		m_ResultSet.updateNull(columnIndex);
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		checkValid();
		m_ResultSet.updateBoolean(columnIndex, x);
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		checkValid();
		m_ResultSet.updateByte(columnIndex, x);
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		checkValid();
		m_ResultSet.updateShort(columnIndex, x);
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		checkValid();
		m_ResultSet.updateInt(columnIndex, x);
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		checkValid();
		m_ResultSet.updateLong(columnIndex, x);
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		checkValid();
		m_ResultSet.updateFloat(columnIndex, x);
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		checkValid();
		m_ResultSet.updateDouble(columnIndex, x);
	}

	public void updateBigDecimal(int columnIndex, java.math.BigDecimal x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateBigDecimal(columnIndex, x);
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		checkValid();
		m_ResultSet.updateString(columnIndex, x);
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		checkValid();
		m_ResultSet.updateBytes(columnIndex, x);
	}

	public void updateDate(int columnIndex, java.sql.Date x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateDate(columnIndex, x);
	}

	public void updateTime(int columnIndex, java.sql.Time x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateTime(columnIndex, x);
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateTimestamp(columnIndex, x);
	}

	/**
	 * These older stream updates take an int length. The long-length and no-length forms appear
	 * near the end of the class.
	 */
	public void updateAsciiStream(int columnIndex, java.io.InputStream x,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateAsciiStream(columnIndex, x, length);
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream x,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateBinaryStream(columnIndex, x, length);
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateCharacterStream(columnIndex, x, length);
	}

	public void updateObject(int columnIndex, Object x, int scale)
			throws SQLException {
		checkValid();
		m_ResultSet.updateObject(columnIndex, x, scale);
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		checkValid();
		m_ResultSet.updateObject(columnIndex, x);
	}

	/**
	 * The by-name update overloads mirror the index ones above, and the delegate resolves the
	 * column label.
	 */
	public void updateNull(String columnName) throws SQLException {
		checkValid();
		m_ResultSet.updateNull(columnName);
	}

	public void updateBoolean(String columnName, boolean x) throws SQLException {
		checkValid();
		m_ResultSet.updateBoolean(columnName, x);
	}

	public void updateByte(String columnName, byte x) throws SQLException {
		checkValid();
		m_ResultSet.updateByte(columnName, x);
	}

	public void updateShort(String columnName, short x) throws SQLException {
		checkValid();
		m_ResultSet.updateShort(columnName, x);
	}

	public void updateInt(String columnName, int x) throws SQLException {
		checkValid();
		m_ResultSet.updateInt(columnName, x);
	}

	public void updateLong(String columnName, long x) throws SQLException {
		checkValid();
		m_ResultSet.updateLong(columnName, x);
	}

	public void updateFloat(String columnName, float x) throws SQLException {
		checkValid();
		m_ResultSet.updateFloat(columnName, x);
	}

	public void updateDouble(String columnName, double x) throws SQLException {
		checkValid();
		m_ResultSet.updateDouble(columnName, x);
	}

	public void updateBigDecimal(String columnName, java.math.BigDecimal x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateBigDecimal(columnName, x);
	}

	public void updateString(String columnName, String x) throws SQLException {
		checkValid();
		m_ResultSet.updateString(columnName, x);
	}

	public void updateBytes(String columnName, byte[] x) throws SQLException {
		checkValid();
		m_ResultSet.updateBytes(columnName, x);
	}

	public void updateDate(String columnName, java.sql.Date x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateDate(columnName, x);
	}

	public void updateTime(String columnName, java.sql.Time x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateTime(columnName, x);
	}

	public void updateTimestamp(String columnName, java.sql.Timestamp x)
			throws SQLException {
		checkValid();
		m_ResultSet.updateTimestamp(columnName, x);
	}

	public void updateAsciiStream(String columnName, java.io.InputStream x,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateAsciiStream(columnName, x, length);
	}

	public void updateBinaryStream(String columnName, java.io.InputStream x,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateBinaryStream(columnName, x, length);
	}

	public void updateCharacterStream(String columnName, java.io.Reader reader,
			int length) throws SQLException {
		checkValid();
		m_ResultSet.updateCharacterStream(columnName, reader, length);
	}

	public void updateObject(String columnName, Object x, int scale)
			throws SQLException {
		checkValid();
		m_ResultSet.updateObject(columnName, x, scale);
	}

	public void updateObject(String columnName, Object x) throws SQLException {
		checkValid();
		m_ResultSet.updateObject(columnName, x);
	}

	/**
	 * Insert, update and delete act on the delegate's current or insert row. The usual order is
	 * moveToInsertRow, then the update methods, then insertRow.
	 */
	public void insertRow() throws SQLException {
		checkValid();
		m_ResultSet.insertRow();
	}

	public void updateRow() throws SQLException {
		checkValid();
		m_ResultSet.updateRow();
	}

	public void deleteRow() throws SQLException {
		checkValid();
		m_ResultSet.deleteRow();
	}

	public void refreshRow() throws SQLException {
		checkValid();
		m_ResultSet.refreshRow();
	}

	public void cancelRowUpdates() throws SQLException {
		checkValid();
		m_ResultSet.cancelRowUpdates();
	}

	public void moveToInsertRow() throws SQLException {
		checkValid();
		m_ResultSet.moveToInsertRow();
	}

	public void moveToCurrentRow() throws SQLException {
		checkValid();
		m_ResultSet.moveToCurrentRow();
	}

	/**
	 * The only reader that skips checkValid. It returns the wrapper statement given to the
	 * constructor, or null once close has run.
	 */
	public Statement getStatement() throws SQLException {
	    return m_DjdbcStatement;
	}

	/**
	 * The type map is used by the driver alone and has no effect on this wrapper's trimming.
	 */
	public Object getObject(int i, java.util.Map map) throws SQLException {
		checkValid();
	    return m_ResultSet.getObject(i, map);
	}

	public Ref getRef(int i) throws SQLException {
		checkValid();
	    return m_ResultSet.getRef(i);
	}

	/**
	 * The index overload has no "_content" handling. Only getBlob by name maps that pseudo-column
	 * to a DjdbcBlob, so asking by position returns the driver's own Blob.
	 */
	public Blob getBlob(int i) throws SQLException {
		checkValid();
	    return m_ResultSet.getBlob(i);
	}

	public Clob getClob(int i) throws SQLException {
		checkValid();
	    return m_ResultSet.getClob(i);
	}

	public Array getArray(int i) throws SQLException {
		checkValid();
	    return m_ResultSet.getArray(i);
	}

	public Object getObject(String colName, java.util.Map map)
			throws SQLException {
		checkValid();
	    return m_ResultSet.getObject(colName, map);
	}

	public Ref getRef(String colName) throws SQLException {
		checkValid();
		return m_ResultSet.getRef(colName);
	}

	/**
	 * For "_content", the blob is built from the row's a_webc_path value, or a_webc_url when the
	 * path is empty. A DjdbcBlob is built from that location instead of reading binary data. Any
	 * other name returns the driver's Blob. Returns null when both columns give nothing usable.
	 */
	public Blob getBlob(String colName) throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this," Inside getBlob of ResultSet of WebCache");

		checkValid();
		DjdbcBlob content = null;
		String path = null;

		// The test ignores letter case, so "_CONTENT" or "_Content" also takes the path-building
		// branch.
		if (colName.compareToIgnoreCase("_content") == 0) {
			String contentPath = null;

			//get this value because we might want to trim it
			if(toTrimResultSet)
			{
				// Any exception while reading a_webc_path is swallowed, which includes a missing
				// column. path then stays null and the a_webc_url fallback is used. With trimming on,
				// a null path value also ends up here, because trim is called on it. The URL is
				// read through getString, which trims it and keeps a SQL NULL null.
				try{
					path = m_ResultSet.getString("a_webc_path").trim();
				}catch(Exception e){}
				
				if(path == null || path.trim().length() == 0)
					path = getString("a_webc_url");
			}
			else
			{
				// Without trimming, the path is used exactly as stored, including any surrounding
				// spaces.
				try{
					path = m_ResultSet.getString("a_webc_path");
				}catch(Exception e){}
				
				// A whitespace-only path counts as empty. For example, "   " falls back to
				// a_webc_url. The URL is read straight from the delegate, untrimmed and not
				// wrapped in try, so a missing URL column raises SQLException to the caller.
				if(path == null || path.trim().length() == 0)
					path = m_ResultSet.getString("a_webc_url");
			}
			
			// The chosen value is URL-encoded and then appended to the configured content
			// directory when one is set. For example, a directory "base/" and an encoded value
			// "x/y" give "base/x/y". No separator is inserted, so the directory must carry its own
			// trailing one. A null value stays null, with or without a directory.
			if (m_ContentDir == null || path == null)
				contentPath = StaticDefine.urlEncode(path, true);
			else
				contentPath = m_ContentDir + StaticDefine.urlEncode(path, true);

			if (Ocalog.canInfo()) {
				Ocalog.info(this, "Content URL = " + m_ContentDir);
				Ocalog.info(this, "Content Path = " + contentPath);
			}

			// A null path after the fallback gives no blob, so the method returns null rather than
			// throwing.
			if (contentPath != null)
				content = new DjdbcBlob(contentPath);
		}
		else {
			// Returns early without the content handling. The validity check has already run
			// above.
			return m_ResultSet.getBlob(colName);
		}

		return content;
	}

	public Clob getClob(String colName) throws SQLException {
		checkValid();
	    return m_ResultSet.getClob(colName);
	}

	public Array getArray(String colName) throws SQLException {
		checkValid();
	    return m_ResultSet.getArray(colName);
	}

	/**
	 * The Calendar overloads let the driver build dates, times and timestamps in the given
	 * calendar's time zone. They are forwarded unchanged.
	 */
	public java.sql.Date getDate(int columnIndex, Calendar cal)
			throws SQLException {
		checkValid();
	    return m_ResultSet.getDate(columnIndex, cal);
	}

	public java.sql.Date getDate(String columnName, Calendar cal)
			throws SQLException {
		checkValid();
		return m_ResultSet.getDate(columnName, cal);
	}

	public java.sql.Time getTime(int columnIndex, java.util.Calendar cal)
			throws SQLException {
		checkValid();
	    return m_ResultSet.getTime(columnIndex, cal);
	}

	public java.sql.Time getTime(String columnName, java.util.Calendar cal)
			throws SQLException {
		checkValid();
	    return m_ResultSet.getTime(columnName, cal);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex,
			java.util.Calendar cal) throws SQLException {
		checkValid();
	    return m_ResultSet.getTimestamp(columnIndex, cal);
	}

	public java.sql.Timestamp getTimestamp(String columnName,
			java.util.Calendar cal) throws SQLException {
		checkValid();
		return m_ResultSet.getTimestamp(columnName, cal);
	}

	/**
	 * Called first by nearly every method, so a closed wrapper fails fast with SQLException
	 * instead of reaching the null delegate. The message mentions the connection, but it is raised
	 * for a closed result set.
	 */
	private final void checkValid() throws SQLException {
		if (!m_IsValid) {
			throw new SQLException("DB Connection is not valid.");
		}
	}

	/**
	 * Throws whatever the state, before any validity check. The two overloads give different
	 * messages.
	 */
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new SQLException("Driver does not support this function");
	}

	public InputStream getUnicodeStream(String columnName) throws SQLException {
		throw new SQLException("Function was deprecated");
	}

	/**
	 * Both scale-taking overloads always throw. Callers should use getBigDecimal without a scale
	 * and call setScale on the result.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		throw new SQLException("Function was deprecated");
	}

	public BigDecimal getBigDecimal(String columnName, int scale)
			throws SQLException {
		throw new SQLException("Function was deprecated");
	}

	/**
	 * URL conversion and any malformed-URL failure are left to the driver.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		checkValid();
		return m_ResultSet.getURL(columnIndex);
	}

	public URL getURL(String columnName) throws SQLException {
		checkValid();
		return m_ResultSet.getURL(columnName);
	}

	/**
	 * Ref, Blob, Clob and Array updates are forwarded as-is. Here a Blob is written to the
	 * driver's column and is not mapped to "_content".
	 */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		checkValid();
		m_ResultSet.updateRef(columnIndex, x);
	}

	public void updateRef(String columnName, Ref x) throws SQLException {
		checkValid();
		m_ResultSet.updateRef(columnName, x);
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		checkValid();
		m_ResultSet.updateBlob(columnIndex, x);
	}

	public void updateBlob(String columnName, Blob x) throws SQLException {
		checkValid();
		m_ResultSet.updateBlob(columnName, x);
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		checkValid();
		m_ResultSet.updateClob(columnIndex, x);
	}

	public void updateClob(String columnName, Clob x) throws SQLException {
		checkValid();
		m_ResultSet.updateClob(columnName, x);
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		checkValid();
		m_ResultSet.updateArray(columnIndex, x);
	}

	public void updateArray(String columnName, Array x) throws SQLException {
		checkValid();
		m_ResultSet.updateArray(columnName, x);
	}

	/**
	 * The typed getObject overloads leave conversion to the driver. A String requested this way is
	 * not trimmed.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
	{
		checkValid();
		return m_ResultSet.getObject(columnIndex, type);
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException
	{
		checkValid();
		return m_ResultSet.getObject(columnLabel, type);
	}

	/**
	 * Checks validity first. After close, this throws from checkValid rather than reaching the
	 * delegate.
	 */
	public boolean isClosed() throws SQLException
	{
		checkValid();
		return m_ResultSet.isClosed();
	}

	/**
	 * Holdability is fixed by the driver and the creating statement, and this wrapper does not
	 * change it.
	 */
	public int getHoldability() throws SQLException
	{
		checkValid();
		return m_ResultSet.getHoldability();
	}

	/**
	 * Row identifiers are the driver's own objects, passed through unchanged.
	 */
	public RowId getRowId(int columnIndex) throws SQLException
	{
		checkValid();
		return m_ResultSet.getRowId(columnIndex);
	}

	public RowId getRowId(String columnLabel) throws SQLException
	{
		checkValid();
		return m_ResultSet.getRowId(columnLabel);
	}

	/**
	 * National character LOBs come straight from the delegate, untrimmed.
	 */
	public NClob getNClob(String columnLabel) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNClob(columnLabel);
	}

	public NClob getNClob(int columnIndex) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNClob(columnIndex);
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException
	{
		checkValid();
		return m_ResultSet.getSQLXML(columnLabel);
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException
	{
		checkValid();
		return m_ResultSet.getSQLXML(columnIndex);
	}

	/**
	 * Unlike getString, the national-string readers never trim. Padded values keep their spaces
	 * even when trimming is on.
	 */
	public String getNString(int columnIndex) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNString(columnIndex);
	}

	public String getNString(String columnLabel) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNString(columnLabel);
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNCharacterStream(columnLabel);
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException
	{
		checkValid();
		return m_ResultSet.getNCharacterStream(columnIndex);
	}

	/**
	 * The JDBC 4 stream updates with a long length or no length go straight to the driver. Drivers
	 * that lack them throw from the delegate, not from here.
	 */
	public void updateAsciiStream(String columnLabel, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateAsciiStream(columnLabel, inputStream);
	}

	public void updateAsciiStream(String columnLabel, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateAsciiStream(columnLabel, inputStream, length);
	}

	public void updateAsciiStream(int columnIndex, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateAsciiStream(columnIndex, inputStream, length);
	}

	public void updateAsciiStream(int columnIndex, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateAsciiStream(columnIndex, inputStream);
	}

	public void updateBinaryStream(String columnLabel, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBinaryStream(columnLabel, inputStream);
	}

	public void updateBinaryStream(int columnIndex, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBinaryStream(columnIndex, inputStream);
	}

	public void updateBinaryStream(String columnLabel, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBinaryStream(columnLabel, inputStream, length);
	}

	public void updateBinaryStream(int columnIndex, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBinaryStream(columnIndex, inputStream, length);
	}

	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateCharacterStream(columnLabel, reader);
	}

	public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateCharacterStream(columnIndex, reader);
	}

	public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateCharacterStream(columnIndex, reader, length);
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateCharacterStream(columnLabel, reader, length);
	}

	/**
	 * InputStream-based Blob updates send the bytes to the driver. Reading them back by "_content"
	 * would still give the path-based DjdbcBlob.
	 */
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBlob(columnIndex, inputStream, length);
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBlob(columnLabel, inputStream);
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBlob(columnLabel, inputStream, length);
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException
	{
		checkValid();
		m_ResultSet.updateBlob(columnIndex, inputStream);
	}

	/**
	 * Reader-based Clob updates forward the reader and the optional length unchanged.
	 */
	public void updateClob(int columnIndex, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateClob(columnIndex, reader);
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateClob(columnLabel, reader);
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateClob(columnIndex, reader, length);
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateClob(columnLabel, reader, length);
	}

	/**
	 * RowId updates are forwarded. Whether they are allowed depends on the driver.
	 */
	public void updateRowId(int columnIndex, RowId rowId) throws SQLException
	{
		checkValid();
		m_ResultSet.updateRowId(columnIndex, rowId);
	}

	public void updateRowId(String columnLabel, RowId rowId) throws SQLException
	{
		checkValid();
		m_ResultSet.updateRowId(columnLabel, rowId);
	}

	/**
	 * National string updates are written as given, without trimming.
	 */
	public void updateNString(int columnIndex, String value) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNString(columnIndex, value);
	}

	public void updateNString(String columnLabel, String value) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNString(columnLabel, value);
	}

	/**
	 * NClob updates forward either an NClob or a Reader, with or without a length.
	 */
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnLabel, nClob);
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnIndex, reader);
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnLabel, reader);
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnIndex, nClob);
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnLabel, reader, length);
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNClob(columnIndex, reader, length);
	}

	/**
	 * SQLXML values are passed to the driver unchanged.
	 */
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException
	{
		checkValid();
		m_ResultSet.updateSQLXML(columnLabel, xmlObject);
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException
	{
		checkValid();
		m_ResultSet.updateSQLXML(columnIndex, xmlObject);
	}

	/**
	 * National character stream updates forward the reader, and the driver decides how a missing
	 * length is handled.
	 */
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNCharacterStream(columnLabel, reader, length);
	}

	public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNCharacterStream(columnIndex, reader);
	}

	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNCharacterStream(columnLabel, reader);
	}

	public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException
	{
		checkValid();
		m_ResultSet.updateNCharacterStream(columnIndex, reader, length);
	}

	/**
	 * Unwrapping is answered entirely by the delegate. This wrapper's own class is never checked,
	 * so asking for the driver's interfaces works through the wrapped result set.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		checkValid();
		return m_ResultSet.unwrap(iface);
	}

	/**
	 * Like unwrap, the answer comes from the delegate alone, so it reflects what the driver result
	 * set wraps, not this class.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		checkValid();
		return m_ResultSet.isWrapperFor(iface);
	}
}
