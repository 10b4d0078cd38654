package com.seldevia.oca.util;

import java.util.Hashtable;

/**
 * <code>ObjectPool</code> is the interface through which implementations of
 * pools of objects can be utilized. A pool of objects manages the lifecycle of
 * objects such that one may attempt to check them out and back in again, for
 * reuse purpose. A pool may be finite in length, meaning that a client
 * attempting to check an object out while the pool is empty will block until an
 * object is checked back in again.
 */
public interface ObjectPool {
	/**
	 * Initializes the pool implementation.
	 */
	public void init(Hashtable props) throws Exception;

	/**
	 * Checks an available ObjectPoolObject out of the pool. This calling thread
	 * will block on this method if there are no ObjectPoolObjects left in the
	 * pool.
	 */
	public ObjectPoolObject checkout() throws Exception;

	/**
	 * Checks an ObjectPoolObject back into the pool, freeing it up for use by
	 * another thread. If a pool of finite length, this method will unblock
	 * potentially blocked clients waiting to check out ObjectPoolObjects.
	 */
	public void checkin(ObjectPoolObject opo) throws Exception;

	/**
	 * Notifies the pool to reinitialize itself.
	 */
	public void reInitializeObjectPool() throws Exception;

	/**
	 * Gets the number of ObjectPoolObjects that are currently checked out of
	 * the pool.
	 */
	public int getObjectsInUse();
}
