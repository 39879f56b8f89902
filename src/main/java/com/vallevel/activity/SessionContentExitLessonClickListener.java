/*
 * Forwards any click to SessionContentV3Activity_.exitLesson; the clicked view is not passed on.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentExitLessonClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentExitLessonClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitLesson();
    }
}
