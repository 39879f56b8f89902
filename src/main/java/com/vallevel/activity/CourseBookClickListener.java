/*
 * Click handler that calls stopDownload on the captured CourseBookListFragment with a null
 * argument, whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookClickListener implements View.OnClickListener {
    final CourseBookListFragment fragment;

    CourseBookClickListener(CourseBookListFragment courseBookListFragment) {
        this.fragment = courseBookListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.stopDownload(null);
    }
}
