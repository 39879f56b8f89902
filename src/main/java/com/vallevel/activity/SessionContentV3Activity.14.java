package com.vallevel.activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.list.ResultAdapter;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.timer.NetworkSlowMonitor;
import com.vallevel.domain.Question3;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import java.util.Date;
import java.util.Timer;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity
        implements WebViewResizer.Host {

    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenLayout2;
    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;

    @ViewById(resName = "mFileTool")
    View fileTool;

    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;

    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;

    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;

    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;

    @ViewById(resName = "mainWebProgress")
    ProgressBar mainProgress;
    @ViewById(resName = "subWebProgress")
    ProgressBar subProgress;

    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "mIVAnswerStatus")
    View answerStatus;

    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopBtn;

    @ViewById(resName = "mLLSubContainer")
    FrameLayout subContainer;

    WebView alternateMainWebView;
    WebView alternateSubWebView;

    Typeface titleTypeface;

    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    ContentWebViewClient alternateMainWebViewClient;
    ContentWebViewClient alternateSubWebViewClient;

    Question3 currentQuestion;
    Integer currentIndex = -1;
    Boolean isMainPage = true;
    String expectedAnswer = "";
    String userAnswer = "";

    boolean blocked;

    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean isWebSocketOpen;

    private long recordDuration;

    int initialScale;

    RecorderController soundRecorder;

    private Object lock;

    View.OnTouchListener touchListener;

    int emptyBgResId;

    void setupWebViews() {
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mainWebView.setTag(R.id.tag_color, 0);
        mainWebView.setTag(R.id.tag_status, true);
        mainWebClient =
                setupWebView(
                        mainWebView,
                        mainWebViewLayout,
                        new ContentJsBridge(mainWebView),
                        "main",
                        mainProgress);

        alternateMainWebView = new WebView(this);
        alternateMainWebView.setId(R.id.web_view1);
        alternateMainWebView.setLayoutParams(mainWebView.getLayoutParams());
        alternateMainWebView.setTag(R.id.tag_color, 0);
        alternateMainWebView.setTag(R.id.tag_status, false);
        mainBottomWebViewLayout.addView(alternateMainWebView);

        alternateMainWebViewClient =
                setupWebView(
                        alternateMainWebView,
                        mainBottomWebViewLayout,
                        new ContentJsBridge(alternateMainWebView),
                        "main",
                        mainProgress);

        subWebView.setTag(R.id.tag_color, 0);
        subWebView.setTag(R.id.tag_status, true);
        subWebClient =
                setupWebView(
                        subWebView,
                        subWebViewLayout,
                        new SubJsBridge(subWebView),
                        "sub",
                        subProgress);

        alternateSubWebView = new WebView(this);
        alternateSubWebView.setId(R.id.web_view2);
        alternateSubWebView.setTag(R.id.tag_color, 0);
        alternateSubWebView.setTag(R.id.tag_status, false);
        alternateSubWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(alternateSubWebView);
        alternateSubWebViewClient =
                setupWebView(
                        alternateSubWebView,
                        subBottomWebViewLayout,
                        new SubJsBridge(alternateSubWebView),
                        "sub",
                        subProgress);

        mainWebView.setOnTouchListener(touchListener);
        alternateMainWebView.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        alternateSubWebView.setOnTouchListener(touchListener);

        initialScale = (int) (mainWebView.getScale() * 100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
    }

    void showResultDialog() {
        try {
            getBaseHelper().stopSound();
            if (isFinishing()) return;
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle)
                    .create();
            Window window = dialog.getWindow();
            CoreUtils.prepareDialogWindow(window);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // Make window transparent
            dialog.show();
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setContentView(R.layout.dialog_session_content_result);
            TextView title = window.findViewById(R.id.mTitle);
            title.setTypeface(titleTypeface);
            title.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_summary, SessionContentV3Activity.this));
            window.findViewById(R.id.mBtnClose).setOnClickListener(new DismissDialogClickListener3(this, dialog));
            TextView exitBtn = window.findViewById(R.id.mBtnExit);
            exitBtn.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_exit, SessionContentV3Activity.this));
            exitBtn.setTypeface(titleTypeface);
            exitBtn.setOnClickListener(new DismissDialogClickListener4(this, dialog));
            final boolean showExportAnswer = isSdCardExportEnabled();
            final boolean canComplete = canCompleteAndShowResult();

            window.findViewById(R.id.mBtnResultLayout).setVisibility(canComplete ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnExportAnswerLayout).setVisibility(showExportAnswer && !canComplete ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView1).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultText).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView2).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);

            TextView mBtnResult = window.findViewById(R.id.mBtnResult);
            mBtnResult.setTypeface(titleTypeface);
            mBtnResult.setOnClickListener(new DismissRetryClickListener(this, dialog));
            TextView mBtnExportAnswer = window.findViewById(R.id.mBtnExportAnswer);
            mBtnExportAnswer.setTypeface(titleTypeface);
            mBtnExportAnswer.setOnClickListener(new SessionDismissClickListener(this, dialog));

            RecyclerView resultList = window.findViewById(R.id.sessionContentResultList);
            int spanCount = portrait
                    ? 2
                    : 3;
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            resultList.setLayoutManager(layoutManager);
            ResultAdapter adapter = new ResultAdapter(this);
            resultList.setAdapter(adapter);
            adapter.addItems(buildAnswerStatistics());

            resultList.setFocusable(false);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            Point size = CoreUtils.getScreenSize(this);
            params.width = size.x;
            params.height = size.y;

            dialog.getWindow().setAttributes(params);

            window.findViewById(R.id.mTitleLayout).measure(0, 0);
            final int titleHeight = window.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            final int resultBodyPadding = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);
            window.findViewById(R.id.mBtnLayout).measure(0, 0);
            final int buttonHeight = window.findViewById(R.id.mBtnLayout).getMeasuredHeight();
            final float e = 40, f = 40;
            final float bodyWeight = params.width > params.height
                    ? 920
                    : 300;
            final float totalWeightSum = bodyWeight + e + f;
            window.findViewById(R.id.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, bodyWeight));
            window.findViewById(R.id.mContentLayout).setMinimumHeight((int) Math.floor(params.height * (bodyWeight / totalWeightSum) - titleHeight - resultBodyPadding - buttonHeight));
        } catch (Exception e) {
        }
    }

    boolean isSubmitReady() {
        return sessionExtend.canSubmitAnswer(offlineSession, sessionType);
    }

    boolean isAnswerEnabled() {
        if (!isSubmitReady()) return false;
        return allowEditAfterSubmit;
    }

    void loginStudent() {
        if (hubConnection == null || hubProxy == null) return;
        synchronized (lock) {
            if (isWebSocketOpen) return;
            hubProxy.invoke("StudentLogin", sessionId)
                    .done(new SessionContentActionCallback(this))
                    .onError(new SessionContentErrorCallback(this));
        }
    }

    void updateBottomLayout() {
        boolean isFullScreen = this.screenRatio == 1;
        int top = this.mainScreenTop != null ? this.mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().updateBottomLayout(
                isFullScreen,
                portrait,
                mainScreenLayout2.getLayoutParams(),
                top,
                canCompleteAndShowResult(),
                isSdCardExportEnabled(),
                new SessionContentButtonClickListener(this)
        );
    }

    public class AnimationCallbackListener implements Animation.AnimationListener {
        private AnimationStartCallback startCallback;
        private AnimationEndCallback endCallback;
        private AnimationRepeatListener repeatCallback;

        public AnimationCallbackListener(AnimationStartCallback startCallback, AnimationEndCallback endCallback, AnimationRepeatListener repeatCallback) {
            this.startCallback = startCallback;
            this.endCallback = endCallback;
            this.repeatCallback = repeatCallback;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.startCallback != null) {
                this.startCallback.Start();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (this.endCallback != null) {
                this.endCallback.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (this.repeatCallback != null) {
                this.repeatCallback.onRepeat();
            }
        }
    }

    public class ContentWebViewClient extends WebViewClient {
        public long lastLoadTime;//for test url load time
        private WebView webView;
        private ViewGroup container;
        private Timer timer;
        private NetworkSlowMonitor helper;

        public boolean loading = false;
        private int timeoutMs = 60 * 1000;
        public boolean finished = false;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.helper = new NetworkSlowMonitor(SessionContentV3Activity.this, webView);
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void showPage(WebView webView, ViewGroup container) {
            showPageAnimated(webView, container, true);
        }

        public void showPageAnimated(WebView webView, ViewGroup container, boolean animate) {
            boolean canAnim = isAnimating(webView, container);
            loading = false;
            finished = true;

            resetTimer(false);
            if (animate && isWebViewReady(webView)) {
                animateSwap(
                        webAnimLayout,
                        container,
                        new AnimationCallbackListener(
                                null,
                                new AnimationEndCallback() {
                                    @Override
                                    public void End(boolean hasEnded) {
                                        webAnimLayout.setVisibility(View.GONE);
                                    }
                                },
                                null),
                        new AnimationCallbackListener(
                                null,
                                new AnimationEndCallback() {
                                    @Override
                                    public void End(boolean hasEnded) {
                                    }
                                },
                                null),
                        false,
                        canAnim);
            }
        }

        public void resetTimer(boolean newTimer) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception ex) {
            }
            try {
                helper.stop();
            } catch (Exception ex) {
            }
            timer = newTimer ? new Timer() : null;
        }

        public WebView getWebView() {
            return this.webView;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            boolean startLoadTime = false;
            if (isSpecialUrl(url)) {
                startLoadTime = true;
            } else if (isSameOrigin(url, url, webView.getTag(R.id.tag_url))) {
                startLoadTime = true;
            }
            if (startLoadTime) {
                lastLoadTime = 0;
                Log.d("urlLoadTime", (isWebViewReady(webView) ? "Active" : "UnActive") + "_start_" + lastLoadTime + "_" + url);
            }

            super.onPageStarted(webView, url, favicon);
            if (isSpecialUrl(url))
                return;
            finished = false;
            resetTimer(true);
            timer.schedule(new SessionTimerTask(this, url), timeoutMs, timeoutMs);
            helper.start();
            loading = true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (url.equals(webView.getUrl()) && !isSpecialUrl(url)) {
                lastLoadTime = (new Date()).getTime();
                Log.d("urlLoadTime", (isWebViewReady(webView) ? "Active" : "UnActive") + "_end_" + lastLoadTime + "_" + url);
                showPage(webView, container);
            }

            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            loading = false;
            resetTimer(false);

            loadWebContent2(webView, this.container, failingUrl, isAnimating(webView, container));
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            webView.setTag(R.id.tag_cur_scale, newScale * 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (isSpecialUrl(url)
                    || url.toLowerCase().startsWith("http://")
                    || url.toLowerCase().startsWith("https://")) {
                if (isShareUrl(url))
                    confirmFileDownload(url);
                else
                    webView.loadUrl(url);
            }
            return true;
        }
    }

    public static class RecorderHolder {
        public RecorderController recorder;
        public int state;

        public RecorderHolder(RecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public static class IntHolder {
        public int value = 1;
    }

    private final class ContentJsBridge extends BaseJsBridge {
        ContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(this.webView)) return;
            loadWebContentOptions(mainWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (blocked
                    || !isWebViewReady(this.webView)
                    || !isMainPage
                    || !isSideMenuHidden()) return 0;

            return 1;
        }
    }

    private final class SubJsBridge extends BaseJsBridge {
        SubJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(this.webView)) return;
            loadWebContentOptions(subWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (blocked
                    || !isWebViewReady(this.webView)
                    || isMainPage
                    || !isSideMenuHidden()) return 0;

            return 1;
        }
    }

    private class BaseJsBridge {
        protected WebView webView;

        BaseJsBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String getToken() {
            return sessionProfile.getToken();
        }

        @JavascriptInterface
        public void setEBookPage(String folder, String page) {
            if (!isWebViewReady(this.webView)) return;
            if (!"1".equals(page)) {
                getBaseHelper().switchEBookPage(folder + "/" + page, 0);
            }
        }

        @JavascriptInterface
        public String emptyBg() {
            return getResources().getString(emptyBgResId);
        }

        @JavascriptInterface
        public void setContentBg(String bgColor) {
        }

        @JavascriptInterface
        public void getUserAnswer(String userAnswer, String answer, String autoComplete, boolean isNextPage) {
            if (!isWebViewReady(this.webView)) return;
            SessionContentV3Activity.this.userAnswer = userAnswer.trim();
            SessionContentV3Activity.this.expectedAnswer = answer.trim();
            boolean complete = "true".equals(autoComplete);
            if (!isNextPage) {
                if (complete) {
                    submitAnswer2(true);
                    return;
                } else {
                    if (!expectedAnswer.equals("")) {
                        submitAnswer2(false);
                        return;
                    }
                    fetchContentHistory(sessionId, currentQuestion.getId(), new SessionCallbackHandler(this));
                }
            }
            advanceToNextItem();
        }
    }

    interface BoolCallback {
        void onChange(boolean value);
    }

    interface ResultCallback {
        void Success();

        void Failed();
    }

    interface SuccessCallback {
        void onSuccess();
    }

    public interface AnimationStartCallback {
        void Start();
    }

    public interface AnimationEndCallback {
        void End(boolean hasEnded);
    }

    public interface AnimationRepeatListener {
        void onRepeat();
    }

    public interface ProgressCallback {
        void onProgress(int progress);
        void onResult(boolean isValid);
        void onStart();
    }

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) recordDuration = 0;
                soundRecorder.updateRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                int recordSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                recordDuration = recordSeconds;
                updateRecordingProgress();
            }
        }
    }
}
