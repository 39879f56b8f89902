/*
 * Captures a WebView, its container, a URL and two flags, and on run passes all of them in that
 * order to loadWebContentWithState, so the call can run later.
 */
package com.vallevel.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

class SessionContentWebViewRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final WebView webView;
    final ViewGroup container;
    final String url;
    final boolean flag;
    final boolean forceReload;

    SessionContentWebViewRunnable(SessionContentV3Activity_ sessionContentActivity_, WebView webView, ViewGroup viewGroup, String str, boolean z, boolean z2) {
        this.activity = sessionContentActivity_;
        this.webView = webView;
        container = viewGroup;
        url = str;
        flag = z;
        forceReload = z2;
    }

    public void run() {
        this.activity.loadWebContentWithState(this.webView, container, this.url, flag, forceReload);
    }
}
