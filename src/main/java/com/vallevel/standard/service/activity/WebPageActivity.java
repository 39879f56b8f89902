/*
 * Base for screens that show a local-site page in a WebView; a subclass supplies the layout and
 * overrides the hooks for the back button, refresh button, SD-card button and load failures.
 * onCreate builds the WebView, the JavaScript bridge and the PDF and QR panels, and onPostCreate
 * then loads the page named by the "url" extra, first handing the HTTP client's cookies to the web
 * view. Link navigation passes through openDocument, which diverts documents of the local server
 * to the PDF panel or a WPS prompt. Bridge calls arrive off the UI thread and are posted to the
 * activity's Handler.
 */
package com.vallevel.standard.service.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.CookieHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.PersistentCookieStore;

import java.io.File;
import java.util.Locale;

/**
 * Hosts a page of the local site in a WebView, with the "androidEQ" JavaScript bridge, a panel
 * for PDF documents, a panel for a QR code and the picker of an SD-card folder.
 */
public abstract class WebPageActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_SDCARD_FOLDER = 103;

    AppApplication app;
    /**
     * Created on the main thread in onCreate, so anything posted to it, such as bridge calls, runs
     * on the UI thread.
     */
    Handler handler;
    WebView webView;
    View pdfLayout;
    PDFView pdfView;
    View qrLayout;
    ImageView qrImageView;
    TextView urlText;
    View sdCardButton;
    /**
     * The page last given to loadUrl; isExternalUrl reads it to decide whether the address bar
     * shows it.
     */
    String currentUrl;

    class JsBridge {
        final WebPageActivity activity;

        JsBridge(WebPageActivity activity) {
            this.activity = activity;
        }

        /**
         * WebView invokes bridge methods on its own background thread, so each one only posts a
         * runnable to the UI handler rather than touching views here.
         */
        @JavascriptInterface
        public void finish() {
            activity.handler.post(new FinishRunnable(this));
        }

        @JavascriptInterface
        public void showQrDetails(String sessionId, String sessionCode, String sessionType, boolean isMobile, String identity, String orientation) {
            activity.handler.post(new QrDetailsLaunchRunnable(this, sessionId, sessionCode, sessionType, isMobile, identity, orientation));
        }

        @JavascriptInterface
        public void showCourseBooks(String password, String identity, boolean sdCard) {
            activity.handler.post(new UserDataSaveRunnable(this, password, identity, sdCard));
        }

        @JavascriptInterface
        public void showZoomDetails(String meetingId, String password, String identity, String sessionId, String sessionCode, String sessionType, boolean isMobile, String orientation) {
            activity.handler.post(new ZoomSessionLaunchRunnable(this, meetingId, password, identity, sessionId, sessionCode, sessionType, isMobile, orientation));
        }
    }

    /**
     * Documents of the local server open in the PDF panel or in WPS; other pages load in place, and
     * a page that cannot be reached goes to onPageLoadFailed.
     */
    class PageViewClient extends WebViewClient {
        /**
         * Returning true keeps the WebView from loading the url itself; false lets it load in
         * place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openDocument(url);
        }

        /**
         * The deprecated form of this callback is called only for errors of the main page, not its
         * sub-resources, and any such error goes to the subclass hook.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onPageLoadFailed();
        }
    }

    protected abstract int getLayoutId();

    /**
     * True when the layout holds the web view and the panels to set up.
     */
    protected boolean onPrepareLayout() {
        return true;
    }

    protected boolean supportsBackNavigation() {
        return true;
    }

    protected boolean isRefreshVisible() {
        return false;
    }

    protected boolean isSdCardButtonEnabled() {
        return false;
    }

    /**
     * Called after a folder-picker result is handled, whether or not a folder was chosen.
     */
    protected void onDirectorySelected() {
    }

    protected void onPageLoadFailed() {
    }

    protected void onPreDestroy() {
    }

    /**
     * Loads the page the screen was started for ("url" extra).
     */
    protected void onPostCreate() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            loadUrl(url, true);
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, and when onPrepareLayout
     * returns false setup stops with webView and the panels left null, which onDestroy and
     * onBackPressed check for.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AppApplication) getApplication();
        handler = new Handler();
        setContentView(getLayoutId());
        if (!onPrepareLayout()) {
            return;
        }

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Pages bypass the WebView cache and come from the server on each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new WebPageChromeClient(this));
        // Page scripts reach the bridge as window.androidEQ; a subclass that registers another
        // object under this name replaces it.
        webView.addJavascriptInterface(new JsBridge(this), "androidEQ");

        urlText = (TextView) findViewById(R.id.webPageUrl);

        pdfLayout = findViewById(R.id.pdfLayout);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        findViewById(R.id.pdfClose).setOnClickListener(new HidePanelClickListener(this));
        pdfLayout.setVisibility(View.GONE);

        qrLayout = findViewById(R.id.qrLayout);
        qrImageView = (ImageView) findViewById(R.id.qrImage);
        findViewById(R.id.qrClose).setOnClickListener(new WebPageReloadClickListener(this));
        qrImageView.setOnClickListener(new WebPageRetryClickListener(this));
        updateQrCode(false, null);

        findViewById(R.id.mBtnReload).setOnClickListener(new WebPageActionClickListener(this));
        sdCardButton = findViewById(R.id.mBtnSdCard);
        sdCardButton.setOnClickListener(new SdCardSelectClickListener(this));
        sdCardButton.setVisibility(View.GONE);

        // These buttons are optional in a subclass layout, so each is wired only when found.
        int[] buttonIds = {R.id.mBtnGoBack, R.id.restartServiceBtn, R.id.mBtnSetting, R.id.mBtnLogin};
        for (int buttonId : buttonIds) {
            View button = findViewById(buttonId);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        findViewById(R.id.mBtnGoBack).setVisibility(supportsBackNavigation() ? View.VISIBLE : View.GONE);
        findViewById(R.id.restartServiceBtn).setVisibility(isRefreshVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    @Override
    protected void onDestroy() {
        // The hook runs first so subclasses still see a live web view; destroy then frees the
        // WebView's resources before the activity ends.
        onPreDestroy();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result stores nothing, but the SD-card button and the subclass hook
        // are refreshed either way.
        if (requestCode == REQUEST_SDCARD_FOLDER) {
            if (resultCode == RESULT_OK && data != null) {
                EQLServiceUtils.writeZipPath(this, data, true);
            }
            updateSdCardButton();
            onDirectorySelected();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open PDF panel first, then steps back in page history if the subclass
        // allows it, and only then leaves the screen.
        if (pdfLayout != null && pdfLayout.getVisibility() == View.VISIBLE) {
            pdfLayout.setVisibility(View.GONE);
        } else if (supportsBackNavigation() && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mBtnGoBack) {
            onBackPressed();
        } else if (viewId == R.id.restartServiceBtn) {
            // The refresh button reruns the load hook, which in the base form reloads the start
            // page together with its cookies.
            onPostCreate();
        }
    }

    /**
     * Loads the url in the web view; with setCookies the cookies kept by the HTTP client are
     * handed to the web view first.
     */
    void loadUrl(String url, boolean setCookies) {
        currentUrl = url;
        if (urlText != null) {
            // Asset pages show an empty address; server pages show their url.
            urlText.setText(isExternalUrl() ? url : "");
        }

        if (setCookies) {
            // The load is passed as a callback to CookieHelper.syncCookies together with the
            // client's stored cookies, instead of loading here directly.
            CookieHelper.syncCookies(this, new PersistentCookieStore(this).getCookies(), new WebPageLoader(this, url));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * True while the page comes from a server rather than from the pages in the app's assets.
     */
    boolean isExternalUrl() {
        return currentUrl != null && !currentUrl.startsWith("file:///android_asset/");
    }

    /**
     * Shows the QR panel with the bitmap, or hides it.
     */
    void updateQrCode(boolean visible, Bitmap bitmap) {
        qrImageView.setImageBitmap(bitmap);
        qrLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The SD-card button is offered while a plugged-in external device still needs a folder grant.
     */
    void updateSdCardButton() {
        // The external-device check runs only when the subclass enables the button, because &&
        // stops at the first false.
        boolean show = isSdCardButtonEnabled() && EQLServiceUtils.checkExternalDeviceNeedPermission(this).needPermission;
        sdCardButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A document stored by the local server opens in the PDF panel (PDF) or is offered to WPS
     * (office files); returns false for anything else, which then loads in the web view.
     */
    boolean openDocument(String url) {
        // Only links on the local server qualify; the trailing slash stops a host or port that
        // merely starts with the same text from matching.
        if (url == null || !url.startsWith(Utils.getOrigin() + "/")) {
            return false;
        }

        String path = Uri.parse(url).getPath();
        // Lower-casing with a fixed locale lets ".PDF" match while avoiding locale-specific case
        // rules; a null path leaves an empty name that matches no extension.
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        // The url path is resolved under the server's root folder, so /books/a.pdf maps to that
        // root plus books/a.pdf.
        File file = new File(Utils.getRootPath(), path == null ? "" : path);
        if (name.endsWith(".pdf")) {
            pdfLayout.setVisibility(View.VISIBLE);
            // The panel is shown before loading starts, and the listeners follow the load, page
            // changes and page errors.
            pdfView.fromFile(file)
                    .onLoad(new PdfLoadCompleteListener(this))
                    .onPageChange(new PdfPageChangeListener(this))
                    .onPageError(new PdfPageErrorListener(this))
                    .load();
            return true;
        }

        // Office formats are not shown in the app; the user is asked whether to open the file in
        // WPS, and the link counts as handled whatever the answer.
        if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".ppt") || name.endsWith(".pptx")
                || name.endsWith(".xls") || name.endsWith(".xlsx")) {
            AlertDialog.Builder builder = new ActivityAlertDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage(R.string.open_with_wps);
            builder.setPositiveButton(R.string.ok, new OpenWithWpsClickListener(this, file.getPath(), file));
            builder.setNegativeButton(R.string.cancel, new DismissDialogClickListener(this));
            builder.show();
            return true;
        }
        return false;
    }
}
