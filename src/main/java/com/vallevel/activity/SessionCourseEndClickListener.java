/*
 * Click listener that forwards every click to the course end activity's onBackClick and never
 * examines the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionCourseEndClickListener implements View.OnClickListener {

    final SessionCourseEndActivity_ activity;

    SessionCourseEndClickListener(SessionCourseEndActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
