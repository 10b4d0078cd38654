/*
 * Supplies the Connection methods that behave the same for every docbase connection, and leaves
 * statements, transactions, metadata and closing to subclasses. Apart from isValid, which calls
 * the subclass's isClosed, nothing here reaches the server or keeps state. Each method echoes its
 * input, returns a fixed answer, ignores its argument or throws SQLException.
 */
package com.seldevia.oca.jdbc.jdbcbase;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Base connection for the docbase driver. The docbase is the only catalog and DQL is the native
 * language, so nativeSQL returns its input and setCatalog changes nothing. No warnings are kept,
 * no type map is supported, and neither are the JDBC 4.0/4.1 functions except isValid and the
 * client info and schema, which hold nothing.
 */
public abstract class DjdbcConnectionA implements Connection {

    /**
     * A null argument comes back as null, and JDBC escape syntax such as {fn ...} is passed on
     * untranslated.
     */
    public String nativeSQL(String sql) throws SQLException {
        return sql;
    }

    /**
     * No validation: null or an unknown catalog name is accepted without error.
     */
    public void setCatalog(String catalog) throws SQLException {
    }

    /**
     * A caller walking the warning chain always finds it empty, so clearWarnings below has nothing
     * to clear.
     */
    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    public void clearWarnings() throws SQLException {
    }

    /**
     * Both type-map methods throw, so callers cannot register custom mappings for user-defined
     * types on this connection.
     */
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        throw new SQLException("Driver does not support this function");
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        throw new SQLException("Driver does not support this function");
    }

    /**
     * The timeout argument is unused and no query is sent. The answer is only the negation of the
     * subclass's isClosed, so a lost server link counts as valid unless isClosed detects it.
     */
    public boolean isValid(int timeout) throws SQLException {
        return !isClosed();
    }

    public void abort(Executor executor) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Clob createClob() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Blob createBlob() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public NClob createNClob() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public SQLXML createSQLXML() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Client info from either setter is discarded without raising SQLClientInfoException.
     */
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
    }

    /**
     * A new empty Properties is made on each call, so filling it in changes nothing the connection
     * keeps.
     */
    public Properties getClientInfo() throws SQLException {
        return new Properties();
    }

    public String getClientInfo(String name) throws SQLException {
        return null;
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Struct createStruct(String typeName, Object[] elements) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * The schema is dropped, so getSchema below keeps returning null whatever was set.
     */
    public void setSchema(String schema) throws SQLException {
    }

    public String getSchema() throws SQLException {
        return null;
    }

    /**
     * Network timeouts can be neither set nor read; both calls throw.
     */
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public int getNetworkTimeout() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Answers false for every interface, which matches unwrap, since unwrap always throws.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
