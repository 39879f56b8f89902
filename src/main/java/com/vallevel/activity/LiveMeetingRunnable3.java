/*
 * Runnable that, when run, calls the activity's static access$11100 helper with the captured
 * activity.
 */
package com.vallevel.activity;

class LiveMeetingRunnable3 implements Runnable {
    final LiveMeetingActivity_ activity;

    LiveMeetingRunnable3(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.access$11100(this.activity);
    }
}
