/*
 * Main-thread task that shows the slow-network warning. It builds the shared Toast on first use
 * and reuses it on every later run.
 */
package com.vallevel.core.timer;

import android.view.Gravity;
import android.widget.Toast;

import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class NetworkSlowToast implements Runnable {
    final NetworkSlowMonitor monitor;

    NetworkSlowToast(NetworkSlowMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.context != null) {
            if (NetworkSlowMonitor.toast == null) {
                // The Toast is created once with the first running monitor's context. Later
                // monitors reuse that instance, its text and its position.
                NetworkSlowMonitor.toast = Toast.makeText(monitor.context, monitor.context.getResources().getString(R.string.network_slow_info), Toast.LENGTH_LONG);
                // It is placed top-center, with a vertical offset from CoreUtils.dpToPx applied to
                // 10f.
                NetworkSlowMonitor.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, CoreUtils.dpToPx(monitor.context, 10f));
            }
            NetworkSlowMonitor.toast.show();
        }
    }
}
