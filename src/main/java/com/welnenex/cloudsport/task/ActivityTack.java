/*
 * Keeps one process-wide list of open activities behind an eagerly created singleton. add and
 * remove are synchronized. finshAllOther finishes activities from a snapshot of the list, and
 * getActivityByClass searches in insertion order.
 */
package com.welnenex.cloudsport.task;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面栈（BaseActivity/BaseFragmentActivity 在 onCreate 加入、finish 时移除）
 */
public class ActivityTack {

	private static final ActivityTack tack = new ActivityTack();

	private final List<Activity> activityList = new ArrayList<Activity>();

	private ActivityTack() {
	}

	public static ActivityTack getInstanse() {
		return tack;
	}

	public synchronized void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		// Removes only the first occurrence if the same activity was added twice.
		activityList.remove(activity);
	}

	/** 关闭除 context 本身以外的所有界面（传入 Application 时全部关闭） */
	public void finshAllOther(Context context) {
		List<Activity> all;
		synchronized (this) {
			// The loop works on a copy, so a removeActivity called from finish cannot change the
			// list while it is being iterated.
			all = new ArrayList<Activity>(activityList);
		}
		for (Activity activity : all) {
			if (activity != context) {
				activity.finish();
			}
		}
	}

	/** 栈中第一个该类的界面，没有则为 null */
	public synchronized Activity getActivityByClass(Class<?> cls) {
		for (Activity activity : activityList) {
			// Matches the exact class only; subclasses do not match.
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}
}
