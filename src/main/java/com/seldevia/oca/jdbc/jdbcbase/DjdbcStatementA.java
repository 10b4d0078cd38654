/*
 * Gives the Statement methods that need no server work, and leaves execution, results and closing
 * to subclasses.
 */
package com.seldevia.oca.jdbc.jdbcbase;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Base statement for the docbase driver. Escape processing, query timeouts, warnings and pooling
 * hints are accepted and change nothing; cancel, cursor names and closeOnCompletion are not
 * supported.
 */
public abstract class DjdbcStatementA implements Statement {

    public void setEscapeProcessing(boolean enable) throws SQLException {
    }

    /**
     * Always 0, which JDBC reads as no limit, because setQueryTimeout keeps nothing.
     */
    public int getQueryTimeout() throws SQLException {
        return 0;
    }

    public void setQueryTimeout(int seconds) throws SQLException {
    }

    /**
     * A running statement cannot be interrupted from another thread through this class.
     */
    public void cancel() throws SQLException {
        throw new SQLException("Driver does not support this function");
    }

    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    public void clearWarnings() throws SQLException {
    }

    public void setCursorName(String name) throws SQLException {
        throw new SQLException("Driver does not support this function");
    }

    /**
     * Throws instead of answering, so code that checks a statement before reuse must catch
     * SQLException.
     */
    public boolean isClosed() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void setPoolable(boolean poolable) throws SQLException {
    }

    /**
     * Always false, whatever setPoolable was given.
     */
    public boolean isPoolable() throws SQLException {
        return false;
    }

    /**
     * closeOnCompletion throws while isCloseOnCompletion reports false, so this base never closes
     * a statement when its result sets close.
     */
    public void closeOnCompletion() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
