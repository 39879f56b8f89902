/*
 * Shows a live session screen: a WebView plays the session page while a SignalR hub connection
 * lets the student add and delete questions, and an HTTP call fetches the existing question list.
 * InitImpl sets up views, the wake lock and the question list, configures the WebView and then
 * syncs the application's cookies with a callback. loadSession loads the page, starts the hub on a
 * background thread and requests the questions. The questions list and questionAdapter are changed
 * together by index, and every hub call first checks that hubConnection and hubProxy are set.
 * LoadingWebViewClient times each real page load and swaps in a local error page on timeout or
 * error.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.list.QuestionListAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.timer.NetworkSlowMonitor;
import com.vallevel.domain.StudentAnswer;
import com.vallevel.domain.StudentNote;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_live_session_content")
public class LiveSessionContentActivity extends BaseActivity {
    /**
     * Registered on the page as "androidEQ" by setupWebView; its one exposed method does nothing.
     */
    private class JsBridge {

        protected WebView webView;

        JsBridge(WebView view) {
            this.webView = view;
        }

        @JavascriptInterface
        public void test() {
        }
    }

    /**
     * Tracks whether a real page is loading, runs the timeout timer and NetworkSlowMonitor during
     * that load, and clears both when the load ends or fails. Placeholder and error pages under
     * the loading asset folder are ignored, so showing the error page does not start a new timed
     * load.
     */
    public class LoadingWebViewClient extends WebViewClient {

        final LiveSessionContentActivity activity = LiveSessionContentActivity.this;
        private WebView webView;
        public boolean loading = false;//是否载入中
        private NetworkSlowMonitor loadingHelper;
        private Timer timer;
        /**
         * Used both as the first delay and the repeat period of the timeout task, so with 60000
         * the task first runs 60 seconds after a load starts.
         */
        private int timeoutMs = 60000;//超时毫秒
        public boolean failed = false;

        public LoadingWebViewClient(WebView webView) {
            this.webView = webView;
            this.loadingHelper = new NetworkSlowMonitor(LiveSessionContentActivity.this, this.webView);
        }

        public WebView getWebView() {
            return webView;
        }

        /**
         * A cancelled java.util.Timer cannot be scheduled again, so create=true always builds a
         * fresh Timer. Both paths stop the slow-network monitor first.
         */
        public void resetTimer(boolean create) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            loadingHelper.stop();

            if (create) {
                timer = new Timer();
            } else {
                timer = null;
            }
        }

        /**
         * Ends the current load as failed without loading any page.
         */
        public void markFailed() {
            loading = false;
            failed = true;
            resetTimer(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish event whose url differs from the WebView's current url is ignored, so only
            // the page actually shown ends the timer.
            if (url.equals(view.getUrl())) {
                if (!isBlankUrl(url)) {
                    loading = false;
                    resetTimer(false);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Blank and asset pages return here, which keeps the error page from being timed and
            // from clearing the failed flag.
            if (isBlankUrl(url)) {
                return;
            }

            failed = false;
            resetTimer(true);
            // The task keeps repeating until resetTimer cancels it, which happens when the page
            // finishes, on an error, or on a timeout handled by handleLoadTimeout.
            timer.schedule(new LiveSessionTimerTask(this, url), timeoutMs, timeoutMs);
            loadingHelper.start();
            loading = true;
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode, String description, String
                                            failingUrl) {
            // Stops timing before swapping in the error page, whose own load is skipped by
            // isBlankUrl.
            loading = false;
            resetTimer(false);
            loadErrorPage(view, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates by itself. http and https links
            // (in any letter case) and blank urls are loaded into the same view, and any other
            // scheme is dropped.
            if (isBlankUrl(url)
                    || url.toLowerCase().startsWith("http://")
                    || url.toLowerCase().startsWith("https://")) {
                view.loadUrl(url);
            }

            return true;
        }
    }

    @ViewById(resName = "liveSessionTitle")
    TextView titleView;

    @ViewById(resName = "liveSessionDesc")
    TextView descView;

    @ViewById(resName = "liveSessionType")
    TextView typeView;

    @ViewById(resName = "liveSessionLeaveBtn")
    Button leaveButton;

    @ViewById(resName = "liveSessionQuestionListTitle")
    TextView questionListTitleView;

    /**
     * Set in initHubConnection, and only given an error if creating the hub proxy fails.
     */
    SignalRFuture<Void> startFuture;
    LoadingWebViewClient webClient;

    @ViewById(resName = "liveSessionWeb")
    WebView liveWebView;

    @ViewById(resName = "liveSessionWebProgress")
    ProgressBar webProgress;

    @Extra("mySessionId")
    String sessionId;

    @Extra("liveUrl")
    String liveUrl;

    @Extra("mSessionTitle")
    String sessionTitle;

    @Extra("mSessionDesc")
    String sessionDesc;

    @ViewById(resName = "sessionDescMenuBtn")
    ImageButton descMenuButton;

    @ViewById(resName = "liveSessionBottomBtnLayout")
    View bottomButtonLayout;

    @ViewById(resName = "sessionQuestionSendBtn")
    Button sendButton;

    @ViewById(resName = "sessionQuestionListBtn")
    Button questionListButton;

    @ViewById(resName = "liveSessionDescLayout")
    View descLayout;

    @ViewById(resName = "liveSessionQuestionListLayout")
    View questionListLayout;

    @ViewById(resName = "sendQuestionLayout")
    View sendQuestionLayout;

    @ViewById(resName = "liveSessionQuestionList")
    ListView questionListView;

    @ViewById(resName = "liveQuestionSendContent")
    EditText questionInput;

    private int panelMode = 1;//1 all 2 desc 3 list 4 add
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    List<StudentNote> questions;
    QuestionListAdapter questionAdapter;
    /**
     * Set in setupViews and onDestroy. isActive reads it.
     */
    private boolean destroyed = false;
    UserProfile3 sessionUser;
    boolean reloadPending = false;
    /**
     * Acquired in setupViews and released in onDestroy.
     */
    PowerManager.WakeLock wakeLock = null;

    /**
     * Runs after injection, before the views are bound, and registers this activity with the
     * application.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    /**
     * Consumes taps on the form body so they do not reach sendQuestionLayout, whose click handler
     * closes the panel.
     */
    @Click(resName = "sendQuestionBodyLayout")
    void ignoreSendBodyClick() {

    }
    @Click(resName = "sendQuestionLayout")
    void onSendLayoutClick() {
        resetPanel();
    }
    @Click(resName = "liveQuestionSendBtn")
    void submitQuestion() {
        // Text that is empty after trimming returns before any progress state is shown.
        String questionText = questionInput.getText().toString().trim();
        if ("".equals(questionText)) {
            return;
        }
        // Opens the progress state that showAddError or onQuestionAdded later dismisses.
        getBaseHelper().showMessageDefault("", "");
        if (hubConnection != null && hubProxy != null) {
            // Calls the hub method StudentAddQa with the session id, the user id and the text.
            // LiveSessionSignalRHandler receives the resulting StudentAnswer, and
            // LiveSessionErrorCallback receives any failure.
            hubProxy
                    .invoke(
                            StudentAnswer.class,
                            "StudentAddQa",
                            sessionId,
                            sessionUser.getId(),
                            questionText).done(new LiveSessionSignalRHandler(this))
                    .onError(new LiveSessionErrorCallback(this));
        } else {
            showAddError();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open panel and leaves the screen only when no panel is shown (mode
        // 1).
        if(panelMode != 1) {
            resetPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Setting hubProxy to null first makes submitQuestion and deleteQuestion report errors from
     * then on. Exceptions from stop are swallowed so that onDestroy still releases the wake lock.
     */
    void disconnectHub() {
        if(hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Removes the same index from both the list and the adapter so their positions stay aligned,
     * then updates the count on the question list button.
     */
    @UiThread
    void removeQuestion(int index) {
        questions.remove(index);
        questionAdapter.removeQuestion(index);
        updateQuestionCount();

        getBaseHelper().showMessageWithCode(getString(R.string.live_session_question_delete_suc), Toast.LENGTH_SHORT);
        getBaseHelper().dismissProgressDialog();
    }

    void loadErrorPage(WebView webView, String url) {
        // Chooses the error page by the application's language suffix and appends the failing url
        // after url=.
        String path = String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this));
        loadUrl(webView, path+url);
    }

    /**
     * Values of 100 or more pin the bar at 100 and hide it. A value of 40 shows the bar at 40.
     */
    void updateProgress(ProgressBar progress, int percent) {
        if(percent >= 100) {
            progress.setProgress(100);
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(percent);
        }
    }

    /**
     * Runs connectHub on a background thread five seconds after the call.
     */
    @Background(delay = 5000L)
    void connectHubDelayed() {
        connectHub();
    }

    /**
     * Needs hubConnection already built by initHubConnection. The credentials are set before start
     * so the cookies copied in syncCookies go with the connection. The connected, error, done and
     * onError handlers are each a separate callback class.
     */
    void connectHub() {
        hubConnection.setCredentials(cookieCredentials);

        SignalRFuture<Void> signalRFuture = hubConnection.start();
        hubConnection.connected(new SetResultRunnable(this));
        hubConnection.error(new LiveSessionErrorCallback2(this));
        signalRFuture.done(new LiveSessionResultAction(this));
        signalRFuture.onError(new LiveSessionErrorCallback3(this));
    }

    @UiThread
    void handleLoadTimeout(LoadingWebViewClient client, String url) {
        // Acts only while progress is below 100. A page that reached 100 just before the timer
        // fired is left alone.
        if (client.getWebView().getProgress() < 100) {
            client.loading = false;
            client.resetTimer(false);
            loadErrorPage(client.getWebView(), url);
        }
    }


    @UiThread
    void onQuestionAdded(StudentAnswer answer) {
        // A null answer counts as a failed add.
        if(answer == null) {
            showAddError();
        } else {
            StudentNote newNote = new StudentNote(answer);
            questions.add(newNote);
            questionAdapter.addQuestion(newNote);
            questionInput.setText("");
            updateQuestionCount();

            getBaseHelper().showMessageWithCode(getString(R.string.live_session_question_add_suc), Toast.LENGTH_SHORT);
            // Closes the send panel through resetPanel after the input has been cleared.
            onSendCloseClick();
            getBaseHelper().dismissProgressDialog();
        }
    }

    @UiThread
    void showToast(String message) {
        getBaseHelper().showMessageWithCode(message, Toast.LENGTH_SHORT);
    }
    /**
     * Copies each cookie's name and value into cookieCredentials, which connectHub attaches to the
     * hub connection. An empty list adds nothing.
     */
    public void syncCookies(List<Cookie> cookies) {
        for (int index = 0; index < cookies.size(); ++index) {
            cookieCredentials.addCookie(cookies.get(index).getName(), cookies.get(index).getValue());
        }
    }

    /**
     * The index must be valid for questions, because get throws otherwise. The same index goes to
     * SessionIndexCallback so that the later removal hits the same row.
     */
    public void deleteQuestion(int index) {
        getBaseHelper().showMessageDefault("", "");
        StudentNote selected = questions.get(index);
        if (hubConnection != null && hubProxy != null) {
            hubProxy
                    .invoke("StudentDeleteQa", sessionId, selected.getId())
                    .done(new SessionIndexCallback(
                            this, index))
                    .onError(new LiveSessionErrorCallback4(this));
        } else {
            showDeleteError();
        }
    }

    /**
     * Shows the number of questions on the list button, so three questions show "3". A null or
     * empty list hides the button.
     */
    void updateQuestionCount() {
        if(questions == null || questions.size() == 0) {
            questionListButton.setText("");
            questionListButton.setVisibility(View.GONE);
        } else {
            questionListButton.setText(String.valueOf(questions.size()));
            questionListButton.setVisibility(View.VISIBLE);
        }

    }

    void resetPanel() {
        panelMode = 1;
        showPanel();
    }

    @Click(resName = "sessionDescCloseBtn")
    void onDescCloseClick() {
        resetPanel();
    }

    /**
     * Hides all three overlays and then shows only the one matching panelMode. Mode 1 leaves them
     * all hidden. The localized labels are set again on every call.
     */
    void showPanel() {
        typeView.setText(CoreUtils.getString(R.string.live_session_type, this));
        leaveButton.setText(CoreUtils.getString(R.string.live_session_leave, this));

        descLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        sendQuestionLayout.setVisibility(View.GONE);

        if(panelMode == 2) {
            descLayout.setVisibility(View.VISIBLE);
        } else if(panelMode == 3) {
            questionListLayout.setVisibility(View.VISIBLE);
        } else if(panelMode == 4) {
            sendQuestionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Click(resName = "sessionQuestionListCloseBtn")
    void onQuestionListCloseClick() {
        resetPanel();
    }
    @Click(resName = "liveQuestionSendClose")
    void onSendCloseClick() {
        resetPanel();
    }
    /**
     * Builds the path on the helper's language base. For session "12" and user "7", the path ends
     * in api/Session/12/student/7/livesession/qalist. The application cookie store is attached
     * first so the request carries the session cookies.
     */
    void loadQuestions() {
        String loadUrl = String.format(
                getBaseHelper().language
                        + "api/Session/%1$s/student/%2$s/livesession/qalist",
                sessionId, sessionUser.getId());
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.get(loadUrl,
                new SessionListCallback(this));
    }

    /**
     * Needs setupViews to have run, because loadQuestions uses sessionUser and the hub code later
     * changes questions.
     */
    void loadSession(){
        getBaseHelper().showMessageDefault("", "");

        loadUrl(liveWebView, liveUrl);

        initHubConnection();
        loadQuestions();
    }
    /**
     * The bright-screen wake lock keeps the display on while the session is open. The title and
     * description are hidden only when they equal the empty string exactly, so a null extra leaves
     * the view visible.
     */
    void setupViews() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        this.typeView.setTypeface(tf);
        this.leaveButton.setTypeface(tf);
        this.questionListTitleView.setTypeface(tf);

        destroyed = false;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "MyActivity");
        wakeLock.acquire();

        sessionUser = EQLApplication.getInstance().getUserInfo();

        questions = new ArrayList<StudentNote>();
        questionAdapter = new QuestionListAdapter(this);
        questionListView.setAdapter(questionAdapter);

        updateQuestionCount();

        titleView.setVisibility("".equals(sessionTitle) ? View.GONE : View.VISIBLE);
        titleView.setText(sessionTitle);

        descView.setVisibility("".equals(sessionDesc) ? View.GONE : View.VISIBLE);
        descView.setText(sessionDesc);

        questionInput.setText("");
    }

    @UiThread
    void showAddError() {
        getBaseHelper().showMessageWithCode(getString(R.string.live_session_question_add_error), Toast.LENGTH_SHORT);
        getBaseHelper().dismissProgressDialog();
    }
    @UiThread
    void showDeleteError() {
        getBaseHelper().showMessageWithCode(getString(R.string.live_session_question_delete_error), Toast.LENGTH_SHORT);
        getBaseHelper().dismissProgressDialog();
    }
    /**
     * Views and state come first because configureWebView, inside loadCookies, needs the bound
     * WebView and progress bar.
     */
    @Override
    public void InitImpl() {
        setupViews();
        loadCookies();
    }
    /**
     * False once onDestroy has started, so asynchronous callbacks can check it before touching the
     * screen.
     */
    boolean isActive() {
        return !destroyed;
    }
    /**
     * The WebView is configured before the cookies are synced, and the same cookie list is passed
     * to LiveSessionRefreshCallback.
     */
    void loadCookies() {
        configureWebView();
        final List<Cookie> cookies = EQLApplication.getInstance().getCookieStore().getCookies();
        CoreUtils.syncCookies(this, cookies, new LiveSessionRefreshCallback(this, cookies));
    }
    /**
     * Syncs the current cookies again when the offline status changes, this time with
     * LiveSessionLoadCallback.
     */
    @Override
    public void offlineStatusChange() {
        final List<Cookie> cookies = EQLApplication.getInstance().getCookieStore().getCookies();
        CoreUtils.syncCookies(LiveSessionContentActivity.this, cookies, new LiveSessionLoadCallback(this, cookies));
    }
    @Override
    protected void onDestroy() {
        // Set first so callbacks that arrive during teardown already see the activity as inactive.
        destroyed = true;
        disconnectHub();
        if (wakeLock != null) {
            wakeLock.release();
        }
        System.gc();
        super.onDestroy();

        loadUrl(liveWebView, "");
    }

    /**
     * Runs off the UI thread. The Android platform component is loaded before the HubConnection is
     * created, and the hub uses the same base url as the API calls. If proxy creation throws,
     * hubProxy stays null, connectHub still runs, and later question calls report errors.
     */
    @Background
    void initHubConnection() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        startFuture = new SignalRFuture<Void>();

        String url = getBaseHelper().language;

        hubConnection = new HubConnection(url);

        try {
            hubProxy = hubConnection.createHubProxy("LiveSessionHub");
        } catch (InvalidStateException exception) {
            startFuture.triggerError(exception);
        }

        connectHub();
    }
    /**
     * A null url becomes an empty string before it is handed to the WebView.
     */
    void loadUrl(WebView webView, String url) {
        if(url == null) {
            url = "";
        }
        webView.loadUrl(url);
    }

    /**
     * Enables hardware acceleration for the window. From KitKat on, WebView debugging is on only
     * when CoreUtils reports a debuggable build.
     */
    void configureWebView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webClient = setupWebView(liveWebView, new JsBridge(liveWebView), "main", webProgress);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
        }
    }

    /**
     * The name and progress bar go to LiveSessionWebChromeClient. The returned client is the one
     * stored in webClient.
     */
    private LoadingWebViewClient setupWebView(
            WebView webView, JsBridge jsBridge, String name, ProgressBar progressBar) {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources, which is possible only from Lollipop on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        LoadingWebViewClient newWebClient = new LoadingWebViewClient(webView);

        webView.setWebViewClient(newWebClient);
        webView.setWebChromeClient(new LiveSessionWebChromeClient(this, name, progressBar));

        webView.addJavascriptInterface(jsBridge, "androidEQ");
        webView.setBackgroundResource(R.drawable.transparent);

        // Sets a transparent color and zero background alpha so the layout behind the WebView
        // shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ((WebView) webView).getBackground().setAlpha(0);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // 安卓4.2解决播放视频需要手动点击播放的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media in the page start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The WebView accepts third-party cookies from API 21 on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        return newWebClient;
    }

    /**
     * The prefix check covers every asset under the loading folder, including the error pages
     * built by loadErrorPage. Null, empty and about:blank urls also count as blank.
     */
    boolean isBlankUrl(String url) {
        if (url == null || url.isEmpty()
                || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank")
                || url.startsWith("file:///android_asset/loading/")
                ) {
            return true;
        }
        return false;
    }
    @Click(resName = "liveSessionLeaveBtn")
    void onLeaveClick() {
        // Finishing the activity leads to onDestroy, which stops the hub and releases the wake
        // lock.
        finish();
    }

    @Click(resName = "liveSessionDescBodyLayout")
    void ignoreDescBodyClick() {

    }
    @Click(resName = "liveSessionDescLayout")
    void onDescLayoutClick() {
        resetPanel();
    }

    @Click(resName = "liveSessionQuestionListBodyLayout")
    void ignoreQuestionListBodyClick() {

    }
    @Click(resName = "liveSessionQuestionListLayout")
    void onQuestionListLayoutClick() {
        resetPanel();
    }

    @Click(resName = "sessionDescMenuBtn")
    void onDescMenuClick() {
        // Mode 2 shows the description overlay.
        panelMode = 2;
        showPanel();
    }

    @Click(resName = "sessionQuestionListBtn")
    void onQuestionListClick() {
        // Mode 3 shows the question list overlay.
        panelMode = 3;
        showPanel();
    }

    @Click(resName = "sessionQuestionSendBtn")
    void onSendQuestionClick() {
        // Mode 4 shows the send-question form.
        panelMode = 4;
        showPanel();
    }
}
