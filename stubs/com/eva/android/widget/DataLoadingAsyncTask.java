// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android.widget;

import android.content.Context;
import android.os.AsyncTask;

/** 加载数据的异步任务：执行时可显示进度框，结束后关闭并交给 onPostExecuteImpl */
public abstract class DataLoadingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final AProgressDialog progress;

    public DataLoadingAsyncTask(Context context, boolean showProgress) {
        progress = showProgress ? new AProgressDialog(context, "") : null;
    }

    public DataLoadingAsyncTask(Context context, String message) {
        progress = new AProgressDialog(context, message);
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) progress.show();
    }

    @Override
    protected void onPostExecute(Result result) {
        dismiss();
        onPostExecuteImpl(result);
    }

    @Override
    protected void onCancelled() {
        dismiss();
    }

    private void dismiss() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    protected abstract void onPostExecuteImpl(Object result);
}
