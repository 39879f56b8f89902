/*
 * Handles the swipe-to-refresh gesture on the personal file list. It hides the refresh spinner at
 * once, then the activity reloads its personal files.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PersonalFileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalFileListActivity activity;

    PersonalFileRefreshListener(PersonalFileListActivity personalFileListActivity) {
        this.activity = personalFileListActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loadPersonalFiles();
    }
}
