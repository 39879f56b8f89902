/*
 * Scroll listener that updates the fragment's scroll buttons each time the list's scroll state
 * changes. onScroll does nothing, so updates happen only on state transitions.
 */
package com.vallevel.activity;

import android.widget.AbsListView;

class SessionListScrollListener implements AbsListView.OnScrollListener {

    final SessionListNewFragment fragment;

    SessionListScrollListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1,
                         int paramInt2, int paramInt3) {
    }

    public void onScrollStateChanged(AbsListView paramAbsListView,
                                     int paramInt) {
        fragment.updateScrollButtons();
    }
}
