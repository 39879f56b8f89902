/*
 * Runs on the UI thread for the status subscription handler and readies the current web view for
 * answering.
 */
package com.vallevel.activity;

import android.webkit.WebView;

class SessionContentPostAnimationRunnable
    implements Runnable
{

    SessionContentPostAnimationRunnable(SessionContentStatusSubscriptionHandler sessioncontentstatussubscriptionhandler)
    {
        parent = sessioncontentstatussubscriptionhandler;
    }

    @Override
    public void run()
    {
        WebView webview;
        // isMainPage chooses which page gets load state 2 and whether mWVMainContent or
        // mWVSubContent receives the tagged-view and answer-editing steps below.
        if (parent.activity.isMainPage)
        {
            parent.activity.setMainLoadState(2);
            webview = parent.activity.mWVMainContent;
        } else
        {
            parent.activity.setSubLoadState(2);
            webview = parent.activity.mWVSubContent;
        }
        // The submit button is updated and the submit tool starts recordInAnim before the paint
        // view is unlocked.
        parent.activity.updateSubmitButton(true);
        parent.activity.mSubmitTool.startAnimation(parent.activity.recordInAnim);
        parent.activity.handleTaggedView(webview, true);
        parent.activity.enableAnswerEditing(webview);
        parent.activity.unlockPaintView();
    }

    final SessionContentStatusSubscriptionHandler parent;
}
