/*
 * Publish/subscribe hub, reached through a single default instance. register scans a subscriber's
 * public one-argument methods and records those named onEventMainThread or
 * onEventBackgroundThread, each with its ThreadMode. post finds the subscriptions whose parameter
 * type accepts the event and runs each one on the thread its mode requires. The subscription list
 * is shared and guarded by the instance lock.
 */
package com.welnenex.cloudsport.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件总线：register 收集订阅者的 public onEvent 方法（一个参数），post 按参数类型分发。
 * 方法名决定线程（ThreadMode）：onEventMainThread 主线程，
 * onEventBackgroundThread 后台线程（从后台线程发送时直接在该线程）。
 */
public class EventBus {

	private static final EventBus defaultInstance = new EventBus();

	private final List<Subscription> subscriptions = new ArrayList<Subscription>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Uses a single worker thread, so background deliveries posted from the main thread run one at
	 * a time, in the order they were posted.
	 */
	private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

	public static EventBus getDefault() {
		return defaultInstance;
	}

	public synchronized void register(Object subscriber) {
		// getMethods returns public methods only, including inherited ones, so non-public handlers
		// are never found.
		for (Method method : subscriber.getClass().getMethods()) {
			String name = method.getName();
			if (method.getParameterTypes().length != 1) {
				continue;
			}
			ThreadMode mode;
			if (name.equals("onEventMainThread")) {
				mode = ThreadMode.MainThread;
			} else if (name.equals("onEventBackgroundThread")) {
				mode = ThreadMode.BackgroundThread;
			} else {
				continue;
			}
			// Duplicates are not checked. Registering the same object twice delivers each event to
			// it twice, until unregister removes all of its entries.
			subscriptions.add(new Subscription(subscriber, method, mode));
		}
	}

	public synchronized void unregister(Object subscriber) {
		// Walking backwards lets entries be removed by index without skipping any. Subscribers are
		// matched by identity, not by equals.
		for (int i = subscriptions.size() - 1; i >= 0; i--) {
			if (subscriptions.get(i).subscriber == subscriber) {
				subscriptions.remove(i);
			}
		}
	}

	public void post(final Object event) {
		// The matching subscriptions are copied while the lock is held, and the handlers run after
		// it is released. A handler can then register or unregister without deadlocking or
		// changing the list while it is being read.
		List<Subscription> targets = new ArrayList<Subscription>();
		synchronized (this) {
			for (Subscription s : subscriptions) {
				// isInstance also matches subclasses, so a handler that takes Object receives
				// every event. A null event matches no handler at all.
				if (s.method.getParameterTypes()[0].isInstance(event)) {
					targets.add(s);
				}
			}
		}
		boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
		for (final Subscription s : targets) {
			Runnable call = new Runnable() {
				@Override
				public void run() {
					s.invoke(event);
				}
			};
			switch (s.mode) {
			case MainThread:
				if (mainThread) {
					// When posting from the main thread, main-thread handlers run synchronously,
					// before post returns.
					call.run();
				} else {
					mainHandler.post(call);
				}
				break;
			case BackgroundThread:
				if (mainThread) {
					// A background handler is moved off the main thread only when the post comes
					// from the main thread. From any other thread it runs directly on the caller's
					// thread.
					backgroundExecutor.execute(call);
				} else {
					call.run();
				}
				break;
			}
		}
	}

	private static class Subscription {
		final Object subscriber;
		final Method method;
		final ThreadMode mode;

		Subscription(Object subscriber, Method method, ThreadMode mode) {
			this.subscriber = subscriber;
			this.method = method;
			this.mode = mode;
		}

		void invoke(Object event) {
			try {
				// A handler that throws is logged with its underlying cause, and delivery to the
				// other subscribers continues.
				method.invoke(subscriber, event);
			} catch (IllegalAccessException e) {
				Log.e("EventBus", "cannot call " + method, e);
			} catch (InvocationTargetException e) {
				Log.e("EventBus", "subscriber " + method + " failed", e.getCause());
			}
		}
	}
}
