/*
 * Negative button listener for the before-unload dialog built by WebPageChromeClient. Cancelling
 * the JsResult tells the WebView to stay on the current page.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener {
    final WebPageChromeClient chromeClient;
    final JsResult result;

    JsCancelListener(WebPageChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Answers the pending prompt, which the page waits on because the chrome client returned
        // true.
        result.cancel();
    }
}
