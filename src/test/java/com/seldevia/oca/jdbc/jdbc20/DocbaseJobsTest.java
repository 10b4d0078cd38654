/*
 * Tests prepared and callable statements, result-set and database metadata, content blobs,
 * repeating-value arrays, data sources, pooled connections and the version program of the docbase
 * driver. The setup matches DjdbcDriverTest: a new temporary docbase.dir, then the driver class is
 * loaded. Most tests open their own connection through DjdbcDriverTest.connect(). The helper
 * insert() adds a dm_document row with three keywords and returns its r_object_id, which several
 * tests then use to address that row in SQL or in API commands.
 */
package com.seldevia.oca.jdbc.jdbc20;

import static org.junit.Assert.*;

import com.seldevia.oca.jdbc.common.DjdbcVersion;
import com.seldevia.oca.jdbc.common.InputStreamWrapper;
import com.seldevia.oca.jdbc.test.TestJdbc;
import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/** Prepared and callable statements, metadata, content, arrays and data sources of the docbase driver. */
public class DocbaseJobsTest
{
	@BeforeClass
	public static void docbase() throws Exception
	{
		System.setProperty("docbase.dir", Files.createTempDirectory("docbase").toString());
		Class.forName("com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
	}

	/**
	 * Inserts a row with the given name, the title Old title, keywords k1 to k3 and content type
	 * text, then reads its r_object_id back by name. The name is pasted into the SQL unescaped, so
	 * it must contain no quote. Only the first matching row is read, so each caller uses a
	 * distinct name.
	 */
	private static String insert(Connection con, String name) throws SQLException
	{
		Statement stmt = con.createStatement();
		stmt.executeUpdate("insert into dm_document (object_name, title, keywords, a_content_type)"
			+ " values ('" + name + "', 'Old title', ARRAY['k1', 'k2', 'k3'], 'text')");
		ResultSet rs = stmt.executeQuery("select r_object_id from dm_document where object_name = '" + name + "'");
		assertTrue(rs.next());
		return rs.getString("r_object_id");
	}

	/** Gives at most one byte or char a read, as a stream or reader may. */
	private static InputStream slow(String text)
	{
		// Each stream below is handed to the driver with a length larger than its text, so the
		// driver has to keep calling read after short reads and stop at end of stream.
		return new FilterInputStream(new ByteArrayInputStream(text.getBytes()))
		{
			public int read(byte[] b, int off, int len) throws IOException
			{
				return super.read(b, off, Math.min(len, 1));
			}
		};
	}

	/**
	 * Keeps reading until read returns -1, appending whatever each call delivers, so blob streams
	 * that return fewer bytes than asked are still read in full.
	 */
	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		for (int n; (n = in.read(buf)) != -1;)
		{
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Binds every parameter type on inserts and on a select. O'Brien checks that a quote inside a
	 * bound value is handled. The select tests the same row through string, int, double, boolean,
	 * date and timestamp parameters, so each one must bind to a matching value for the single row
	 * to come back.
	 */
	@Test
	public void preparedStatementParameters() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		PreparedStatement ins = con.prepareStatement("insert into dm_document (object_name, world_permit, r_creation_date)"
			+ " values (?, ?, ?)");
		ins.setString(1, "O'Brien");
		ins.setInt(2, 6);
		ins.setTimestamp(3, Timestamp.valueOf("2003-04-05 06:07:08"));
		assertEquals(1, ins.executeUpdate());
		ins.setString(1, "second");
		// Only parameter 1 changes before this second run, so the earlier bindings stay in force.
		// execute returns false for an insert, and the count is read from getUpdateCount.
		assertFalse(ins.execute());
		assertEquals(1, ins.getUpdateCount());

		PreparedStatement sel = con.prepareStatement("select object_name, r_creation_date from dm_document"
			+ " where object_name = ? and world_permit = ? and world_permit * 1.0 = ? and (world_permit > 1) = ?"
			+ " and r_creation_date > ? and r_creation_date = ?");
		sel.setString(1, "O'Brien");
		sel.setInt(2, 6);
		sel.setDouble(3, 6.0);
		sel.setBoolean(4, true);
		sel.setDate(5, java.sql.Date.valueOf("2003-04-05"));
		sel.setTimestamp(6, Timestamp.valueOf("2003-04-05 06:07:08"));
		ResultSet rs = sel.executeQuery();
		assertTrue(rs.next());
		assertEquals("O'Brien", rs.getString("object_name"));
		assertFalse(rs.next());
		// Running the select again through execute returns true, and the row is available from
		// getResultSet.
		assertTrue(sel.execute());
		assertTrue(sel.getResultSet().next());

		// setObject, decimals, null strings and streams that fill less than their length in a read
		PreparedStatement ins2 = con.prepareStatement("insert into dm_document (object_name, title, world_permit) values (?, ?, ?)");
		// The length of 20 is larger than the 8 characters of the text, yet the stored name is the
		// text alone.
		ins2.setAsciiStream(1, slow("streamed"), 20);
		ins2.setObject(2, "T");
		ins2.setObject(3, Integer.valueOf(8));
		assertEquals(1, ins2.executeUpdate());
		ins2.setCharacterStream(1, new InputStreamReader(slow("read")), 20);
		// A null string is read back later as an empty title, as the check on the row named read
		// shows.
		ins2.setString(2, null);
		// The BigDecimal 9.0 is stored in the integer column as 9.
		ins2.setBigDecimal(3, new java.math.BigDecimal("9.0"));
		assertEquals(1, ins2.executeUpdate());
		// The binary stream is stored in the text column as hex digits, so the bytes a and b come
		// back as 6162. world_permit keeps the 9 bound before, which puts this row above 7 as
		// well.
		ins2.setBinaryStream(1, slow("ab"), 4);
		ins2.setBigDecimal(2, new java.math.BigDecimal("12.75"));
		assertEquals(1, ins2.executeUpdate());
		try
		{
			// A Class object is not a value the driver can bind, so setObject is expected to
			// throw.
			ins2.setObject(1, String.class);
			fail();
		}
		catch (SQLException expected)
		{
		}
		// world_permit > 7 picks the three ins2 rows (8, 9 and 9) and excludes the first two
		// inserts at 6. Ordered by name, they come back as 6162, read, streamed.
		ResultSet rs2 = con.createStatement().executeQuery("select object_name, title, world_permit from dm_document"
			+ " where world_permit > 7 order by object_name");
		assertTrue(rs2.next());
		assertEquals("6162", rs2.getString("object_name"));
		assertEquals("12.75", rs2.getString("title"));
		assertTrue(rs2.next());
		assertEquals("read", rs2.getString("object_name"));
		assertEquals(9, rs2.getInt("world_permit"));
		assertEquals("", rs2.getString("title"));
		assertTrue(rs2.next());
		assertEquals("streamed", rs2.getString("object_name"));
		assertEquals("T", rs2.getString("title"));
		assertEquals(8, rs2.getInt("world_permit"));

		StringWriter log = new StringWriter();
		PrintWriterLog logger = new PrintWriterLog(new PrintWriter(log));
		Ocalog.addLogger(logger);
		try
		{
			// TestJdbc.testPrepareStatement logs each row through Ocalog, so the logger is added
			// only around this call and removed in finally. The doubled quote in 'O''Brien' is the
			// SQL escape for one quote.
			TestJdbc.testPrepareStatement(con, "select object_name, r_creation_date from dm_document where object_name = 'O''Brien'", "SELECT");
		}
		finally
		{
			Ocalog.removeLogger(logger);
		}
		// The check needs only the date part of Create Time to appear.
		assertTrue(log.toString(), log.toString().contains("Result No. 1: Object Name = O'Brien; Create Time = 2003-04-05"));
		con.close();
	}

	/**
	 * Exercises API commands written in call syntax, {? = call command(args) value}. get reads an
	 * attribute into out parameter 1, set writes the text that follows the closing parenthesis,
	 * destroy reports success as a boolean, and an unknown command fails with Unknown API Command.
	 */
	@Test
	public void callableStatementRunsApiCommands() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		String id = insert(con, "callable");
		CallableStatement get = con.prepareCall("{? = call get(" + id + ",object_name)}");
		get.registerOutParameter(1, Types.VARCHAR);
		get.execute();
		assertEquals("callable", get.getString(1));
		// The bound value contains ,title) and must not be spliced into the command's argument
		// list, so the test expects an SQLException. Once the plain id is bound instead, the same
		// call works.
		CallableStatement bound = con.prepareCall("{? = call get(?,object_name)}");
		bound.setString(2, id + ",title)");
		try
		{
			bound.execute();
			fail("a bound value may not change the command's arguments");
		}
		catch (SQLException expected)
		{
		}
		bound.setString(2, id);
		bound.execute();
		assertEquals("callable", bound.getString(1));

		// set takes the new value from after the closing parenthesis, here New title, and the
		// select below reads it back.
		con.prepareCall("{? = call set(" + id + ",title) New title}").execute();
		ResultSet rs = con.createStatement().executeQuery("select title from dm_document where r_object_id = '" + id + "'");
		assertTrue(rs.next());
		assertEquals("New title", rs.getString("title"));

		CallableStatement destroy = con.prepareCall("{? = call destroy(" + id + ")}");
		destroy.registerOutParameter(1, Types.BIT);
		destroy.execute();
		assertTrue(destroy.getBoolean(1));
		// After destroy, no row with that id remains.
		assertFalse(con.createStatement().executeQuery("select title from dm_document where r_object_id = '" + id + "'").next());

		try
		{
			con.prepareCall("{? = call frobnicate(" + id + ")}").execute();
			fail();
		}
		catch (SQLException expected)
		{
			assertTrue(expected.getMessage().startsWith("Unknown API Command"));
		}
		con.close();
	}

	/**
	 * Expects a type for each selected column: r_object_id is OTHER, object_name is VARCHAR with
	 * type name STRING, world_permit is INTEGER, and the computed boolean is BIT with display size
	 * 5. r_creation_date is reported as TIME here, whereas getColumns in the next test reports the
	 * same attribute as TIMESTAMP.
	 */
	@Test
	public void resultSetMetaDataDescribesTheColumns() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		insert(con, "meta");
		ResultSetMetaData md = con.createStatement().executeQuery("select r_object_id, object_name, world_permit,"
			+ " r_creation_date, world_permit > 3 as wide from dm_document").getMetaData();
		assertEquals(5, md.getColumnCount());
		assertEquals(Types.BIT, md.getColumnType(5));
		assertEquals(5, md.getColumnDisplaySize(5));
		assertEquals("object_name", md.getColumnName(2));
		assertEquals(Types.OTHER, md.getColumnType(1));
		assertEquals(Types.VARCHAR, md.getColumnType(2));
		assertEquals(Types.INTEGER, md.getColumnType(3));
		assertEquals(Types.TIME, md.getColumnType(4));
		assertEquals("STRING", md.getColumnTypeName(2));
		assertEquals("INTEGER", md.getColumnTypeName(3));
		assertEquals("TIME", md.getColumnTypeName(4));
		con.close();
	}

	/**
	 * Walks every table that getTables returns, together with each table's columns. keywords must
	 * be ARRAY, object_name VARCHAR and r_creation_date TIMESTAMP, and dm_document must be present
	 * with exactly 6 columns.
	 */
	@Test
	public void databaseMetaDataListsTypesAndAttributes() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		DatabaseMetaData md = con.getMetaData();
		ResultSet tables = md.getTables(null, null, null, null);
		boolean found = false;
		while (tables.next())
		{
			String table = tables.getString("TABLE_NAME");
			ResultSet columns = md.getColumns(null, null, table, null);
			int n = 0;
			while (columns.next())
			{
				n++;
				if (columns.getString("COLUMN_NAME").equals("keywords"))
				{
					assertEquals(Types.ARRAY, columns.getShort("DATA_TYPE"));
				}
				if (columns.getString("COLUMN_NAME").equals("object_name"))
				{
					assertEquals(Types.VARCHAR, columns.getInt("DATA_TYPE"));
				}
				if (columns.getString("COLUMN_NAME").equals("r_creation_date"))
				{
					assertEquals(Types.TIMESTAMP, columns.getInt("DATA_TYPE"));
					assertEquals(Types.TIMESTAMP, columns.getShort("DATA_TYPE"));
					// Column 5 is DATA_TYPE in the getColumns layout, and its object must be a
					// Short with the TIMESTAMP value, so reading it as int, as short and as an
					// object all agree.
					assertEquals(Short.valueOf((short) Types.TIMESTAMP), columns.getObject(5));
				}
			}
			columns.close();
			if (table.equals("dm_document"))
			{
				found = true;
				assertEquals(6, n);
			}
		}
		assertTrue(found);
		con.close();
	}

	/**
	 * Attaches two content rows to one document: a 40000-byte text page written as a hex literal,
	 * and a three-byte pdf page. The pseudo-column _content gives the blob of the text page, while
	 * using a format name such as pdf as the column gives the content in that format.
	 */
	@Test
	public void blobAndStreamReadTheContent() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		String id = insert(con, "content");
		byte[] text = new byte[40000];
		for (int i = 0; i < text.length; i++)
		{
			// The bytes cycle through a to z, so the expected value at every offset is known.
			text[i] = (byte) ('a' + i % 26);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : text)
		{
			hex.append(String.format("%02x", b));
		}
		Statement stmt = con.createStatement();
		stmt.executeUpdate("insert into dmr_content (parent_id, full_format, page, content) values ('" + id + "', 'text', 0, X'" + hex + "')");
		stmt.executeUpdate("insert into dmr_content (parent_id, full_format, page, content) values ('" + id + "', 'pdf', 0, X'255044')");

		ResultSet rs = stmt.executeQuery("select r_object_id, object_name from dm_document where r_object_id = '" + id + "'");
		assertTrue(rs.next());
		Blob blob = rs.getBlob("_content");
		assertEquals(40000, blob.length());
		// Positions 0 and 1 both give the first 100 bytes. Position 30001 asks for 20000 bytes but
		// gets only the last 10000, from index 30000 to 39999. So positions count from 1, 0 is
		// treated like 1, and a length that runs past the end is cut at the end.
		assertArrayEquals(java.util.Arrays.copyOfRange(text, 0, 100), blob.getBytes(0, 100));
		assertArrayEquals(java.util.Arrays.copyOfRange(text, 0, 100), blob.getBytes(1, 100));
		assertArrayEquals(java.util.Arrays.copyOfRange(text, 30000, 40000), blob.getBytes(30001, 20000));
		assertArrayEquals(text, readAll(blob.getBinaryStream()));
		assertArrayEquals(new byte[] { '%', 'P', 'D' }, readAll(rs.getBlob("pdf").getBinaryStream()));

		// InputStreamWrapper reads the same content straight from the session by object id.
		// available is positive before reading and 0 once every byte has been read.
		InputStream in = new InputStreamWrapper(id, ((DjdbcConnection) con).getSession());
		assertTrue(in.available() > 0);
		assertArrayEquals(text, readAll(in));
		assertEquals(0, in.available());
		in.close();
		con.close();
	}

	/**
	 * keywords k1 to k3 come back as a String array with base type VARCHAR. getArray(2, 2) starts
	 * at index 2, counting from 1, and takes two values, k2 and k3. getResultSet gives one row per
	 * value, with the index from 1 in column 1 and the value in column 2.
	 */
	@Test
	public void arrayGivesAllRepeatingValues() throws Exception
	{
		Connection con = DjdbcDriverTest.connect();
		String id = insert(con, "repeating");
		ResultSet rs = con.createStatement().executeQuery("select r_object_id, keywords from dm_document where r_object_id = '" + id + "'");
		assertTrue(rs.next());
		Array keywords = rs.getArray("keywords");
		assertArrayEquals(new String[] { "k1", "k2", "k3" }, (String[]) keywords.getArray());
		assertEquals(Types.VARCHAR, keywords.getBaseType());
		assertArrayEquals(new String[] { "k2", "k3" }, (String[]) keywords.getArray(2, 2));
		ResultSet values = keywords.getResultSet();
		for (int i = 1; i <= 3; i++)
		{
			assertTrue(values.next());
			assertEquals(i, values.getInt(1));
			assertEquals("k" + i, values.getString(2));
		}
		assertFalse(values.next());
		con.close();
	}

	/**
	 * DocumentumDataSource fails before init. After init with only database set, it needs a user,
	 * either from getConnection(user, password) or from the stored properties.
	 */
	@Test
	public void dataSourcesGiveConnections() throws Exception
	{
		DocumentumDataSource ds = new DocumentumDataSource();
		try
		{
			ds.getConnection();
			fail();
		}
		catch (SQLException expected)
		{
		}
		Properties props = new Properties();
		props.put("database", "testbase");
		ds.init(props);
		Connection con = ds.getConnection("tuser1", "secret");
		assertFalse(con.isClosed());
		con.close();
		try
		{
			ds.getConnection();
			fail("the stored properties name no user");
		}
		catch (SQLException expected)
		{
		}
		// The user is added to props after init, and the next getConnection succeeds, so the test
		// expects the data source to see later changes made to the same Properties object.
		props.put("user", "tuser2");
		ds.getConnection().close();

		DocumentumDataSource defaults = new DocumentumDataSource();
		// With init(null) the data source must still connect, and its catalog is expected to be
		// DFC52_TEST.
		defaults.init(null);
		con = defaults.getConnection();
		assertEquals("DFC52_TEST", con.getCatalog());
		con.close();

		// The pool data source hands out a single PooledConnection. Closing a handle from it marks
		// only that handle as closed, the next getConnection gives a handle that works, and
		// closing the PooledConnection makes that handle report itself closed too.
		DjdbcConnectionPoolDataSource pool = new DjdbcConnectionPoolDataSource();
		pool.setDatabase("testbase");
		pool.setUser("tuser1");
		pool.setPassword("secret");
		javax.sql.PooledConnection pooled = pool.getPooledConnection();
		con = pooled.getConnection();
		insert(con, "pooled");
		con.close();
		assertTrue(con.isClosed());
		con = pooled.getConnection();
		assertFalse(con.isClosed());
		insert(con, "pooled again");
		pooled.close();
		assertTrue(con.isClosed());
	}

	/**
	 * DjdbcVersion.main prints to System.out, which is captured here and restored in finally. trim
	 * removes the line separator.
	 */
	@Test
	public void versionMainPrintsTheVersion() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			System.setOut(new PrintStream(bytes, true));
			DjdbcVersion.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("The dmjdbc Version is 5.2", bytes.toString().trim());
	}
}
