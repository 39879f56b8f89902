package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.timer.NetworkSlowMonitor;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question3;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import java.util.Date;
import java.util.Timer;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewResizer.Host {

    static public class RecorderHolder {
        public int state;
        public RecorderController recorder;

        public RecorderHolder(RecorderController rec) {
            recorder = rec;
            state = 1;
        }
    }

    static public class CounterHolder {
        public int mode;

        public CounterHolder() {
            mode = 1;
        }
    }

    interface ResultCallback {
        void Success();
        void Failed();
    }

    interface SuccessCallback {
        void onSuccess();
    }

    interface BooleanCallback {
        void onAnswerSent(boolean success);
    }

    public interface ProgressCallback {
        void onStart();
        void onProgress(int progress);
        void onComplete(boolean success);
    }

    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    Integer currentIndex = -1;
    Boolean isMainContent = true;

    Question3 currentQuestion;
    Question3 subQuestion;
    Question3 activeQuestion;

    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout2;
    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenLayout2;
    @ViewById(resName = "menuMainLayout")
    LinearLayout menuLayout;
    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;
    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;
    @ViewById(resName = "mainScreenBottom")
    View mainScreenBottom;

    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;

    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View remotePlayButton;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;

    RecorderController soundRecorder;
    private long recordDuration;
    int backgroundColorRes;
    int mainPageStatus;
    int pendingState;

    boolean audioPlaying = false;
    float aspectRatio;

    ContentWebViewClient mainWebClient;
    ContentWebViewClient subClient;

    String userAnswer = "";
    String correctAnswer = "";
    boolean answerShown = false;
    String currentUrl;

    @Click(resName = "mUndoTool")
    void undo() {
        EQ_PaintView paintView;
        if (answerShown) {
            paintView = sketchPaintView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                paintView = isMainContent ? mainPaintView : subPaintView;
            } else {
                return;
            }
        }
        paintView.undo();
    }

    void submitAnswer2() {
        boolean canSubmit = sessionType.equals("Interactive") || (!sessionType.equals("Public") && FeatureFlags.isEnabled("questionAnswerSubmit") &&
                (isMainContent ? mainPageStatus == 2 || isAnswerReady() : pendingState == 2 || isAnswerReady()));
        if (canSubmit) {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            try {
                if (isMainContent) {
                    QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (mainPaintView.isModified()) {
                            captureMainPaint();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (mainPaintView.isModified()) {
                            captureSubPaint();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video) ||
                            type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
                        getBaseHelper().postDismissProgress();
                        if (isEBookBlocked(type, currentQuestion.hasRecording(), currentQuestion.hasRecordType())) {
                            EnumType.EnumRecordType recordType = currentQuestion.getRecordType();
                            int messageResId = (recordType == EnumType.EnumRecordType.Audio) ? R.string.question_submit_with_recording :
                                    (recordType == EnumType.EnumRecordType.Image) ? R.string.question_submit_with_img : R.string.question_submit_with_file;
                            getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(messageResId));
                        } else if (currentQuestion.hasEmptyImage()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_submit_info),
                                    getString(R.string.img_submit_btn_cancel), getString(R.string.img_submit_btn_continue),
                                    new ImageSubmitCancelListener(this), new ImageSubmitContinueListener(this));
                        } else if (currentQuestion.hasEmptyDocument()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_submit_info),
                                    getString(R.string.file_submit_btn_cancel), getString(R.string.file_submit_btn_continue),
                                    new FileSubmitCancelListener(this), new FileSubmitContinueListener(this));
                        } else {
                            if (currentQuestion.getChildren().size() > 0) {
                                switchQuestionMode(false, false);
                            } else if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        String url = "javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','" + currentQuestion.isNoRightAnswerFlag() + "',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)";
                        mainWebView.loadUrl(url);
                    }
                } else {
                    QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            loadPaintView();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            saveSignature();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        String url = "javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','" + subQuestion.isNoRightAnswerFlag() + "',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);";
                        subWebView.loadUrl(url);
                    }
                }
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
                setSoundOn(false);
            }
        } else {
            try {
                goNext();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    void adjustLayoutForScreen() {
        Point size = CoreUtils.getScreenSize(this);
        int height = Math.max(size.y, size.x);
        int width = Math.min(size.y, size.x);
        int bodyWidth = (int) (height * 0.86 / 1.519);
        int margin = (width - bodyWidth) / 2;
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.bodyLayout2.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        this.bodyLayout2.setLayoutParams(params);
        LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) this.mainScreenLayout2.getLayoutParams();
        mainParams.setMargins(0, margin, 0, margin);
        this.mainScreenLayout2.setLayoutParams(mainParams);
        RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) this.menuLayout.getLayoutParams();
        menuParams.setMargins(0, margin, 0, margin);
        this.menuLayout.setLayoutParams(menuParams);
        if (1.0f * height / width > this.aspectRatio) {
            float targetHeight = height;
            float targetWidth = width;
            int padding = (int) (((targetHeight - (this.aspectRatio * targetWidth)) / 4.0f) / 3.0f * 2.0f);
            int childCount = this.contentLeft.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.contentLeft.getChildAt(i);
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup recordLayout = (ViewGroup) child;
                    int recordChildCount = recordLayout.getChildCount();
                    for (int j = 0; j < recordChildCount; j++) {
                        recordLayout.getChildAt(j).setPadding(padding, 0, padding, 0);
                    }
                } else {
                    child.setPadding(padding, 0, padding, 0);
                }
            }
            this.contentLeft.requestLayout();
            int bottomCount = this.contentBottom.getChildCount();
            for (int i2 = 0; i2 < bottomCount; i2++) {
                ViewGroup bottomChild = (ViewGroup) this.contentBottom.getChildAt(i2);
                int grandChildCount = bottomChild.getChildCount();
                for (int k = 0; k < grandChildCount; k++) {
                    bottomChild.getChildAt(k).setPadding(padding, 0, padding, 0);
                }
            }
            this.contentBottom.requestLayout();
            this.slideMenuContentTool.setPadding(padding, 0, padding, 0);
            this.slideHeadImgLayout.setPadding(padding, 0, padding, 0);
        }
    }

    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                int newState = isRecording ? 1 : 0;
                if (isRecording) {
                    recordDuration = 0L;
                }
                soundRecorder.setRecordingState(newState);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.setErrorCode(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getRecordStartMillis()) / 1000);
                updateRecordLabels();
            }
        }
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private AnimationStartListener startListener;
        private AnimationEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(AnimationStartListener start, AnimationEndListener end, AnimationRepeatListener repeat) {
            this.startListener = start;
            this.endListener = end;
            this.repeatListener = repeat;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startListener != null) {
                startListener.Start();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endListener != null) {
                endListener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) {
                repeatListener.Run();
            }
        }
    }

    public interface AnimationStartListener {
        public void Start();
    }

    public interface AnimationEndListener {
        public void End(boolean flag);
    }

    public interface AnimationRepeatListener {
        public void Run();
    }


    public class ContentWebViewClient extends WebViewClient {
        private WebView webView;
        private ViewGroup container;
        private NetworkSlowMonitor networkMonitor;

        public void handlePageLoad(WebView webView, ViewGroup viewGroup) {
            this.handlePageLoad(webView, viewGroup, true);
        }

        public boolean loading = false;
        private Timer timer;
        private int timeoutLimit = 60000; // 超时限制（毫秒）
        public boolean pageReady = false;
        public long loadTime;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.networkMonitor = new NetworkSlowMonitor(SessionContentV3Activity.this, this.webView);
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void handlePageLoad(WebView webView, ViewGroup viewGroup, boolean isAnimate) {
            boolean isAnimating = isAnimating(webView, viewGroup);
            loading = false;
            pageReady = true;
            resetTimeout(false);
            if (isAnimate && SessionContentV3Activity.this.isWebViewReady(webView)) {
                animateViewPair(webAnimLayout, viewGroup,
                        new AnimationCallbacks(null, new WebAnimEndListener(this), null),
                        new AnimationCallbacks(null, new SubWebAnimEndListener(this), null),
                        false, isAnimating);
            }
        }

        public void resetTimeout(boolean isStart) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception e) {
            }
            try {
                this.networkMonitor.stop();
            } catch (Exception e) {
            }
            timer = isStart ? new Timer() : null;
        }

        public WebView getWebView() {
            return webView;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (url.equals(webView.getUrl())) {
                if (isBlankUrl(SessionContentV3Activity.this, url)) {
                    // ignore
                } else {
                    loadTime = new Date().getTime();
                    String status = isWebViewReady(webView) ? "Active" : "UnActive";
                    Log.d("urlLoadTime", status + "_end_" + loadTime + "_" + url);
                    handlePageLoad(webView, container);
                }
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (isBlankUrl(SessionContentV3Activity.this, url) || isSameOrigin(url, url, webView.getTag(R.id.tag_url))) {
                loadTime = 0L;
                String status = isWebViewReady(webView) ? "Active" : "UnActive";
                Log.d("urlLoadTime", status + "_start_" + loadTime + "_" + url);
            }
            super.onPageStarted(webView, url, favicon);
            if (!isBlankUrl(SessionContentV3Activity.this, url)) {
                pageReady = false;
                resetTimeout(true);
                timer.schedule(new DelayedNameTask(this, url), timeoutLimit, timeoutLimit);
                networkMonitor.start();
                loading = true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            loading = false;
            resetTimeout(false);
            boolean isAnimating = isAnimating(webView, container);
            loadPageOrError(webView, container, failingUrl, isAnimating);
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
            float scaleValue = newScale * 100f;
            this.webView.setTag(R.id.tag_cur_scale, Float.valueOf(scaleValue));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (isBlankUrl(SessionContentV3Activity.this, url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                if (!isAudioUrl(url)) {
                    webView.loadUrl(url);
                } else {
                    confirmDownload(url);
                }
            }
            return true;
        }
    }

    private class WebBridge {
        protected WebView webView;

        WebBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String getToken() {
            return userInfo.getToken();
        }

        @JavascriptInterface
        public void getUserAnswer(String userAnswer, String correctAnswer, String noRightAnswerFlag, boolean answerFieldsMissing) {
            if (!isWebViewReady(this.webView)) {
                return;
            }
            SessionContentV3Activity.this.userAnswer = userAnswer.trim();
            SessionContentV3Activity.this.correctAnswer = correctAnswer.trim();
            boolean isNoRightAnswer = "true".equals(noRightAnswerFlag);
            if (!answerFieldsMissing) {
                if (isNoRightAnswer) {
                    SessionContentV3Activity.this.submitOrWarn(true);
                    return;
                }
                if (!SessionContentV3Activity.this.correctAnswer.equals("")) {
                    SessionContentV3Activity.this.submitOrWarn(false);
                    return;
                }
                SessionContentV3Activity.this.loadHistory(SessionContentV3Activity.this.sessionId, SessionContentV3Activity.this.activeQuestion.getId(), new UserAnswerDoneCallback(this));
            }
            SessionContentV3Activity.this.goNext();
        }

        @JavascriptInterface
        public void setContentBg(String color) {
        }

        @JavascriptInterface
        public String emptyBg() {
            return getResources().getString(SessionContentV3Activity.this.backgroundColorRes);
        }

        @JavascriptInterface
        public void setEBookPage(String url, String page) {
            if (!isWebViewReady(this.webView)) {
                return;
            }
            if (!"1".equals(page)) {
                getBaseHelper().showMessageWithCode(url + "/" + page, 0);
            }
        }
    }

    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying || !isWebViewReady(this.webView)) {
                return 0;
            } else if (isMainContent && isSoundRecordHidden()) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(this.webView)) {
                return;
            } else {
                loadContent(SessionContentV3Activity.this.mainWebView, null, url, true, false);
            }
        }
    }

    private final class ContentBridge extends WebBridge {
        ContentBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (SessionContentV3Activity.this.audioPlaying || !isWebViewReady(this.webView)) {
                return 0;
            } else if (SessionContentV3Activity.this.isMainContent) {
                return 0;
            } else if (isSoundRecordHidden()) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(this.webView)) {
                return;
            } else {
                loadContent(SessionContentV3Activity.this.subWebView, null, url, true, false);
            }
        }
    }

}
