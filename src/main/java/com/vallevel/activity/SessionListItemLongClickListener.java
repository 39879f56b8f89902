package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Long clicks on sticky list items are accepted and do nothing here.
 */
class SessionListItemLongClickListener implements StickyListHeadersListView.d {
    final SessionListNewFragment fragment;

    SessionListItemLongClickListener(SessionListNewFragment coursesInProgressList) {
        this.fragment = coursesInProgressList;
    }

    /**
     * All arguments are ignored.
     */
    public void a(StickyListHeadersListView stickyListHeadersListView, View view, int i, long j) {
    }
}
