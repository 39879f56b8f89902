package com.vallevel.standard.service.activity;

import android.view.View;

/**
 * Click on the go button: filters the course books by the search text.
 */
class CourseBookLayoutListener implements View.OnClickListener {
    final CourseBookListActivity_ activity;

    CourseBookLayoutListener(CourseBookListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The filtering itself happens in onGoClicked; this only forwards the click.
        activity.onGoClicked();
    }
}
