/*
 * Click listener that calls onStudentMenuClicked on the activity for any view it is set on.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class StudentMenuClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onStudentMenuClicked();
    }

    StudentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
