package com.vallevel.activity;

import android.view.View;

/**
 * Sends clicks on the student menu to its handler.
 */
class StudentMenuClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    StudentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view argument is unused; the handler decides what the menu shows.
        this.activity.onStudentMenuClick();
    }
}
