/*
 * WebChromeClient for a live-session WebView. It writes the page's console output and load
 * progress to the debug log, each line prefixed with a tag, and mirrors the progress into one
 * ProgressBar through LiveSessionContentActivity.updateProgress.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class LiveSessionWebChromeClient extends WebChromeClient {
    final LiveSessionContentActivity activity;
    final ProgressBar bar;
    final String tag;

    LiveSessionWebChromeClient(LiveSessionContentActivity liveSessionContentActivity, String str, ProgressBar progressBar) {
        this.activity = liveSessionContentActivity;
        this.tag = str;
        this.bar = progressBar;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.tag);
        sb.append(":");
        sb.append(consoleMessage.message());
        sb.append(" -- From line ");
        sb.append(consoleMessage.lineNumber());
        sb.append(" of ");
        sb.append(consoleMessage.sourceId());
        Log.d("MyApplication", sb.toString());
        // Returning true marks the console message as handled, so the WebView does not report it
        // again itself.
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Logged under webprogress as tag_progress, for example tag_40 at 40 percent.
        StringBuilder sb = new StringBuilder();
        sb.append(this.tag);
        sb.append("_");
        sb.append(i);
        Log.d("webprogress", sb.toString());
        // When the current URL is a blank or local loading page, the bar is forced to 100 whatever
        // the reported value; otherwise it shows the raw 0 to 100 value.
        if (this.activity.isBlankUrl(webView.getUrl())) {
            this.activity.updateProgress(this.bar, 100);
        } else {
            this.activity.updateProgress(this.bar, i);
        }
        // The superclass is still notified after the bar has been updated.
        super.onProgressChanged(webView, i);
    }
}
