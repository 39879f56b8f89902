/*
 * Search-bar callback that stores each new query as the fragment's filter text, then runs the same
 * action as the Go button and hides the keyboard.
 */
package com.vallevel.activity;

import com.vallevel.core.SearchBarController;

class CourseBookSelectionListener implements SearchBarController.QueryCallback {

    final CourseBookListFragment fragment;

    CourseBookSelectionListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    public void onQueryChanged(String query) {
        fragment.filterText = query;
        fragment.onGoButtonClick();
        fragment.hideKeyboard();
    }
}
