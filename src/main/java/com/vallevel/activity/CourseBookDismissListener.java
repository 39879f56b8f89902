/*
 * Clears the fragment's operationPopup reference when the popup window is dismissed, so that the
 * fragment no longer points at a popup that has closed.
 */
package com.vallevel.activity;

import android.widget.PopupWindow;

class CourseBookDismissListener implements PopupWindow.OnDismissListener {
    final CourseBookListFragment fragment;

    CourseBookDismissListener(CourseBookListFragment courseBookListFragment) {
        this.fragment = courseBookListFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.operationPopup = null;
    }
}
