/*
 * Defers a reconnect call on the host activity, passing along the boolean captured at
 * construction.
 */
package com.vallevel.activity.zoom;

class ActivityFlagRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final boolean flag;

    ActivityFlagRunnable(SessionContentV3Activity host, boolean value) {
        activity = host;
        flag = value;
    }

    @Override
    public void run() {
        activity.reconnect(flag);
    }
}
