/*
 * Callback for CookieHelper. When cookie handling reports done, it loads the stored URL into the
 * activity's WebView, so the page request goes out only after that step.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.CookieHelper;

class WebPageLoader implements CookieHelper.DoneCallback {
    final WebPageActivity activity;
    final String url;

    WebPageLoader(WebPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onDone() {
        activity.webView.loadUrl(url);
    }
}
