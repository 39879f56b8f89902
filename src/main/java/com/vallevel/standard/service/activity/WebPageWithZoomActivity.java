/*
 * Zoom-session page screen: it takes its page and QR content from the application's ZoomInfo,
 * swaps in its own link handler and a larger JavaScript bridge, and reports a session's end to the
 * screen that opened it through RESULT_OK.
 */
package com.vallevel.standard.service.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.standard.service.database.contract.ZoomInfo;
import com.vallevel.standard.service.sdk.R;

/**
 * The page of a session held beside a Zoom meeting: the page and the QR code of the session come
 * from the Zoom details kept by the application.
 */
public class WebPageWithZoomActivity extends WebPageActivity {
    ZoomInfo zoomInfo;
    String qrCodeContent;
    Bitmap qrBitmap;

    /**
     * Registered under the same "androidEQ" name as the base bridge, so it replaces that object;
     * like it, each method only posts work to the UI handler.
     */
    class JsBridge {
        final WebPageWithZoomActivity activity;

        JsBridge(WebPageWithZoomActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void finish() {
            activity.handler.post(new WebPageFinishRunnable(this));
        }

        @JavascriptInterface
        public void showQrDetails(String sessionId, String sessionCode, String sessionType, boolean isMobile, String identity, String orientation) {
            activity.handler.post(new QrDetailsLaunchRunnable2(this, sessionId, sessionCode, sessionType, isMobile, identity, orientation));
        }

        @JavascriptInterface
        public void showQrCode() {
            activity.handler.post(new WebPageQrGenerateRunnable(this));
        }

        @JavascriptInterface
        public void closeWebPage() {
            activity.handler.post(new WebPageRefreshRunnable(this));
        }

        @JavascriptInterface
        public void sessionEnd() {
            activity.handler.post(new WebPageReloadRunnable(this));
        }
    }

    /**
     * Documents open in the panels; every other link loads in this web view.
     */
    class WebPageViewClient extends WebViewClient {
        /**
         * Always returns true: non-document links are loaded by a posted runnable rather than by
         * the WebView itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!openDocument(url)) {
                handler.post(new WebViewLoadUrlRunnable(this, view, url));
            }
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page_zoom;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomInfo = app.getZoomInfo();
        qrCodeContent = zoomInfo.getQrCodeContent();
        // Replacing the client drops the base PageViewClient, so load errors no longer reach
        // onPageLoadFailed.
        webView.setWebViewClient(new WebPageViewClient());
        webView.addJavascriptInterface(new JsBridge(this), "androidEQ");
    }

    @Override
    protected void onPostCreate() {
        // Loads the Zoom page url instead of the "url" extra; the base hook is not called.
        loadUrl(zoomInfo.getUrl(), true);
    }

    void closeWebPage() {
        webView.loadUrl("");
        finish();
    }

    /**
     * The session ended: the QR screen that opened this page closes too.
     */
    void onSessionEnd() {
        // RESULT_OK tells the opening activity, through its onActivityResult, that the session is
        // over.
        setResult(RESULT_OK);
        finish();
    }
}
