/*
 * Click listener that calls the student-list activity's onBackClick for every click on its view.
 */
package com.vallevel.activity;

import android.view.View;

class StudentListRefreshClickListener implements View.OnClickListener {

    final StudentListActivity_ activity;

    StudentListRefreshClickListener(StudentListActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onBackClick();
    }
}
