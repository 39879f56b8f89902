/*
 * Shows a school home page in a WebView, with a progress bar and a load timeout. InitImpl
 * configures the WebView and syncs stored cookies; when that completes, reloadHome picks offline
 * or online loading. loadHomeContent then loads the school home URL or a bundled error page.
 * PageWebViewClient times each real page load: it starts a 60-second Timer and a
 * NetworkSlowMonitor when a page starts, and stops both when the page finishes or fails. Empty
 * URLs, about:blank and bundled loading pages count as blank and skip this timing.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallevel.core.BaseFragment;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.SearchBarController;
import com.vallevel.core.timer.NetworkSlowMonitor;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="activity_home")
public class HomeFragment extends BaseFragment {
    @ViewById(resName="mContent")
    WebView contentView;
    @ViewById(resName="webProgress")
    ProgressBar progressBar;
    @ViewById(resName="headLayout")
    RelativeLayout headLayout;
    /**
     * Created lazily by ensureLoadingHelper and stays null until InitImpl first runs.
     */
    SearchBarController loadingHelper;

    // Lets the separate chrome client reach the private page check.
    static boolean checkBlankPage(HomeFragment fragment, String url) {
        return fragment.isBlankPage(url);
    }

    private boolean isBlankPage(String url) {
        if (url == null || url.isEmpty()) return true;
        if (url.equals("file:///android_asset/loading/loading.html")) return true;
        if (url.equals("about:blank")) return true;
        if (url.startsWith("file:///android_asset/loading/")) return true;
        return false;
    }

    /**
     * Returns the existing helper if there is one; the first call creates a helper for the current
     * activity and clears its query listener.
     */
    private SearchBarController ensureLoadingHelper() {
        SearchBarController searchBarController;
        if (this.loadingHelper != null) return this.loadingHelper;
        this.loadingHelper = searchBarController = new SearchBarController(this.getActivity(), false);
        this.loadingHelper.setQueryListener((SearchBarController.QueryCallback)null);
        return this.loadingHelper;
    }

    @Override
    public void InitImpl() {
        // A detached fragment has no activity, so nothing is set up.
        if (this.getActivity() == null) return;
        SearchBarController searchBarController = this.ensureLoadingHelper();
        searchBarController.bind(this.headLayout, "");
        // The WebView and its clients must be configured before reloadHome can load anything into
        // it.
        this.configureWebView();
        // Starts with the bar hidden; the chrome client shows it again as progress comes in.
        this.updateProgress(this.progressBar, 100);
        ArrayList arrayList = new ArrayList();
        PersistentCookieStore cookieStore = EQLApplication.getInstance().getCookieStore();
        // Without a cookie store an empty list is synced, and the completion callback still
        // triggers reloadHome.
        List cookies = cookieStore != null ? cookieStore.getCookies() : arrayList;
        CoreUtils.syncCookies(this.getActivity(), cookies, new HomeFragmentLoadCallback(this));
    }

    void showErrorPage(WebView webView, String url) {
        if (this.getActivity() == null) return;
        String errorPage = "file:///android_asset/loading/home-error" + String.format("%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this.getActivity()));
        webView.loadUrl(errorPage + url);
    }

    void updateProgress(ProgressBar progressBar, int progress) {
        if (progressBar == null) {
            return;
        }
        try {
            // Any value of 100 or more counts as done: 120 sets 100 and hides the bar, while 40
            // shows the bar at 40.
            if (progress >= 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        } catch (Exception exception) {
        }
    }

    @UiThread
    void loadUrlWhenReady(PageWebViewClient pageWebViewClient, String url) {
        // If the page has already reached 100 percent nothing happens. Otherwise loading is marked
        // stopped, the timer and monitor are stopped, and the error page for url replaces the
        // page.
        if (pageWebViewClient.getWebView().getProgress() >= 100) return;
        pageWebViewClient.loading = false;
        pageWebViewClient.restartTimer(false);
        this.showErrorPage(pageWebViewClient.getWebView(), url);
    }

    @UiThread
    void loadHomeContent(SchoolSettings schoolSettings) {
        // The progress dialog is closed before anything is loaded.
        this.getBaseHelper().dismissProgressDialog();
        String homeUrl = this.buildHomeUrl();
        // Null settings count as having no home page, so the error page is shown with an empty
        // url.
        boolean hasHomePage = schoolSettings != null ? schoolSettings.hasHomePageData() : false;
        if (hasHomePage) {
            this.contentView.loadUrl(homeUrl);
            return;
        }
        this.showErrorPage(this.contentView, "");
    }

    String buildHomeUrl() {
        // language is joined into the format pattern, and %1$s is replaced by the session id. For
        // example, prefix P and id 7 give Pfiles/other/schoolhomepagecontent.html?id=7.
        return String.format(this.getBaseHelper().language + "files/other/schoolhomepagecontent.html?id=%1$s", EQLApplication.getInstance().getSession().getId());
    }

    void configureWebView() {
        // WebView remote debugging is turned on only when the app is debuggable; the call exists
        // from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this.getActivity()));
        }
        this.contentView.getSettings().setJavaScriptEnabled(true);
        this.contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.contentView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.contentView.getSettings().setDomStorageEnabled(true);
        // A fixed text zoom keeps the system font size from rescaling page text.
        this.contentView.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content is allowed, so http resources still load in https pages.
            this.contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        PageWebViewClient pageWebViewClient = new PageWebViewClient(this.contentView);
        this.contentView.setWebViewClient(pageWebViewClient);
        this.contentView.setWebChromeClient(new HomeWebChromeClient(this));
        // Page scripts reach JsBridge as window.androidEQ; only its @JavascriptInterface methods
        // are callable from them.
        this.contentView.addJavascriptInterface(new JsBridge(this.contentView), "androidEQ");
        this.contentView.setBackgroundResource(R.drawable.transparent);
        // Together with the transparent drawable and zero alpha, the layout behind stays visible
        // until the page paints.
        this.contentView.setBackgroundColor(0);
        this.contentView.getBackground().setAlpha(0);
        WebSettings webSettings = this.contentView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets pages start media playback without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 WebView does not accept third-party cookies by default, so they are
            // enabled for this view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.contentView, true);
        }
        this.contentView.setHorizontalScrollBarEnabled(false);
        this.contentView.setVerticalScrollBarEnabled(false);
    }

    void reloadHome() {
        if (this.getActivity() == null) return;
        SchoolSettings schoolSettings = EQLApplication.getInstance().getSession();
        // In offline mode a message is shown first and the offline service is started, with
        // SchoolFetchCallback given the current session settings.
        if (EQLApplication.getInstance().isOfflineMode()) {
            this.getBaseHelper().showMessageDefault("", "");
            OfflineServiceManager offlineServiceManager = new OfflineServiceManager(this.getActivity());
            offlineServiceManager.startOffline(new SchoolFetchCallback(this, schoolSettings));
        } else {
            this.loadHomeContent(schoolSettings);
        }
    }

    @Override
    public void offlineStatusChange() {
        // Runs when offline status changes; after the base handling, the page is reloaded for the
        // new mode.
        super.offlineStatusChange();
        this.reloadHome();
    }

    /**
     * WebViewClient that times page loads: loading is true from a non-blank page start until that
     * page finishes or an error arrives.
     */
    public class PageWebViewClient
    extends WebViewClient {
        /**
         * Replaced on each restart and set to null when timing stops.
         */
        private Timer timer;
        public boolean loading = false;
        /**
         * Used both as the first delay and as the repeat period of the scheduled task, in
         * milliseconds.
         */
        private int timeoutMs = 60000;
        public boolean loadFailed = false;
        private WebView webView;
        /**
         * Started with each timed load and stopped in restartTimer.
         */
        private NetworkSlowMonitor pageHelper;

        public PageWebViewClient(WebView webView) {
            this.webView = webView;
            // Needs the fragment to be attached, because it takes the fragment's activity.
            this.pageHelper = new NetworkSlowMonitor(HomeFragment.this.getActivity(), this.webView);
        }

        public WebView getWebView() {
            return this.webView;
        }

        HomeFragment getFragment() {
            return HomeFragment.this;
        }

        public void finishLoad(WebView webView) {
            this.resetLoadState();
        }

        /**
         * Always cancels the old timer and stops the monitor, ignoring any exceptions from either.
         * With start true, a fresh Timer is created for the caller to schedule on; otherwise the
         * field is cleared. A cancelled Timer cannot schedule again, which is why a new instance
         * is needed.
         */
        public void restartTimer(boolean start) {
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer.purge();
                }
            }
            catch (Exception exception) {
                // empty catch block
            }
            try {
                this.pageHelper.stop();
            }
            catch (Exception exception) {
                // empty catch block
            }
            if (start) {
                this.timer = new Timer();
                return;
            }
            this.timer = null;
        }

        /**
         * Clears the loading flag, sets loadFailed to true and stops the timer and monitor.
         */
        public void resetLoadState() {
            this.loading = false;
            this.loadFailed = true;
            this.restartTimer(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a finish for the view's current URL that is not blank ends timing; finishes for
            // other URLs leave it running.
            if (url.equals(view.getUrl()) && !HomeFragment.this.isBlankPage(url)) {
                this.finishLoad(view);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String urlString, Bitmap bitmap) {
            super.onPageStarted(webView, urlString, bitmap);
            // Blank pages are not timed, so bundled loading and error pages never arm the timeout.
            if (HomeFragment.this.isBlankPage(urlString)) {
                return;
            }
            this.loadFailed = false;
            this.restartTimer(true);
            HomeFragmentTask homeFragmentTask = new HomeFragmentTask(this, urlString);
            Timer timer = this.timer;
            long l = this.timeoutMs;
            // The task first runs after timeoutMs (60000 ms) and then repeats every 60000 ms until
            // restartTimer cancels it.
            timer.schedule(homeFragmentTask, l, l);
            this.pageHelper.start();
            this.loading = true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Timing stops before the error page is shown for the failing URL.
            this.loading = false;
            this.restartTimer(false);
            HomeFragment.this.showErrorPage(webView, failingUrl);
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
            // Stores the scale as a percentage under tag_cur_scale; for example, newScale 1.5
            // stores 150.0.
            this.webView.setTag(R.id.tag_cur_scale, Float.valueOf(newScale * 100.0f));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every URL is consumed by returning true. Blank URLs and http/https URLs (matched
            // case-insensitively, loaded as given) load in this WebView; any other scheme is
            // dropped.
            if (HomeFragment.this.isBlankPage(url)) {
                webView.loadUrl(url);
                return true;
            }
            String lowerUrl = url.toLowerCase();
            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                webView.loadUrl(url);
                return true;
            }
            return true;
        }
    }

    /**
     * Object exposed to page scripts as androidEQ; its one callable method, test(), does nothing.
     */
    private class JsBridge {
        protected WebView webView;

        JsBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void test() {
        }
    }

}
