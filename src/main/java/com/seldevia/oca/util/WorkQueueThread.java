package com.seldevia.oca.util;

/**
 * This class acts as the Thread that actually performs the jobs submitted to a
 * work queue. Each time the run method is called, the WorkQueueThread goes to
 * the WorkQueue and asks for work. If no work exists, the thread blocks, waiting
 * for work. If it it was blocking and the Thread is asked to work, the thread
 * simply gets that work, and continues work as before.
 */

class WorkQueueThread extends Thread {
	private WorkQueue m_Queue = null;

	public WorkQueueThread(WorkQueue queue, int id) {
		super("WorkQueueThread[q=" + queue + " id=" + id + "]");

		m_Queue = queue;
		// As a daemon thread, it does not keep the JVM alive once other threads end.
		setDaemon(true);
	}

	@Override
	public void run() {
		WorkQueue q = m_Queue;

		while (true) {
			try {
				q.getWork().run();
			} catch (Throwable t) {
				// Catches every Throwable so a failing job cannot kill the worker; the loop goes
				// on to the next item.
				t.printStackTrace();
			}
		}
	}
}
