/*
 * Runnable that calls SessionCourseEndActivity_.access$7700 with the activity it was constructed
 * with.
 */
package com.vallevel.activity;

class SessionCourseEndRunnable implements Runnable {
    final SessionCourseEndActivity_ activity;

    SessionCourseEndRunnable(SessionCourseEndActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionCourseEndActivity_.access$7700(activity);
    }
}
