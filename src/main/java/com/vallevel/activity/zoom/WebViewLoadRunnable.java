/*
 * Defers loadContent on the host activity with five values captured at construction, passed in the
 * same order.
 */
package com.vallevel.activity.zoom;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Runnable that loads a URL into a captured web view and container.
 */
class WebViewLoadRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final WebView webView;
    final ViewGroup container;
    final String url;
    final boolean animate;
    final boolean visible;

    WebViewLoadRunnable(SessionContentV3Activity_ host, WebView wv, ViewGroup vg, String link, boolean flag1, boolean flag2) {
        activity = host;
        webView = wv;
        container = vg;
        url = link;
        // The constructor's flag1 and flag2 become animate and visible, the fourth and fifth
        // loadContent arguments.
        animate = flag1;
        visible = flag2;
    }

    @Override
    public void run() {
        activity.loadContent(webView, container, url, animate, visible);
    }
}
