/*
 * Calls LiveMeetingActivity_.loadLiveSession only when this runnable is executed.
 */
package com.vallevel.activity;

class LiveMeetingStartRunnable implements Runnable {
    final LiveMeetingActivity_ activity;

    LiveMeetingStartRunnable(LiveMeetingActivity_ liveMeetingActivity_) {
        this.activity = liveMeetingActivity_;
    }

    public void run() {
        this.activity.loadLiveSession();
    }
}
