/*
 * Calls the fragment's updateScrollButtons on every layout change of the view it is attached to,
 * as long as the fragment still has an activity.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Updates the scroll buttons whenever the list is laid out again.
 */
class SessionListLayoutChangeListener implements View.OnLayoutChangeListener {
    final SessionListNewFragment fragment;

    SessionListLayoutChangeListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes can arrive after the fragment is detached; those are skipped.
        if (fragment.getActivity() == null) return;
        fragment.updateScrollButtons();
    }
}
