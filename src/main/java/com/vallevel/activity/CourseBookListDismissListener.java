/*
 * Closes the given CourseBookListFragment.OperationPopup whenever the view it is attached to is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookListDismissListener implements View.OnClickListener {
    final CourseBookListFragment.OperationPopup dialog;

    CourseBookListDismissListener(CourseBookListFragment.OperationPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
