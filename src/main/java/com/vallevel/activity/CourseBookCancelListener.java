/*
 * Dialog cancel listener that holds a CourseBookListFragment but does nothing when the dialog is
 * cancelled.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class CourseBookCancelListener implements DialogInterface.OnCancelListener {
    final CourseBookListFragment fragment;

    CourseBookCancelListener(CourseBookListFragment courseBookListFragment) {
        this.fragment = courseBookListFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
