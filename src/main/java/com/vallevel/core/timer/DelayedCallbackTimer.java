/*
 * One-shot delay built on TimeoutTimer. 2500 ms after start(), onTick posts a call to the
 * LoadingOverlay's onTimeout onto the main thread and then stops the timer.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;

import com.vallevel.activity.view.LoadingOverlay;

public class DelayedCallbackTimer extends TimeoutTimer {

    LoadingOverlay callback;
    private Context context;
    private Handler handler;


    public DelayedCallbackTimer(Context context, LoadingOverlay callback) {
        this.callback = callback;
        this.context = context;
        // The Handler is bound to the main looper so onTimeout runs on the UI thread, not the
        // Timer thread.
        this.handler = new Handler(context.getMainLooper());
        setTimeoutMillis(2500);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onTick() {
        this.handler.post(new TimeoutCallbackRunnable(this));
        // Stopping inside the first tick cancels the repeat, so onTimeout fires at most once per
        // start().
        stop();
    }
}
