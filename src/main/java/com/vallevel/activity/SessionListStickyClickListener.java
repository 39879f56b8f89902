/*
 * Implements StickyListHeadersListView.c with an empty a method, so events delivered through it
 * cause no action; it holds only the fragment.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class SessionListStickyClickListener implements StickyListHeadersListView.c {
    final SessionListNewFragment fragment;

    SessionListStickyClickListener(SessionListNewFragment coursesInProgressList) {
        this.fragment = coursesInProgressList;
    }

    public void a(StickyListHeadersListView stickyListHeadersListView, View view, int i, long j, boolean z) {
    }
}
