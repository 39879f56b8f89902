/*
 * Completion handler that, once the awaited operation finishes, gives the captured list to the
 * session-content activity's storeCookies, prepares its session assets and then attaches
 * WebViewResizer to it, in that order.
 */
package com.vallevel.activity;

import java.util.List;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.WebViewResizer;

class SessionSaveCallback implements CoreUtils.CompletionHandler {
    final List items;
    final SessionContentV3Activity activity;

    SessionSaveCallback(SessionContentV3Activity activity, List list) {
        this.activity = activity;
        items = list;
    }

    @Override
    public void onComplete() {
        activity.storeCookies(items);
        activity.prepareSessionAssets();
        WebViewResizer.attach(activity);
    }
}
