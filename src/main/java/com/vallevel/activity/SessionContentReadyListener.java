/*
 * When the completion fires, passes the items to storeCookies, configures base URLs and checks
 * submit readiness on the session-content activity, then refreshes the content adapter's status if
 * an adapter exists.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils.CompletionHandler;

import java.util.List;

class SessionContentReadyListener implements CompletionHandler {
    final SessionContentV3Activity activity;
    final List items;
    SessionContentReadyListener(SessionContentV3Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onComplete() {
        activity.storeCookies(items);
        activity.configureBaseUrls();
        activity.isSubmitReady();

        if (activity.contentAdapter != null) {
            activity.contentAdapter.refreshStatus();
        }

    }
}
