/*
 * Stores the DataSource settings that need no connection, so subclasses only have to open
 * connections. Each getter returns exactly what its setter last stored.
 */
package com.seldevia.oca.jdbc.jdbcbase;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import javax.sql.DataSource;

/**
 * Base data source for the docbase driver: holds the connection properties, the log writer and
 * the login timeout. Subclasses create the connections.
 */
public abstract class DjdbcDataSourceA implements DataSource {

    /**
     * Protected so that subclasses can read the connection settings; it is null until something
     * assigns it.
     */
    protected Properties m_Props = null;
    private PrintWriter m_LogWriter = null;
    private int m_LoginTimeout = 0;

    public PrintWriter getLogWriter() throws SQLException {
        return m_LogWriter;
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        m_LogWriter = out;
    }

    public int getLoginTimeout() throws SQLException {
        return m_LoginTimeout;
    }

    /**
     * Stored without checks, so a negative value is kept as given. Zero, the default, means the
     * system default or no timeout under the DataSource contract.
     */
    public void setLoginTimeout(int seconds) throws SQLException {
        m_LoginTimeout = seconds;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Not a wrapper for " + iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
