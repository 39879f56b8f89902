/*
 * Completion handler that, when signalled, calls syncCookies on its LiveSessionContentActivity
 * with the list captured at construction, and does nothing more.
 */
package com.vallevel.activity;

import java.util.List;

import com.vallevel.core.CoreUtils;

class LiveSessionLoadCallback
implements CoreUtils.CompletionHandler {
    final LiveSessionContentActivity activity;
    final List list;

    LiveSessionLoadCallback(LiveSessionContentActivity liveSessionContentActivity, List list) {
        this.activity = liveSessionContentActivity;
        this.list = list;
    }

    @Override
    public void onComplete() {
        this.activity.syncCookies(this.list);
    }
}
