/*
 * Tests the webcache JDBC driver, which wraps a connection to another JDBC database and adds a
 * _content column that gives a file's bytes as a Blob. Setup writes two content files to a
 * temporary directory and fills a docs table in an in-memory H2 database. Each test connects
 * through the wrapping driver, in one of three ways: with the target driver and URL inside its own
 * URL, with jdbc.driver and jdbc.url properties, or through the pooled data source. The tests then
 * check that statements and result sets are wrapped and that _content reads the right file.
 */
package com.seldevia.oca.jdbc.webcache;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/** The webcache driver over H2, with content files under a file: content URL. */
public class WebcacheDriverTest
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
	 * table made in database() is still there for every later connection.
	 */
	private static final String H2 = "jdbc:h2:mem:webcache;DB_CLOSE_DELAY=-1";
	private static String s_ContentURL;

	@BeforeClass
	public static void database() throws Exception
	{
		Class.forName("com.seldevia.oca.jdbc.webcache.DjdbcDriver");
		File dir = Files.createTempDirectory("webcache").toFile();
		Files.write(new File(dir, "a.txt").toPath(), "content of a".getBytes());
		Files.write(new File(dir, "b.txt").toPath(), "bb".getBytes());
		// The directory exists, so File.toURI ends the URI with a slash, and content paths such as
		// a.txt resolve inside it.
		s_ContentURL = dir.toURI().toString();
		Connection con = DriverManager.getConnection(H2, "sa", "");
		Statement stmt = con.createStatement();
		stmt.execute("create table docs (object_name varchar(32), a_webc_path varchar(64), a_webc_url varchar(64), size int)");
		// Row a has a path and a URL, row b only a URL, and row none neither.
		// blobReadsTheContentFile uses this to show the path wins (12 bytes of a.txt), the URL
		// comes next (2 bytes of b.txt), and with neither the Blob is null.
		stmt.execute("insert into docs values ('a', 'a.txt', 'b.txt', 12), ('b', null, 'b.txt', 2), ('none', null, null, 0)");
		con.close();
	}

	private static Connection connect() throws SQLException
	{
		Properties props = new Properties();
		props.put("contentURL", s_ContentURL);
		props.put("user", "sa");
		// The target driver class goes between @ and /, and the H2 URL follows the slash;
		// contentURL and user travel in the properties.
		return DriverManager.getConnection("jdbc:documentum:oca:webcache@org.h2.Driver/" + H2, props);
	}

	@Test
	public void connectsByUrlOrProperties() throws Exception
	{
		Connection con = connect();
		assertTrue(con instanceof DjdbcConnection);
		con.close();
		Properties props = new Properties();
		props.put("jdbc.driver", "org.h2.Driver");
		props.put("jdbc.url", H2);
		props.put("user", "sa");
		// With no @ part in the URL, the target driver and URL come from the jdbc.driver and
		// jdbc.url properties.
		con = DriverManager.getConnection("jdbc:documentum:oca:webcache", props);
		assertTrue(con.createStatement().executeQuery("select * from docs").next());
		con.close();
		// Called on a new driver instance, with the same properties that just connected.
		assertTrue(new DjdbcDriver().getPropertyInfo("jdbc:documentum:oca:webcache", props).length > 0);

		// a content folder whose name is encoded in the content URL, connected twice with the same properties
		File dir = new File(Files.createTempDirectory("webcache").toFile(), "web#cache");
		dir.mkdir();
		Files.write(new File(dir, "a.txt").toPath(), "content of a".getBytes());
		props = new Properties();
		// The path is put in as it stands, so the # reaches the driver unencoded inside the URL.
		props.put("contentURL", "file:" + dir.getPath() + "/");
		props.put("user", "sa");
		for (int i = 0; i < 2; i++)
		{
			con = DriverManager.getConnection("jdbc:documentum:oca:webcache@org.h2.Driver/" + H2, props);
			ResultSet rs = con.createStatement().executeQuery("select a_webc_path from docs where object_name = 'a'");
			assertTrue(rs.next());
			// 12 is the byte count of "content of a", so _content was read from a.txt inside
			// web#cache on each pass.
			assertEquals(12, rs.getBlob("_content").length());
			con.close();
		}
		try
		{
			// Neither an @ part nor jdbc.driver and jdbc.url are given, so the driver refuses with
			// the message checked below.
			DriverManager.getConnection("jdbc:documentum:oca:webcache", new Properties());
			fail();
		}
		catch (SQLException expected)
		{
			assertEquals("Missing RDBMS JDBC driver infomation", expected.getMessage());
		}
	}

	@Test
	public void queriesReturnTheWrappedRows() throws Exception
	{
		Connection con = connect();
		Statement stmt = con.createStatement();
		// The statement must give back the wrapping connection, not H2's own, and the result set
		// in turn gives back this statement.
		assertSame(con, stmt.getConnection());
		ResultSet rs = stmt.executeQuery("select object_name, size from docs order by object_name");
		assertTrue(rs instanceof DjdbcResultSet);
		assertSame(stmt, rs.getStatement());
		assertTrue(rs.next());
		assertEquals("a", rs.getString("object_name"));
		// Column 2 is size, and row a holds 12.
		assertEquals(12, rs.getInt(2));
		assertTrue(rs.next());
		// Rows b and none follow, so there are three rows in all.
		assertTrue(rs.next());
		assertFalse(rs.next());
		con.close();
	}

	@Test
	public void blobReadsTheContentFile() throws Exception
	{
		Connection con = connect();
		ResultSet rs = con.createStatement().executeQuery("select object_name, a_webc_path, a_webc_url from docs order by object_name");
		assertTrue(rs.next());
		Blob a = rs.getBlob("_content");
		assertEquals(12, a.length());
		// Positions 0 and 1 both start at the first byte and give "content".
		assertEquals("content", new String(a.getBytes(0, 7)));
		assertEquals("content", new String(a.getBytes(1, 7)));
		// Position 9, counted from 1, is the "o" of "of"; the 100 asked for is cut to the 4 bytes
		// left, so the result is "of a".
		assertEquals("of a", new String(a.getBytes(9, 100)));
		InputStream in = a.getBinaryStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;)
		{
			out.write(c);
		}
		assertEquals("content of a", out.toString());
		assertTrue(rs.next());
		assertEquals(2, rs.getBlob("_content").length());
		assertTrue(rs.next());
		// Row none has neither a path nor a URL, so _content is null instead of an empty Blob.
		assertNull(rs.getBlob("_content"));
		con.close();
	}

	@Test
	public void pooledDataSourceGivesConnections() throws Exception
	{
		// The data source is set up by properties, not by URL. One pooled connection hands out a
		// connection, which is closed before a second is taken from it.
		DjdbcConnectionPoolDataSource ds = new DjdbcConnectionPoolDataSource();
		ds.setJdbcdriver("org.h2.Driver");
		ds.setJdbcurl(H2);
		ds.setContentURL(s_ContentURL);
		ds.setUser("sa");
		ds.setPassword("");
		javax.sql.PooledConnection pooled = ds.getPooledConnection();
		Connection con = pooled.getConnection();
		// This closes only the handle, so the same pooled connection can give another one below.
		con.close();
		con = pooled.getConnection();
		ResultSet rs = con.createStatement().executeQuery("select a_webc_path from docs where object_name = 'a'");
		assertTrue(rs.next());
		assertEquals(12, rs.getBlob("_content").length());
		con.close();
		pooled.close();
	}
}
