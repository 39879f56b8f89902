/*
 * Click listener that closes the teacher session screen when its view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class TeacherSessionClickListener implements View.OnClickListener {
    final TeacherSessionActivity_ activity;

    TeacherSessionClickListener(TeacherSessionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
