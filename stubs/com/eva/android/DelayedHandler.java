// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android;

import android.os.Handler;
import android.os.Looper;

/** 延时处理器：每次 start() 重新计时，到时在主线程执行 fireRun() */
public abstract class DelayedHandler extends Handler {
    private final int delay;
    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            fireRun();
        }
    };

    public DelayedHandler(int delayMillis) {
        super(Looper.getMainLooper());
        delay = delayMillis;
    }

    public void start() {
        removeCallbacks(runner);
        postDelayed(runner, delay);
    }

    protected abstract void fireRun();
}
