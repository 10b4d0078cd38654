package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.sql.RowId;
import java.sql.NClob;
import java.sql.SQLXML;

/**
 * Prepared statement that substitutes parameter values into the query
 * text in place of its question marks.
 */
public class DjdbcPreparedStatement extends DjdbcStatement implements PreparedStatement
{

	//	Static Stuff

	/**
	 * bit mask for a single hex digit
	 */
	static final int HEX_FILTER = 0xf;

	//	Non-Static Stuff

	/**
	 * Complete query string, including question marks
	 */
	protected String m_QueryStr = null;

	/**
	 * Tokenized elements of the query string
	 */
	protected String[] m_QueryTokens = null;

	/**
	 Number of question marks in the query string
	 */
	protected int m_QuestionMarks = 0;


	/**
	 * Initialization routine.  This is essentially the specialized constructor
	 * of the statement.  It sets the various members and initializes the
	 * query token array.
	 *
	 * @param connection DjdbcConnection representing current connection
	 * @param query String containing the query
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void init(DjdbcConnection connection, String query)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside init of Prepared Statement ");
		}
		if (connection == null)
		{
			throw new SQLException("null Connection object in " +
					"PreparedStatement init()");
		}
		if (query == null)
		{
			throw new SQLException("null query string in " +
					"PreparedStatement init()");
		}
		// The connection and the raw query are stored before tokenizing, because clearParameters
		// later re-tokenizes from m_QueryStr.
		m_Connection = connection;
		m_QueryStr = query;
		if (Ocalog.canInfo())
		{
			Ocalog.info(this, "Connection = " + m_Connection);
			Ocalog.info(this, "Query = " + query);
		}
		tokenizeQueryStr(query);
	}

	/**
	 * Initialization routine.  This is essentially the specialized constructor
	 * of the statement.  It sets the various members and initializes the
	 * query token array.  In addition, it sets the result set type and
	 * concurrency.
	 *
	 * @param connection DjdbcConnection representing current connection
	 * @param query String containing the query
	 * @param resultSetType Type: one of TYPE_FORWARD_ONLY,
	 * TYPE_SCROLL_INSENSITIVE, or TYPE_SCROLL_SENSITIVE
	 * @param resultSetConcurrency Concurrency: CONCUR_READ_ONLY or
	 * CONCUR_UPDATABLE
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void init(DjdbcConnection connection, String query,
			int resultSetType, int resultSetConcurrency)
			throws SQLException
	{
		// The base init runs first, so null checks and tokenizing happen before the result set
		// settings are stored.
		init(connection,query);
		m_ResultSetType = resultSetType;
		m_ResultConCur = resultSetConcurrency;
	}                                  // init()

	/**
	 * Override of inherited routine (for compatibility).  This version of
	 * executeQuery takes no arguments and runs the query built from the
	 * token array.
	 *
	 * @return ResultSet containing results of query
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public ResultSet executeQuery()
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside executeQuery of Prepared Statement ");
		}
		// The query text is rebuilt from the token array on each execution, so it uses whichever
		// values are set at that moment.
		return (super.executeQuery(prepareQuery()));
	}

	/**
	 * Override of inherited routine (for compatibility).  This routine throws
	 * an invalid method exception since it is not used.
	 *
	 * @param query Query string to execute
	 * @return ResultSet containing results of query
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public ResultSet executeQuery(String query)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside executeQuery of Prepared Statement ");
		}
		// Only the no-argument form runs a query here. Passing a query string always throws.
		throw new SQLException("Method is not valid");
	}

	/**
	 * Override of inherited routine (for compatibility).  This version of
	 * executeUpdate takes no arguments and runs the query built from the
	 * token array.
	 *
	 * @return integer containing number of rows affected by the operation
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public int executeUpdate()
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside executeUpdate of Prepared Statement ");
		}
		return (super.executeUpdate(prepareQuery()));
	}

	/**
	 * Override of inherited routine (for compatibility).  This routine throws
	 * an invalid method exception since it is not used.
	 *
	 * @param query Query string to execute
	 * @return integer containing number of rows affected by the operation
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public int executeUpdate(String query)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside executeUpdate of Prepared Statement ");
		}
		throw new SQLException("Method is not valid");
	}


	/**
	 * Set parameter to a null value.  This function is not supported.
	 *
	 * @param parameterIndex Index for replacability
	 * @param sqlType Standard SQL datatype to use
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setNull(int parameterIndex, int sqlType)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setNull(int, int)");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Utility routine to tokenize the query string on question marks.
	 * Assumes that the string between the question marks is constant.  Fills
	 * the token array.
	 *
	 * @param query Query string to execute
	 */
	public void tokenizeQueryStr(String query)
	{
		if (query == null)
		{
			m_QueryTokens = null;
			return;
		}
		StringTokenizer st = new StringTokenizer(query, "?");
		int index = 0;
		int offset = 0;
		int count = st.countTokens();
		// Slots alternate: even slots hold the fixed query text and odd slots hold a "?" or its
		// replacement value. For example, "a=? and b=?" becomes ["a=", "?", " and b=", "?"], so
		// the array needs two slots per text token.
		m_QueryTokens = new String[count * 2];
		// The count is reset here because clearParameters re-tokenizes the same query string.
		m_QuestionMarks = 0;
		while (st.hasMoreTokens())
		{
			m_QueryTokens[index] = st.nextToken();
			offset += m_QueryTokens[index].length();
			// A "?" slot is filled only when the character right after this text token is a
			// question mark. After a trailing text token, such as " y" in "x=? y", the odd slot
			// stays null, and prepareQuery skips it.
			if (offset < query.length() && query.charAt(offset) == '?')
			{
				m_QueryTokens[index + 1] = "?";
				offset++;
				m_QuestionMarks++;
			}
			index += 2;
		}
	}

	/**
	 * Internal utility routine used by the setXXX() routines to replace the
	 * appropriate token in the token array with the passed value.
	 *
	 * @param parameterIndex Index for replacability
	 * @param token New value of query element.
	 *
	 */
	public void setValue(int parameterIndex, String token)
	{
		// Parameter n maps to odd slot 2n-1, so parameter 1 goes to slot 1 and parameter 2 goes to
		// slot 3. This holds only if tokenizeQueryStr built the array and verify accepted the
		// index.
		m_QueryTokens[(parameterIndex << 1) - 1] = token;
	}

	/**
	 * Utility routine to reconstitute an argumented query string to be used
	 * in executing the query.
	 * @return String containing the tokenized query + replacement values
	 */
	public String prepareQuery()
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this," Inside init of Prepared Statement ");
		}
		StringBuffer retVal = new StringBuffer();
		int length = m_QueryTokens.length;
		for (int i = 0; i < length; i++)
		{
			// Null slots come from trailing text tokens that had no "?" after them, and they
			// contribute nothing to the rebuilt query.
			if (m_QueryTokens[i] != null)
			{
				retVal.append(m_QueryTokens[i]);
			}
		}
		return (retVal.toString());
	}

	/**
	 * Utility routine that performs validation of the index for replacability.
	 * Throws an SQL exception if the index is out of bound.  Clears the
	 * parameter's slot in the token array if it is set.
	 *
	 * @param parameterIndex Index for replacability
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void verify(int parameterIndex)
			throws SQLException
	{
		// Indexes are 1-based, matching JDBC, and cannot exceed the number of question marks found
		// at tokenize time.
		if ((parameterIndex < 1) || (parameterIndex > m_QuestionMarks))
		{
			throw new SQLException("Invalid parameter number: " +
					parameterIndex);
		}
		// This resets a slot that already holds a value before the caller writes the new one. It
		// also covers a set that later throws, such as a failed stream read.
		if (m_QueryTokens[(parameterIndex << 1) - 1] != null)
		{
			m_QueryTokens[(parameterIndex << 1) - 1] = "";
		}
	}

	/**
	 * Sets a boolean.  The boolean is converted to it's string "true"/"false"
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param boolValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setBoolean(int parameterIndex, boolean boolValue)
			throws SQLException
	{
		verify(parameterIndex);
		Boolean boolObj = new Boolean(boolValue);
		setValue(parameterIndex, boolObj.toString());
	}

	/**
	 * Sets a byte.  The byte is converted to it's decimal string
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param byteValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setByte(int parameterIndex, byte byteValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Byte.toString(byteValue));
	}

	/**
	 * Sets a short.  The short is converted to it's string value
	 * and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param shortValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setShort(int parameterIndex, short shortValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Short.toString(shortValue));
	}

	/**
	 * Sets an integer.  The integer is converted to it's string
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param integerValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setInt(int parameterIndex, int integerValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Integer.toString(integerValue));
	}

	/**
	 * Sets a long.  The long is converted to it's string
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param longValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setLong(int parameterIndex, long longValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Long.toString(longValue));
	}

	/**
	 * Sets a float.  The float is converted to it's string
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param floatValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setFloat(int parameterIndex, float floatValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Float.toString(floatValue));
	}

	/**
	 * Sets a double.  The double is converted to it's string
	 * value and placed in the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param doubleValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setDouble(int parameterIndex, double doubleValue)
			throws SQLException
	{
		verify(parameterIndex);
		setValue(parameterIndex, Double.toString(doubleValue));
	}

	/**
	 * Sets a BigDecimal.  The BigDecimal's plain string value is placed in
	 * the appropriate token array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param decimalValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal decimalValue)
			throws SQLException
	{
		verify(parameterIndex);
		// The plain form keeps the fraction and any size, with no exponent. For example, 12.7
		// becomes "12.7".
		setValue(parameterIndex, decimalValue.toPlainString());
	}

	/**
	 * Sets a String.  The String has single quotes put around it and placed in
	 * the appropriate token array location for later use.  Single quotes
	 * inside the value are doubled.
	 *
	 * @param parameterIndex Index for replacability
	 * @param stringValue Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setString(int parameterIndex, String stringValue)
			throws SQLException
	{
		verify(parameterIndex);
		// Doubling single quotes keeps the value inside one literal. For example, O'Brien becomes
		// 'O''Brien'. A null value becomes the SQL NULL.
		String escaped = (stringValue == null) ? null : stringValue.replace("'", "''");
		setValue(parameterIndex, (escaped == null) ? "NULL" : "\'" + escaped + "\'");
	}

	/**
	 * Sets an array of bytes.  The byte array is converted to it's hex
	 * string equivalent (two hex chars = byte), bounded by single quotes, and
	 * placed in the appropriate m_QueryTokens array location for later use.
	 *
	 * @param parameterIndex Index for replacability
	 * @param byteAry Array of bytes replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setBytes(int parameterIndex, byte[] byteAry)
			throws SQLException
	{
		verify(parameterIndex);
		int aryLen = byteAry.length;
		String values = "0123456789ABCDEF";
		// Each byte becomes two hex characters, so a 3-byte array yields 6 characters inside
		// single quotes.
		char[] charValue = new char[aryLen << 1];
		for(int index = 0; index < aryLen; index++)
		{
			// The shift is arithmetic, so negative bytes carry their sign bits, and the mask keeps
			// only the high nibble. For example, byte 0x9C (-100) becomes "9C" and byte -1 becomes
			// "FF".
			charValue[index << 1] =
					values.charAt((byteAry[index] >> 4) & HEX_FILTER);
			charValue[(index << 1) + 1] =
					values.charAt(byteAry[index] & HEX_FILTER);
		}
		setValue(parameterIndex,"\'" + new String(charValue) + "\'");
	}

	/**
	 * Sets a java.sql date.  The date is converted to a DATE(...) expression
	 * for use in value replacement during query execution.
	 *
	 * @param parameterIndex Index for replacability
	 * @param dateRef Reference to date being passed
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setDate(int parameterIndex, Date dateRef)
			throws SQLException
	{
		verify(parameterIndex);
		IDfTime dateDfTime = new DfTime(dateRef);
		// The value is sent as a DATE(...) call with the same pattern on both sides, so the text
		// and the format string must stay in step.
		setValue(parameterIndex, "DATE(\'" +
				dateDfTime.asString("yyyy/mm/dd") +
				"\' , \'yyyy/mm/dd\')");
	}

	/**
	 * Sets a java.sql time.  The time is converted to a DATE(...) expression
	 * for use in value replacement during query execution.
	 *
	 * @param parameterIndex Index for replacability
	 * @param timeRef Reference to time being passed
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setTime(int parameterIndex, Time timeRef)
			throws SQLException
	{
		verify(parameterIndex);
		Date tmpDate = new Date(timeRef.getTime());
		IDfTime dateDfTime = new DfTime(tmpDate);
		// The time-of-day is carried through a java.sql.Date built from the same millisecond
		// value, so the date part of that instant appears in the text too.
		setValue(parameterIndex, "DATE(\'" +
				dateDfTime.asString("yyyy/mm/dd hh:mi:ss") +
				"\' , \'yyyy/mm/dd hh:mi:ss\')");
	}

	/**
	 * Sets a java.sql timestamp.  The timestamp is converted to a DATE(...)
	 * expression for use in value replacement during query execution.
	 *
	 * @param parameterIndex Index for replacability
	 * @param timestampRef Reference to timestamp being passed
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setTimestamp(int parameterIndex, Timestamp timestampRef)
			throws SQLException
	{
		verify(parameterIndex);
		Date tmpDate = new Date(timestampRef.getTime());
		IDfTime dateDfTime = new DfTime(tmpDate);
		setValue(parameterIndex, "DATE(\'" +
				dateDfTime.asString("yyyy/mm/dd hh:mi:ss") +
				"\' , \'yyyy/mm/dd hh:mi:ss\')");
	}

	/**
	 * Sets the parameter to an ascii stream.  At most the given number of
	 * bytes is read.  Once read, the bytes are converted to a string and
	 * placed in the query token array.
	 *
	 * @param parameterIndex Index for replacability
	 * @param asciiInput InputStream used for the read
	 * @param maxBytes Maximum number of bytes to be read from the input stream.
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setAsciiStream(int parameterIndex, InputStream asciiInput,
			int maxBytes)
			throws SQLException
	{
		verify(parameterIndex);
		// Reads until maxBytes bytes or the end of the stream; only the bytes read become part of
		// the string.
		byte[] readBuffer = new byte[maxBytes];
		int count;
		try
		{
			count = asciiInput.readNBytes(readBuffer, 0, maxBytes);
		}
		catch (Exception e)
		{
			Ocalog.error(this,"Error in setAsciiStream: ", e);
			// Any read failure is logged and rethrown as SQLException, so callers see only the
			// JDBC exception type.
			throw new SQLException("Unable to read InputStream: " +
					e.getMessage());
		}
		setString(parameterIndex, new String(readBuffer, 0, count));
	}

	/**
	 * Sets the parameter to a unicode stream.  This function was deprecated
	 * by the JDBC reference document.
	 *
	 * @param parameterIndex Index for replacability
	 * @param unicodeInput InputStream used for the read
	 * @param maxBytes Maximum number of bytes to be read from the input stream.
	 * @exception java.sql.SQLException Standard SQL Exception: Function
	 * was deprecated
	 */
	public void setUnicodeStream(int parameterIndex,
			InputStream unicodeInput, int maxBytes)
			throws SQLException
	{
		throw new SQLException("Function was deprecated");
	}

	/**
	 * Sets the parameter to a binary stream.  At most the given number of
	 * bytes is read.  Once read, the byte array is set as a hex string in
	 * the token array.
	 *
	 * @param parameterIndex Index for replacability
	 * @param binaryInput InputStream used for the read
	 * @param maxBytes Maximum number of bytes to be read from the input stream.
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setBinaryStream(int parameterIndex, InputStream binaryInput,
			int maxBytes)
			throws SQLException
	{
		verify(parameterIndex);
		// As with the ascii stream, only the bytes read up to maxBytes or the end of the stream
		// are encoded.
		byte[] readBuffer = new byte[maxBytes];
		int count;
		try
		{
			count = binaryInput.readNBytes(readBuffer, 0, maxBytes);
		}
		catch (Exception e)
		{
			Ocalog.error(this, "Error in setBinaryStream: ", e);
			throw new SQLException("Unable to read InputStream: " +
					e.getMessage());
		}
		// setBytes calls verify again on the same index. That call is harmless because the index
		// was already checked.
		setBytes(parameterIndex, java.util.Arrays.copyOf(readBuffer, count));
	}

	/**
	 * Clears all query replacement parameters. This is done by simply
	 * re-tokenizing the query with the original string.
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void clearParameters()
			throws SQLException
	{
		// Rebuilding from the saved query string restores every odd slot to "?" and drops all
		// values set so far.
		tokenizeQueryStr(m_QueryStr);
	}

	/**
	 * Sets an object to a passed value. This function checks to ensure
	 * that nothing was passed as the scale value.  If it was, it throws
	 * a method not supported exception - there is no support for scale.
	 *
	 * @param parameterIndex Index for replacability
	 * @param objValue Replacement value
	 * @param targetJdbcType java.sql.Type value specified for the value
	 * @param scale Assumed decimal places to be used in replacement at query
	 * execution time.  Only 0 is accepted.
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setObject(int parameterIndex, Object objValue,
			int targetJdbcType, int scale)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setObject(int, obj, int, int)");
		}
		// Only scale 0 is accepted. Any other scale fails before the type dispatch runs.
		if (scale != 0)
		{
			throw new SQLException("Driver does not support this function");
		}
		setObject(parameterIndex, objValue, targetJdbcType);
	}

	/**
	 * Sets an object to a passed value.  Two criteria must be met in order
	 * to successfully set the token based on the passed parameters:
	 *
	 * Condition: The object value given must be of the type specified.
	 * Result:    If not, an SQLException is thrown.
	 *
	 * Condition: The java.sql.Type value given must be the one corresponding
	 * to the object value given.
	 * Result:    The code fails to check, assumes "expertise".
	 *
	 * @param parameterIndex Index for replacability
	 * @param objValue Replacement value
	 * @param targetJdbcType java.sql.Type value specified for the value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setObject(int parameterIndex, Object objValue,
			int targetJdbcType)
			throws SQLException
	{
		// -1 is the type reported for unknown objects
		if (targetJdbcType == -1)
		{
			throw new SQLException("Invalid object type");
		}
		try
		{
			switch (targetJdbcType)
			{
				case Types.BIGINT:
					// Each cast must match the declared type. A mismatch throws
					// ClassCastException, which is reported below as SQLException. A null wrapper
					// for a primitive setter fails while unboxing.
					setLong(parameterIndex, (Long)objValue);
					break;
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
					setBytes(parameterIndex, (byte[])objValue);
					break;
				case Types.BIT:
					setBoolean(parameterIndex, (Boolean)objValue);
					break;
				case Types.BLOB:
					setBlob(parameterIndex,(Blob)objValue);
					break;
				case Types.CHAR:
				case Types.LONGVARCHAR:
					setString(parameterIndex, (String)objValue);
					break;
				case Types.CLOB:
					setClob(parameterIndex, (Clob)objValue);
					break;
				case Types.DATE:
					setDate(parameterIndex, (Date)objValue);
					break;
				case Types.FLOAT:
				case Types.DOUBLE:
					setDouble(parameterIndex, (Double)objValue);
					break;
				case Types.REAL:
					setFloat(parameterIndex, (Float)objValue);
					break;
				case Types.INTEGER:
					setInt(parameterIndex, (Integer)objValue);
					break;
				case Types.SMALLINT:
					setShort(parameterIndex, (Short)objValue);
					break;
				case Types.TIME:
					setTime(parameterIndex, (Time)objValue);
					break;
				case Types.TIMESTAMP:
					setTimestamp(parameterIndex, (Timestamp)objValue);
					break;
				case Types.REF:
					setRef(parameterIndex, (Ref)objValue);
					break;
				case Types.JAVA_OBJECT:
					// JAVA_OBJECT routes back through the untyped setObject, which derives the
					// type from the object again; an object that is itself only a JAVA_OBJECT
					// has no type to set.
					if (getObjectType(objValue) == Types.JAVA_OBJECT)
						throw new SQLException("Invalid SQL type");
					setObject(parameterIndex,objValue);
					break;
				case Types.ARRAY:
					setArray(parameterIndex, (Array)objValue);
					break;
				case Types.TINYINT:
					setByte(parameterIndex, (Byte)objValue);
					break;
				case Types.VARCHAR:
				case Types.OTHER:
					setString(parameterIndex, (String)objValue);
					break;
				case Types.STRUCT:
				default:
					throw new SQLException("Invalid SQL type");
			}
		}
		catch (ClassCastException e)
		{
			throw new SQLException("Cannot set String object to boolean, " +
					"long, and Byte object. " + e);
		}
	}

	/**
	 * Sets an object to a passed value.  The JDBC type of the object is
	 * determined by getObjectType and the value is then set through
	 * setObject(int, Object, int).
	 *
	 * @param parameterIndex Index for replacability
	 * @param targetObj Replacement value
	 * @exception java.sql.SQLException Standard SQL Exception
	 */
	public void setObject(int parameterIndex, Object targetObj)
			throws SQLException
	{
		if (targetObj == null)
		{
			throw new SQLException("null object in setObject() method");
		}
		// The type is derived from the object itself, so the caller gives no target type.
		setObject(parameterIndex, targetObj, getObjectType(targetObj));
	}

	/**
	 * Determines the JDBC type of the passed object by trial casts;
	 * returns -1 when the type is unknown.
	 */
	protected int getObjectType(Object objValue)
			throws SQLException
	{
		// The checks run in sequence; the one whose cast succeeds sets objType, and a failed cast
		// leaves it as it is, so -1 remains only when no check matches.
		int objType = -1;
		if (objValue == null)
		{
			return objType;
		}
		try
		{
			if ((String) objValue != null)
			{
				objType = Types.VARCHAR;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Integer) objValue != null)
			{
				objType = Types.INTEGER;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Boolean) objValue != null)
			{
				objType = Types.BIT;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Byte) objValue != null)
			{
				objType = Types.TINYINT;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((byte[]) objValue != null)
			{
				objType = Types.VARBINARY;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Double) objValue != null)
			{
				objType = Types.DOUBLE;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Float) objValue != null)
			{
				objType = Types.REAL;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Long) objValue != null)
			{
				objType = Types.BIGINT;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Short) objValue != null)
			{
				objType = Types.SMALLINT;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Date) objValue != null)
			{
				objType = Types.DATE;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Time) objValue != null)
			{
				objType = Types.TIME;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Timestamp) objValue != null)
			{
				objType = Types.TIMESTAMP;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Blob) objValue != null)
			{
				objType = Types.BLOB;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Clob) objValue != null)
			{
				objType = Types.CLOB;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Ref) objValue != null)
			{
				objType = Types.REF;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Array) objValue != null)
			{
				objType = Types.ARRAY;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Struct) objValue != null)
			{
				objType = Types.STRUCT;
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			if ((Class) objValue != null)
			{
				objType = Types.JAVA_OBJECT;
			}
		}
		catch (Exception e)
		{
		}
		return (objType);
	}

	/**
	 * Runs the query built from the token array: true for a SELECT, whose
	 * result set getResultSet gives, false and the update count otherwise.
	 *
	 * @return boolean true when the result is a ResultSet
	 * @exception java.sql.SQLException standard SQLException
	 */
	public boolean execute() throws SQLException
	{
		// The inherited execute(String) would call executeQuery(String) and executeUpdate(String),
		// which this class refuses, so the no-argument forms run the query.
		if (getStatementType(prepareQuery()) == StaticDefine.DQL_SELECT)
		{
			executeQuery();
			return true;
		}
		executeUpdate();
		return false;
	}

	/**
	 * Override of DjdbcStatement.execute(String) to throw an invalid
	 * method exception since it is not used.
	 *
	 * @return boolean successful (true) or not (false)
	 * @exception java.sql.SQLException standard SQLException
	 */
	public boolean execute(String queryStr) throws SQLException
	{
		// Only the no-argument execute runs a query. Passing a query string always throws.
		throw new SQLException("Method is not valid");
	}

	/**
	 * Adds a set of parameters to the batch. (currently unsupported)
	 *
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void addBatch() throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this,"Run addBatch()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Sets a character stream with a known length into the stored tokens.
	 *
	 * @param parameterIndex Index into the token array for the replacement
	 * @param charStream Input stream used for the value
	 * @param streamSize Size of the stream
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void setCharacterStream(int parameterIndex,
			Reader charStream,
			int streamSize)
			throws SQLException
	{
		verify(parameterIndex);
		// Reads until streamSize chars or the end of the stream; only the chars read are used.
		char[] cBuf = new char[streamSize];
		int count = 0;
		try
		{
			for (int n; count < streamSize && (n = charStream.read(cBuf, count, streamSize - count)) != -1;)
			{
				count += n;
			}
		}
		catch (IOException except)
		{
			Ocalog.error(this,"Error in setCharacterStream: ", except);
			throw new SQLException("Unable to read InputStream: " +
					except.getMessage());
		}
		setString(parameterIndex, new String(cBuf, 0, count));
	}

	/**
	 * Not supported; throws an exception.
	 *
	 * @param parameterIndex Index into the token array for the replacement
	 * @param refValue Reference being passed
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void setRef(int parameterIndex, Ref refValue)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setRef()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Not supported; throws an exception.
	 *
	 * @param parameterIndex Index into the token array for the replacement
	 * @param blobValue Blob being passed
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void setBlob(int parameterIndex, Blob blobValue)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setBlob()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Not supported; throws an exception.
	 *
	 * @param parameterIndex Index into the token array for the replacement
	 * @param clobValue Clob being passed
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void setClob(int parameterIndex, Clob clobValue)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setClob()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Not supported; throws an exception.
	 *
	 * @param parameterIndex Index into the token array for the replacement
	 * @param arrValue Array being passed
	 * @exception java.sql.SQLException standard SQLException
	 */
	public void setArray(int parameterIndex, Array arrValue)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setArray()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * Retrieves the number, types and properties of a ResultSet object's
	 * columns.
	 */
	public ResultSetMetaData getMetaData() throws SQLException
	{
		// Metadata comes from the last result set. It is null before any query has run.
		ResultSet rs = getResultSet();
		if (rs != null)
		{
			return rs.getMetaData();
		}
		return null;
	} // getMetaData()

	/**
	 * Sets the designated parameter to a java.sql.Date value, using the
	 * given Calendar object.  If no Calendar object is specified, the date
	 * is set as given.
	 *
	 * @param parameterIndex Which replaceable parameter to set
	 * @param x DATE value
	 * @param cal Calendar object to use in constructing SQL
	 * @exception java.sql.SQLException - Standard SQL Exception
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException
	{
		if (cal == null)
		{
			setDate(parameterIndex, x);
			return;
		}
		// verify runs before the calendar is touched, so a bad index throws without changing the
		// caller's Calendar.
		verify(parameterIndex);
		// The calendar is set from the given date, and a new Date is built from its millisecond
		// value. The result is then formatted like a plain date.
		cal.setTime(x);
		Date date = new Date(cal.getTime().getTime());
		setDate(parameterIndex, date);
	} // setDate()

	/**
	 * Sets the designated parameter to a java.sql.Time value.  The given
	 * Calendar object is ignored.
	 *
	 * @param parameterIndex Which replaceable parameter to set
	 * @param x TIME value
	 * @param cal Calendar object (unused)
	 * @exception java.sql.SQLException - Standard SQL Exception
	 */
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException
	{
		setTime(parameterIndex,x);
	} // setTime()

	/**
	 * Sets the designated parameter to a java.sql.Timestamp value.  The
	 * given Calendar object is ignored.
	 *
	 * @param parameterIndex Which replaceable parameter to set
	 * @param x TIMESTAMP value
	 * @param cal Calendar object (unused)
	 * @exception java.sql.SQLException - Standard SQL Exception
	 */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException
	{
		setTimestamp(parameterIndex,x);
	} // setTimestamp()

	/**
	 * Setting a parameter to the JDBC NULL value is not supported.
	 *
	 * @throws SQLException always
	 */
	public void setNull(int paramIndex, int sqlType, String typeName)
			throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "Run setNull()");
		}
		throw new SQLException("Driver does not support this function");
	}

	/**
	 * {@inheritDoc}
	 */
	public void setURL(int parameterIndex, URL x) throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "setURL method not supported");
		}
		throw new SQLException("Driver does not support JDBC 3.0 functionality");
	}

	/**
	 * {@inheritDoc}
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException
	{
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this, "getParameterMetaData method not supported");
		}
		throw new SQLException("Driver does not support JDBC 3.0 functionality");
	}

	public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setRowId(int parameterIndex, RowId rowId) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNString(int parameterIndex, String value) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNClob(int parameterIndex, NClob nClob) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
	{
		throw new SQLException("Driver does not support JDBC 4.0 functionality");
	}
}
