/*
 * Runs DQL text through the session of the DjdbcConnection set by init, which must be called
 * before any execute method. getStatementType sorts each statement by its leading keyword;
 * executeQuery accepts only SELECT and wraps the returned collection in a DjdbcResultSet,
 * executeUpdate runs the other kinds and reads a count from the first row of the collection, and
 * execute picks between the two. The statement holds at most one result set in m_ResultSet and
 * closes it before each new run; close releases it and drops the connection. Batches, multiple
 * results and the JDBC 3.0 methods all throw SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcStatementA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is the Immediate Class which extends
 * DjdbcStatementA
 * <p>
 * Support Interface: Statement.
 * </p>
 * <p>
 * Extends JDBC-spec Statement interface
 * </p>
 */

public class DjdbcStatement
        extends DjdbcStatementA {

    /**
     * Kept for the getters and setters; m_MaxRows also bounds setFetchSize.
     */
    protected int m_MaxFieldSize = 0;
    protected int m_MaxRows = 0;
    /**
     * Last update count: -1 after a query, the affected count after an update, and 0 when the
     * collection had no row or the statement kind reports no count.
     */
    protected int m_UpdateCount = 0;
    /**
     * Only FETCH_FORWARD can be set, so this keeps its initial value.
     */
    protected int m_FetchDir = ResultSet.FETCH_FORWARD;
    protected int m_FetchSize = 0;

    /**
     * Type and concurrency from init, passed to each new DjdbcResultSet and reported while none is
     * open.
     */
    protected int m_ResultSetType = ResultSet.TYPE_FORWARD_ONLY;
    protected int m_ResultConCur = ResultSet.CONCUR_READ_ONLY;


    /**
     * Set by init and cleared by close; its session runs every query.
     */
    protected DjdbcConnection m_Connection = null;
    /**
     * Current result set, or null; replaced by each executeQuery.
     */
    protected DjdbcResultSet m_ResultSet = null;


    public void init(Connection conn)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, " Inside init of Statement ");

        if (conn == null) {
            Ocalog.error(this, "Connection is null");
            throw new SQLException("null Connection object in Statement init()");
        }

        // A Connection that is not a DjdbcConnection fails this cast with ClassCastException, not
        // SQLException.
        m_Connection = (DjdbcConnection) conn;
    }


    /**
     * Same as init(Connection) but also records the requested type and concurrency, which are
     * stored without checking.
     */
    public void init(Connection conn, int resultSetType, int resultSetConcurrency)
            throws SQLException {
        if (conn == null) {
            Ocalog.error(this, "Connection is null");
            throw new SQLException("null Connection object in Statement init()");
        }

        m_Connection = (DjdbcConnection) conn;
        m_ResultSetType = resultSetType;
        m_ResultConCur = resultSetConcurrency;
    }


    public void close()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside close of Statement");

        // The result set is closed first; if that throws, the SQLException leaves this method
        // before the connection reference is cleared.
        closeCurrentResultSet();

        if (m_Connection != null) {
            m_Connection = null;
        }
    }

    /**
     * close current ResultSet if it exists
     */
    protected void closeCurrentResultSet()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside closeCurrentResultSet of Statement..");

        // Nothing to close, as before the first query or after an update.
        if (m_ResultSet == null) {
            Ocalog.debug(this, "ResultSet null in DjdbcStatement.closeCurrentResultSet().. ");
            return;
        }

        try {
            m_ResultSet.close();
        }
        catch (Throwable se) {
            Ocalog.error(this, "Error in ResultSet close: ", se);
            throw new SQLException("Failed in closing ResultSet" + se);
        }
        finally {
            // Runs even when close fails, so a failed close still drops the reference and the next
            // call sees no result set.
            m_ResultSet = null;
        }
    }

    /**
     * Retrieve DQL Statement Type: StaticDefine.DQL_SELECT, DQL_INSERT, DQL_CREATE, DQL_DELETE,
     * DQL_UPDATE or DQL_DROP
     */
    protected int getStatementType(String dql)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, " Inside getStatementType(dql) of Statement DQL is :" + dql);

        // A null text is rejected here, before trim would throw NullPointerException.
        if (dql == null) throw new SQLException("null DQL Statement");

        // Leading spaces are trimmed and case is ignored, so "  select name from t" is DQL_SELECT;
        // text starting with any other word throws.
        String dql_trim = dql.trim();
        String str = dql_trim.toUpperCase();
        int statementType = 0;

        if (str.startsWith("SELECT")) statementType = StaticDefine.DQL_SELECT;
        else if (str.startsWith("UPDATE")) statementType = StaticDefine.DQL_UPDATE;
        else if (str.startsWith("INSERT")) statementType = StaticDefine.DQL_INSERT;
        else if (str.startsWith("DELETE")) statementType = StaticDefine.DQL_DELETE;
        else if (str.startsWith("CREATE")) statementType = StaticDefine.DQL_CREATE;
        else if (str.startsWith("DROP")) statementType = StaticDefine.DQL_DROP;
        else throw new SQLException("Unsupported DQL Statement");

        return statementType;
    }


    public ResultSet executeQuery(String sql)
            throws SQLException {
        if (Ocalog.canDebug()) {
            Ocalog.debug(this, " Inside executeQuery(sql) ");
            Ocalog.debug(this, "sql :" + sql);
        }

        // Classification runs before anything else, so a rejected statement leaves the current
        // result set open.
        int statement_type = getStatementType(sql);
        if (statement_type != StaticDefine.DQL_SELECT) {
            Ocalog.error(this, "This is not a SELECT statement");
            throw new SQLException("This is not a SELECT statement");
        }

        // Only one result set is kept per statement, so the previous one is closed before the
        // query runs. The result is a result set, so there is no update count.
        closeCurrentResultSet();
        m_UpdateCount = -1;

        if (Ocalog.canInfo()) Ocalog.info(this, "DQL Statement = " + sql);
        try {
            IDfQuery query = new DfQuery();
            query.setDQL(sql);
            IDfCollection coll =
                    query.execute(m_Connection.getSession(), IDfQuery.DF_READ_QUERY);
            m_ResultSet = new DjdbcResultSet();
            if (Ocalog.canInfo()) {
                Ocalog.info(this, "DQL Statement = " + sql);
                Ocalog.info(this, "Created collection = " + coll);
                Ocalog.info(this, "Created ResultSet = " + m_ResultSet);
            }
            m_ResultSet.init(coll, this,
                    m_ResultSetType, m_ResultConCur);
            return m_ResultSet;

        }
        catch (DfException de) {
            // A failed query leaves no result set, so getResultSet returns null afterwards.
            m_ResultSet = null;
            Ocalog.error(this, "Error in executeQuery: ", de);
            throw new SQLException("Error in executeQuery" + de);
        }

    }


    public int executeUpdate(String sql)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run executeUpdate(sql). ");

        // The statement kind decides which count column is read from the returned collection
        // below.
        int queryType = getStatementType(sql);
        if (getStatementType(sql) == StaticDefine.DQL_SELECT) {
            throw new SQLException("Cannot run SELECT using executeUpdate");
        }

        if (getStatementType(sql) == StaticDefine.DQL_CREATE)
            throw new SQLException("No support DQL create");

        // What is left after SELECT and CREATE (INSERT, UPDATE, DELETE, DROP) is blocked on a
        // read-only connection.
        if (m_Connection.isReadOnly())
            throw new SQLException("Driver is read-only");

        // Any open result set is closed even though this run produces none, so getResultSet
        // returns null afterwards.
        closeCurrentResultSet();


        IDfCollection coll = null;

        try {
            IDfQuery query = new DfQuery();
            query.setDQL(sql);
            // Runs with query type 1, unlike the DF_READ_QUERY used for SELECT.
            coll = query.execute(m_Connection.getSession(), 1);
            // Only the first row is read; an empty collection gives a count of 0.
            if (coll.next()) {
                switch (queryType) {
                    case StaticDefine.DQL_INSERT:
                        // Example: an INSERT whose first row has rows_inserted = 3 makes this
                        // method return 3.
                        m_UpdateCount = coll.getInt("rows_inserted");
                        if (Ocalog.canInfo()) {
                            Ocalog.info(this, "DQL Statement = " + sql);
                            Ocalog.info(this, "Created collection = " + coll);
                            Ocalog.info(this, "Update Count = " + m_UpdateCount);
                        }
                        break;
                    case StaticDefine.DQL_DELETE:
                        m_UpdateCount = coll.getInt("rows_deleted");
                        if (Ocalog.canInfo()) {
                            Ocalog.info(this, "DQL Statement = " + sql);
                            Ocalog.info(this, "Created collection = " + coll);
                            Ocalog.info(this, "Update Count = " + m_UpdateCount);
                        }
                        break;
                    case StaticDefine.DQL_UPDATE:
                        // rows_updated is preferred and objects_updated is the fallback; with
                        // neither, the SQLException leaves the try and finally still closes the
                        // collection.
                        if (coll.hasAttr("rows_updated"))
                            m_UpdateCount = coll.getInt("rows_updated");
                        else if (coll.hasAttr("objects_updated"))
                            m_UpdateCount = coll.getInt("objects_updated");
                        else
                            throw new SQLException("Neither rows_updated " +
                                    "nor objects_updated was " +
                                    "present in the collection");

                        if (Ocalog.canInfo()) {
                            Ocalog.info(this, "DQL Statement = " + sql);
                            Ocalog.info(this, "Created collection = " + coll);
                            Ocalog.info(this, "Update Count = " + m_UpdateCount);
                        }
                        break;

                    default:
                        // Only DROP reaches this case, since SELECT and CREATE were rejected
                        // earlier, so it reports 0.
                        m_UpdateCount = 0;
                        break;
                }
            }
            else m_UpdateCount = 0;
        }
        catch (DfException de) {
            Ocalog.error(this, "executeUpdate(String sql): ", de);
            throw new SQLException("Error in executeUpdate" + de);
        }
        finally {
            // Closing always runs; an SQLException thrown here replaces any exception already
            // leaving the try.
            if (coll != null) {
                try {
                    coll.close();
                    coll = null;
                }
                catch (DfException de) {
                    Ocalog.error(this, "Failed in closing collection: ", de);
                    throw new SQLException("Failed in closing collection: " + de);
                }
            }
        }

        return m_UpdateCount;
    }


    public boolean execute(String sql)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run execute(sql).");

        boolean result;

        // SELECT goes through executeQuery and returns true with the result set stored; every
        // other kind goes through executeUpdate, with its CREATE and read-only checks, and returns
        // false.
        int queryType = getStatementType(sql);
        if (queryType == StaticDefine.DQL_SELECT) {
            m_ResultSet = (DjdbcResultSet) executeQuery(sql);
            result = true;
        }
        else {
            m_UpdateCount = executeUpdate(sql);
            result = false;
        }
        return result;
    }


    /**
     * Multiple results are not supported, so this throws even when only one result exists.
     */
    public boolean getMoreResults()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run getMoreResults()");

        throw new SQLException("Driver does not support this function");
    }


    public ResultSet getResultSet()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run getResultSet()");
        // After an update or before any query m_ResultSet is null, so null is returned.
        if (m_ResultSet != null) return m_ResultSet;
        return null;
    }


    /**
     * -1 after a query; before any execution it is the initial 0.
     */
    public int getUpdateCount()
            throws SQLException {
        return m_UpdateCount;
    }


    public int getMaxFieldSize()
            throws SQLException {
        return m_MaxFieldSize;
    }


    public void setMaxFieldSize(int max)
            throws SQLException {
        m_MaxFieldSize = max;
    }


    public int getMaxRows()
            throws SQLException {
        return m_MaxRows;
    }


    public void setMaxRows(int max)
            throws SQLException {
        m_MaxRows = max;
    }


    /**
     * support forward only now, default is forward fetch
     */
    public void setFetchDirection(int direction)
            throws SQLException {
        // Any direction but FETCH_FORWARD throws here.
        if (direction != ResultSet.FETCH_FORWARD)
            throw new SQLException("Support Fetch forward only");

        if (direction == ResultSet.FETCH_FORWARD ||
                direction == ResultSet.FETCH_REVERSE ||
                direction == ResultSet.FETCH_UNKNOWN)
            m_FetchDir = direction;
        else
            throw new SQLException("Invalid fetch direction.");
    }


    public int getFetchDirection()
            throws SQLException {
        return m_FetchDir;
    }


    public void setFetchSize(int rows)
            throws SQLException {
        // The upper bound is getMaxRows, so with the default of 0 only 0 is accepted; after
        // setMaxRows(100), 0 to 100 pass.
        if (rows < 0 || rows > getMaxRows())
            throw new SQLException("Invalid Rows number");

        m_FetchSize = rows;
    }


    public int getFetchSize()
            throws SQLException {
        return m_FetchSize;
    }


    public int getResultSetConcurrency()
            throws SQLException {
        // While a result set is open, its own concurrency is reported rather than the stored
        // value.
        if (m_ResultSet != null) {
            return m_ResultSet.getConcurrency();
        }
        // Until a query has produced a result set, the concurrency configured in init.
        return m_ResultConCur;
    }


    public int getResultSetType()
            throws SQLException {
        // Same rule as getResultSetConcurrency: the open result set's type wins over the value
        // from init.
        if (m_ResultSet != null) {
            return m_ResultSet.getType();
        }
        return m_ResultSetType;
    }


    /**
     * Batches are unsupported; addBatch, clearBatch and executeBatch each throw.
     */
    public void addBatch(String sql)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run addBatch(sql)");

        throw new SQLException("Driver does not support this function");
    }


    public void clearBatch()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run clearBatch(sql)");
        throw new SQLException("Driver does not support this function");
    }


    public int[] executeBatch()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run executeBatch()");

        throw new SQLException("Driver does not support this function");
    }


    public Connection getConnection()
            throws SQLException {
        // null before init and after close.
        return m_Connection;
    }


    /**
     * The JDBC 3.0 methods from here to the end each throw SQLException without touching the
     * statement's state.
     */
    public boolean getMoreResults(int current)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getMoreResults method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public ResultSet getGeneratedKeys()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getGeneratedKeys method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public int executeUpdate(String sql, int autoGeneratedKeys)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "executeUpdate method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public int executeUpdate(String sql, int[] columnIndexes)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "executeUpdate method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public int executeUpdate(String sql, String[] columnNames)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "executeUpdate method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public boolean execute(String sql, int autoGeneratedKeys)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "execute method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public boolean execute(String sql, int[] columnIndexes)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "execute method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public boolean execute(String sql, String[] columnNames)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "execute method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }


    public int getResultSetHoldability()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getResultSetHoldability method not supported");

        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }
}
