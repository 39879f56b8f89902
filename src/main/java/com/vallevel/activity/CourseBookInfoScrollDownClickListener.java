/*
 * Routes any click on the view it is attached to into CourseBookInfoActivity_.onScrollDownClicked;
 * the clicked view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoScrollDownClickListener implements View.OnClickListener {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoScrollDownClickListener(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onScrollDownClicked();
    }
}
