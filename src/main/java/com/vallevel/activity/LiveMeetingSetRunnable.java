/*
 * Runnable that captures an activity, a string and an int, then passes all three in that order to
 * the activity's static access$10500 helper.
 */
package com.vallevel.activity;

class LiveMeetingSetRunnable implements Runnable {
    final LiveMeetingActivity_ activity;
    final String text;
    final int value;

    LiveMeetingSetRunnable(LiveMeetingActivity_ activity, String text, int value) {
        this.activity = activity;
        this.text = text;
        this.value = value;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.access$10500(this.activity, this.text, this.value);
    }
}
