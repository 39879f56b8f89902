/*
 * Sets the current page, main or sub, to state 2, then updates the submit state, animates the
 * submit tool, hides fill-blank status on that page's web view, enables answer editing and
 * refreshes the paint view.
 */
package com.vallevel.activity.zoom;

import android.webkit.WebView;

class SessionSwitchRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionSwitchRunnable(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void run() {
        WebView webView;
        if (activity.isMainContent) {
            activity.setMainPageState(2);
            webView = activity.mainWebView;
        } else {
            activity.setSubPageState(2);
            webView = activity.subWebView;
        }
        activity.updateSubmitState(true);
        activity.submitTool.startAnimation(activity.scaleOutInAnimation);
        activity.hideFillBlankStatus(webView, true);
        activity.enableEditAnswer(webView);
        activity.refreshPaintView();
    }
}
