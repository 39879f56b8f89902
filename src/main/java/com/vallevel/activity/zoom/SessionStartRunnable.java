/*
 * Runnable that calls navigateBack on the activity with the fixed arguments true, false, false,
 * false.
 */
package com.vallevel.activity.zoom;

class SessionStartRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionStartRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.navigateBack(true, false, false, false);
    }
}
