/*
 * Shows a web page in a WebView set up from intent extras. InitImpl configures settings and
 * clients, chooses which close button shows, reads the url and the mUseCookie flag, then either
 * syncs the application's cookies into the web view or clears them, passing the url to the
 * callback given to that step. Links stay inside the WebView, each page start shows a waiting
 * dialog, and page script can end the activity through the androidEQ bridge, as both close buttons
 * do.
 */
package com.vallevel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_web_page")
public class WebPageActivity extends BaseActivity {
    /**
     * Returning true after loadUrl keeps every link inside this WebView instead of handing it to
     * another app.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getBaseHelper().showProgressDialog("", getString(R.string.action_waiting), true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private final class JavascriptBridge {
        @JavascriptInterface
        public void closePage() {
            // Page script calls this on a WebView background thread, not the UI thread, and it
            // ends the activity as the close button does.
            onCloseButtonClick();
        }
    }

    @ViewById(resName = "mWebPage")
    WebView webView;

    @ViewById(resName = "closeBtn")
    ImageButton closeButton;

    @ViewById(resName = "closeBtn2")
    ImageButton closeButton2;

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void InitImpl() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A fixed 100 percent text zoom keeps the system font-size setting from scaling page text.
        settings.setTextZoom(100);
        // Together with the clearCache call below, this makes each visit fetch resources from the
        // network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        // These two file-URL settings first exist at API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
        }

        webView.clearCache(false);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebPageChromeClient(this));
        // The bridge is added before any url loads, because an interface only becomes visible to
        // script on the next page load.
        webView.addJavascriptInterface(new JavascriptBridge(), "androidEQ");

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, third-party cookies are off by default, so they are turned on for
            // this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        Intent intent = getIntent();
        boolean isCloseButtonShowing = true;
        // Without the mShowClose extra the button shows. When hidden it is INVISIBLE, so it still
        // takes its layout space.
        if (intent.hasExtra("mShowClose")) {
            isCloseButtonShowing = intent.getBooleanExtra("mShowClose", true);
        }
        closeButton.setVisibility(isCloseButtonShowing ? View.VISIBLE : View.INVISIBLE);

        // The second close button is only offered when the first one is hidden
        boolean isCloseButton2Showing = false;
        if (!isCloseButtonShowing) {
          if(intent.hasExtra("mShowClose2")) {
              // Example: mShowClose false with mShowClose2 true shows only the second button,
              // while mShowClose true hides the second whatever mShowClose2 says.
              isCloseButton2Showing = intent.getBooleanExtra("mShowClose2", false);
          }
        }
        closeButton2.setVisibility(isCloseButton2Showing ? View.VISIBLE : View.INVISIBLE);

        String url = "";
        if (intent.hasExtra("url")) {
            String temp = intent.getStringExtra("url");
            if (temp != null) {
                url = temp;
            }
        }

        boolean useCookies = false;
        if (intent.hasExtra("mUseCookie")) {
            useCookies = intent.getBooleanExtra("mUseCookie", false);
        }

        List<Cookie> cookies = new ArrayList<>();
        if (useCookies && EQLApplication.getInstance().getCookieStore() != null) {
            cookies = EQLApplication.getInstance().getCookieStore().getCookies();
        }

        // Example: mUseCookie true with three stored cookies takes the sync path and enables pinch
        // zoom. No flag, no store or an empty store all clear the web view's cookies instead.
        if(cookies.size() > 0) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            CoreUtils.syncCookies(this , cookies, new WebPageLoadUrlCallback(this, url));
        }else {
            CoreUtils.clearCookies(this , new WebPageLoadUrlCallbackTwo(this, url));
        }
    }

    @Override
    public boolean NeedCheckCookie(){
        return false;
    }

    @Click(resName = "closeBtn")
    void onCloseButtonClick() {
        finish();
    }

    @Click(resName = "closeBtn2")
    void onCloseButton2Click() {
        finish();
    }
}
