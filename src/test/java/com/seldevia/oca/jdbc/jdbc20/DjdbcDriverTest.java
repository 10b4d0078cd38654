/*
 * Exercises the docbase JDBC driver through DriverManager: each test opens a connection, either
 * with connect() or with a URL of its own, runs statements on it and checks the results and the
 * exact error messages. The @BeforeClass step must run before any connect: it points the system
 * property docbase.dir at a new temporary directory and then loads the driver class. Rows inserted
 * by one test stay in that directory, so later tests in the class can see them.
 */
package com.seldevia.oca.jdbc.jdbc20;

import static org.junit.Assert.*;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.oca.jdbc.test.TestJdbc;
import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/** The docbase driver as TestJdbc uses it, on the stand-in docbase. */
public class DjdbcDriverTest
{
	@BeforeClass
	public static void docbase() throws Exception
	{
		// The property is set before the driver class is loaded, and each run gets a new, empty
		// temporary directory.
		System.setProperty("docbase.dir", Files.createTempDirectory("docbase").toString());
		// Loading the class by name makes the driver reachable through DriverManager, which
		// connect() and the URL-based logins below depend on.
		Class.forName("com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
	}

	/**
	 * Logs in as tuser1 on testbase by passing user, password and database as properties on the
	 * bare URL. DocbaseJobsTest also opens its connections through this method.
	 */
	static Connection connect() throws SQLException
	{
		Properties props = new Properties();
		props.put("user", "tuser1");
		props.put("password", "secret");
		props.put("database", "testbase");
		return DriverManager.getConnection("jdbc:documentum:oca:docbase", props);
	}

	/**
	 * Covers each login route: properties on a bare URL, user/password@database inside the URL,
	 * adopting an open session by its DMCL session id, and a login with no user at all.
	 */
	@Test
	public void connectsInEachWay() throws Exception
	{
		Connection con = connect();
		assertTrue(con instanceof DjdbcConnection);
		assertEquals("testbase", con.getCatalog());
		con.close();
		assertTrue(con.isClosed());

		Properties reused = new Properties();
		// The user/password@database form is given with an empty Properties object. The assertion
		// requires the driver to leave that object empty, so the caller can reuse it for the next
		// connect.
		Connection other = DriverManager.getConnection("jdbc:documentum:oca:docbase:tuser2/x@otherbase", reused);
		assertTrue("the caller's properties are not written", reused.isEmpty());
		other.close();
		con = DriverManager.getConnection("jdbc:documentum:oca:docbase:tuser1/secret@testbase", reused);
		assertEquals("testbase", ((DjdbcConnection) con).getDatabaseName());
		assertEquals("tuser1", ((DjdbcConnection) con).getUserName());
		// getPropertyInfo is asked with fresh properties after two logins have happened. It must
		// offer no password entry, which shows that nothing from an earlier connect carries over.
		for (java.sql.DriverPropertyInfo info : DriverManager.getDriver("jdbc:documentum:oca:docbase")
			.getPropertyInfo("jdbc:documentum:oca:docbase", new Properties()))
		{
			assertFalse("no password of an earlier connect", info.name.equals("password"));
		}

		IDfSession session = ((DjdbcConnection) con).getSession();
		Properties adopt = new Properties();
		// Only dmcl.session.id is given. The adopted connection must reach the same docbase as
		// con, whose session it borrows.
		adopt.put("dmcl.session.id", session.getDMCLSessionId());
		Connection adopted = DriverManager.getConnection("jdbc:documentum:oca:docbase", adopt);
		assertEquals("testbase", ((DjdbcConnection) adopted).getSession().getDocbaseName());
		// The test expects close on the adopted connection to throw rather than disconnect a
		// session it did not open. The owning connection con is closed afterwards.
		try
		{
			adopted.close();
			fail("an adopted session is not disconnected");
		}
		catch (SQLException expected)
		{
		}
		con.close();

		// Only database is set, so the login has no user. The refusal must arrive as an
		// SQLException whose message starts with Server error.
		Properties nobody = new Properties();
		nobody.put("database", "testbase");
		try
		{
			DriverManager.getConnection("jdbc:documentum:oca:docbase", nobody);
			fail("a login without a user is refused");
		}
		catch (SQLException expected)
		{
			assertTrue(expected.getMessage().startsWith("Server error"));
		}
	}

	/**
	 * Each insert reports 1. The update matches both upd1 and upd2 through like 'upd%', so it
	 * reports 2. While the connection is read-only the delete is refused; once read-only is
	 * switched back off, the same delete removes both rows and reports 2.
	 */
	@Test
	public void executeUpdateReturnsRowCounts() throws Exception
	{
		Connection con = connect();
		Statement stmt = con.createStatement();
		assertEquals(1, stmt.executeUpdate("insert into dm_document (object_name, title) values ('upd1', 'a')"));
		assertEquals(1, stmt.executeUpdate("insert into dm_document (object_name, title) values ('upd2', 'a')"));
		assertEquals(2, stmt.executeUpdate("update dm_document set title = 'b' where object_name like 'upd%'"));
		con.setReadOnly(true);
		try
		{
			stmt.executeUpdate("delete from dm_document where title = 'b'");
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("Driver is read-only", expected.getMessage());
		}
		con.setReadOnly(false);
		assertEquals(2, stmt.executeUpdate("delete from dm_document where title = 'b'"));
		try
		{
			// executeUpdate must reject a SELECT with its own message instead of running it.
			stmt.executeUpdate("select object_name from dm_document");
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("Cannot run SELECT using executeUpdate", expected.getMessage());
		}
		con.close();
	}

	/**
	 * Reads one row through typed getters, by column name and by index. The worked values are 7 *
	 * 1.5 = 10.5 for half and 7 > 3 = true for wide.
	 */
	@Test
	public void executeQueryGivesTypedValues() throws Exception
	{
		Connection con = connect();
		Statement stmt = con.createStatement();
		stmt.executeUpdate("insert into dm_document (object_name, world_permit, r_creation_date)"
			+ " values ('typed', 7, TIMESTAMP '2001-02-03 04:05:06')");
		ResultSet rs = stmt.executeQuery("select r_object_id, object_name, world_permit, r_creation_date,"
			+ " world_permit * 1.5 as half, world_permit > 3 as wide from dm_document where object_name = 'typed'");
		assertTrue(rs.next());
		// r_object_id comes back as a 16-character string, and its column is reported with type
		// OTHER rather than VARCHAR.
		assertEquals(16, rs.getString("r_object_id").length());
		assertEquals("typed", rs.getString("object_name"));
		assertEquals("typed", rs.getString(2));
		assertEquals(7, rs.getInt("world_permit"));
		assertEquals(7, rs.getInt(3));
		assertEquals(10.5, rs.getDouble("half"), 0.0);
		assertTrue(rs.getBoolean("wide"));
		// getDate keeps the time of day: its millisecond value must equal that of the full
		// timestamp at 04:05:06, not midnight.
		assertEquals(java.sql.Timestamp.valueOf("2001-02-03 04:05:06").getTime(), rs.getDate("r_creation_date").getTime());
		assertEquals(java.sql.Timestamp.valueOf("2001-02-03 04:05:06"), rs.getTimestamp(4));
		assertEquals(java.sql.Types.OTHER, rs.getMetaData().getColumnType(1));
		assertFalse(rs.next());
		rs.close();
		try
		{
			// executeQuery refuses a statement that is not a SELECT, which mirrors executeUpdate
			// refusing a SELECT.
			stmt.executeQuery("insert into dm_document (object_name) values ('no')");
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("This is not a SELECT statement", expected.getMessage());
		}
		con.close();
	}

	/**
	 * Runs TestJdbc.main twice on one properties file. In the INSERT run the update count goes to
	 * the Ocalog logger; in the SELECT run the rows go to System.out, so stdout is captured only
	 * for the second run. The finally block restores System.out and removes the logger, so later
	 * tests are not affected by either.
	 */
	@Test
	public void testJdbcMainRunsItsStatement() throws Exception
	{
		File insert = File.createTempFile("testjdbc", ".properties");
		Properties props = new Properties();
		props.put("jdbc.driver", "com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
		props.put("jdbc.url", "jdbc:documentum:oca:docbase");
		props.put("test.statement", "insert into dm_document (object_name, world_permit) values ('main', 5)");
		props.put("test.statement.type", "INSERT");
		props.store(new FileWriter(insert), null);
		StringWriter log = new StringWriter();
		PrintWriterLog logger = new PrintWriterLog(new PrintWriter(log));
		Ocalog.addLogger(logger);
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			TestJdbc.main(new String[] { insert.getPath() });
			assertTrue(log.toString().contains("Update count = 1"));

			props.put("test.statement", "select world_permit from dm_document");
			props.put("test.statement.type", "SELECT");
			props.store(new FileWriter(insert), null);
			// The PrintStream is created with autoflush on, so everything printed is in bytes by
			// the time the run returns.
			System.setOut(new PrintStream(bytes, true));
			TestJdbc.main(new String[] { insert.getPath() });
		}
		finally
		{
			System.setOut(out);
			Ocalog.removeLogger(logger);
		}
		// The captured output is passed as the assertion message, so a failure shows what was
		// actually printed.
		assertTrue(bytes.toString(), bytes.toString().contains("Result No. 1permit =5.0"));
	}
}
