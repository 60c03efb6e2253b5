// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android.x;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/** 记录正在运行的异步任务，可取消 */
public class AsyncTaskManger {
    private static final AsyncTaskManger instance = new AsyncTaskManger();
    private final List<AsyncTask> tasks = new ArrayList<>();

    public static AsyncTaskManger getAsyncTaskManger() {
        return instance;
    }

    public synchronized void addAsyncTask(AsyncTask task) {
        tasks.add(task);
    }

    public synchronized void removeAsyncTask(AsyncTask task) {
        removeAsyncTask(task, false);
    }

    public synchronized void removeAsyncTask(AsyncTask task, boolean cancel) {
        tasks.remove(task);
        if (cancel && task != null) task.cancel(true);
    }
}
