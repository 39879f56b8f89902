/*
 * Web chrome client for the teacher login page. It logs page console messages under a fixed "Main"
 * prefix and hides the progress dialog once loading reaches 100.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TeacherLoginWebChromeClient extends WebChromeClient
{
    final TeacherLoginActivity activity;
    
    TeacherLoginWebChromeClient(final TeacherLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        Log.d("MyApplication", "Main:" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the console message as handled here.
        return true;
    }
    
    @Override
    public void onProgressChanged(final WebView webView, final int n) {
        // Only a value of 100 or more dismisses the dialog; lower values leave it showing.
        if (n >= 100) {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
        super.onProgressChanged(webView, n);
    }
}
