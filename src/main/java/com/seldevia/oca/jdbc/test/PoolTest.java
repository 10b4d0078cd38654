package com.seldevia.oca.jdbc.test;

import com.seldevia.oca.jdbc.common.StaticDefine;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Starts test.numThreads PoolTestThreads on the pool testPool, each running test.statement
 * test.numRuns times with a sleep between test.minSleepTime and test.maxSleepTime ms, and waits
 * for them.
 */
public class PoolTest
{
	public static void main(String[] args) throws Exception
	{
		if (args.length != 1)
		{
			System.out.println("Usage: com.seldevia.oca.jdbc.test.PoolTest props");
			return;
		}
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(args[0]);
		props.load(in);
		in.close();
		// Loading the pool driver runs its static block, which registers it with DriverManager.
		Class.forName(StaticDefine.DRIVER_NAME_POOL);
		// A missing or non-numeric count throws NumberFormatException before any thread starts.
		PoolTestThread[] threads = new PoolTestThread[Integer.parseInt(props.getProperty(StaticDefine.TEST_THREAD_NUMBER))];
		for (int i = 0; i < threads.length; i++)
		{
			threads[i] = new PoolTestThread(i, props.getProperty(StaticDefine.TEST_STATEMENT),
					Integer.parseInt(props.getProperty(StaticDefine.TEST_MIN_TIME)),
					Integer.parseInt(props.getProperty(StaticDefine.TEST_MAX_TIME)),
					Integer.parseInt(props.getProperty(StaticDefine.TEST_RUNS_NUMBER)), false);
			threads[i].start();
		}
		for (int i = 0; i < threads.length; i++)
		{
			// Joining keeps main running until every thread has finished its runs.
			threads[i].join();
		}
	}
}
