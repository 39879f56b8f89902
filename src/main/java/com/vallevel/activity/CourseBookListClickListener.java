/*
 * Forwards each click on its view to hideCollectionLayout(false) on the CourseBookListFragment it
 * was given.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookListClickListener implements View.OnClickListener {
    final CourseBookListFragment fragment;

    CourseBookListClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideCollectionLayout(false);
    }
}
