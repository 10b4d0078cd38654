/*
 * Tests the pool driver behind jdbc:documentum:oca:pool:testPool, where a fourth checkout at once
 * has to wait. The @BeforeClass step sets a new docbase.dir, loads the pool driver and inserts one
 * row titled Pooled title through a pooled connection, so every later query() finds a row. The
 * tests check that close returns a connection to the pool instead of ending it, that a blocked
 * checkout is given the connection that was checked in, that checkin resets connection settings,
 * and that the data source and the PoolTest program work on this same pool.
 */
package com.seldevia.oca.jdbc.pool;

import static org.junit.Assert.*;

import com.seldevia.oca.jdbc.test.PoolTest;
import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pool testPool (src/main/resources/testPool.properties: 2 to 3 connections) on the stand-in docbase. */
public class JdbcConnectionPoolTest
{
	private static final String URL = "jdbc:documentum:oca:pool:testPool";

	@BeforeClass
	public static void docbase() throws Exception
	{
		System.setProperty("docbase.dir", Files.createTempDirectory("docbase").toString());
		Class.forName("com.seldevia.oca.jdbc.pool.DjdbcPoolDriver");
		Connection con = DriverManager.getConnection(URL);
		con.createStatement().executeUpdate("insert into dm_document (object_name, title, world_permit) values ('pooled', 'Pooled title', 4)");
		con.close();
	}

	/**
	 * Fails the test unless the select on dm_document returns at least one row.
	 */
	private static void query(Connection con) throws SQLException
	{
		assertTrue(con.createStatement().executeQuery("select title from dm_document").next());
	}

	/**
	 * Closing twice must be harmless and leave zero connections in use. The three checkouts are
	 * distinct objects, and one of them is the first connection, handed out again.
	 */
	@Test(timeout = 30000)
	public void checksConnectionsOutAndIn() throws Exception
	{
		Connection first = DriverManager.getConnection(URL);
		assertTrue(first instanceof DjdbcPoolConnection);
		query(first);
		first.close();
		first.close();
		assertEquals(0, DjdbcPoolDriver.getPool("testPool").getObjectsInUse());

		final Connection a = DriverManager.getConnection(URL);
		Connection b = DriverManager.getConnection(URL);
		Connection c = DriverManager.getConnection(URL);
		assertTrue(a == first || b == first || c == first);
		assertTrue(a != b && b != c && a != c);
		query(a);

		final AtomicReference<Connection> waited = new AtomicReference<Connection>();
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					waited.set(DriverManager.getConnection(URL));
				}
				catch (SQLException x)
				{
					x.printStackTrace();
				}
			}
		};
		t.start();
		// After 500 ms the fourth checkout must still be blocked. Once b is closed, that thread
		// gets exactly b, which reports itself open and works, so a pooled connection is reused as
		// the same object.
		t.join(500);
		assertTrue("a fourth checkout waits", t.isAlive());
		b.close();
		t.join();
		assertSame(b, waited.get());
		assertFalse(b.isClosed());
		query(b);
		a.close();
		b.close();
		c.close();
		assertEquals(0, DjdbcPoolDriver.getPool("testPool").getObjectsInUse());
	}

	/**
	 * An unknown pool name already fails in the constructor. After setLoginTimeout(1), with a, b
	 * and c checked out, a fourth getConnection must fail after one second with the quoted
	 * message.
	 */
	@Test(timeout = 30000)
	public void dataSourceGivesPoolConnections() throws Exception
	{
		try
		{
			new DocumentumDataSource("noSuchPool");
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("Unknown JDBC Connection Pool: noSuchPool", expected.getMessage());
		}
		DocumentumDataSource ds = new DocumentumDataSource("testPool");
		Connection a = ds.getConnection();
		query(a);
		ds.setLoginTimeout(1);
		Connection b = ds.getConnection();
		Connection c = ds.getPooledConnection().getConnection();
		query(c);
		try
		{
			ds.getConnection();
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("Can't get connection within 1 seconds.", expected.getMessage());
		}
		// lets the interrupted checkout end before a checkin could hand it a connection
		Thread.sleep(300);
		// All three are returned so the other tests start from a pool with no connections in use.
		a.close();
		b.close();
		c.close();
	}

	/**
	 * refresh must replace the wrapped m_Connection with a new one that still answers queries. The
	 * connection is then given autoCommit false and readOnly true and closed.
	 */
	@Test(timeout = 30000)
	public void refreshAndCheckinRestoreTheConnection() throws Exception
	{
		DjdbcPoolConnection con = (DjdbcPoolConnection) DriverManager.getConnection(URL);
		Connection before = con.m_Connection;
		con.refresh();
		assertNotSame(before, con.m_Connection);
		query(con);
		con.setAutoCommit(false);
		con.setReadOnly(true);
		con.close();
		java.util.List<Connection> taken = new java.util.ArrayList<Connection>();
		// Checks connections out until the same pool object comes back, then requires autoCommit
		// to be true and readOnly false, which shows that checkin reset both. Every connection
		// taken along the way is closed at the end.
		do
		{
			taken.add(DriverManager.getConnection(URL));
		}
		while (taken.get(taken.size() - 1) != con);
		assertTrue(con.getAutoCommit());
		assertFalse(con.isReadOnly());
		for (Connection each : taken)
		{
			each.close();
		}
	}

	/**
	 * PoolTest.main reads its settings from a temporary properties file: 3 threads, 2 runs each,
	 * minimum and maximum sleep times of 1 and 20, and the select on dm_document. Its output goes
	 * to an Ocalog logger, which is removed in finally. Each thread index from 0 to 2 must report
	 * total runs = 2, and the title inserted in setup must appear in the log.
	 */
	@Test(timeout = 60000)
	public void poolTestProgramLogsEachThread() throws Exception
	{
		File file = File.createTempFile("pooltest", ".properties");
		Properties props = new Properties();
		props.put("test.numThreads", "3");
		props.put("test.minSleepTime", "1");
		props.put("test.maxSleepTime", "20");
		props.put("test.numRuns", "2");
		props.put("test.statement", "select title from dm_document");
		props.store(new FileWriter(file), null);
		StringWriter log = new StringWriter();
		PrintWriterLog logger = new PrintWriterLog(new PrintWriter(log));
		Ocalog.addLogger(logger);
		try
		{
			PoolTest.main(new String[] { file.getPath() });
		}
		finally
		{
			Ocalog.removeLogger(logger);
		}
		for (int i = 0; i < 3; i++)
		{
			assertTrue(log.toString().contains(i + ":   total runs         = 2"));
		}
		assertTrue(log.toString().contains("ResultSet: Pooled title"));
	}
}
