/*
 * Repeating 15-second timer that posts a NetworkSlowToast to the main thread on each tick. When a
 * WebView is supplied, the warning appears only while that view's tag equals Boolean true. onTick
 * never stops the timer, so warnings repeat every 15 s until stop() is called.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

public class NetworkSlowMonitor extends TimeoutTimer {
    /**
     * The field is static, so one Toast is shared by every monitor. NetworkSlowToast creates it
     * once and shows it again on later ticks.
     */
    static Toast toast;
    Context context;
    private Handler handler;
    private WebView webView;

    public NetworkSlowMonitor(Context context) {
        this(context, null);
    }

    public NetworkSlowMonitor(Context context, WebView webView) {
        setTimeoutMillis(15000);
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        this.webView = webView;
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onTick() {
        // Without a WebView always warn; with one only while its tag is true.
        if (this.webView == null || (this.webView.getTag() != null && this.webView.getTag().equals(true)))
            try {
                this.handler.post(new NetworkSlowToast(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
