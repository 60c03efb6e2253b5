package com.welnenex.cloudsport.eventbus.util;

/**
 * Supports executing Runnable on specific execution contexts, such as the Android UI thread.
 *
 */
public interface HasExecutionScope {

	/**
	 * Returns the execution scope.
	 */
	public Object getExecutionScope();

	/**
	 * Sets the execution scope.
	 */
	public void setExecutionScope(Object executionScope);

}
