package com.vallevel.standard.service.activity;

import android.view.View;

/**
 * Click on the menu title: leaves the course book list.
 */
class CourseBookFinishListener implements View.OnClickListener {
    final CourseBookListActivity_ activity;

    CourseBookFinishListener(CourseBookListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves through onBackClicked rather than finish, so the activity's own back handling
        // applies.
        activity.onBackClicked();
    }
}
