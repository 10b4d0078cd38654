package com.seldevia.oca.util;

import java.util.Vector;

/**
 * The <code>DefaultObjectPool</code> is a base ObjectPool that implements basic
 * thread synchronization for the checking-in and checking-out of pool objects.
 * Extenders of this class must override three methods, which allows for
 * implementation of different object pool lifecycles, for example, creating
 * object instances at initialization time, to be obtained when checking out; or
 * creating object instances on demand.
 */
public abstract class DefaultObjectPool implements ObjectPool {
	private Object m_Sync = new Object();
	private Vector m_Waiters = new Vector();
	private Vector m_CheckedOutObjects = new Vector();
	private int m_ObjectInUseCount = 0;

	/**
	 * Gets the vector which keeps track of all waiters requesting a connection
	 * to a pool.
	 */
	protected synchronized Vector getWaiters() {
		// Recreates the vector on demand, so callers never see null.
		if (m_Waiters == null) {
			m_Waiters = new Vector();
		}
		return m_Waiters;
	}

	/**
	 * Returns the number of clients currently waiting to check out an object.
	 */
	public int getNumWaiters() {
		// Read without the monitor, so the value may already be stale when returned.
		return m_Waiters.size();
	}

	/**
	 * Returns the number of objects in the pool that have been checked out.
	 */
	public int getObjectsInUse() {
		return m_ObjectInUseCount;
	}

	/**
	 * Adds the specified thread to the waiters queue.
	 */
	protected void addToWaiters(Thread t) {
		// Keeps a thread from holding two places in the queue.
		if (getWaiters().contains(t) == false) {
			getWaiters().addElement(t);
		}
	}

	/**
	 * Removes the specified thread, if it exists, from the waiters queue.
	 */
	protected void removeFromWaiters(Thread t) {
		// in case someone added the thread more than once.
		while (getWaiters().removeElement(t)) {
			;
		}
	}

	/**
	 * Checks to see if the specified thread is first in the waiters queue.
	 */
	protected boolean isNextInLine(Thread t) {
		if (getWaiters().size() <= 0) {
			return false;
		}
		return (getWaiters().firstElement() == t);
	}

	/**
	 * Checks an available object out of the pool. This calling thread will
	 * block on this method if there are no objects left in the pool.
	 */
	public synchronized ObjectPoolObject checkout() throws Exception {
		Thread t = Thread.currentThread();

		addToWaiters(t);
		try {
			ObjectPoolObject opo = getNextPoolObject();
			// The loop serves waiters strictly in arrival order: a thread that finds an object but
			// is not first in the queue keeps waiting, so a late caller cannot overtake an earlier
			// one.
			while ((opo == null) || (isNextInLine(t) == false)) {
				// Releases the pool monitor until checkin calls notifyAll; every waiter wakes and
				// rechecks, and only the head of the queue proceeds.
				wait();
				opo = getNextPoolObject();
			}
			// increment number of pool objects checked out
			m_ObjectInUseCount++;
			opo.beforeObjectPoolObjectCheckout();
			m_CheckedOutObjects.addElement(opo);
			return opo;
		} finally {
			// Runs on success and on failure, so a thread that throws never stays at the head and
			// blocks everyone behind it.
			removeFromWaiters(t);
		}
	}

	/**
	 * Checks an ObjectPoolObject into the pool. This method will notify any
	 * threads waiting for an object that one is available.
	 */
	public synchronized void checkin(ObjectPoolObject opoToUse) throws Exception {
		opoToUse.afterObjectPoolObjectCheckin();

		// reduce number of pool objects checked out
		m_ObjectInUseCount--;

		// check if the object is valid. If it is, check it back in to pool. If
		// it is not valid, delete it.
		if (opoToUse.isObjectPoolObjectValid()) {
			// Only valid objects go back to the subclass; invalid ones are deleted and the pool
			// must create a replacement on demand.
			checkinPoolObject(opoToUse);
		} else {
			opoToUse.deleteObjectPoolObject();
		}
		m_CheckedOutObjects.removeElement(opoToUse);
		// Wakes all waiters, not one, because only the head of the queue may take the object and
		// notify gives no control over which thread wakes.
		notifyAll();
	}

	/**
	 * return a Vector holding those objects which are checked out. Take care
	 * not to modify this Vector.
	 */
	protected Vector getCheckedOutObjects() {
		return m_CheckedOutObjects;
	}

	/**
	 * Returns the next available object. This method is not thread safe, so it
	 * must only be used in a thread-safe situation, such as within synchronized
	 * block. <p>
	 * 
	 * <b>Never return objects which are already checked out.</b><p>
	 */
	protected abstract ObjectPoolObject getNextPoolObject() throws Exception;

	/**
	 * Checks an object back into the pool, making it available for future
	 * calls. Again, this method is not thread safe, so it should only ever be
	 * called within a synchronized block.
	 */
	protected abstract void checkinPoolObject(ObjectPoolObject opo) throws Exception;

	/**
	 * Creates a new instance of an ObjectPoolObject.
	 */
	protected abstract ObjectPoolObject createObjectPoolObject() throws Exception;

}
