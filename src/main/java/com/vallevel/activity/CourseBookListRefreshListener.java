/*
 * Pull-to-refresh listener for CourseBookListFragment. It stops the spinner at once, then reloads
 * the collection and calls stop on the host activity, but only when that activity implements
 * RecordingItem.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.RecordingItem;

class CourseBookListRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final CourseBookListFragment fragment;

    CourseBookListRefreshListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Cleared before any check, so the spinner stops even when the fragment is detached or the
        // host is not a RecordingItem.
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.getActivity() == null) {
            return ;
        }
        if (fragment.getActivity() instanceof RecordingItem) {
            fragment.collectionManager.reload();
            ((RecordingItem) fragment.getActivity()).stop();
        }
    }

}
