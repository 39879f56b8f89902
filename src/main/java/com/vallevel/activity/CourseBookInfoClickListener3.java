/*
 * Click listener that also calls onScrollDownClicked of the course book info activity whenever its
 * view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoClickListener3 implements View.OnClickListener {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoClickListener3(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onScrollDownClicked();
    }
}
