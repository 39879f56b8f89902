package com.vallevel.activity;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.standard.service.ServerFixture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView as far as the lesson pages need one, short of running their scripts: a page address is
 * fetched from its server with the cookies the app handed to the CookieManager, and the client
 * hears that the page loaded (or failed) as from a browser; a "javascript:" address runs in the
 * page shown, so it is only kept in scripts, and the page's address stays.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    @RealObject
    WebView web;
    public final List<String> scripts = new ArrayList<>();
    /** The page last fetched. */
    public String html = "";

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, new HashMap<>());
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url != null && url.startsWith("javascript:")) {
            // A script is only recorded; the shown address and html keep the page that was loaded
            // before.
            scripts.add(url);
            return;
        }
        // Super records the address, so web.getUrl() and getLastLoadedUrl() report it.
        super.loadUrl(url, headers);
        // Posting lets the caller finish its setup before the client hears of the load; a later
        // load changes web.getUrl(), so an overtaken load is dropped.
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client == null || !url.equals(web.getUrl()))
                return;
            client.onPageStarted(web, url, null);
            if (fetch(url))
                client.onPageFinished(web, url);
            else
                client.onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", url);
        });
    }

    /** The value of the page's input with this id, as the page's scripts read it. */
    public String field(String id) {
        // The id goes into the pattern as it is, and the value must follow the id with exactly one
        // space.
        Matcher field = Pattern.compile("id=\"" + id + "\" value=\"([^\"]*)\"").matcher(html);
        return field.find() ? field.group(1) : null;
    }

    public String lastScript() {
        return scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
    }

    private boolean fetch(String url) {
        // A non-HTTP address counts as loaded without a fetch, and html keeps the previous page.
        if (!url.startsWith("http"))
            return true;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null)
                connection.setRequestProperty("Cookie", cookies);
            // An error status, like any exception below, reaches the client as
            // ERROR_FILE_NOT_FOUND.
            if (connection.getResponseCode() >= 400)
                return false;
            html = ServerFixture.read(connection.getInputStream());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
