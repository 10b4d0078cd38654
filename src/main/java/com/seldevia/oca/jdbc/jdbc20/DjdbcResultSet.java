/*
 * Adapts an IDfCollection of query rows to the java.sql.ResultSet contract as a forward-only,
 * read-only cursor. One of the init methods must run first: it stores the collection (the
 * four-argument form also stores the statement's fetch settings, max rows, type and concurrency)
 * and builds a DjdbcResultSetMetaData from the collection, which supplies the column count, names
 * and JDBC types. Getters by index check the index, look up the column name in the metadata and
 * delegate to the getter by name. The getter by name switches on the metadata's JDBC type, reads
 * the value from the collection and converts it. Every getter writes the shared wasNullFlage, so
 * wasNull reflects only the most recent read. next advances the collection and counts rows in
 * m_CurrentRow, stopping at the statement's max rows; close drops the collection and metadata, and
 * the update methods throw SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcResultSetA;
import com.seldevia.oca.logging.Ocalog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * This object represents a ResultSet.  The function implemented in this object
 * is a realization of the java.sql.ResultSet interface.
 *
 */
public class DjdbcResultSet extends DjdbcResultSetA {
    /**
     * Source of every row and value. It is null before init and after close; next returns false
     * while it is null, but the getters by name call it directly, so they can only be used between
     * init and close.
     */
    protected IDfCollection m_Collection = null;
    /**
     * Set only by the four-argument init. It stays null after init(IDfCollection) and after close,
     * and getStatement returns it as is.
     */
    DjdbcStatement m_Statement = null;
    /**
     * Built from the collection in initResultMetaData. Getters by index use it to turn an index
     * into a column name, and getters by name use it to find the JDBC type their switch depends
     * on. close sets it to null.
     */
    protected DjdbcResultSetMetaData m_Metadata = null;
    /**
     * Column count copied from the metadata. It is the upper bound that checkValidIndex accepts.
     */
    protected int m_AttributeCount = 0;
    /**
     * Returned by getWarnings. This class only ever assigns null to it, in clearWarnings.
     */
    SQLWarning m_Warnings = null;
    /**
     * Null indicator shared by all getters. Each getter overwrites it, and failures set it to true
     * before throwing, so wasNull answers only for the last getter that was called.
     */
    protected boolean wasNullFlage = false;

    /**
     * Copied from the statement at init. Zero lets next return every row of the collection; any
     * other value caps the count of rows next reports. It is also the upper bound in setFetchSize.
     */
    int m_maxRows = 0;
    /**
     * Count of rows that next has returned true for. It is 0 before the first row and 1 on the
     * first row. isBeforeFirst, isFirst and getRow read it; isLast can push it one past the last
     * row read.
     */
    int m_CurrentRow = 0;
    /**
     * Fetch size and direction are copied from the statement by the four-argument init. Without a
     * statement they keep their field defaults of 0.
     */
    int m_FetchSize = 0;
    int m_FetchDir = 0;
    /**
     * Defaults that stay in force when init(IDfCollection) is used, because only the four-argument
     * init overwrites them.
     */
    int m_ResultSetType = DjdbcResultSetA.TYPE_FORWARD_ONLY;
    int m_ResultConCur = DjdbcResultSetA.CONCUR_READ_ONLY;

    /**
     * Initialize the resultset metadata.  This is called inside init
     */
    public void initResultMetaData(IDfCollection coll) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "initResultMetaData of ResultSet-->");

        try {
            // A new metadata object is built on every call, so calling init again replaces the
            // column names, types and count from the new collection.
            m_Metadata = new DjdbcResultSetMetaData();
            m_Metadata.init(coll);
            // The column count is cached here so that checkValidIndex does not query the metadata
            // on each getter call.
            m_AttributeCount = m_Metadata.getColumnCount();
        } catch (SQLException e) {
            // The failure is logged and the same SQLException is rethrown unchanged. m_Metadata
            // may already hold the new, partly initialised object at that point.
            Ocalog.error(this, "Error in Initializing Metadata", e);
            throw e;
        }
    }

    /**
     * Initialize the resultset from a collection and the statement that produced it
     */
    public void init(IDfCollection      coll,
               DjdbcStatement stmt,
               int            resultSetType,
               int            resultSetConcurrency)
               throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "init(coll, stmt, resultSetType, resultSetConcurrency )");

        // Both arguments are checked before any field is assigned, so a rejected call leaves a
        // previously initialised result set as it was.
        if (coll == null)
            throw new SQLException("null Collection object");
        if (stmt == null)
            throw new SQLException("null Statement object");

        this.m_Collection = coll;

        m_Statement = stmt;
        // These three values are a snapshot taken now. Later changes on the statement do not reach
        // this result set, and m_maxRows drives the row cap in next.
        m_FetchDir = stmt.getFetchDirection();
        m_FetchSize = stmt.getFetchSize();
        m_maxRows = stmt.getMaxRows();

        // Type and concurrency are stored as given, without validation. The cursor methods below
        // throw unless the type is TYPE_FORWARD_ONLY, and the row-state methods throw when it is
        // CONCUR_READ_ONLY.
        m_ResultSetType = resultSetType;
        m_ResultConCur = resultSetConcurrency;
        // Metadata is built last and reads the collection just assigned. If it throws, the
        // collection and statement fields are already set.
        initResultMetaData(m_Collection);
    }

    /**
    *    Initialize the resultset from a collection without a statement.
    */
    public void init(IDfCollection coll) throws SQLException {
        // Form used when no statement exists. The fetch size, fetch direction, max rows, type and
        // concurrency fields keep their current values, which are the field defaults on a new
        // object, so next has no row cap.
        if (Ocalog.canDebug())
            Ocalog.debug(this, "init(IDfCollection)");

        if (coll == null)
            throw new SQLException("null Collection object");

        m_Collection = coll;
        // Clears any statement left over from an earlier four-argument init on this object.
        m_Statement = null;
        initResultMetaData(m_Collection);
    }

    /**
    *    Returns the underlying IDfCollection.
    */
    public IDfCollection getCollection() {
        // Returns the live collection that this result set reads from. Calling next on it moves
        // the same cursor without updating m_CurrentRow.
        return m_Collection;
    }

    /**
     * Try to move the cursor to the next row
     * Returns true if successful
     */
    public boolean next() throws SQLException {
        try {
            // Covers calls before init and after close. It returns false rather than throwing.
            if (m_Collection == null)
                return false;

            // The collection is advanced before the max-rows test. Once the cap is reached, each
            // further call still consumes a collection row.
            if (!m_Collection.next())
                return false;

            // Warnings are cleared only when the collection produced a row.
            clearWarnings();

            // Worked example with m_maxRows = 2: the first two calls return true and leave
            // m_CurrentRow at 1 and then 2. On the third call the collection moves on, 2 >= 2
            // holds, and the method returns false with the counter still at 2.
            if (m_maxRows == 0) {
                m_CurrentRow++;
                return true;
            } else if (m_CurrentRow >= m_maxRows) {
                return false;
            } else {
                m_CurrentRow++;
                return true;
            }
        } catch (DfException de) {
            Ocalog.error(this, "Failed in Collection next", de);
            // The DfException is only turned into text in the message; it is not attached as the
            // cause of the SQLException.
            throw new SQLException("Failed in Collection next: " + de);
        }
    }

    /**
     * Close ResultSet and release the underlying collection.
     */
    public void close() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "close()...");

        // A second close finds the collection null and does nothing.
        if (m_Collection != null) {
            try {
                // If this throws, the finally block still clears the references, so the result set
                // cannot be used afterwards either way. m_CurrentRow and the null flag keep their
                // values.
                m_Collection.close();
            } catch (DfException de) {
                Ocalog.error(this, "Failed in closing collection: ", de);
                throw new SQLException("Failed in closing collection: " + de);
            } finally {
                //clean it up
                m_Collection = null;
                m_Statement = null;
                m_Metadata = null;
            }
        }
    }

    /**
     * Report a null column value
     */
    public boolean wasNull() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "wasNull " + wasNullFlage);

        // Reports the flag left by the most recent getter, whichever column it read.
        return wasNullFlage;
    }

    /**
     * Checks that the current index position is valid
     * for this ResultSet.  Throws an exception if not.
     */
    public void checkValidIndex(int index) throws SQLException {
        // Accepts 0 through m_AttributeCount inclusive. With 3 columns, the indexes 0, 1, 2 and 3
        // pass and -1 and 4 throw. A passing index goes unchanged to the metadata's getColumnName.
        if (index < 0 || index > m_AttributeCount)
            throw new SQLException("Invalid column index in ResultSet");
    }

    /**
     * Get a String value from a column (by index)
     */
    public String getString(int columnIndex) throws SQLException {
        // clear out our nullFlag
        wasNullFlage = false;

        // call the String method for column name
        checkValidIndex(columnIndex);
        // The flag was cleared first, so if checkValidIndex throws, wasNull reads false.
        // getString(String) sets the flag again from its result, and the next line sets it to the
        // same value.
        String result = getString(
            m_Metadata.getColumnName(columnIndex));
        wasNullFlage = (result == null);

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getString(int) " + result);

        return result;
    }

    /**
     * Get a boolean value from a column (by index)
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBoolean(columnIndex)");

        checkValidIndex(columnIndex);
        // Index to name, then the name form does the type switch and sets the null flag.
        return getBoolean(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get an int value from a column (by index)
     */
    public int getInt(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getInt(columnIndex)");

        checkValidIndex(columnIndex);
        // Converts as getInt(String) does. BIT, INTEGER and DOUBLE columns are accepted.
        return getInt(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a short value from a column (by index)
     */
    public short getShort(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getShort(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // Narrowing rules are those of getShort(String).
        return getShort(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a float value from a column (by index)
     */
    public float getFloat(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getFloat(columnIndex)");

        checkValidIndex(columnIndex);
        // Conversion rules are those of getFloat(String).
        return getFloat(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a long value from a column (by index)
     */
    public long getLong(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getLong(columnIndex)");

        checkValidIndex(columnIndex);
        // getLong(String) accepts only INTEGER and DOUBLE columns, not BIT.
        return getLong(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a double value from a column (by index)
     */
    public double getDouble(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getDouble(int)");

        checkValidIndex(columnIndex);
        // getDouble(String) accepts only INTEGER and DOUBLE columns.
        return getDouble(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Deprecated variant with scale; not supported.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale)
        throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getBigDecimal(columnIndex) in resultset");

        // Throws on every call, before any index check.
        throw new SQLException("Function was deprecated");
    }

    /**
     * Get a byte array value from a column (by index)
     */
    public byte[] getBytes(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getBytes(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // getBytes(String) has already set the null flag from the same value; the next line sets
        // it to that value again.
        byte[] temp = getBytes(
            m_Metadata.getColumnName(columnIndex));
        wasNullFlage = (temp == null);
        return temp;
    }

    /**
     * Get a date value from a column (by index)
     */
    public java.sql.Date getDate(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getDate(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // The name form accepts DATE and TIME columns.
        return getDate(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a Time value from a column (by index)
     */
    public Time getTime(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getTime(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // The name form accepts only TIME columns.
        return getTime(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
    * Get a timestamp value from a column (by index)
    */
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside gettimestamp(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // The name form accepts DATE, TIME and TIMESTAMP columns.
        return getTimestamp(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
    * Get an ascii stream value from a column (by index)
    */
    public java.io.InputStream getAsciiStream(int columnIndex)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getasciistream(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // The stream is built from the string form of the column, one byte per character.
        return getAsciiStream(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
    * Get an binary stream value from a column (by index)
    */
    public java.io.InputStream getBinaryStream(int columnIndex)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getBinaryStream(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // The stream content is the string form of the column, encoded by getBytes(String).
        return getBinaryStream(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
    * Get a byte value from a column (by index)
    */
    public byte getByte(int columnIndex)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getByte(columnIndex) in resultset");

        checkValidIndex(columnIndex);
        // Narrowing rules are those of getByte(String).
        return getByte(
            m_Metadata.getColumnName(columnIndex));
    }

    // Get a column by name
    public String getString(String columnName) throws SQLException {

        try {
            // The only getter by name that reads the column without checking its JDBC type. The
            // collection gives the string form of any column, and a null result marks SQL NULL.
            String result = m_Collection.getString(columnName);
            wasNullFlage = (result == null);

            if (Ocalog.canDebug())
                Ocalog.debug(this, "getString(string)" + result);

            return result;
        } catch (DfException de) {
            // The flag is set to true before the failure is reported, so wasNull after a caught
            // exception returns true.
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getString: ", de);
            throw new SQLException("Failed in getString: " + de);
        }
    }

    public boolean getBoolean(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBoolean of ResultSet-->");

        boolean data = false;
        try {
            // BIT, INTEGER and DOUBLE columns are all read through the collection's getBoolean, so
            // the collection itself converts numbers to a boolean. Each branch sets the flag to
            // false.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    data = m_Collection.getBoolean(columnName);
                    wasNullFlage = false;
                    return data;
                case Types.INTEGER :
                    data = m_Collection.getBoolean(columnName);
                    wasNullFlage = false;
                    return data;
                case Types.DOUBLE :
                    data = m_Collection.getBoolean(columnName);
                    wasNullFlage = false;
                    return data;
                // Any other column type, such as VARCHAR or TIME, is rejected with the flag set to
                // true.
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getInt");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getInt: ", de);
            throw new SQLException("Failed in getInt: " + de);
        }
    }

    public int getInt(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getInt(string)");

        int data = 0;
        try {
            // The type comes from the metadata, so a column name the metadata does not know is
            // handled by its getColumnType before the collection is read.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    // BIT maps true to 1 and false to 0.
                    if (m_Collection.getBoolean(columnName))
                        data = 1;
                    else
                        data = 0;
                    break;

                case Types.INTEGER :
                    data = m_Collection.getInt(columnName);
                    break;
                case Types.DOUBLE :
                    // The double is narrowed with Double.intValue, which truncates toward zero and
                    // saturates. For example, 3.9 gives 3, -3.9 gives -3, 1e10 gives 2147483647,
                    // and NaN gives 0.
                    Double db = new Double(m_Collection.getDouble(columnName));
                    data = db.intValue();
                    break;
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getInt");
            }
            // Reached only after a branch succeeded, so wasNull reports false for every value read
            // here.
            wasNullFlage = false;
            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getInt: ", de);
            throw new SQLException("Failed in getInt: " + de);
        }
    }

    public long getLong(String columnName) throws SQLException {
        if (Ocalog.canDebug())
           Ocalog.debug(this, "getLong of ResultSet-->");

        long data = 0;
        try {
            // Unlike getInt, a BIT column is not accepted here and falls to the default branch.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.INTEGER :
                    data = m_Collection.getInt(columnName);
                    break;
                case Types.DOUBLE :
                    // The cast truncates toward zero and saturates. For example, 7.99 gives 7 and
                    // 1e19 gives 9223372036854775807.
                    data = (long) m_Collection.getDouble(columnName);
                    break;
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getDouble");
            }
            wasNullFlage = false;
            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getLong: ", de);
            throw new SQLException("Failed in getLong: " + de);
        }
    }

    /**
     *  Get a result column as a double
     */
    public double getDouble(String columnName) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getDouble(string) ColuName ---" + columnName);

        double data = 0;
        try {
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.INTEGER :
                    // An int widens to double exactly.
                    data = m_Collection.getInt(columnName);
                    break;
                case Types.DOUBLE :
                   // A NullPointerException from the collection's getDouble is treated as SQL
                   // NULL. The method logs its message, sets the flag and returns 0.0 without
                   // reaching the normal flag reset below.
                   try {
                        data = m_Collection.getDouble(columnName);
                    } catch (NullPointerException e) {
                        Ocalog.error(this, e.getMessage()); 
                        wasNullFlage = true; 
                        return data;
                    }
                    break;
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getDouble");
            }
            // Only the successful INTEGER and DOUBLE paths reach here.
            wasNullFlage = false;
            
            if (Ocalog.canDebug())
                Ocalog.debug(this, "getDouble(string) ColuValue ---" + data);

            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getDouble: ", de);
            throw new SQLException("Failed in getDouble: " + de);
        }
    }

    public Date getDate(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getDate of ResultSet-->");

        Date date = null;

        try {

            // DATE and TIME columns are both read as an IDfTime. TIMESTAMP columns are not
            // accepted here, though getTimestamp takes them.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.DATE :
                    IDfTime d = m_Collection.getTime(columnName);
                    // A missing IDfTime or one that reports a null date yields a null Date with
                    // the flag set.
                    if (d == null || d.isNullDate()) {
                        wasNullFlage = true;
                        return date;
                    }
                    java.util.Date javadate = d.getDate();
                    // java.sql.Date is built from the full millisecond value, so any time of day
                    // in the IDfTime stays inside the returned object.
                    date = new Date(javadate.getTime());
                    break;
                case Types.TIME :
                    IDfTime ti = m_Collection.getTime(columnName);
                    if (ti == null || ti.isNullDate()) {
                        wasNullFlage = true;
                        return date;
                    }
                    java.util.Date jdate = ti.getDate();
                    date = new Date(jdate.getTime());
                    break;
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getDate");
            }
            // date is non-null on this path, so the flag ends up false.
            wasNullFlage = (date == null);
            return date;

        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getDate: ", de);
            throw new SQLException("Failed in getDate: " + de);
        }
    }

    public java.sql.Time getTime(String columnName) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTime of ResultSet**-->");

        Time time = null;
        try {

            // Only TIME columns are accepted; DATE columns throw here even though getDate accepts
            // TIME columns.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.TIME :
                    IDfTime t = m_Collection.getTime(columnName);
                    if (t == null || t.isNullDate()) {
                        wasNullFlage = true;
                        return time;
                    }
                    java.util.Date javatime = t.getDate();
                    // The Time keeps the full millisecond value, date part included.
                    time = new Time(javatime.getTime());
                    wasNullFlage = (time == null);
                    return time;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getTime");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getTime: ", de);
            throw new SQLException("Failed in getTime: " + de);
        }
    }

    public java.sql.Timestamp getTimestamp(String columnName) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTimestamp of ResultSet-->");

        Timestamp timestamp = null;
        try {
            // DATE, TIME and TIMESTAMP all share one branch, which converts the IDfTime to a
            // Timestamp through its millisecond value.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.DATE :
                case Types.TIME :
                case Types.TIMESTAMP :
                    IDfTime tempt = m_Collection.getTime(columnName);
                    // A missing IDfTime or a null date yields a null Timestamp with the flag set.
                    if (tempt == null || tempt.isNullDate()) {
                        wasNullFlage = true;
                        return timestamp;
                    }
                    java.util.Date javatimestamp = tempt.getDate();

                    timestamp = new Timestamp(javatimestamp.getTime());

                    wasNullFlage = (timestamp == null);
                    return timestamp;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getTimestamp");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getTimestamp: ", de);
            throw new SQLException("Failed in getTimestamp: " + de);
        }
    }

    // Retrieve a column as an ascii stream
    public java.io.InputStream getAsciiStream(String columnName)
       throws SQLException
    {

        // getString sets the null flag before anything else happens here.
        String sData = getString(columnName);

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getAsciiStream of ResultSet-->");

        // SQL NULL: getString has set the null flag, and there is no stream.
        if (sData == null)
            return null;

        // Each char is copied to an int and then cast to a byte, keeping its low 8 bits. 'A' (65)
        // gives 65, 'é' (233) gives the byte -23, which the stream returns as 233, and '€' (8364,
        // hex 20AC) keeps only AC, 172. The stream has exactly one byte per char.
        int[] asciiArray = new int[sData.length()];
        for (int i = 0; i < asciiArray.length; i++)
            asciiArray[i] = sData.charAt(i);

        byte[] byteArray = new byte[asciiArray.length];

        for (int i = 0; i < byteArray.length; i++)
            byteArray[i] = (byte) (asciiArray[i]);

        InputStream temp = new ByteArrayInputStream(byteArray);
        // A newly created stream is never null, so this sets the flag to false.
        wasNullFlage = (temp == null);

        return temp;
    }

    // Retrieve a column as a binary stream
    public InputStream getBinaryStream(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBinaryStream of ResultSet-->");

        // The stream is built from getBytes, so its content is the string form of the column in
        // the platform default charset. SQL NULL gives no stream, with the null flag set.
        byte[] bytes = getBytes(columnName);
        if (bytes == null)
            return null;
        // The stream covers the whole array. Because it is non-null, the flag is set to false.
        InputStream temp = new ByteArrayInputStream(bytes);
        wasNullFlage = (temp == null);
        return temp;
    }

    /**
     * A column value as a byte from the current row of a ResultSet.
     */
    public byte getByte(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getByte of ResultSet-->");

        Byte bt = null;
        try {
            // Every branch returns directly, so no flag reset follows the switch.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    Boolean b = new Boolean(m_Collection.getBoolean(columnName));
                    // BIT maps to 1 or 0.
                    bt = new Byte(b.booleanValue() ? (byte) 1 : (byte) 0);
                    wasNullFlage = false;
                    return bt;

                case Types.INTEGER :
                    Integer i = new Integer(m_Collection.getInt(columnName));
                    wasNullFlage = false;
                    // Integer.byteValue keeps the low 8 bits. 300 gives 44 (300 - 256), 200 gives
                    // -56, and 127 stays 127.
                    return i.byteValue();

                case Types.DOUBLE :
                    Double d = new Double(m_Collection.getDouble(columnName));
                    wasNullFlage = false;
                    // Double.byteValue truncates toward zero to an int and then keeps the low 8
                    // bits. 3.7 gives 3, and 300.5 gives 300 and then 44.
                    return d.byteValue();

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getByte");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getByte: ", de);
            throw new SQLException("Failed in getByte: " + de);
        }
    }

    public short getShort(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getShort of ResultSet-->");

        try {
            short data;
            // data is definitely assigned on every path that reaches the return, because the
            // default branch throws.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    if (m_Collection.getBoolean(columnName))
                        data = 1;
                    else
                        data = 0;
                    break;

                case Types.INTEGER :
                    Integer temp = new Integer(m_Collection.getInt(columnName));
                    // Integer.shortValue keeps the low 16 bits. 70000 gives 4464 (70000 - 65536),
                    // and 40000 gives -25536.
                    data = temp.shortValue();
                    break;

                case Types.DOUBLE :
                    Double db = new Double(m_Collection.getDouble(columnName));
                    // The double is truncated to an int and then keeps the low 16 bits, so 70000.9
                    // gives 4464.
                    data = db.shortValue();
                    break;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getShort");
            }
            wasNullFlage = false;
            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getShort: ", de);
            throw new SQLException("Failed in getShort: " + de);
        }
    }

    public float getFloat(String columnName) throws SQLException {

        Float temp = null;
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getFloat of ResultSet-->");

        try {
            // Each branch returns directly and sets the flag to false first.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    if (m_Collection.getBoolean(columnName)) {
                        wasNullFlage = false;
                        return 1;
                    }
                    wasNullFlage = false;
                    return 0;
                case Types.INTEGER :
                    wasNullFlage = false;
                    // The int widens to float, which can round above 2^24. For example, 16777217
                    // becomes 16777216.0.
                    return m_Collection.getInt(columnName);
                case Types.DOUBLE :
                    // Narrowing the double to float rounds to float precision, and values beyond
                    // the float range become infinity. For example, 0.1 becomes 0.1f and 1e40
                    // becomes Infinity.
                    temp = new Float(m_Collection.getDouble(columnName));
                    wasNullFlage = false;
                    return temp.floatValue();
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getFloat");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getFloat: ", de);
            throw new SQLException("Failed in getFloat: " + de);
        }
    }

    public BigDecimal getBigDecimal(String columnName, int scale)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getBigDecimal(String,int) Not Supported");
        // Throws on every call, without reading the column.
        throw new SQLException("Function was deprecated");
    }

    public byte[] getBytes(String columnName) throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBytes of ResultSet-->");

        // The string is encoded with the platform default charset by String.getBytes(). With a
        // multi-byte charset the array can be longer than the string; 'é' takes two bytes in
        // UTF-8, for example.
        String sData = getString(columnName);
        // getString has already set the flag from the same value; this assignment repeats it.
        wasNullFlage = (sData == null);
        return sData == null ? null : sData.getBytes();
    }

    // Suppose to be deprecated...
    public InputStream getUnicodeStream(String columnName) throws SQLException {

        // Throws on every call, whatever the column.
        throw new SQLException("Function was deprecated");
    }

    // Warning Handling
    public SQLWarning getWarnings() throws SQLException {
        return m_Warnings;
    }

    // Clear the warnings
    public void clearWarnings() throws SQLException {
        // Also called by next each time a row is read.
        m_Warnings = null;
    }

    // Get the cursor name
    public String getCursorName() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getCursorName not implemented.");

        // Cursor names are not offered; every call throws.
        throw new SQLException("Driver does not support this function");
    }

    // Get the information about the result Metadata
    public ResultSetMetaData getMetaData() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getMetaData()");

        // Returns the same object this class uses for its own column lookups. It is null before
        // init and after close.
        return m_Metadata;
    }

    /**
     * Get a value a column value as an Object.
     */
    public Object getObject(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getObject of ResultSet-->");

        checkValidIndex(columnIndex);
        // Index to name; the name form chooses the Java type from the column's JDBC type.
        return getObject(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a value a column value as an Object.
     */
    public Object getObject(String columnName) throws SQLException {

        Object data = null;
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getObject(String) of ResultSet-->");

        try {
            // The mapping is BIT to Boolean, INTEGER to Integer, DOUBLE to Double, VARCHAR to
            // String, TIME to java.util.Date and OTHER to the id's string. DATE and TIMESTAMP
            // columns reach the default branch and throw.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.BIT :
                    data = new Boolean(m_Collection.getBoolean(columnName));
                    break;

                case Types.INTEGER :
                    data = new Integer(m_Collection.getInt(columnName));
                    break;

                case Types.DOUBLE :
                    data = new Double(m_Collection.getDouble(columnName));
                    break;

                case Types.VARCHAR :
                    data = m_Collection.getString(columnName);
                    break;

                case Types.TIME :
                    IDfTime time = m_Collection.getTime(columnName);
                    // Returns the java.util.Date from the IDfTime as it is, not a java.sql type.
                    data = time.getDate();
                    break;

                case Types.OTHER :
                    IDfId id = m_Collection.getId(columnName);
                    // For OTHER columns the collection reads the value as an IDfId, and the id's
                    // string form is returned.
                    data = id.toString();
                    break;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getObject");
            }

            // The flag follows the value, so a VARCHAR column that reads as null reports wasNull
            // true.
            wasNullFlage = (data == null);
            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getObject: ", de);
            throw new SQLException("Failed in getObject: " + de);
        }
    }

    /**
     * Maps a ResultSet column name to a ResultSet column index.
     */
    public int findColumn(String columnName) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside findColumn of ResultSet");
        // Relies entirely on the metadata's lookup; this method adds no check for unknown names.
        return m_Metadata.getColumnNumber(columnName);
    }

    /**
     * Get a value a column value as a java.io.Reader.
     */
    public java.io.Reader getCharacterStream(int columnIndex)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getCharacterStream(int)");

        checkValidIndex(columnIndex);
        // Index to name; the reader wraps the column's string form.
        return getCharacterStream(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get a value a column value as a java.io.Reader.
     */
    public Reader getCharacterStream(String columnName) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getCharacterStream(string)");

        // getString has set the flag, and the next line sets it to the same value. A reader is
        // created only for a non-null string.
        String sData = getString(columnName);
        wasNullFlage = (sData == null);
        return sData == null ? null : new StringReader(sData);
    }

    /**
     * Get the value of a column value as a java.math.BigDecimal.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBigDecimal of ResultSet-->");

        checkValidIndex(columnIndex);
        // Index to name; the name form accepts only INTEGER and DOUBLE columns.
        return getBigDecimal(
            m_Metadata.getColumnName(columnIndex));
    }

    /**
     * Get the value of a column value as a java.math.BigDecimal.
     */
    public BigDecimal getBigDecimal(String columnName) throws SQLException {

        BigDecimal data = null;
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBigDecimal of ResultSet-->");

        try {
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.INTEGER :
                    // An int converts to BigDecimal exactly, with scale 0.
                    data = new BigDecimal(m_Collection.getInt(columnName));
                    break;
                case Types.DOUBLE :
                    // new BigDecimal(double) keeps the exact binary value of the double. For
                    // example, 0.1 becomes
                    // 0.1000000000000000055511151231257827021181583404541015625, and 2.5 becomes
                    // 2.5.
                    data = new BigDecimal(m_Collection.getDouble(columnName));
                    break;
                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getObject");
            }
            // data is non-null after either branch, so the flag ends up false.
            wasNullFlage = (data == null);
            return data;
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getObject: ", de);
            throw new SQLException("Failed in getObject: " + de);
        }
    }

    /**
     * @return  <code>true</code> if no row has been read yet.
     * @exception SQLException thrown for non forward-only result sets.
     */
    public boolean isBeforeFirst() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside isBeforeFirst of ResultSet");

        // Every positioning method below starts with this type check, so only forward-only result
        // sets get past it.
        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // The counter is still 0 until the first next has returned true.
        if (m_CurrentRow == 0) {
            return true;
        } else
            return false;
    }

    /**
     * Tries to advance the cursor; reports <code>true</code> when no further
     * row could be read.
     * @exception SQLException thrown on failure.
     */
    public boolean isAfterLast() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside isAfterLast of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // The counter is saved before the call because next changes it when a row exists.
        int currentRow = m_CurrentRow;
        // This advances the cursor. With the counter at 3 and a fourth row present, next moves to
        // row 4, the counter becomes 4, and the method returns false while positioned on the new
        // row. It returns true only when next finds no row and the counter has not moved.
        if ((next() == false) && (currentRow == m_CurrentRow))
            return true;
        else
            return false;
    }

    /**
     * @return  <code>true</code> if the cursor is on the first row of the
     *          result set; <code>false</code> otherwise.
     * @exception SQLException thrown for non forward-only result sets.
     */
    public boolean isFirst() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside isFirst of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // True only while the counter is exactly 1, that is, after one successful next.
        if (m_CurrentRow == 1) {
            return true;
        } else
            return false;
    }

    /**
     * Tries to advance the cursor; reports <code>true</code> when no further
     * row could be read.
     * @exception SQLException thrown on failure.
     */
    public boolean isLast() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside isLast of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // This also advances the cursor. When next finds a row, the cursor moves to it and the
        // method returns false. When next finds none, the counter is raised by one and the method
        // returns true; on row 5 of 5, getRow then reports 6.
        if (next() == false) {
            m_CurrentRow++;
            return true;
        } else
            return false;
    }

    /**
     * Has no effect on a forward-only result set.
     * @exception <code>SQLException</code> thrown for other result set types.
     */
    public void beforeFirst() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside beforeFirst of ResultSet");

        // Only the type is checked; the cursor is not moved.
        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");
    }

    /**
     * Has no effect on a forward-only result set.
     * @exception <code>SQLException</code> thrown for other result set types.
     */
    public void afterLast() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside afterLast of ResultSet");

        // Only the type is checked; the cursor is not moved.
        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");
    }

    /**
     * Does not move the cursor; always returns <code>true</code>.
     * @exception <code>SQLException</code> thrown for non forward-only result sets.
     */
    public boolean first() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside first of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // Returns true without moving the cursor or reading the collection.
        return true;
    }

    /**
     * Does not move the cursor; always returns <code>true</code>.
     * @exception <code>SQLException</code> thrown for non forward-only result sets.
     */
    public boolean last() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside last of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // Returns true without moving the cursor or reading the collection.
        return true;
    }

    /**
     * Advances the cursor <code>row</code> times; <code>absolute(-1)</code>
     * is the same as calling <code>last()</code>.
     *
     * @return the result of the last call to <code>next()</code>.
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public boolean absolute(int row) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside absolute of ResultSet");

        // Row 0 is rejected before the type check, so it throws whatever the result set type is.
        if (row == 0)
            throw new SQLException("Invalid row number for absolute");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        boolean bResult = false;

        // -1 goes to last(), which returns true without moving the cursor.
        if (row == -1)
            return last();
        else {
            // Counts forward from the current position, not from the start. On row 2, absolute(3)
            // calls next three times and ends on row 5 if those rows exist. Any negative value
            // other than -1 skips the loop and returns false.
            for (int i = 0; i < row; i++)
                bResult = next();
            return bResult;
        }
    }

    /**
     * Does not move the cursor; always returns <code>true</code>.
     * @exception <code>SQLException</code> thrown for non forward-only result sets.
     */
    public boolean relative(int rows) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside relative of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // Returns true for any count, including 0 and negative values, without moving the cursor.
        return true;
    }

    /**
     * Does not move the cursor; always returns <code>true</code>.
     * @exception <code>SQLException</code> thrown for non forward-only result sets.
     */
    public boolean previous() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside previous of ResultSet");

        if (m_ResultSetType != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        // Returns true without moving the cursor.
        return true;
    }

    /**
     * Gives a hint as to the direction in which the rows in this
     * <code>ResultSet</code> object will be processed. Only
     * <code>FETCH_FORWARD</code> is accepted.
     *
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public void setFetchDirection(int direction) throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside setFetchDirection of ResultSet");

        // getType only reads m_ResultSetType, so this is the same type check used by the cursor
        // methods.
        if (getType() != ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Current Result is no scrollable");

        // After the first check the type is known to be forward-only, so this comes down to the
        // direction alone, and only FETCH_FORWARD is stored.
        if (getType() == ResultSet.TYPE_FORWARD_ONLY
            && direction != ResultSet.FETCH_FORWARD)
            throw new SQLException("Support Fetch Forward only");

        // The stored value is only reported back by getFetchDirection; next does not read it.
        m_FetchDir = direction;
    }

    /**
     * Return the fetch direction for this
     * <code>ResultSet</code> interface.
     *
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public int getFetchDirection() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getFetchDirection()");

        // Returns the statement's direction from init, or 0 after init(IDfCollection), until
        // setFetchDirection changes it.
        return m_FetchDir;
    }

    /**
     * Gives a hint as to the number of rows that should be fetched from the
     * database when more rows are needed. If the value specified
     * is zero, then the hint is ignored.
     *
     * @exception <code>SQLException</code> thrown when the value is negative
     * or above the statement's maximum row count.
     */
    public void setFetchSize(int rows) throws SQLException {
        // The max rows taken from the statement is the upper bound. If that is 0 (unlimited, and
        // always so without a statement), only 0 passes, and 0 leaves the current fetch size as it is.
        if (rows < 0 || rows > m_maxRows)
            throw new SQLException("Invalid Rows number");
        if (rows != 0)
            m_FetchSize = rows;
    }

    /**
     * Return the fetch size for this
     * <code>ResultSet</code> interface.
     *
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public int getFetchSize() throws SQLException {
        // Returns the value copied from the statement at init unless setFetchSize has since stored
        // a non-zero size. next does not use it.
        return m_FetchSize;
    }

    /**
     * Return the concurrency type for this
     * <code>ResultSet</code> interface.
     *
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public int getConcurrency() throws SQLException {
        // Returns the value passed to the four-argument init, or CONCUR_READ_ONLY after
        // init(IDfCollection).
        return m_ResultConCur;
    }

    /**
     * Determine if the current row has been updated.
     *
     * @return <code>false</code>
     * @exception <code>SQLException</code> thrown for read-only result sets.
     */
    public boolean rowUpdated() throws SQLException {

        // A read-only result set throws. Any other concurrency value gets false, since no row is
        // ever updated here.
        if (m_ResultConCur == ResultSet.CONCUR_READ_ONLY)
            throw new SQLException("Driver support CONCUR_READ_ONLY Result only");

        return false;
    }

    /**
     * Determine if the current row has been inserted.
     *
     * @return <code>false</code>
     * @exception <code>SQLException</code> thrown for read-only result sets.
     */
    public boolean rowInserted() throws SQLException {

        // Same rule as rowUpdated: a read-only result set throws, otherwise the result is false.
        if (m_ResultConCur == ResultSet.CONCUR_READ_ONLY)
            throw new SQLException("Driver support CONCUR_READ_ONLY Result only");

        return false;
    }

    /**
     * Determine if this row has been deleted.
     *
     * @return <code>false</code>
     * @exception <code>SQLException</code> thrown for read-only result sets.
     */
    public boolean rowDeleted() throws SQLException {

        // Same rule as rowUpdated: a read-only result set throws, otherwise the result is false.
        if (m_ResultConCur == ResultSet.CONCUR_READ_ONLY)
            throw new SQLException("Driver support CONCUR_READ_ONLY Result only");

        return false;
    }

    /**
     * Not supported.
     */
    public void updateNull(int columnIndex) throws SQLException {
        // This method and each update method that follows logs an error and throws, without
        // checking the index or value, so no row data is ever changed through this result set.
        Ocalog.error(this, "Function updateNull not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBoolean(int columnIndex, boolean x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateBoolean not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateByte(int columnIndex, byte x) throws SQLException {
        Ocalog.error(this, " Function updateByte not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateShort(int columnIndex, short x) throws SQLException {
        Ocalog.error(this, " Function updateShort not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateInt(int columnIndex, int x) throws SQLException {
        Ocalog.error(this, " Function updateInt not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateLong(int columnIndex, long x) throws SQLException {
        Ocalog.error(this, " Function updateLong not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateFloat(int columnIndex, float x) throws SQLException {
        Ocalog.error(this, " Function updateFloat not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateDouble(int columnIndex, double x) throws SQLException {
        Ocalog.error(this, " Function updateDouble not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBigDecimal(int columnIndex, BigDecimal x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateDecimal not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateString(int columnIndex, String x) throws SQLException {
        Ocalog.error(this, " Function updateString not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        Ocalog.error(this, " Function updateBytes not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateDate(int columnIndex, java.sql.Date x) throws SQLException {
        Ocalog.error(this, " Function updateDate not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateTime(int columnIndex, Time x) throws SQLException {
        Ocalog.error(this, " Function updateTime not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateTimestamp(int columnIndex, Timestamp x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateTimestamp not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length)
        throws SQLException
    {
        Ocalog.error(this, " Function updateAsciistream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBinaryStream(int columnIndex, InputStream x, int length)
        throws SQLException
    {
        Ocalog.error(this, " Function updateBinaryStream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateCharacterStream(int columnIndex, Reader x, int length)
        throws SQLException
    {
        Ocalog.error(this, " Function updateCharacterStream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateObject(int columnIndex, Object x, int scale)
        throws SQLException
    {
        Ocalog.error(this, " Function updateObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateObject(int columnIndex, Object x) throws SQLException {
        Ocalog.error(this, " Function updateObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateNull(String columnName) throws SQLException {
        // The update methods by column name behave like those by index: each one logs and throws
        // without looking up the name.
        Ocalog.error(this, " Function updateNull not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBoolean(String columnName, boolean x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateBoolean not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateByte(String columnName, byte x) throws SQLException {
        Ocalog.error(this, " Function updateByte not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateShort(String columnName, short x) throws SQLException {
        Ocalog.error(this, " Function updateShort not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateInt(String columnName, int x) throws SQLException {
        Ocalog.error(this, " Function updateInt not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateLong(String columnName, long x) throws SQLException {
        Ocalog.error(this, " Function updateLong not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateFloat(String columnName, float x) throws SQLException {
        Ocalog.error(this, " Function updateFloat not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateDouble(String columnName, double x) throws SQLException {
        Ocalog.error(this, " Function updateDouble not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBigDecimal(String columnName, BigDecimal x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateBigDecimal not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateString(String columnName, String x) throws SQLException {
        Ocalog.error(this, " Function updateString not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBytes(String columnName, byte[] x) throws SQLException {
        Ocalog.error(this, " Function updateBytes not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateDate(String columnName, java.sql.Date x) throws SQLException {
        Ocalog.error(this, " Function updateDate not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateTime(String columnName, Time x) throws SQLException {
        Ocalog.error(this, " Function updateTime not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateTimestamp(String columnName, Timestamp x)
        throws SQLException
    {
        Ocalog.error(this, " Function updateTimestamp not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateAsciiStream(String columnName, InputStream x, int length)
        throws SQLException
    {
        Ocalog.error(this, " Function updateAsciiStream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateBinaryStream(String columnName, InputStream x, int length)
        throws SQLException
    {
        Ocalog.error(this, " Function updateBinaryStream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateCharacterStream(String columnName, Reader reader,
        int length) throws SQLException
    {
        Ocalog.error(this, " Function updateCharacterStream not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateObject(String columnName, Object x, int scale)
        throws SQLException
    {
        Ocalog.error(this, " Function updatedateObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateObject(String columnName, Object x) throws SQLException {
        Ocalog.error(this, " Function updateObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void insertRow() throws SQLException {
        // Row insertion, update and deletion all throw unconditionally.
        Ocalog.error(this, " Function insertRow not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void updateRow() throws SQLException {
        Ocalog.error(this, " Function updateRow not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void deleteRow() throws SQLException {
        Ocalog.error(this, " Function deleteRow not supported");
        throw new SQLException("Driver does not support this function");
    }

    /** Refreshing is a no-op for scroll-insensitive result sets and
     *  rejected for forward-only or read-only ones.
     */
    public void refreshRow() throws SQLException {
        // The checks run in order. A forward-only result set throws, a scroll-insensitive one
        // returns at once, and any other type throws only when read-only and otherwise returns
        // without doing anything.
        if (m_ResultSetType == ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("Driver support TYPE_FORWARD_ONLY Result only");

        if (m_ResultSetType == ResultSet.TYPE_SCROLL_INSENSITIVE)
            return;

        if (m_ResultConCur == CONCUR_READ_ONLY)
            throw new SQLException("Driver support CONCUR_READ_ONLY Result only");
    }

    /**
     * Not supported.
     */
    public void cancelRowUpdates() throws SQLException {
        // Throws on every call.
        Ocalog.error(this, " Function cabcelRowUpdates not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void moveToInsertRow() throws SQLException {
        // Throws on every call.
        Ocalog.error(this, " Function moveToInsertRow not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Not supported.
     */
    public void moveToCurrentRow() throws SQLException {
        Ocalog.error(this, " Function moveToCurrentRow not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Clob and Ref getters, by index or by name, log an error and throw without checking the
     * column.
     */
    public Clob getClob(int i) throws SQLException {
        Ocalog.error(this, " Function getClob not supported");
        throw new SQLException("Driver does not support this function");
    }

    public Ref getRef(String colName) throws SQLException {
        Ocalog.error(this, " Function getRef not supported");
        throw new SQLException("Driver does not support this function");
    }

    public Ref getRef(int i) throws SQLException {
        Ocalog.error(this, " Function getRef not supported");
        throw new SQLException("Driver does not support this function");
    }

    public Clob getClob(String colName) throws SQLException {
        Ocalog.error(this, " Function getClob not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Retrieves the current row number.  The first row is number 1, the second
     * number 2, and so on.
     */
    public int getRow() throws SQLException {
        // Returns the count kept by next. It is 0 before the first row, and after isLast has
        // returned true it is one past the last row read.
        return m_CurrentRow;
    }

    /**
     * @return the ResultSet type: TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE,
     * or TYPE_SCROLL_SENSITIVE.
     */
    public int getType() throws SQLException {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getType()");
        // Returns the type given to the four-argument init, or TYPE_FORWARD_ONLY after
        // init(IDfCollection).
        return m_ResultSetType;
    }

    /**
     * Return the <code>Statement</code> object that
     * produced this <code>ResultSet</code> object.
     *
     * @return The statement that produced this result set.
     * @exception <code>SQLException</code> thrown on any failure.
     */
    public Statement getStatement() throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getStatement()");
        // Null after init(IDfCollection) and after close.
        return m_Statement;
    }

    /**
     * Throws on every call; the type map is not consulted.
     */
    public Object getObject(int i, java.util.Map map)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getObject(int,map) Not Supported");
        Ocalog.error(this, " Function getObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Get the content of a column (by index) as a Blob
     */
    public Blob getBlob(int i) throws SQLException {
      if (Ocalog.canDebug())
          Ocalog.debug(this, "getBlob(int) ");
      checkValidIndex(i);
      // getBlob(String) always builds a DjdbcBlob, so this cast succeeds whenever that call
      // returns.
      return (DjdbcBlob) getBlob(m_Metadata.getColumnName(i));      
    }

    /**
     * Get a repeating column (by index) as an Array
     */
    public Array getArray(int i) throws SQLException {
      if (Ocalog.canDebug())
          Ocalog.debug(this, "getArray(int)**-->: " );
      checkValidIndex(i);
      // getArray(String) always returns a DjdbcArray, so the cast succeeds.
      return (DjdbcArray) getArray(m_Metadata.getColumnName(i));                                
    }

    public Object getObject(String colName, Map map)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getObject(string,map) Not Supported");
        // Throws on every call, before any name lookup.
        Ocalog.error(this, " Function getObject not supported");
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Get the content of the current object as a Blob; the query must
     * select r_object_id.  The name "_content" selects the primary content.
     */   
    public Blob getBlob(String colName) throws SQLException {
        String objectID = null;

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getBlob(string) ");
        try {
            // The blob is found through the current row's r_object_id, not through the named
            // column's value. A DfException reading that column is reported with the r_object_id
            // message, and the original exception is only added to the text.
            objectID = m_Collection.getString("r_object_id");
        } catch (DfException de) {
            Ocalog.error(
                this,
                "Error in getBlob: The DQL statement must include "
                    + "r_object_id in the SELECT clause in order to retrieve "
                    + "the contents via a getBlob call "
                    + " ",
                de);
            throw new SQLException(
                "The DQL statement must include r_object_id"
                    + "in the SELECT clause in order to retrieve the Contents "
                    + "via a getBlob call"
                    + de);
        }
        DjdbcBlob blob = new DjdbcBlob();
        // The name is compared without regard to case, so "_CONTENT" also maps to a null column
        // name. Any other name goes to DjdbcBlob.init unchanged, with page 0.
        if (colName.compareToIgnoreCase("_content")==0 )
           blob.init(m_Collection.getSession(), objectID, null, 0);
        else
           blob.init(m_Collection.getSession(), objectID, colName, 0);
        // blob was just created and is never null here, so the flag is always set to false.
        wasNullFlage = (blob == null);
        return blob;
    }
    
    /**
     * Same as getBlob(String) for the given content page.
     */   
    public Blob getBlob(String colName, int page) throws SQLException {
      if (Ocalog.canDebug())
          Ocalog.debug(this, "getBlob(string,int) ");      
      String objectID = null;
      try {
         // Same r_object_id lookup as getBlob(String), with the same error text.
         objectID = m_Collection.getString("r_object_id");
      } catch (DfException de) {
          Ocalog.error(
              this,
              "Error in getBlob: The DQL statement must include "
                  + "r_object_id in the SELECT clause in order to retrieve "
                  + "the contents via a getBlob call "
                  + " ",
              de);
          throw new SQLException(
              "The DQL statement must include r_object_id"
                  + "in the SELECT clause in order to retrieve the Contents "
                  + "via a getBlob call"
                  + de);
      }
      DjdbcBlob blob = new DjdbcBlob();
      // Same "_content" rule as getBlob(String), but the caller's page is passed through instead
      // of 0.
      if (colName.compareToIgnoreCase("_content") ==0 )
         blob.init(m_Collection.getSession(), objectID,null, page);    
      else
         blob.init(m_Collection.getSession(), objectID,colName, page);    
      
      wasNullFlage = (blob == null);
      return blob;
        
    }

    /**
     * Get a repeating column (by name) as an Array
     */
    public Array getArray(String colName) throws SQLException {
        if (Ocalog.canDebug())
           Ocalog.debug(this, "getArray(String)**-->: " );
        // The array is bound to this result set and the column name, so it reads from whichever
        // row the cursor is on when it is used. This method does not touch the null flag.
        DjdbcArray m_Array = new DjdbcArray();
        m_Array.init(this, colName);
        return m_Array;
    }

    /**
     * Get a date value from a column (by index) using the given calendar
     */
    public Date getDate(int columnIndex, Calendar cal)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getDate(int,calender)");
        checkValidIndex(columnIndex);
        // Index to name; the name form accepts only TIME columns.
        return getDate(m_Metadata.getColumnName(columnIndex), cal);
    }

    /**
     * Get a date value from a column (by name) using the given calendar
     */
    public Date getDate(String columnName, Calendar cal)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getDate(int)-->: " );
        Date date = null;

        try {

            // Only TIME columns are accepted here, while getDate(String) also takes DATE columns.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.TIME :
                    IDfTime TimeVal = m_Collection.getTime(columnName);
                    if (TimeVal == null || TimeVal.isNullDate()) {
                        wasNullFlage = true;
                        return date;
                    }
                    // The caller's calendar is set to the column's instant as a side effect.
                    // setTime followed by getTime returns the same millisecond value, so the
                    // calendar's time zone does not change the result. For example, 1000 ms in
                    // gives 1000 ms out.
                    cal.setTime(new Date(TimeVal.getDate().getTime()));
                    java.util.Date cal_date = cal.getTime();                    
                    date = new Date(cal_date.getTime());                    
                    wasNullFlage = (date == null);                    
                   return date;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getDate");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getDate: ", de);
            throw new SQLException("Failed in getDate: " + de);
        }
    }

    /**
     * Get a time value from a column (by index) using the given calendar
     */
    public Time getTime(int columnIndex, Calendar cal)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTime(int, Calendar)-->: " );
        checkValidIndex(columnIndex);
        // Index to name; the name form accepts only TIME columns.
        return getTime(m_Metadata.getColumnName(columnIndex), cal);
    }

    /**
     * Get a time value from a column (by name) using the given calendar
     */
    public Time getTime(String columnName, Calendar cal)
        throws SQLException
    {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTime(String, Calendar)-->: " );
        Time time = null;

        try {

            // As in getDate(String, Calendar), only TIME columns pass. The calendar is overwritten
            // with the column's instant, and the returned Time has the same millisecond value.
            switch (m_Metadata.getColumnType(columnName)) {
                case Types.TIME :
                    IDfTime TimeVal = m_Collection.getTime(columnName);                    
                    if (TimeVal == null || TimeVal.isNullDate()) {
                        wasNullFlage = true;
                        return time;
                    }
                    cal.setTime(new Date(TimeVal.getDate().getTime()));
                    java.util.Date cal_date = cal.getTime();                    
                    time = new Time(cal_date.getTime());                    
                    wasNullFlage = (time == null);                    
                   return time;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getTime");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getTime: ", de);
            throw new SQLException("Failed in getTime: " + de);
        }
    }

    /**
     * Get a timestamp value from a column (by index) using the given calendar
     */
    public Timestamp getTimestamp(
            int columnIndex,
            Calendar cal)
        throws SQLException
    {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTimestamp(int,calender) not supported");
        checkValidIndex(columnIndex);
        // Index to name; the name form accepts only TIME columns.
        return getTimestamp(
            m_Metadata.getColumnName(columnIndex),
            cal);
    }

    /**
     * Get a timestamp value from a column (by name) using the given calendar
     */
    public Timestamp getTimestamp(
            String columnName,
            Calendar cal)
        throws SQLException
    {

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getTimestamp(String, Calendar)-->: " );
        Timestamp timestamp = null;
        try {

            // Only TIME columns are accepted here. getTimestamp(String) without a calendar also
            // takes DATE and TIMESTAMP columns.
            switch (m_Metadata.getColumnType(columnName)) {

                case Types.TIME :
                    IDfTime TimeVal = m_Collection.getTime(columnName);                    
                    if (TimeVal == null || TimeVal.isNullDate()) {
                          wasNullFlage = true;
                          return timestamp;
                    }                  
                     // The calendar is set to the column's instant, and its getTime hands back the
                     // same milliseconds, so the Timestamp matches the one the calendar-less form
                     // would build.
                     cal.setTime(new Date(TimeVal.getDate().getTime()));
                     java.util.Date cal_date = cal.getTime();
                
                    timestamp = new Timestamp(cal_date.getTime());                    
                    wasNullFlage = (timestamp == null);                    
                     return timestamp;

                default :
                    wasNullFlage = true;
                    throw new SQLException("Invalid column type for getTimestamp");
            }
        } catch (DfException de) {
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getTimestamp: ", de);
            throw new SQLException("Failed in getTimestamp: " + de);
        }
    }

    public java.net.URL getURL(int columnIndex)
            throws SQLException {
        // Throws on every call.
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public java.net.URL getURL(String columnName)
            throws SQLException {
        // Throws on every call.
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateRef(int columnIndex, Ref x)
            throws SQLException {
        // Each remaining update method throws on every call, without reading its arguments.
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateRef(String columnName, Ref x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateBlob(int columnIndex, Blob x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateBlob(String columnName, Blob x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateClob(int columnIndex, Clob x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateClob(String columnName, Clob x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateArray(int columnIndex, Array x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void updateArray(String columnName, Array x)
            throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }
}
