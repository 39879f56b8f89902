package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to exitLesson, ignoring the view.
 */
class ExitLessonClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ExitLessonClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.exitLesson();
    }
}
