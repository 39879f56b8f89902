/*
 * Shows a login web page in a WebView and watches it for a teacher role. InitImpl configures the
 * WebView, installs a page client and a JavaScript bridge named "androidEQ", enables cookies, then
 * clears them through CoreUtils with TeacherLoginLoadUrlCallback. After every finished page,
 * injected script sends the value of the page's "roles" element to the bridge. A value containing
 * "Teacher" saves the cookie and opens TeacherSessionActivity_. The page can also ask to go back,
 * which reaches the WebView through goBack2 on the UI thread.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_teacher_login")
public class TeacherLoginActivity
    extends BaseActivity
{

    @ViewById(resName="mWVLoginPage")
    WebView loginWebView;

    public TeacherLoginActivity() {
    }

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    public void InitImpl() {
        getWindow().setFlags(0x1000000, 0x1000000);
        WebSettings settings = loginWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Fixes text scaling at 100%, so the page's text is not resized by the system font
        // setting.
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Insecure subresources requested by a secure page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Passing false clears only the in-memory cache and keeps disk files; LOAD_NO_CACHE above
        // keeps page loads off the cache anyway.
        loginWebView.clearCache(false);
        loginWebView.setWebViewClient(new TeacherLoginActivity.TeacherLoginWebViewClient());
        loginWebView.setWebChromeClient(new TeacherLoginWebChromeClient(this));
        loginWebView.addJavascriptInterface(new TeacherLoginActivity.JavaScriptBridge(), "androidEQ");
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance needs API 21 and is set per WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebView, true);
        }
        CoreUtils.clearCookies(this, new TeacherLoginLoadUrlCallback(this));
    }

    public boolean NeedCheckCookie() {
        return false;
    }

    @UiThread
    void goBack2() {
        loginWebView.goBack();
    }

    private class TeacherLoginWebViewClient
        extends WebViewClient
    {

        public void onPageFinished(WebView view, String url) {
            // If the page has no "roles" element, the script throws and getUserRoles is never
            // called.
            view.loadUrl("javascript:window.androidEQ.getUserRoles(document.getElementById('roles').value);");
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getBaseHelper().showProgressDialog("", getString(R.string.action_waiting), true);
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }
    }

    private final class JavaScriptBridge {

        JavaScriptBridge() {
        }

        @JavascriptInterface
        public void getUserRoles(String roles) {
            // Substring match: "Admin,Teacher" passes, as does any role text that contains
            // "Teacher". Any other value does nothing.
            if (roles.indexOf("Teacher") >= 0) {
                // The teacher's requests go with the cookies the login page set.
                EQLApplication.getInstance().setBaseCookie(CookieManager.getInstance().getCookie(getBaseHelper().language));
                TeacherSessionActivity_.intent(TeacherLoginActivity.this).start();
            }
        }

        @JavascriptInterface
        public void goBack() {
            goBack2();
        }
    }

}
