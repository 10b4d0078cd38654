package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcDataSourceA;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class DocumentumDataSource
        extends DjdbcDataSourceA {
    /**
     * Uses the given properties, or the default "dmjdbc" properties when none are given
     */
    public void init(Properties props)
            throws SQLException {
        // The caller's Properties object is stored as it is, not copied, so getConnection(user,
        // password) later writes into it.
        if (props != null) m_Props = props;
        else {
            try {
                m_Props = StaticDefine.getDefaultProperties("dmjdbc");
            }
            catch (Exception e) {
                throw new SQLException("Missing DataSource Properties: " + e.getMessage());
            }
        }
    }

    /**
     * Create a Connection using the stored properties
     */
    public synchronized Connection getConnection()
            throws SQLException {
        // Fails if init has not been called or did not store any properties.
        if (m_Props == null)
            throw new SQLException("Missing DataSource properties");

        DjdbcConnection con = new DjdbcConnection();
        con.init(m_Props);
        return con;
    }

    /**
     * Create a Connection from username/password
     */
    public synchronized Connection getConnection(String username, String password)
            throws SQLException {
        if (m_Props == null)
            throw new SQLException("Missing DataSource properties");

        // The credentials overwrite the shared properties, so they stay in place for later calls
        // to getConnection(). The method is synchronized so that setting them and building the
        // connection happen together.
        m_Props.setProperty("user", username);
        m_Props.setProperty("password", password);

        DjdbcConnection con = new DjdbcConnection();
        con.init(m_Props);
        return con;
    }
}
