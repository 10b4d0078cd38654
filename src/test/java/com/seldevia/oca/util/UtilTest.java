/*
 * Tests WorkQueue with three worker threads and 200 tasks, and StringUtil's pad, truncate and
 * truncateNicely on short cases, including zero and negative limits.
 */
package com.seldevia.oca.util;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UtilTest
{
	@Test
	public void workQueueRunsEveryItem() throws Exception
	{
		WorkQueue queue = new WorkQueue(3);
		final CountDownLatch done = new CountDownLatch(200);
		for (int i = 0; i < 200; i++)
		{
			queue.addWork(new Runnable()
			{
				public void run()
				{
					done.countDown();
				}
			});
			// The 5 ms pause on every 20th task spreads out the submissions; the latch shows every
			// task ran, and the thread count stays at 3.
			if (i % 20 == 0)
			{
				Thread.sleep(5);
			}
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(3, queue.getNumThreads());
	}

	@Test
	public void padAndTruncate()
	{
		assertEquals("ab   ", StringUtil.pad("ab", 5));
		assertEquals("abc", StringUtil.pad("abcdef", 3));
		assertEquals("abc", StringUtil.truncate("abcdef", 3));
		// A negative length leaves the string whole.
		assertEquals("abcdef", StringUtil.truncate("abcdef", -1));
	}

	@Test
	public void truncateNicelyEndsOnAWord()
	{
		// With a limit of 14, the text breaks before "brown" and gets "..." (12 characters). A
		// word with no break is cut to 5 letters plus "..." for a limit of 8. A limit of 2 gives
		// only dots, and 0 gives an empty string.
		assertEquals("the quick...", StringUtil.truncateNicely("the quick brown fox", 14));
		assertEquals("abcde...", StringUtil.truncateNicely("abcdefghij", 8));
		assertEquals("..", StringUtil.truncateNicely("abc", 2));
		assertEquals("", StringUtil.truncateNicely("abc", 0));
		// Runs of spaces shrink to one.
		assertEquals("a b", StringUtil.truncateNicely("a   b", 10));
		assertEquals("abc", StringUtil.truncateNicely("abc", -1));
	}
}
