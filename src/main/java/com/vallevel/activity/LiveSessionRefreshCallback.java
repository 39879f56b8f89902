/*
 * Completion handler that calls syncCookies on the activity with the captured list and then calls
 * loadSession, so the session loads only after that call returns.
 */
package com.vallevel.activity;

import java.util.List;

import com.vallevel.core.CoreUtils;

class LiveSessionRefreshCallback
implements CoreUtils.CompletionHandler {
    final LiveSessionContentActivity activity;
    final List list;

    LiveSessionRefreshCallback(LiveSessionContentActivity liveSessionContentActivity, List list) {
        this.activity = liveSessionContentActivity;
        this.list = list;
    }

    @Override
    public void onComplete() {
        this.activity.syncCookies(this.list);
        this.activity.loadSession();
    }
}
