/*
 * Pull-to-refresh listener for SessionListNewFragment. It stops the spinner at once, then marks
 * the next load as a first load and calls refresh on the host activity, but only when that
 * activity implements RecordingItem.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.RecordingItem;

class SessionListRefreshListener2
    implements SwipeRefreshLayout.OnRefreshListener
{

    final SessionListNewFragment fragment;

    SessionListRefreshListener2(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Cleared first, so the spinner stops even when the fragment is detached or the host is
        // not a RecordingItem.
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.getActivity() == null) {
            return ;
        }
        if (fragment.getActivity() instanceof RecordingItem) {
            // Set before refresh, so the data manager already holds the flag when the refresh
            // runs.
            fragment.sessionDataManager.setFirstLoad(true);
            ((RecordingItem) fragment.getActivity()).refresh();
        }
    }

}
