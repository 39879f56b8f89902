/*
 * Calendar-sync callback that refreshes the fragment's list adapter only on a true result; false
 * leaves the list as it is.
 */
package com.vallevel.activity;

import com.vallevel.core.CalendarSync;

class SessionListResultListener implements CalendarSync.ResultCallback<Boolean> {

    final SessionListNewFragment fragment;

    SessionListResultListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(Boolean result) {
        if (result) {
            fragment.notifyAdapterChanged();
        }
    }
}
