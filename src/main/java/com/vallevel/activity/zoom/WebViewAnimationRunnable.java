/*
 * On the UI thread, sets the active page (main or sub, chosen by isMainContent) to state 2. It
 * then updates the submit state, animates the submit tool, applies a confirmed tag click and
 * editing to that page's web view, and refreshes the paint view.
 */
package com.vallevel.activity.zoom;

import android.webkit.WebView;

class WebViewAnimationRunnable implements Runnable{

    private final SignalRStringSubscriptionHandler owner;
    @Override
    public void run() {
        WebView webView;
        if (owner.activity.isMainContent) {
            owner.activity.setMainPageState(2);
            webView = owner.activity.mainWebView;
        } else {
            owner.activity.setSubPageState(2);
            webView = owner.activity.subWebView;
        }

        owner.activity.updateSubmitState(true);
        owner.activity.submitTool.startAnimation(owner.activity.scaleOutInAnimation);
        // Uses the web view chosen above, so the tag click and editing go to the same page whose
        // state was set.
        owner.activity.handleTagClick(webView, true);
        owner.activity.enableEditAnswer(webView);

        owner.activity.refreshPaintView();
    }

    WebViewAnimationRunnable(SignalRStringSubscriptionHandler owner) {
        this.owner = owner;
    }
}
