/*
 * Chrome client for the home WebView that writes page console messages to the debug log. It also
 * drives the fragment's progress bar from load progress, showing the bar as complete for blank
 * pages.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeWebChromeClient extends WebChromeClient {
    final HomeFragment fragment;

    HomeWebChromeClient(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("MyApplication", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the message as handled.
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        try {
            Log.d("webprogress", String.valueOf(progress));
            // Bundled loading and error pages report 100, so the bar stays hidden while they are
            // shown.
            if (HomeFragment.checkBlankPage(this.fragment, webView.getUrl())) {
                this.fragment.updateProgress(this.fragment.progressBar, 100);
            } else {
                this.fragment.updateProgress(this.fragment.progressBar, progress);
            }
            super.onProgressChanged(webView, progress);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
