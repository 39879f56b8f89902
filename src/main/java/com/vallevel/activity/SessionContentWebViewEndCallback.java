/*
 * When an animation ends, hides the captured WebView. A true result clears the activity's editing
 * flag, while false loads the URL into the WebView and container again, with true as the last
 * argument.
 */
package com.vallevel.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

class SessionContentWebViewEndCallback implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;
    final WebView webView;
    final ViewGroup container;
    final String url;

    SessionContentWebViewEndCallback(SessionContentV3Activity activity, WebView webView, ViewGroup viewGroup, String str) {
        this.activity = activity;
        this.webView = webView;
        container = viewGroup;
        url = str;
    }

    public void End(boolean z) {
        this.activity.setWebViewVisibility(this.webView, false);
        if (z) {
            this.activity.isEditing = false;
        } else {
            this.activity.loadWebContent(this.webView, container, this.url, true);
        }
    }
}
