/*
 * Checks that TestJdbc, given a properties file that names jdbc.pool instead of a URL, runs its
 * test statement and prints the rows. The test first writes one dm_document row through the
 * docbase driver into a fresh docbase directory. It then captures System.out while TestJdbc.main
 * runs and looks for that row's permit in the printed text.
 */
package com.seldevia.oca.jdbc.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.Test;

/** TestJdbc with jdbc.pool, through the stand-in JNDI factory. */
public class TestJdbcPoolTest
{
	@Test(timeout = 60000)
	public void testJdbcRunsThroughThePool() throws Exception
	{
		// A new temporary directory on each run, so the docbase the driver opens holds only the
		// row inserted below.
		System.setProperty("docbase.dir", Files.createTempDirectory("docbase").toString());
		Class.forName("com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
		java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:documentum:oca:docbase:tuser1/x@DFC52_TEST", new Properties());
		// world_permit 4 is the value the final assertion looks for; title is left unset.
		con.createStatement().executeUpdate("insert into dm_document (object_name, world_permit) values ('pooled', 4)");
		con.close();
		File file = File.createTempFile("testjdbc", ".properties");
		Properties props = new Properties();
		props.put("jdbc.pool", "testPool");
		props.put("test.statement", "select title, world_permit from dm_document");
		props.put("test.statement.type", "SELECT");
		props.store(new FileWriter(file), null);
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			// The stream flushes on each write, so everything main printed is in bytes when it
			// returns.
			System.setOut(new PrintStream(bytes, true));
			TestJdbc.main(new String[] { file.getPath() });
		}
		finally
		{
			// Restored in finally, so a failing main does not leave System.out captured for the
			// tests that run after this one.
			System.setOut(out);
		}
		// The permit 4 shows as 4.0 after the first result's label; on failure the whole captured
		// output is the assertion message.
		assertTrue(bytes.toString(), bytes.toString().contains("Result No. 1permit =4.0"));
	}
}
