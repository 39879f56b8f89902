/*
 * Animation end listener that always hides the captured web view first; End(true) then clears
 * contentReady and stops, while End(false) loads the captured URL into the view and container with
 * true.
 */
package com.vallevel.activity.zoom;

import android.view.ViewGroup;
import android.webkit.WebView;

class WebViewEndCallback implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;
    final WebView webView;
    final ViewGroup container;
    final String url;

    WebViewEndCallback(SessionContentV3Activity host, WebView wv, ViewGroup vg, String link) {
        activity = host;
        webView = wv;
        container = vg;
        url = link;
    }

    @Override
    public void End(boolean flag) {
        activity.setWebViewVisible(webView, false);
        if (flag) {
            activity.contentReady = false;
            return;
        }
        activity.loadWebUrl(webView, container, url, true);
    }
}
