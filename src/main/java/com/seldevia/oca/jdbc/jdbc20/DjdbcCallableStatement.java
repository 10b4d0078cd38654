/*
 * Runs commands on a session API through the JDBC callable-statement interface, using statement
 * text of the form {? = call command(args) value}. Each execute first screens the values bound to
 * placeholders inside the argument list, then has the inherited prepareQuery build the final text.
 * parseQueryStr splits that text into a command name, an argument string and an optional set
 * value, and asks the session's apiDesc which call kind the command is. execute then dispatches to
 * apiGet, apiSet or apiExec and keeps a string or boolean result in fields that last until a later
 * call overwrites them. Callers read that result as out parameter 1 through getString or
 * getBoolean, after registerOutParameter picks VARCHAR or BIT; the other getters, the setters
 * taking a parameter name and the registration forms taking a type name or parameter name all
 * throw SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;
import com.seldevia.oca.logging.Ocalog;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.util.StringTokenizer;
import java.sql.RowId;
import java.sql.NClob;
import java.sql.SQLXML;

/**
 * A JDBC callable statement.
 */
public class DjdbcCallableStatement extends DjdbcPreparedStatement
                                    implements CallableStatement {

    /**
     * Type registered for out parameter 1. getString serves the result only when this is VARCHAR
     * and getBoolean only when it is BIT. It starts as VARCHAR, so getBoolean throws unless BIT
     * was registered first.
     */
    private int     m_ReturnType = Types.VARCHAR;
    /**
     * Call kind read from apiDesc on each parse. The switch in execute maps 0 to apiGet, 1 to
     * apiSet and 2 to apiExec, and any other value throws. The starting value is replaced before
     * it is ever used, because execute always parses first.
     */
    private int     m_APIType = 2;
    /**
     * Command name, which is the fourth whitespace-separated token before the first '('; for "{? =
     * call get(a,b)}" it is "get".
     */
    private String  m_APICmd = null;
    /**
     * Raw text between the first '(' and the first ')', handed unsplit to the session call. For
     * "{? = call get(a,b)}" it is "a,b", and for "get()" it is the empty string.
     */
    private String  m_Params = null;
    /**
     * Boolean result of apiSet or apiExec. It starts as true and a get-kind execute does not touch
     * it, so getBoolean after such a call returns the value from an earlier set or exec call, or
     * true if there was none.
     */
    private boolean m_APIResultBool = true;
    /**
     * Written only by a get-kind (0) execute. Set and exec calls leave it alone, so it keeps the
     * last get result, or null if no get has run.
     */
    private String  m_APIResultStr  = null;
    /**
     * Set value for kind 1: the trimmed text between the first ')' and the last '}'. For "{? =
     * call set(a,b) hello }" it is "hello". It is assigned only when the parsed kind is 1.
     */
    private String  m_Value  = null;

    /**
     * Fills m_APICmd, m_APIType, m_Params and, for kind 1, m_Value from the final statement text,
     * throwing SQLException on any shape it rejects. Fields set before a failure keep their new
     * values; for example, m_APICmd is already overwritten when the apiDesc lookup fails.
     */
    private void parseQueryStr(String query) throws SQLException {

        if (Ocalog.canInfo())
            Ocalog.info(this, "Parse String = " + query);

        // A null query returns with every field unchanged, so the caller goes on with whatever an
        // earlier parse left behind.
        if (query == null){
        	return;
        }
        // expected form: {? = call command(params) value}
        int openParen = query.indexOf('(');
        int closeParen = query.indexOf(')');
        int closeBrace = query.lastIndexOf('}');
        // If any of the three delimiters is missing, the statement is rejected before tokenizing
        // starts.
        if (openParen == -1 || closeParen == -1 || closeBrace == -1) {
            throw new SQLException("Illegal Callable statement. ");
        }

        // The text before '(' is split on whitespace into these slots: opening brace with '?',
        // '=', 'call' and the command name. For "{? = call get(a,b)}" the slots hold "{?", "=",
        // "call" and "get". A fifth token makes the statement illegal.
        String [] tokens = new String[4];
        // StringTokenizer splits on its default whitespace set (space, tab, newline, carriage
        // return, form feed), so "{?= call get(x)}" yields "{?=", "call", "get" and then fails the
        // literal check below.
        StringTokenizer tokenizer = new StringTokenizer(query.substring(0,openParen));
        int i=0;
        while (tokenizer.hasMoreTokens()){
            // The bound is tested before storing. A fifth token therefore raises SQLException
            // rather than overrunning the four-slot array.
            if (i == tokens.length)
                throw new SQLException("Illegal Callable Statement");
            tokens[i] = tokenizer.nextToken();
            i++;
        }

        // Fewer than three tokens lands here. For example, "{?=call get(x)}" tokenizes to
        // "{?=call" and "get", which leaves slot 2 null.
        if (tokens[0] == null || tokens[1] == null || tokens[2] == null) {
            Ocalog.error(this, "Illegal Callable Statement: " +
                                                 "Need space between ? = call ");
            throw new SQLException("Illegal Callable Statement: " +
                                                 "Need space between ? = call");
        }

        // Each of the first three tokens must equal its expected text ignoring case, and a
        // fourth token must be present to serve as the command name.
        if (tokens[0].compareToIgnoreCase("{?") != 0 ||
            tokens[1].compareToIgnoreCase("=") != 0 ||
            tokens[2].compareToIgnoreCase("call") != 0 ||
            tokens[3] == null) {
            Ocalog.error(this, "Illegal Callable Statement ");
            throw new SQLException("Illegal Callable Statement");
        }

        // The check above guarantees this slot is non-null.
        m_APICmd = tokens[3];
        Ocalog.debug(this, "API Cmd :" + m_APICmd);

        // The session comes from the connection on each parse. apiDesc receives the command name
        // joined by a comma to the session's string form, and the int at position 2 of the
        // returned list becomes the call kind.
        try{
            IDfSession session = m_Connection.getSession();
            IDfList description = session.apiDesc(m_APICmd + "," + session);
            m_APIType = description.getInt(2);
            Ocalog.debug(this, "API Type :" + m_APIType);
        } catch (DfException ex){
            Ocalog.error(this, "Unknown API Command", ex);
            throw new SQLException("Unknown API Command: " + ex);
        }

        // The argument text is kept exactly as written between the parentheses, including spaces.
        // For the example above, substring(14, 17) gives "a,b".
        m_Params = query.substring(openParen+1,closeParen);
        Ocalog.debug(this, "params :" + m_Params);


        // Only kind 1 reads text after ')'. For other kinds it is ignored, so "{? = call get(a)
        // extra}" parses without error.
        if ( m_APIType == 1 ){
            String val = query.substring(closeParen+1,closeBrace);
            val = val.trim();
            // A value that is empty or only whitespace is rejected, for example "{? = call set(a)
            // }". m_Value is cleared before the throw.
            if ( val.length() == 0) {
                m_Value = null;
                Ocalog.error(this, "Missing value for API set command");
                throw new SQLException("Missing value for API set command");
            }
            else {
                m_Value = val;
                Ocalog.debug(this, "value :" + m_Value);
            }
        }
    }

    /**
     * Runs the call through execute and returns null instead of a ResultSet. The outcome can only
     * be read through getString or getBoolean on parameter 1.
     */
    public ResultSet executeQuery() throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside executeQuery of CallableStatement");
        }

        execute();
        return null;
    }

    /**
     * Returns 1 whenever execute completes without an exception, whatever the call kind or the
     * API's result.
     */
    public int executeUpdate() throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside executeUpdate of CallableStatement");
        }

        execute();
        return 1;

    }

    /**
     * Screens bound argument values, parses the rebuilt text, then calls the session method that
     * matches the parsed kind and stores its result. Every path that does not throw returns true.
     */
    public boolean execute() throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside execute of CallableStatement");
        }

        // The query is rebuilt and parsed again on every execute, so parameter values set after
        // the statement was prepared are part of the command text that is parsed and sent. A value
        // bound before the ')' of the statement is an API argument: it may hold none of the
        // delimiters, or it would change the command's arguments or its set value.
        int closeParen = m_QueryStr.indexOf(')');
        if (closeParen == -1)
            closeParen = m_QueryStr.length();
        // n counts the '?' marks in the template from 1, and the n-th mark is matched to slot 2n-1
        // of m_QueryTokens. For "{? = call get(?,?)}" the marks at 1, 14 and 16 map to slots 1, 3
        // and 5. Marks after ')', which belong to a set value, are not checked.
        for (int q = m_QueryStr.indexOf('?'), n = 1; q != -1 && q < closeParen; q = m_QueryStr.indexOf('?', q + 1), n++) {
            String value = m_QueryTokens[(n << 1) - 1];
            // Null entries and entries still equal to "?" are skipped. The (?s) flag lets '.'
            // cross line breaks, so a comma after a newline is still found. For example, "abc"
            // passes but "a,b" or "x)" throws.
            if (value != null && !value.equals("?") && value.matches("(?s).*[,(){}].*"))
                throw new SQLException("Illegal API argument: " + value);
        }
        // Parsing runs on the filled text, so the command, its arguments and its kind are all
        // taken from the current bindings.
        parseQueryStr(prepareQuery());

        try {

            switch (m_APIType) {
                case 0 :
                    // Get kind: the string result replaces m_APIResultStr and m_APIResultBool
                    // stays as it was.
                    m_APIResultStr = m_Connection.getSession().apiGet(m_APICmd, m_Params);
                    if (Ocalog.canInfo()) {
                        Ocalog.info(this, "API Type = " + m_APIType);
                        Ocalog.info(this, "API Command = " + m_APICmd);
                        Ocalog.info(this, "API Parameters = " + m_Params);
                        Ocalog.info(this, "Execution Result = " + m_APIResultStr);
                    }
                    break;
                case 1 :
                    if (m_Value != null) {
                        // Set kind passes the command, the raw argument text and the parsed value,
                        // and stores the boolean it returns.
                        m_APIResultBool = m_Connection.getSession().apiSet(m_APICmd, m_Params, m_Value);
                        if (Ocalog.canInfo()) {
                            Ocalog.info(this, "API Type = " + m_APIType);
                            Ocalog.info(this, "API Command = " + m_APICmd);
                            Ocalog.info(this, "API Parameters = " + m_Params);
                            Ocalog.info(this, "Execution Result = " + m_APIResultBool);
                        }
                    } else {
                        throw new SQLException("Missing value for API set command");
                    }
                    break;
                case 2 :
                    // Exec kind stores its boolean result. m_APIResultStr keeps any earlier get
                    // result.
                    m_APIResultBool = m_Connection.getSession().apiExec(m_APICmd, m_Params);
                    if (Ocalog.canInfo()) {
                        Ocalog.info(this, "API Type = " + m_APIType);
                        Ocalog.info(this, "API Command = " + m_APICmd);
                        Ocalog.info(this, "API Parameters = " + m_Params);
                        Ocalog.info(this, "Execution Result = " + m_APIResultBool);
                    }
                    break;
                // Kinds other than 0, 1 and 2 from apiDesc are refused before any session call is
                // made.
                default :
                    throw new SQLException("UnSupport API Command. ");
            }
        }catch (DfException ex) {
            Ocalog.error(this, "Error on API execution", ex);
            throw new SQLException("Error on API execution: " + ex);
        }
        return true;
    }


    /**
     * Binds by position through the inherited verify and setValue. execute later screens the bound
     * values that fall inside the argument list for delimiter characters.
     */
    public void setString (int parameterIndex, String x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside setString(parameterIndex,x) of CallableStatement");
        }

        verify(parameterIndex);
        setValue(parameterIndex, x);
    }

    /**
     * Only index 1, the "{?" return slot, can be registered, and a later call overwrites an
     * earlier one. Any type number is stored, but only VARCHAR and BIT are served. After
     * registering INTEGER, getString returns null and getBoolean returns false without throwing.
     */
    public void registerOutParameter(int parameterIndex, int sqlType)
                 throws SQLException {
         if (parameterIndex != 1)
             throw new SQLException("Wrong out parameter index");
         m_ReturnType = sqlType;
    }

    /**
     * The scale is ignored; registration is delegated to the two-argument form, with the same
     * index rule.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, int scale)
                 throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside registerOutParameter(parameterIndex,sqlType,scale) of CallableStatement");
        }

         registerOutParameter(parameterIndex, sqlType);
    }

    /**
     * Always returns false, even when getString has just returned null.
     */
    public boolean wasNull() throws SQLException {
        return false;

    }

    /**
     * Index 0 or less throws. Index 1 returns the stored get result when VARCHAR is registered and
     * throws when BIT is registered. Any other registered type, or an index above 1, returns null.
     */
    public String getString(int parameterIndex)
             throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside getString(parameterIndex) of CallableStatement");
        }

        if (parameterIndex < 1 ) {
            throw new SQLException("Wrong parameter index. ");
        }

        if (parameterIndex == 1) {
            if (m_ReturnType == Types.VARCHAR)
                return m_APIResultStr;
            else if (m_ReturnType == Types.BIT) {
                throw new SQLException("Wrong return type. ");
            }
        }
        return null;
    }

    /**
     * Mirrors getString: index 1 returns the stored boolean when BIT is registered and throws when
     * VARCHAR is registered. An index above 1, or any other registered type, returns false.
     */
    public boolean getBoolean(int parameterIndex)
                   throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "Inside getBoolean(parameterIndex) of CallableStatement");
        }

        if (parameterIndex < 1 ){
            throw new SQLException("Wrong parameter index. ");
        }

        if (parameterIndex == 1) {
            if (m_ReturnType == Types.BIT)
                return m_APIResultBool;
            else if (m_ReturnType == Types.VARCHAR) {
                throw new SQLException("Wrong return type. ");
            }
        }
        return false;
    }

    /**
     * From here through getTimestamp(int, Calendar), every index-based getter other than getString
     * and getBoolean throws, so the out value cannot be read as a number, date, object or LOB.
     */
    public byte getByte(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getByte(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Unlike its neighbours, this getter writes no debug log before throwing.
     */
    public short getShort(int parameterIndex) throws SQLException
    {
    	throw new SQLException("Driver does not support this function");
    }
    public int getInt(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getInt(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public long getLong(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getLong(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public float getFloat(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getFloat(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public double getDouble(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDouble(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * The deprecated form with a scale argument also throws, and it logs nothing first.
     */
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        throw new SQLException("Driver does not support this function");
    }

    public byte[] getBytes(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBytes(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Date getDate(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDate(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Time getTime(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTime(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTimestamp(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Object getObject(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBigDecimal(parameterIndex) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * The type map is never read; the call is refused outright.
     */
    public Object getObject(int i,Map map) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(i,map) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Ref getRef(int i) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(i) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Blob getBlob(int i) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(i) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Clob getClob(int i) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getClob(i) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Array getArray(int i) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getArray(i) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * The Calendar-taking date and time getters throw in the same way as their plain forms.
     */
    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDate(parameterIndex, cal) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTime(parameterIndex, cal) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTimestamp(parameterIndex, cal) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * The type-name form throws even for index 1, so only the two- and three-argument index forms
     * can register a type.
     */
    public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "registerOutParameter(paramIndex,  sqlType,  typeName) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Registration by parameter name is refused in every form; parameters are identified only by
     * position.
     */
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "registerOutParameter(paramIndex,  sqlType ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "registerOutParameter(paramIndex,  sqlType, scale ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "registerOutParameter(paramIndex,  sqlType, typeName ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * A URL out value cannot be read; this throws like the other typed getters.
     */
    public URL getURL(int parameterIndex) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getURL(parameterIndex )method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * Every setter taking a parameter name, from here through setNull(String, int, String),
     * throws. Values can only be bound by index through setters that take a position.
     */
    public void setURL(String parameterName, URL val) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setURL(parameterName,  val ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setNull(String parameterName, int sqlType) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "etNull(paramIndex,  sqlType ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setBoolean(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setByte(paramIndex,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setShort(String parameterName, short x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setShort(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setInt(String parameterName, int x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setInt(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setLong(String parameterName, long x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setLong(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setFloat(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setDouble(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setBigDecimal(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * Unlike setString(int, String), which binds the value, the named form refuses it.
     */
    public void setString(String parameterName, String x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setString(parameterName,  x ) of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setBytes(parameterName,  x[] ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setDate(String parameterName, Date x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setDate(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setTime(String parameterName, Time x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setTime(parameterName,  x ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setTimestamp(parameterName,  x )  method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * The stream setters with a length argument refuse the call before the stream is read.
     */
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setAsciiStream(parameterName,x,length ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setBinaryStream(parameterName,x,length ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setObject(parameterName,x,targetSqlType,scale )  method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setObject(parameterName,x,targetSqlType )  method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setObject(String parameterName, Object x) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setObject(parameterName,x) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setCharacterStream(parameterName,reader,length ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * The Calendar-taking named setters throw in the same way as their plain forms.
     */
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setDate(parameterName,x,cal ) method not supported of CallableStatement");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setTime(parameterName,x,cal ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setTimestamp(parameterName,x,cal ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "setNull(parameterName,sqlType,typeName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * Every getter taking a parameter name, from here through getURL(String), throws, including
     * getString and getBoolean, whose index forms do return the result.
     */
    public String getString(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getString(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean getBoolean(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBoolean(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public byte getByte(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getByte(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public short getShort(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getShort(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getInt(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getInt(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public long getLong(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getLong(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public float getFloat(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getFloat(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public double getDouble(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDouble(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public byte[] getBytes(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBytes(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Date getDate(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDate(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Time getTime(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTime(parameterName)  method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTimestamp(parameterName)  method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Object getObject(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(parameterName ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBigDecimal(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * Named lookup with a type map is refused, like every other named getter.
     */
    public Object getObject(String parameterName, Map map) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getObject(parameterName,map ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Ref getRef(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getRef(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Blob getBlob(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getBlob(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Clob getClob(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getClob(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Array getArray(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getArray(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * The named date and time getters that take a Calendar throw as well.
     */
    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getDate(parameterName,cal ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTime(parameterName,cal ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getTimestamp(parameterName,cal ) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public URL getURL(String parameterName) throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, "getURL(parameterName) method not supported");
        }
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * The class-typed getObject forms throw for both names and indexes, without logging.
     */
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * The stream-based named setters, with or without a length, throw without logging and never
     * read the stream.
     */
    public void setAsciiStream(String parameterName, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setAsciiStream(String parameterName, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setBinaryStream(String parameterName, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setBinaryStream(String parameterName, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Blob and Clob binding by name is refused in each of its forms, whether it takes an object, a
     * stream or a reader.
     */
    public void setBlob(String parameterName, Blob blob) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setClob(String parameterName, Clob clob) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setClob(String parameterName, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * RowId, NString, NCharacterStream, NClob and SQLXML binding by name all throw.
     */
    public void setRowId(String parameterName, RowId rowId) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNString(String parameterName, String value) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNClob(String parameterName, NClob nClob) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * The RowId, NClob, SQLXML and NString getters throw for both index and name forms.
     */
    public RowId getRowId(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public RowId getRowId(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public NClob getNClob(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public String getNString(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public String getNString(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Character-stream reads throw for both index and name; the result is only available as a
     * string from getString(1).
     */
    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Reader getCharacterStream(String parameterName) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }
}
