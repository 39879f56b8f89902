/*
 * Completion handler that loads the captured URL into the activity's webView when onComplete is
 * called.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;

class WebPageLoadUrlCallbackTwo implements CoreUtils.CompletionHandler {
    final WebPageActivity activity;
    final String url;

    WebPageLoadUrlCallbackTwo(WebPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onComplete() {
        this.activity.webView.loadUrl(this.url);
    }
}
