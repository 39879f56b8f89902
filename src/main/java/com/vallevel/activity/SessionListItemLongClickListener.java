package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * The sticky header moved to another section; nothing is done here.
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
