/*
 * Called when the loading animation ends. It always hides the animation layout. On failure, it
 * reloads the web view with the localized error page from the assets, passes the original url to
 * it, and reports a silent request error.
 */
package com.vallevel.activity.zoom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;

class WebLoadEndListener implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;
    final ViewGroup container;
    final String url;
    final WebView webView;
    final boolean retryEnabled;

    WebLoadEndListener(SessionContentV3Activity activityIn, WebView webViewIn, ViewGroup containerIn, String urlIn, boolean retryEnabledIn) {
        activity = activityIn;
        webView = webViewIn;
        container = containerIn;
        url = urlIn;
        retryEnabled = retryEnabledIn;
    }

    @Override
    public void End(boolean result) {
        activity.webAnimLayout.setVisibility(View.GONE);
        // A successful load needs no further step once the animation is hidden.
        if (result) {
            return;
        }
        activity.loadWebViewContent(
                webView,
                container,
                String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(activity)) + url,
                false, retryEnabled);

        activity.getBaseHelper().showRequestErrorSilently(0);
    }
}
