package com.seldevia.oca.util;

import java.util.Vector;

/**
 * This class is a work queue that implements a simple model for parallel
 * processing. The pattern differs from a standard thread pool in that work is
 * done on a basis of work items. Each time you submit a job to a work queue,
 * the next available thread picks up that item and processes it. If no threads
 * are available, the work queue simply processes the jobs sequentially,
 * serially, as they are submitted. Calling threads are never blocked. Note that
 * each work item is a Runnable. Any object that you wish to submit as a piece
 * of work must implement Runnable.
 */

public final class WorkQueue {
	/**
	 * Object used for synchronization purposes.
	 */
	private Object m_Sync = new Object();

	/**
	 * A vector full of the Runnable jobs that are queued up.
	 */
	private Vector m_List = new Vector();

	/**
	 * This is the queue of threads that are waiting for work to become
	 * available.
	 */
	private Vector m_Waiters = new Vector();

	/**
	 * Holds the number of threads in this work queue.
	 */
	private int m_NumThreads = 0;

	/**
	 * Basic constructor.
	 * 
	 * @param numThreads
	 *            Number of Threads this work queue should have.
	 */
	public WorkQueue(int numThreads) {
		m_NumThreads = numThreads;

		for (int i = 0; i < numThreads; i++) {
			// Threads start immediately and live for the whole JVM; they are never stopped.
			WorkQueueThread t = new WorkQueueThread(this, i);
			t.start();
		}
	}

	/**
	 * Returns the number of threads in this work queue.
	 */
	public int getNumThreads() {
		return m_NumThreads;
	}

	/**
	 * Returns the number of threads currently waiting for work.
	 */
	public int getNumWaiters() {
		return m_Waiters.size();
	}

	/**
	 * Returns the number of workers currently working.
	 */
	public int getNumWorkers() {
		// Counts threads not in m_Waiters, including threads that are between jobs.
		return m_NumThreads - getNumWaiters();
	}

	/**
	 * Returns the length of the work queue.
	 */
	public int getQueueLength() {
		return m_List.size();
	}

	/**
	 * Called from each thread in the WorkQueues execution thread pool. If work
	 * exists, the work is picked up by this thread. If no work exists, this
	 * thread is added to the waiting threads queue, and blocks on this method
	 * until work is added to the queue by the client.
	 */
	final Runnable getWork() throws Exception {
		Thread thread = null;

		// wrap this synchronize in a sub-block to avoid deadlocks.
		synchronized (m_Sync) {
			Runnable r = null;
			if (m_List.size() > 0) {
				r = (Runnable) m_List.elementAt(0);
				m_List.removeElementAt(0);
			}

			if (r != null) {
				return r;
			} else {
				// try again by waiting for work.
				thread = Thread.currentThread();
				m_Waiters.addElement(thread);
			}
		}

		if (thread != null) {
			try {
				synchronized (thread) {
					// Waits on the thread's own monitor, which addWork notifies after removing
					// this thread from m_Waiters. The m_Sync lock is released first so addWork is
					// not blocked. A thread already taken off m_Waiters has been handed work, so it
					// does not wait for a notify that may have come before this point.
					if (m_Waiters.contains(thread)) {
						thread.wait();
					}
				}
			} catch (InterruptedException x) {
				x.printStackTrace();
			}

			// Recursion after each wake-up; another thread may have taken the item first, so this
			// call may wait again.
			return getWork();
		}

		return null;
	}

	/**
	 * Called by the work queue client to add a work item. This method causes
	 * waiting threads to be unlocked. This is the only way threads can access
	 * the work itself.
	 */
	public final void addWork(Runnable r) {
		synchronized (m_Sync) {
			m_List.addElement(r);
			// Wakes at most one waiter per item, the one that has waited longest.
			if (m_Waiters.size() > 0) {
				Thread thread = null;
				synchronized (m_Waiters) {
					thread = (Thread) m_Waiters.elementAt(0);
					m_Waiters.removeElementAt(0);
				}
				// A waiter inside its monitor gets this notify once it waits; one not there yet
				// finds itself off m_Waiters and does not wait.
				synchronized (thread) {
					thread.notifyAll();
				}
			}
		}
	}
}
