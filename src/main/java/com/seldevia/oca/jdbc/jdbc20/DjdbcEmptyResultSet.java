/*
 * Acts as a result set with no rows, where the cursor can never reach a row. next, first and last
 * report false, and isBeforeFirst and isAfterLast both report true. Every attempt to read a cell,
 * update, insert, delete or position by row number throws an SQLException with the same message.
 * No state is kept: each method returns a fixed value or throws, so calls can come in any order,
 * including after close, which does nothing. Warnings, metadata and the statement come back as
 * null, so code that uses them must test for null.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.jdbc.jdbcbase.DjdbcResultSetA;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Declares no fields, so every instance answers each call the same way no matter what was called
 * before. The methods not overridden here come from the parent class.
 */
public class DjdbcEmptyResultSet extends DjdbcResultSetA {
    /**
     * Takes no arguments and sets nothing, because there is no row, column or statement to record.
     */
    public DjdbcEmptyResultSet() {
    }

    // Navigation
    public boolean next() throws SQLException {
        // Returns false on the first and every later call, so a usual while (rs.next()) loop runs
        // zero times. Because normal reading goes through here, this method returns instead of
        // throwing.
        return false;
    }

    // Close the ResultSet
    public void close() throws SQLException {
    }

    // null cell?
    public boolean wasNull() throws SQLException {
        // Throws rather than returning false: wasNull only has meaning after a getter has read a
        // cell, and no getter in this class ever succeeds.
        throw new SQLException("Empty ResultSet.");
    }

    // Get simple types by column index
    public String getString(int columnIndex) throws SQLException {
        // Each getter by column index throws without looking at columnIndex. An index of 0, a
        // negative index or one past any column gives the same message as a plausible one, since
        // there is no current row.
        throw new SQLException("Empty ResultSet.");
    }

    public boolean getBoolean(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public byte getByte(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public short getShort(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public int getInt(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public long getLong(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public float getFloat(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public double getDouble(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * The scaled form throws before reading scale, like the other getters, so any scale value
     * gives the same result.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Date getDate(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Time getTime(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Get simple types by column name
    public String getString(String columnName) throws SQLException {
        // Getters by name throw without resolving columnName, so an unknown, misspelled or null
        // name gives the same exception as a valid one.
        throw new SQLException("Empty ResultSet.");
    }

    public boolean getBoolean(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public byte getByte(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public short getShort(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public int getInt(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public long getLong(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public float getFloat(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public double getDouble(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public byte[] getBytes(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Date getDate(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Time getTime(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Streams
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        // Stream getters throw instead of handing back an empty stream, so no stream is ever
        // created that the caller would have to close.
        throw new SQLException("Empty ResultSet.");
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public InputStream getAsciiStream(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public InputStream getUnicodeStream(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public InputStream getBinaryStream(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Warnings
    public SQLWarning getWarnings() throws SQLException {
        // The set holds no warnings.
        return null;
    }

    /**
     * Does nothing and never throws, because getWarnings returns null whether or not this was
     * called first.
     */
    public void clearWarnings() throws SQLException {
    }

    // Cursor Name
    public String getCursorName() throws SQLException {
        // Unlike getWarnings and getStatement, which return null, this throws. Code that asks for
        // the cursor name of every result set must catch the exception here.
        throw new SQLException("Empty ResultSet.");
    }

    // Metadata
    public ResultSetMetaData getMetaData() throws SQLException {
        // Returns null rather than metadata with zero columns. For example,
        // rs.getMetaData().getColumnCount() ends in a NullPointerException unless the caller tests
        // for null first.
        return null;
    }

    // Object
    public Object getObject(int columnIndex) throws SQLException {
        // Generic getObject throws like the typed getters. Column-copying code works here only if
        // it guards the read with next, which returns false.
        throw new SQLException("Empty ResultSet.");
    }

    public Object getObject(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Find column
    public int findColumn(String columnName) throws SQLException {
        // Throws for every name: getMetaData offers no column list, so there is no name this could
        // turn into an index.
        throw new SQLException("Empty ResultSet.");
    }

    // get java.io.Reader
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        // Reader getters follow the stream getters and throw rather than return an empty Reader,
        // so nothing needs closing.
        throw new SQLException("Empty ResultSet.");
    }

    public Reader getCharacterStream(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // BigDecimal
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        // Behaves like the scaled form above; with or without a scale, any BigDecimal read throws.
        throw new SQLException("Empty ResultSet.");
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Scrollability
    public boolean isBeforeFirst() throws SQLException {
        // Both this and isAfterLast return true at the same time, because with zero rows the
        // before-first and after-last positions have nothing between them.
        return true;
    }

    public boolean isAfterLast() throws SQLException {
        return true;
    }

    public boolean isFirst() throws SQLException {
        // There is no first or last row, so the cursor can never be on either.
        return false;
    }

    /**
     * With isFirst, this returns false on every call, so a loop that stops on isLast never sees
     * true; such loops must also stop when next returns false.
     */
    public boolean isLast() throws SQLException {
        return false;
    }

    /**
     * Accepts the call and changes nothing, since isBeforeFirst and isAfterLast already report
     * true. The same holds for afterLast below.
     */
    public void beforeFirst() throws SQLException {
    }

    public void afterLast() throws SQLException {
    }

    public boolean first() throws SQLException {
        // first and last report by their result that there is no row to move to.
        return false;
    }

    public boolean last() throws SQLException {
        return false;
    }

    // Row number
    public int getRow() throws SQLException {
        // Throws instead of returning a row number. Code that counts rows with last() followed by
        // getRow() can test last first: it returns false here, and getRow is then never reached.
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Throws for every row argument, including 0, 1 and negative values, without checking it.
     * relative below does the same for any offset.
     */
    public boolean absolute(int row) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public boolean relative(int rows) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Throws, while next only returns false, so moving backward is an error and moving forward is
     * not. Scrolling code that trusts getType's scrollable answer must handle this exception.
     */
    public boolean previous() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Fetch Direction
    public void setFetchDirection(int direction) throws SQLException {
    }

    /**
     * Returns FETCH_UNKNOWN whatever direction was passed before, because setFetchDirection stores
     * nothing.
     */
    public int getFetchDirection() throws SQLException {
        return FETCH_UNKNOWN;
    }

    // Fetch Size
    public void setFetchSize(int rows) throws SQLException {
    }

    /**
     * Returns 0 no matter what was set. For example, after setFetchSize(50) this still gives 0,
     * since the setter keeps no value.
     */
    public int getFetchSize() throws SQLException {
        return 0;
    }

    // Type
    public int getType() throws SQLException {
        // Scrollable, as beforeFirst, afterLast, first and last are accepted.
        return TYPE_SCROLL_INSENSITIVE;
    }

    // Concurrency
    public int getConcurrency() throws SQLException {
        // The update methods throw.
        return CONCUR_READ_ONLY;
    }

    // Row Updated?
    public boolean rowUpdated() throws SQLException {
        // The three row-status checks return false instead of throwing, unlike getRow, so they can
        // be called without a current row.
        return false;
    }

    // Row Inserted?
    public boolean rowInserted() throws SQLException {
        return false;
    }

    // Row Deleted?
    public boolean rowDeleted() throws SQLException {
        return false;
    }

    // Update types by column index
    public void updateNull(int columnIndex) throws SQLException {
        // Update methods by index throw before reading columnIndex or x, so a null or out-of-range
        // argument is never examined.
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Throws for every value, including null, before x is looked at, like the other update
     * methods.
     */
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // updateAsciiStream
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        // Stream updates throw without reading from x, so the stream passed in is left unread and
        // not closed here; closing it remains the caller's job.
        throw new SQLException("Empty ResultSet.");
    }

    // updateBinaryStream
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // updateCharacterStream
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        // The Reader passed in is not read or closed before the exception, just as with the stream
        // updates above.
        throw new SQLException("Empty ResultSet.");
    }

    // updateObject
    public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
        // Throws before scale or x is used, so the pair is never checked for a match.
        throw new SQLException("Empty ResultSet.");
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Update types by column name
    public void updateNull(String columnName) throws SQLException {
        // Update methods by name throw without resolving columnName, so an unknown or null name
        // gives the same exception as a valid one.
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBoolean(String columnName, boolean x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateByte(String columnName, byte x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateShort(String columnName, short x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateInt(String columnName, int x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateLong(String columnName, long x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateFloat(String columnName, float x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateDouble(String columnName, double x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateString(String columnName, String x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBytes(String columnName, byte[] x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateDate(String columnName, Date x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateTime(String columnName, Time x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // updateAsciiStream
    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // updateBinaryStream
    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // updateCharacterStream
    public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
        // The reader argument is not read or closed before the exception is thrown.
        throw new SQLException("Empty ResultSet.");
    }

    // updateObject
    public void updateObject(String columnName, Object x, int scale) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateObject(String columnName, Object x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // UpdateRow changes
    public void insertRow() throws SQLException {
        // Inserting throws, and moveToInsertRow below also throws, so the insert row can neither
        // be reached nor written.
        throw new SQLException("Empty ResultSet.");
    }

    public void updateRow() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void deleteRow() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Refreshing throws, because there is no current row whose values could be read again.
     */
    public void refreshRow() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Throws even though no update was started, so a caller that cancels in a finally block must
     * catch the exception there.
     */
    public void cancelRowUpdates() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void moveToInsertRow() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void moveToCurrentRow() throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Statement
    public Statement getStatement() throws SQLException {
        // Returns null, so there is no link back to a Statement. Code such as
        // rs.getStatement().close() must test for null first.
        return null;
    }

    // Object of required type
    public Object getObject(int i, Map map) throws SQLException {
        // Throws without using the map, so a null or empty type map gives the same result as a
        // filled one.
        throw new SQLException("Empty ResultSet.");
    }

    public Ref getRef(int i) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Large-object getters throw, so no Blob or Clob is created that would later need freeing.
     */
    public Blob getBlob(int i) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Clob getClob(int i) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Array getters throw like the rest, whether the column is given by index or by name.
     */
    public Array getArray(int i) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Object of required type
    public Object getObject(String colName, Map map) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Ref getRef(String colName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Blob getBlob(String colName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Clob getClob(String colName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Array getArray(String colName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    // Calendar-based date and time getters
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        // Calendar-based getters throw without reading cal, so a null calendar gives the same
        // exception as a real one.
        throw new SQLException("Empty ResultSet.");
    }

    public Date getDate(String columnName, Calendar cal) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Time getTime(String columnName, Calendar cal) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * URL getters throw without checking columnIndex, matching every other index-based getter in
     * this class.
     */
    public URL getURL(int columnIndex) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public URL getURL(String columnName) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Ref, Blob, Clob and Array updates throw before reading x, so the object passed in is not
     * used or changed.
     */
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateRef(String columnName, Ref x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateBlob(String columnName, Blob x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateClob(String columnName, Clob x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }

    /**
     * Like every update method in this class, this throws whatever is passed in.
     */
    public void updateArray(String columnName, Array x) throws SQLException {
        throw new SQLException("Empty ResultSet.");
    }
}
