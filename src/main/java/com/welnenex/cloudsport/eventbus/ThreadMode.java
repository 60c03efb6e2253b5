package com.welnenex.cloudsport.eventbus;

/**
 * Each subscriber method has a thread mode, which determines in which thread the method is to be called by EventBus.
 * EventBus takes care of threading independently from the posting thread.
 *
 */
public enum ThreadMode {
	/**
	 * Subscriber will be called in the same thread, which is posting the event.
	 */
	PostThread,

	/**
	 * Subscriber will be called in Android's main thread (sometimes referred to as UI thread).
	 */
	MainThread,

	/**
	 * Subscriber will be called in a background thread.
	 */
	BackgroundThread,

	/**
	 * Subscriber will be called in a separate thread. This is always independent from the posting thread and the
	 * main thread. Posting events never wait for subscriber using this mode.
	 */
	Async
}
