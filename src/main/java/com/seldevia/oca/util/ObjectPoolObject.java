package com.seldevia.oca.util;

/**
 * Pooling interface for objects being managed by extensions of <code>ObjectPool</code>.
 */
public interface ObjectPoolObject {
	
	/**
	 * Deletes underlying resources for this Object.
	 */
	public void deleteObjectPoolObject();

	/**
	 * Performs a check on the underlying object to determine its validity.
	 * This method must return true if and only if the underlying resource is 
	 * in a valid, usable state.
	 * 
	 * @return	true if the resource is valid; false otherwise.
	 */
	public boolean isObjectPoolObjectValid();

    /**
     * This event is invoked by the object pool before it makes this object
     * available to the object-pool client.
     * <p>
     * Implementations of this in ObjectPoolObject implementers need to be powerful enough to 
     * restore this object to the state in which the client expects it to be.
     */
    public void beforeObjectPoolObjectCheckout();
    
    /**
     * This event is invoked by the object pool after the object-pool client
     * has given the object back, but before it has been returned to the pool.
     * <p>
     * Implementations of this in ObjectPoolObject implementers need to be powerful enough to 
     * do whatever is necessary to allow its reuse by the pool.
     */
    public void afterObjectPoolObjectCheckin();
    
}
