/*
 * Click listener that forwards a click to onScrollDownClicked of the course book info activity and
 * ignores the view.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoClickListener22 implements View.OnClickListener {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoClickListener22(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onScrollDownClicked();
    }
}
