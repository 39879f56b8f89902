/*
 * Animation-end callback that shows the current page's web content once a transition finishes.
 * Each step picks the main or the sub view from the activity's isMainPage flag. It loads content
 * into that web view, makes the view visible, brings one full layout to the front and resets paint
 * and backgrounds. A cancelled animation does nothing.
 */
package com.vallevel.activity;

import android.webkit.WebView;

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
        if (!cancelled) {
            SessionContentV3Activity sessionContentV3Activity;
            WebView webView;
            this.activity.loadWebContent(this.activity.isMainPage.booleanValue() ? this.activity.mWVMainContent : this.activity.mWVSubContent, null, "", false, this.refreshFlag);
            if (this.activity.isMainPage) {
                sessionContentV3Activity = this.activity;
                webView = this.activity.mWVMainContent;
            } else {
                sessionContentV3Activity = this.activity;
                webView = this.activity.mWVSubContent;
            }
            sessionContentV3Activity.setWebViewVisibility(webView, true);
            (this.showOverlay ? this.activity.isMainPage.booleanValue() ? this.activity.mMainBottomWebViewFullLayout : this.activity.mSubBottomWebViewFullLayout : this.activity.isMainPage.booleanValue() ? this.activity.mMainWebViewFullLayout : this.activity.mSubWebViewFullLayout).bringToFront();
            this.activity.resetPaintAndBackgrounds();
        }
    }
}
