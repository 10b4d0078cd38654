package com.seldevia.oca.jdbc.test;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.oca.jdbc.jdbc20.DocumentumDataSource;
import com.seldevia.oca.jdbc.pool.DjdbcPoolConnection;
import com.seldevia.oca.logging.Ocalog;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * This class is provided to test the JDBC driver. The class allows the passing
 * of a few parameters to instantiate a connection, through either JDBC or
 * JNDI.  The class is configured through the property file, which would be
 * passed by the command line while starting this class; one parameter is
 * sufficient: the property file name.
 */
public class TestJdbc
{
    private Properties m_Props = null;


    /**
     * Loads the JDBC driver named in the properties and acquires a connection
     * to the repository through the configured JDBC URL.
     * 
     * @param props
     *            -- connection properties
     * @return a connection to the driver, or null on failure
     */
    public static Connection testDriver(Properties props)
    {
        try
        {
            // The driver class is loaded first so it can register itself with DriverManager before
            // the URL is resolved.
            Class.forName(props.getProperty("jdbc.driver",
                    "com.seldevia.oca.jdbc.jdbc20.DjdbcDriver"));

            String url = props
                    .getProperty("jdbc.url", "jdbc:documentum:oca:docbase");

            // The whole property set is passed along, so keys such as dmcl.session.id set in main
            // reach the driver.
            Connection con = DriverManager.getConnection(url, props);
            con.setReadOnly(false);

            return con;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any failure, including a missing driver class, ends in null, and callers must expect it.
        return null;
    }


    /**
     * This method is provided to test Data Source, which started with JDBC
     * 2.0. Loads the data source and initialises it with the connection
     * properties.
     * 
     * @param name
     *            -- data source name
     * @param props
     *            -- connection properties
     * @return Connection to the driver, or null on failure
     */
    public static Connection testDataSource(String name, Properties props)
    {
        Ocalog.info(TestJdbc.class,"Loading Data Source");
        try
        {
            DocumentumDataSource dds = new DocumentumDataSource();
            dds.init(props);
            return dds.getConnection();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Tests a pooled connection, looked up through the weblogic JNDI context
     * on the default weblogic port 7001.
     * 
     * @param poolName
     *            -- name of the pool
     * @return a connection to the driver, or null on failure
     */
    public static Connection testPooledDataSource(String poolName)
    {
        Ocalog.info(TestJdbc.class,"Loading Pooled driver");
        try
        {
            Context ctx = null;
            Hashtable ht = new Hashtable();
            ht.put(Context.INITIAL_CONTEXT_FACTORY,
                    "weblogic.jndi.WLInitialContextFactory");
            ht.put(Context.PROVIDER_URL, "t3://localhost:7001");

            ctx = new InitialContext(ht);

            DataSource ds = (DataSource) ctx.lookup(poolName);

            // The context is closed before getConnection; the data source obtained from the lookup
            // is still used afterwards.
            ctx.close();
            return ds.getConnection();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Runs the query through a Statement, printing each row of a SELECT or
     * logging the update count otherwise.
     * 
     * @param con
     *            -- connection to the driver
     * @param sql
     *            -- query that will be run on the database
     * @param type
     *            -- type of the query, e.g. SELECT etc
     */
    public static void testStatement(Connection con, String sql, String type)
    {
        // Closing the statement also closes its result set, whether the query succeeds or fails.
        try (Statement stmt = con.createStatement())
        {

            int n = 0;
            // Only a type of SELECT, in any case, runs a query; any other value is sent as an
            // update. A null type throws NullPointerException.
            if (type.compareToIgnoreCase("SELECT") == 0)
            {
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next())
                {
                    // Every row must have a world_permit column, or getDouble throws and the loop
                    // ends.
                    System.out.println("Result No. " + ++n+ "permit ="+rs.getDouble("world_permit")); 
                }
            }
            else
            {
                n = stmt.executeUpdate(sql);
                Ocalog.info(TestJdbc.class,"Update count = " + n);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Runs the query through a PreparedStatement, logging each row of a
     * SELECT or the update count otherwise.
     * 
     * @param con
     *            -- connection to the driver
     * @param sql
     *            -- query that will be run on the database
     * @param type
     *            -- type of the query, e.g. SELECT etc
     */
    public static void testPrepareStatement(Connection con, String sql,
            String type)
    {
        // Closing the statement also closes its result set, whether the query succeeds or fails.
        try (PreparedStatement pstmt = con.prepareStatement(sql))
        {

            int n = 0;
            if (type.compareToIgnoreCase("SELECT") == 0)
            {
                ResultSet rs = pstmt.executeQuery();
                while (rs.next())
                {
                    ++n;
                    // The query must return object_name and r_creation_date columns.
                    Ocalog.info(TestJdbc.class,"Result No. " + n + ": Object Name = "
                            + rs.getString("object_name") + "; Create Time = "
                            + rs.getDate("r_creation_date"));	
                }
            }
            else
            {
                n = pstmt.executeUpdate();
                Ocalog.info(TestJdbc.class,"Update count = " + n);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * This method demonstrates how to use the MetaData
     */
    public void testMetaData(Connection con, String sql, int type)
    {
        try
        {
            DatabaseMetaData md = con.getMetaData();

            // All-null arguments ask for every table in every catalog and schema.
            ResultSet rs = md.getTables(null, null, null, null);

            while (rs.next())
            {
                String s = rs.getString("TABLE_NAME");
                System.out.println("TableName: " + s);

                // Columns are fetched per table while the outer result set is still open, so the
                // driver must allow two open result sets at once.
                ResultSet rs2 = md.getColumns(null, null, s, null);

                while (rs2.next())
                {
                    System.out.println("Attr name = "
                            + rs2.getString("COLUMN_NAME"));
                    System.out.println("Attr type = "
                            + rs2.getShort("DATA_TYPE"));
                }
                rs2.close();
            }
            rs.close();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Entry point; the only argument is the test properties file.
     * 
     * @param args
     *            -- command-line argument
     */
    public static void main(String[] args)
    {
        // Exit status is 0 even on wrong usage.
        if (args.length != 1)
        {
            System.out.println("Usage: com.seldevia.oca.jdbc.test.TestJdbc props");
            System.exit(0);
        }

        IDfSession session = null;
        try
        {
            System.getProperties().put("Ocalog.level", "DEBUG");
            Properties props = new Properties();
            try (FileInputStream in = new FileInputStream(new File(args[0])))
            {
                props.load(in);
            }
            // additional authentication against the docbase
            IDfLoginInfo loginInfo = new DfLoginInfo();
            loginInfo.setUser("tuser1");
            loginInfo.setPassword("PASSWORD_PLACEHOLDER");
            // A DFC session is opened first and its DMCL session id is placed in the properties,
            // so the JDBC connection can reuse that authenticated session.
            session = DfClient.getLocalClient().newSession(
                    "DFC52_TEST", loginInfo);
            String sessionid = session.getDMCLSessionId();
            props.setProperty("dmcl.session.id", sessionid);

            TestJdbc test = new TestJdbc(props);
            test.run();
        }
        catch (Exception ex)
        {
            System.out.println("** Error on JDBC Testing. ** ");
            ex.printStackTrace();
        }
        finally
        {
            // The session ends with the test; the connections that adopted it end with it.
            try
            {
                if (session != null)
                    session.disconnect();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Creates the tester with its configuration properties.
     * 
     * @param props
     *            -- configuration property of the class
     */
    private TestJdbc(Properties props)
    {
        m_Props = props;
    }


    /**
     * Opens a connection as configured and runs the configured test statement.
     */
    private void run()
    {
        try
        {
            String sqlType = m_Props.getProperty("test.statement.type");
            String sql = m_Props.getProperty("test.statement");
            Connection con = null;

            String name = null;

            // The data source takes priority over the pool, and the pool over the plain driver;
            // the first key found decides.
            if ((name = m_Props.getProperty("jdbc.DataSource")) != null)
            {
                con = testDataSource(name, m_Props);
            }
            else if ((name = m_Props.getProperty("jdbc.pool")) != null)
            {
                con = testPooledDataSource(name);
            }
            else
            {
                con = testDriver(m_Props);
            }

            // con may be null if every connect path failed; the resulting NullPointerException is
            // caught inside testStatement only as far as SQLException goes, so it reaches the
            // catch below.
            testStatement(con, sql, sqlType);
            // A pool connection goes back to its pool; the others run on main's adopted session,
            // which main releases.
            if (con instanceof DjdbcPoolConnection)
                con.close();
        }
        catch (Exception ex)
        {
            Ocalog.log(this, ex);
        }
    }
}
