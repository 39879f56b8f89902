/*
 * Chrome client for the web page activity. It logs each console message at debug level under the
 * MyApplication tag and closes the progress dialog once loading reaches 100.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity activity;

    WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("MyApplication", "Main:" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the message as handled by this client.
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (newProgress >= 100) {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
        super.onProgressChanged(webView, newProgress);
    }
}
