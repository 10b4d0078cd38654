/*
 * Tests Ocalog's static list of loggers and its level mask, using a PrintWriterLog and an
 * OpenFileLog. The list and the mask are global, so each test clears them before use, and reset()
 * sets no loggers and mask INFO again after every test. Messages below the mask are dropped, and
 * the rest reach the added logger. Both log types must refuse init when a required setting is
 * missing.
 */
package com.seldevia.oca.logging;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class OcalogTest
{
	@After
	public void reset()
	{
		Ocalog.removeAllLoggers();
		Ocalog.setLogMask("INFO");
	}

	@Test
	public void printWriterLogFollowsTheMask()
	{
		StringWriter out = new StringWriter();
		Ocalog.removeAllLoggers();
		Ocalog.setLogMask("WARNING");
		Ocalog.addLogger(new PrintWriterLog(new PrintWriter(out)));
		// Under a WARNING mask, neither debug nor info is enabled.
		assertFalse(Ocalog.canDebug());
		assertFalse(Ocalog.canInfo());
		Ocalog.debug(this, "dropped debug");
		Ocalog.info(OcalogTest.class, "dropped info");
		Ocalog.error(this, "written error", new IllegalStateException("boom"));
		// Levels 12 and 8, given as plain numbers, are both written under the WARNING mask, while
		// the named debug and info calls above are dropped.
		Ocalog.log(this, "written warning", null, 12);
		Ocalog.log(this, "written 8", null, 8);
		String text = out.toString();
		assertFalse(text.contains("dropped"));
		assertTrue(text.contains("written error"));
		assertTrue(text.contains("IllegalStateException: boom"));
		assertTrue(text.contains("written warning"));
		assertTrue(text.contains("written 8"));
		// Each entry ends with the platform's line separator.
		assertTrue(text.endsWith(System.lineSeparator()));

		// The mask is read on each call, so lowering it takes effect for the logger already added.
		Ocalog.setLogMask("DEBUG");
		assertTrue(Ocalog.canDebug());
		Ocalog.debug(this, "now debug");
		assertTrue(out.toString().contains("now debug"));
	}

	@Test
	public void printWriterLogInitWithSystemOut()
	{
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			// System.out is swapped before init, so the log set up with stream System.out writes
			// into the captured bytes.
			System.setOut(new PrintStream(bytes, true));
			PrintWriterLog log = new PrintWriterLog();
			Properties settings = new Properties();
			settings.put("stream", "System.out");
			log.init(settings);
			assertTrue(log.isInitialized());
			Ocalog.removeAllLoggers();
			Ocalog.setLogMask("INFO");
			Ocalog.addLogger(log);
			Ocalog.debug(this, "below mask");
			Ocalog.info(this, "to stdout");
		}
		finally
		{
			System.setOut(old);
		}
		assertTrue(bytes.toString().contains("to stdout"));
		assertFalse(bytes.toString().contains("below mask"));

		try
		{
			// Init with no stream setting must throw IllegalArgumentException.
			new PrintWriterLog().init(new Properties());
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void openFileLogAppendsOrStartsAfresh() throws Exception
	{
		File f = File.createTempFile("ocalog", ".log");
		f.deleteOnExit();
		Ocalog.removeAllLoggers();
		Ocalog.setLogMask("INFO");
		// A log built on a File writes each entry at once, so both are in the file when read back,
		// without closing the log.
		Ocalog.addLogger(new OpenFileLog(f));
		Ocalog.info(this, "first entry");
		Ocalog.info(this, "second entry");
		String text = new String(Files.readAllBytes(f.toPath()));
		assertTrue(text.contains("first entry") && text.contains("second entry"));

		Ocalog.removeAllLoggers();
		OpenFileLog fresh = new OpenFileLog();
		Properties settings = new Properties();
		settings.put("fileName", f.getPath());
		// append FALSE makes the new log start the file afresh, so the earlier entries are gone
		// once it writes.
		settings.put("append", "FALSE");
		fresh.init(settings);
		Ocalog.addLogger(fresh);
		Ocalog.info(this, "third entry");
		text = new String(Files.readAllBytes(f.toPath()));
		assertFalse(text.contains("first entry"));
		assertTrue(text.contains("third entry"));

		try
		{
			// Init with no fileName setting must throw IllegalArgumentException.
			new OpenFileLog().init(new Properties());
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
