package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.SearchBarController;
import com.vallevel.standard.activity.sdk.R;

/**
 * Shows the sort popup when the user taps the sort action.
 */
class CourseBookSortClickListener
    implements SearchBarController.ClickCallback
{
    /**
     * Opens the sort popup; taps on any view other than the sort button are ignored.
     */
    final CourseBookListFragment fragment;

    CourseBookSortClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sortBtn) {
            fragment.sortPopup.show();
        }
    }
}
