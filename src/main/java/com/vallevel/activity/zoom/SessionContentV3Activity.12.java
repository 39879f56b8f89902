package com.vallevel.activity.zoom;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.Host;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements Host {

    long lastConnectTime;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    List<Question3> questions;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;
    Question3 currentQuestion;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    Question3 activeQuestion;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerSmall;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;
    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebViewFullLayout;
    @ViewById(resName = "mMainWebViewMask")
    View mainWebViewMask;
    Animation slideInAnimation;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    Animation beginHideAnimation;
    Animation slideBottomOutAnimation;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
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
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    private final Handler mHandler = new Handler();
    // 题目索引
    Integer currentIndex = -1;
    // 标记是在mainLayout还是subLayout操作
    Boolean isMainContent = true;
    boolean audioPlaying;
    Integer questionIndex;
    int mainPageStatus;
    // 标记sub操作的最后状态
    int pendingState;
    int mainLayoutWidth;
    int mainLayoutHeight;
    boolean isWhiteboardMode;
    // 标记是不是已经出现过连不上而重连的现象了
    boolean reconnectFailed;
    boolean reconnecting;
    float aspectRatio;

    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            int isAudioPlay = 0;
            // This returns 1 only when no audio is playing, the web view is ready, main content is
            // active and the sound recorder is hidden. Otherwise it returns 0, because JavaScript
            // reads an int, not a boolean.
            if (!audioPlaying && isWebViewReady(webView) && isMainContent && isSoundRecordHidden())
                isAudioPlay = 1;
            return isAudioPlay;
        }

        @JavascriptInterface
        public void loadUrl(final String url) {
            // Loads requested by page script are dropped while the bridge's web view is not ready.
            // Note that the load always targets mainWebView.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContent(mainWebView, null, url, true, false);
        }
    }

    public interface AnimationEndListener {
        void End(boolean slideOpened);
    }

    public interface AnimationStartListener {
        void Start();
    }

    interface ResultCallback {
        void Success();

        void Failed();
    }

    public interface ProgressCallback {
        void onComplete(boolean result);

        void onProgress(int progress);

        void onStart();
    }

    @UiThread
    void goNext() {
        // A sub-item page may move on to the next question only in main content, or once
        // questionIndex+1 reaches the last sub-item. Until then the step only advances the sub
        // page.
        final boolean canMover = isMainContent || questionIndex + 1 >= currentQuestion.getSubItems().size();
        if (!canMover) {
            showNextSubPage();
        }
        // Interactive sessions never move between questions from here. Within a session, pages
        // still turn on sub-items.
        if (!canMover || sessionType.equals("Interactive")) {
            return;
        }
        if (questions == null)
            return;
        questions.get(currentIndex).setVisited(true);
        int nextQuestionIndex = findNextIndex(currentIndex);
        // A next index past the end of the list means the last question was passed, so the
        // end-of-session handling below runs instead of setLimit.
        if (nextQuestionIndex < questions.size()) {
            setLimit(nextQuestionIndex);
        } else {
            boolean allAnswered = true;
            if (sessionType.equals("SelfPaced")) {
                List<Question3> notAnsweredList = new ArrayList<>();
                // Unanswered questions are only collected for certificate sessions, so a
                // non-certificate SelfPaced session always counts as all answered.
                if (sessionExtend.isCertificate()) {
                    notAnsweredList = collectQuestions();
                    if (notAnsweredList.size() > 0)
                        allAnswered = false;
                }
                if (!allAnswered)
                    showUnansweredDialog(notAnsweredList);
                else if (Session2.isAllOrLastSelection(clientShowResult)) {
                    showSessionResultDialog();
                } else {
                    refreshLayout();
                }
            } else {
                if (sessionExtend.isRemindReg())
                    getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
                            getString(R.string.message_reg_session), getString(R.string.operation_yes),
                            getString(R.string.operation_no), new NextDialogListener(this), null);
                else
                    refreshLayout();
            }
        }
    }

    void updateSubmitState(boolean enabled) {
        QuestionType currentQuestionType = null;
        try {
            // An unknown or null type string leaves currentQuestionType null. In that case only
            // the Game check is skipped, and the rest of the method still runs.
            currentQuestionType = Enum.valueOf(QuestionType.class, activeQuestion.getType());
        } catch (Exception ex) {
        }
        boolean canSubmit = true;
        if (sessionType.equals("Interactive")) {
            canSubmit = isAnswerReady();
            // Status 2 on the active page (mainPageStatus for main, pendingState for sub) allows
            // submitting in Interactive mode even when no answer is ready.
            if (isMainContent ? mainPageStatus == 2 : pendingState == 2) {
                canSubmit = true;
            }
        }
        // An Interactive Game question always disables submit, whatever the caller passed.
        if (!canSubmit || (sessionType.equals("Interactive") && currentQuestionType != null && currentQuestionType.equals(QuestionType.Game))) {
            enabled = false;
        }
        submitTool.setEnabled(enabled);
        submitTool.setAlpha(enabled ? 1f : 0.6f);
        EQ_PaintView paintView = isMainContent ? mainPaintView : subPaintView;
        // Drawing is allowed on the active paint view when its page status is 2 or an answer is
        // ready. This is independent of whether submit is enabled.
        paintView.touchEnabled = (isMainContent ? mainPageStatus == 2 : pendingState == 2) || isAnswerReady();
    }

    @UiThread
    public void refreshFillBlankStatus() {
        if (Session2.isAllSelection(clientShowResult))
            (isMainContent ? mainWebView : subWebView).loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
    }

    void adjustLayoutMargins() {
        Point p = CoreUtils.getScreenSize(this);
        int w = Math.min(p.x, p.y);
        int h = Math.max(p.x, p.y);
        // The side margin l narrows the body so its width matches the long side scaled by
        // 0.86/1.519. For w=1080 and h=2400, 2400*0.86/1.519 is about 1358, which is wider than
        // 1080, so l goes negative and is clamped to 0. Tablet-like shapes get a positive margin
        // instead.
        int l = (w - (int) (h * 0.86 / 1.519)) / 2;
        if (l < 0)
            l = 0;

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) bodyLayout2.getLayoutParams();
        linearLayoutParams.setMargins(l, 0, l, 0);
        bodyLayout2.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) mainScreenLayout2.getLayoutParams();
        linearLayoutParams.setMargins(l, 0, l, 0);
        mainScreenLayout2.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
        // The menu gets the whole 2*l on its right, which lines its right edge up with the
        // narrowed body instead of splitting the margin.
        linearLayoutParams.setMargins(0, 0, l * 2, 0);
        menuLayout.setLayoutParams(linearLayoutParams);

        // Extra top/bottom padding is applied only when the screen is taller than aspectRatio
        // allows. tp is two thirds of a quarter of the surplus height: for w=1080, h=2400 and
        // aspectRatio 1.8, surplus = 2400-1944 = 456, so tp = 456/4/3*2 = 76 px on each side.
        if ((float) h * 1.0f / (float) w > aspectRatio) {
            int tp = (int) (((h - (aspectRatio * w)) / 4f) / 3f * 2f);

            int count = contentLeft.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup linearLayout = (ViewGroup) contentLeft.getChildAt(i);
                int childCount = linearLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = linearLayout.getChildAt(j);
                    child.setPadding(0, tp, 0, tp);
                }
                linearLayout.requestLayout();
            }

            // Only the first child of contentBottom is walked, and it is cast to ViewGroup, so the
            // bottom bar must hold its buttons in a single container at index 0.
            ViewGroup linearLayout = (ViewGroup) contentBottom.getChildAt(0);
            int childCount = linearLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = linearLayout.getChildAt(j);
                // The record layout is padded through its children rather than itself, so the
                // padding sits on each child and not on the record group.
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup group = (ViewGroup) child;
                    for (int k = 0; k < group.getChildCount(); k++) {
                        View view = group.getChildAt(k);
                        view.setPadding(0, tp, 0, tp);
                    }
                } else {
                    child.setPadding(0, tp, 0, tp);
                }
            }
            linearLayout.requestLayout();

            slideMenuContentTool.setPadding(0, tp, 0, tp);
            slideHeadImgLayout.setPadding(0, tp, 0, tp);
        }
    }

    void applyContentBackground() {
        mainPaintContainer.setVisibility(View.GONE);
        mainPaintHalf.setVisibility(View.GONE);
        mainPaintHalfLine.setVisibility(View.GONE);
        mainPaintAnswerHalf.setVisibility(View.GONE);
        mainPaintView.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        subPaintHalf.setVisibility(View.GONE);
        subPaintHalfLine.setVisibility(View.GONE);
        subPaintAnswerHalf.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        paintAnswerContainer.setVisibility(View.GONE);
        paintAnswerSmall.setVisibility(View.GONE);
        bodyLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        int backgroundColor = getResources().getColor(R.color.session_content_bg_v2);
        mainPaintHalf.setBackgroundColor(backgroundColor);
        mainBottomPaintHalf.setBackgroundColor(backgroundColor);
        subPaintHalf.setBackgroundColor(backgroundColor);
        subBottomPaintHalf.setBackgroundColor(backgroundColor);
    }

    void finishSubmit() {
        // The click filter is hit on the submit id here. This refreshes its timestamp so that a
        // quick tap right after a submit finishes is filtered.
        getBaseHelper().clickFilter.isFastClick(R.id.mSubmitTool);
        getBaseHelper().dismissLoading();
        goNext();
    }

    void reconnect(boolean shouldSchedule) {
        if (!isEditable()) {
            return;
        }
        boolean isShowError = true;
        if (shouldSchedule) {
            long maxRetryIntervalMs = 5000;
            // Scheduled reconnects are spaced at least 5000 ms apart. If only 2000 ms have passed
            // since lastConnectTime, the retry is reposted for 3000 ms later and no toast is
            // shown.
            long timespan = new Date().getTime() - lastConnectTime;
            if (timespan < maxRetryIntervalMs) {
                // 距上次连接不足5秒，延后再试
                mHandler.postDelayed(new SlideInRunnable(this, shouldSchedule), maxRetryIntervalMs - timespan);
                isShowError = false;
            } else {
                // lastConnectTime is stamped when the retry is scheduled, not when it actually
                // runs 5000 ms later.
                lastConnectTime = new Date().getTime();
                mHandler.postDelayed(new ReconnectDelayRunnable(this), 5000);
            }
        } else {
            reconnecting = true;
            mHandler.post(new ReconnectRunnable(this));
        }
        if (isShowError) {
            // The first failure shows connect_fail. After reconnectFailed is set, every later one
            // shows connect_fail_reconnect.
            showToast(getString(reconnectFailed ? R.string.connect_fail_reconnect : R.string.connect_fail));
            reconnectFailed = true;
        }
    }

    @Background
    void exportSessionAnswer() {
        handleExportResult(getServiceUtils().exportCourseBookSessionAnswer(courseBookId, currentSession.getId()));
    }

    // 根据工具按钮的位置摆放提示框
    void positionToolTip() {
        int[] location = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        tipContainer.measure(0, 0);
        anchorTool.getLocationOnScreen(location);
        if (!isPhoneLayout) {
            if (toolbarPosition == 1) {
                int height = anchorTool.getHeight();
                int width = anchorTool.getWidth();
                float anchorHeight = height;
                tipImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * anchorHeight)));
                // With a side toolbar, the tip is 80% of the tool height, and it is offset by half
                // of the remaining 20% so it is vertically centred on the tool. The extra 10 px
                // keeps it clear of the tool.
                layoutParams.setMargins(width + 10, location[1] + (int) (anchorHeight * 0.19999999F / 2.0F), 0, 0);
            } else {
                float anchorWidth = anchorTool.getWidth();
                // With a bottom toolbar, tip height is width*1.2/2*0.625, so a 100 px tool gives a
                // 37 px tip. It is placed 10 px above the tool and shifted left by 10% of the tool
                // width, but never below x=0.
                int tipHeight = (int) (1.2F * anchorWidth / 2.0F * 0.625F);
                int left = location[0] - (int) (anchorWidth * 0.1F);
                int leftMargin = left < 0 ? 0 : left;
                tipImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tipHeight));
                layoutParams.setMargins(leftMargin, location[1] - tipHeight - 10, 0, 0);
            }
        } else {
            Point point = CoreUtils.getScreenSize(this);
            int screenWidth = point.x;
            int screenHeight = point.y;
            float widthF = screenWidth;
            float ratio = this.aspectRatio;
            // On phones the content height is capped at aspectRatio times the screen width when
            // the screen is taller than that. The tip scales from this capped height, and its
            // width is assumed to be 6.53 times its height so it can be centred.
            int contentHeight = screenHeight * 1.0F / widthF > ratio ? (int) (ratio * widthF) : screenHeight;
            int width = anchorTool.getWidth();
            int height = anchorTool.getHeight();
            int tipHeight = (int) ((int) (width * (contentHeight * 1.0F / widthF) * 1.2F) / 2 * 0.625F);
            int left = (screenWidth - (int) (tipHeight * 6.53)) / 2;
            int leftMargin = left < 0 ? 0 : left;
            tipImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tipHeight));
            height += 10;
            layoutParams.setMargins(leftMargin, 0, 0, height);
        }
        tipLayout.setLayoutParams(layoutParams);
    }

    @Click(resName = "mEraserTool")
    void onEraserToolClick() {
        try {
            if (isOperationBlocked()) {
                return;
            }
            Dialog dialog;
            // Whiteboard mode uses its own paint view regardless of the question type. Otherwise
            // the eraser applies only to PaintIn or PaintOut questions.
            if (isWhiteboardMode) {
                setEraserMode(whiteboardPaintView);
                dialog = new ColorPickerDialog(this, new WhiteboardEraserSizeListener(this), -1, whiteboardPaintView.getEraserSize(), "Eraser Size", false);
            } else {
                QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getType());
                if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                    return;
                }
                if (isMainContent) {
                    setEraserMode(mainPaintView);
                    dialog = new ColorPickerDialog(this, new MainEraserSizeListener(this), -1, mainPaintView.getEraserSize(), "Eraser Size", false);
                } else {
                    setEraserMode(subPaintView);
                    dialog = new ColorPickerDialog(this, new SubEraserSizeListener(this), -1, subPaintView.getEraserSize(), "Eraser Size", false);
                }
            }
            // The dialog is made not focusable while it is shown and system UI is hidden, then
            // focusability is restored, so showing it does not bring back the system bars.
            CoreUtils.prepareDialogWindow(dialog.getWindow());
            dialog.show();
            CoreUtils.hideSystemUi(dialog.getWindow());
            CoreUtils.clearNotFocusable(dialog.getWindow());
        } catch (Exception ex) {
        }
    }

    @UiThread(delay = 500L)
    void finishSubmitDelayed() {
        finishSubmit();
    }

    @Click(resName = "mPreTool")
    void onPreToolClick() {
        // Going back needs both the click filter and no switch in progress. The answer is saved
        // first, and the callback handles moving on.
        if (!getBaseHelper().clickFilter.isFastClick(R.id.mPreTool) && !isSwitching) {
            pauseMedia();
            saveAnswer(new PreviousToolCallback(this));
        }
    }

    @Background
    void connectHub() {
        // The Android platform component must be loaded before any HubConnection is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        // A fresh future is created before the proxy. If the proxy cannot be created, the error
        // goes into this future, and the handler registration and connection start still run
        // afterwards.
        connectFuture = new SignalRFuture<>();
        String hubUrl = getBaseHelper().hubUrl;
        hubConnection = new HubConnection(hubUrl);
        hubConnection.connected(new HubConnectedRunnable(this));
        hubConnection.error(new HubErrorCallback(this));
        try {
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException e) {
            connectFuture.triggerError(e);
        }
        prepareHub();
        registerReceiveHandlers();
        registerStateHandlers();
        registerAnswerHandlers();
        registerControlHandlers();
        startHubConnection();
    }

    @Click(resName = "mIVToolsRight")
    void onToolsRightClick() {
        EQ_PaintView paintView;
        if (isWhiteboardMode) {
            paintView = whiteboardPaintView;
        } else {
            // The type string is parsed without a guard here. Any exception from an unknown type
            // escapes this handler.
            QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getType());
            if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                return;
            }
            paintView = isMainContent ? mainPaintView : subPaintView;
        }
        paintView.redo();
    }

    @UiThread
    void goPrevious() {
        // Unlike goNext, leaving sub-items backwards is allowed once questionIndex-1 is at most 0,
        // so the first sub-page already counts as the edge.
        boolean canMover = isMainContent || questionIndex - 1 <= 0;
        if (!canMover) {
            showPreviousSubPage();
        }
        if (canMover && !sessionType.equals("Interactive") && questions != null) {
            int preQuestionIndex = findPrevIndex(currentIndex);
            // Any index outside the list, including a negative one, is treated as having no
            // previous question, and a toast is shown.
            if (preQuestionIndex >= 0 && preQuestionIndex < questions.size()) {
                setLimit(preQuestionIndex);
            } else {
                getBaseHelper().showToast(getString(R.string.activity_session_content_v3_no_pre), 1);
            }
        }
    }
}
