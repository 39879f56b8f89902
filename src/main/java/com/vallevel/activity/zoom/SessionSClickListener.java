package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to exitCurrentLesson on the activity.
 */
class SessionSClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionSClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.exitCurrentLesson();
    }
}
