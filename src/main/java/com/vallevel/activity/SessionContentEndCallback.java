/*
 * When the web loading animation ends, hides the animation layout. On an unsuccessful end it swaps
 * the page for a bundled error page and reports a silent request error.
 */
package com.vallevel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;

class SessionContentEndCallback implements SessionContentV3Activity.AnimationEndCallback
{
    final SessionContentV3Activity activity;
    final WebView webView;
    final ViewGroup container;
    final String url;
    final boolean keepState;
    
    SessionContentEndCallback(final SessionContentV3Activity activity, final WebView webView, final ViewGroup container, final String url, final boolean keepState) {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.url = url;
        this.keepState = keepState;
    }
    
    @Override
    public void End(final boolean b) {
        this.activity.webAnimLayout.setVisibility(View.GONE);
        // A false result means failure. The error page is chosen by the language suffix; for
        // example, a suffix "X" gives errorX.html. The failed url is appended after "url=", and
        // false and keepState are passed through.
        if (!b) {
            // Show the localized error page, passing the failed url
            this.activity.loadWebContentWithState(this.webView, this.container, String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this.activity)) + this.url, false, this.keepState);
            // Reports the failure with code 0 through the silent error path.
            this.activity.getBaseHelper().showRequestErrorSilently(0);
        }
    }
}
