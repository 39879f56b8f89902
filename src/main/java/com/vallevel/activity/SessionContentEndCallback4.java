package com.vallevel.activity;

import android.webkit.WebView;

/**
 * After the animation, loads and shows the current page's content and raises the overlay or
 * content layout.
 */
class SessionContentEndCallback4 implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;
    final boolean refreshFlag;
    final boolean showOverlay;

    SessionContentEndCallback4(SessionContentV3Activity activity, boolean refreshFlag, boolean showOverlay) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
        this.showOverlay = showOverlay;
    }

    @Override
    public void End(boolean cancelled) {
        // A cancelled animation leaves the page untouched.
        if (!cancelled) {
            SessionContentV3Activity sessionContentV3Activity;
            WebView webView;
            // Loads the page with an empty string and false, so only refreshFlag varies between
            // callers.
            this.activity.loadWebContent(this.activity.isMainPage.booleanValue() ? this.activity.mainWebView : this.activity.subWebView, null, "", false, this.refreshFlag);
            if (this.activity.isMainPage) {
                sessionContentV3Activity = this.activity;
                webView = this.activity.mainWebView;
            } else {
                sessionContentV3Activity = this.activity;
                webView = this.activity.subWebView;
            }
            sessionContentV3Activity.showWebView(webView, true);
            (this.showOverlay ? this.activity.isMainPage.booleanValue() ? this.activity.mainOverlayLayout : this.activity.subOverlayLayout : this.activity.isMainPage.booleanValue() ? this.activity.mainContentLayout : this.activity.subContentLayout).bringToFront();
            this.activity.onContentShown();
        }
    }
}
