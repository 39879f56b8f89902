/*
 * Runnable that uses the isMainPage flag to set either the main or the sub load state to 2 and to
 * pick that page's web view. It then updates the submit button, starts recordInAnim on
 * mSubmitTool, handles tagged views, enables answer editing on the chosen web view and unlocks the
 * paint view.
 */
package com.vallevel.activity;

import android.webkit.WebView;

class SessionContentShowRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionContentShowRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebView webView;
        if (this.activity.isMainPage) {
            this.activity.setMainLoadState(2);
            webView = this.activity.mWVMainContent;
        } else {
            this.activity.setSubLoadState(2);
            webView = this.activity.mWVSubContent;
        }
        this.activity.updateSubmitButton(true);
        this.activity.mSubmitTool.startAnimation(this.activity.recordInAnim);
        this.activity.handleTaggedView(webView, true);
        this.activity.enableAnswerEditing(webView);
        this.activity.unlockPaintView();
    }
}
