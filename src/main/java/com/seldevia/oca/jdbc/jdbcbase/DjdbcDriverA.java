package com.seldevia.oca.jdbc.jdbcbase;

import java.sql.Driver;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * Base driver for the docbase drivers. Logging goes through Ocalog, not java.util.logging.
 */
public abstract class DjdbcDriverA implements Driver {

    public DjdbcDriverA() {
    }

    /**
     * The subclass names its driver class.
     */
    protected abstract String driverName();

    /**
     * Throwing here is how the Driver contract says java.util.logging is not used.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
