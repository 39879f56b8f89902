/*
 * Web chrome client for one session page. It logs console messages tagged with the page name.
 * While the view's status tag is true, it drives the activity's progress bar and hides the
 * progress dialog at full load.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vallevel.standard.activity.sdk.R;

class SessionWebChromeClient extends WebChromeClient
{
    final String pageName;
    final ProgressBar progressBar;
    final SessionContentV3Activity activity;
    
    SessionWebChromeClient(final SessionContentV3Activity activity, final String pageName, final ProgressBar progressBar) {
        this.activity = activity;
        this.pageName = pageName;
        this.progressBar = progressBar;
    }
    
    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        Log.d("MyApplication", this.pageName + ":" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the console message as handled by this client.
        return true;
    }
    
    @Override
    public void onProgressChanged(final WebView webView, final int n) {
        Log.d("webprogress", this.pageName + "_" + n);
        // Views whose status tag is not the Boolean true only log the progress; the bar and the
        // dialog are left untouched.
        if (webView.getTag(R.id.tag_status) != null && webView.getTag(R.id.tag_status).equals(true)) {
            if (n >= 100) {
                this.activity.hideProgressDialog();
            }
            // A url the activity reports as loaded pins the bar at 100. Otherwise the reported 0
            // to 100 value is shown as is; for example, 60 on a new url shows 60.
            if (this.activity.isUrlLoaded(webView, webView.getUrl())) {
                this.activity.setProgressValue(this.progressBar, 100);
            }
            else {
                this.activity.setProgressValue(this.progressBar, n);
            }
        }
        super.onProgressChanged(webView, n);
    }
}
