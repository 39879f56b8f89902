/*
 * Click listener that forwards any click on its view to onBackClicked of the course book info
 * activity.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoClickListener2 implements View.OnClickListener {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoClickListener2(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
