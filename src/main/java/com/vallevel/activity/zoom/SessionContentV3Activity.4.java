package com.vallevel.activity.zoom;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ResultAdapter;
import app.ui.list.SessionContentAdapter;
import com.vallevel.activity.EPubActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.folioreader.FolioReader;
import java.util.ArrayList;
import java.util.List;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements com.vallevel.core.WebViewResizer.Host {
    String contentTitle;
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subClient;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    ContentWebViewClient mainBackWebClient;
    @ViewById(resName = "mPreTool")
    View preTool;
    ContentWebViewClient subBackWebClient;
    @ViewById(resName = "time_calculator")
    TextView timeCalculator;
    SessionContentAdapter adapter;
    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mLLSubContainer")
    FrameLayout subContainer;
    @ViewById(resName = "mFileTool")
    View fileTool;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;
    Question currentQuestion;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mMenuIP")
    TextView menuIp;
    List<String> questionTypeNames;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;
    Animation slideBottomInAnimation;
    Animation fadeOutAnimation;
    Animation slideInAnimation;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    Animation slideBottomOutAnimation;
    WebView mainBackWebView;
    Animation beginHideAnimation;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    WebView answerWebView;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imgUploadBtnLayout2;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    Animation scaleOutInAnimation;
    String lastUrl;
    Integer selectedIndex = -1;
    boolean audioPlaying;
    int mainPageState;
    String contentPath;
    int pageCount;
    String lastMessage;
    boolean contentLoaded;
    Integer lastStatus;
    boolean isDestroyed;
    float aspectRatio;
    View.OnTouchListener touchListener;

    public static class RecorderHolder
    {
        public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }

        public com.vallevel.standard.SoundRecorder.RecorderController recorder;
        public int state;
    }

    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when no audio is playing, this bridge's web view is ready, the main
            // content is shown and the sound recorder panel is hidden; otherwise 0. Pages read it
            // as an int rather than a boolean.
            return !audioPlaying && isWebViewReady(webView) && isMainContent && isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Calls from a page that is not ready are dropped; accepted URLs always load into the
            // main web view, whichever view's page made the call.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContent(mainWebView, null, url, true, false);
        }
    }

    // Places the image upload buttons relative to the image tool.
    void adjustImgUploadLayout() {
        int topPx;
        int leftPx;

        RelativeLayout.LayoutParams imgLayout = (RelativeLayout.LayoutParams) imgUploadBtnLayout.getLayoutParams();
        // Measuring with unspecified specs makes the upload panel compute its size before the
        // margins below are derived.
        imgUploadMain.measure(0, 0);
        int[] loc = new int[2];
        imgTool.getLocationOnScreen(loc);

        if (portrait) {
            Point screen = CoreUtils.getScreenSize(this);
            int screenWidth = screen.x;
            int screenHeight = screen.y;
            final int toolWidth = imgTool.getWidth();
            final int toolHeight = imgTool.getHeight();

            // On tall screens the height used for sizing is capped at aspectRatio times the width,
            // so a 1080x2400 screen with aspectRatio 16/9 is treated as 1080x1920.
            if (screenHeight * 1.0F / screenWidth > aspectRatio) {
                screenHeight = (int) (aspectRatio * screenWidth);
            }

            float f = (screenHeight) * 1.0F / screenWidth;
            // Button width is the tool width scaled by the height/width ratio plus 20%; e.g. a 100
            // px tool at ratio 1.78 gives 213 px, half of that times 0.625 gives a row height of
            // 66 px.
            final int buttonWidth = (int) (toolWidth * f * 1.2F);
            int scaled = (int) ((buttonWidth / 2) * 0.625F);
            // The row is taken to span 6.53 row heights, so it is centred horizontally; with 66 px
            // rows on a 1080 px screen the left margin is (1080 - 430) / 2 = 325 px, clamped to 0
            // when the row is wider than the screen.
            int spacing = (screenWidth - (int) (scaled * 6.53)) / 2;
            leftPx = spacing >= 0 ? spacing : 0;
            topPx = toolHeight + 10;

            imgUploadBtnLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, scaled));
            // In portrait the offset goes into the bottom margin, so the buttons sit above the
            // bottom edge rather than below the top.
            imgLayout.setMargins(leftPx, 0, 0, topPx);
        } else {
            if (layoutType == 1) {
                final int toolHeight2 = imgTool.getHeight();
                final int toolWidth2 = imgTool.getWidth();
                // Side layout: the row is 80% of the tool height, and the remaining 20% is split
                // evenly above and below, which is why the top offset adds tool height times 0.2
                // over 2.
                imgUploadBtnLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * toolHeight2)));
                leftPx = toolWidth2 + 10;
                topPx = loc[1] + (int) (toolHeight2 * 0.19999999F / 2.0F);
            } else {
                final int toolWidth = imgTool.getWidth();
                int scaled2 = (int) ((1.2F * toolWidth) / 2 * 0.625F);
                int spacing2 = (int) (toolWidth * 0.1F);
                // The row starts 10% of the tool width left of the tool, but never left of the
                // screen edge.
                int leftPx2 = loc[0] - spacing2;
                leftPx = leftPx2 >= 0 ? leftPx2 : 0;
                // Bottom layout: the row is placed above the tool, raised by about 1.96 row
                // heights plus 10 px; a negative top margin is not clamped here.
                topPx = loc[1] - (int) Math.ceil(scaled2 * 1.96d) - 10;
                imgUploadBtnLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, scaled2));
            }

            imgLayout.setMargins(leftPx, topPx, 0, 0);
        }

        imgUploadBtnLayout.setLayoutParams(imgLayout);
    }

    boolean isSoundRecordHidden() {
        return soundRecordMain == null || soundRecordMain.getVisibility() != View.VISIBLE;
    }

    void retryOrWarn() {
        // lastStatus counts remaining retries; each retry decrements it before reloading, and at
        // zero the user is told instead. It must be non-null here or unboxing throws.
        if (lastStatus > 0) {
            int lastStatus2 = lastStatus;
            lastStatus = lastStatus2 - 1;
            loadEbookPage();
        } else {
            getBaseHelper().showMessage(getString(R.string.ebook_first), 0);
        }
    }

    /**
     * Closes both e-book readers; each close is attempted independently so a failure in the first
     * never prevents the second.
     */
    public void closeReaders() {
        try {
            EPubActivity epubActivity = EQLApplication.getInstance().getEpubActivity();
            // The reader is looked up twice; the null check uses the second lookup while the close
            // uses the first.
            if (EQLApplication.getInstance().getEpubActivity() != null) {
                epubActivity.closeReader(null, true);
            }
        } catch (Exception ignored) {
        }
        try {
            FolioReader.get().close();
        } catch (Exception ignored) {
        }
    }

    void bindViewsAndAnimations() {
        TextView textView;
        String format;
        if (offlineSession) {
            textView = menuIp;
            format = getString(R.string.Status_Offline);
        } else {
            textView = menuIp;
            format = String.format("(%1$s)", lastUrl);
        }
        textView.setText(format);
        setMainScreenVisible(audioPlaying, false);

        if (sessionTitleText2 != null) {
            sessionTitleText2.setText(sessionTitle);
        }
        if (sessionTitleText != null) {
            sessionTitleText.setText(sessionTitle);
        }

        welcomeInfo.setVisibility(sessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(View.INVISIBLE);
        }
        if (sessionTitleText != null) {
            sessionTitleText.setAlpha(0.0F);
        }
        sketchTool.setVisibility(View.INVISIBLE);
        preTool.setVisibility(View.INVISIBLE);

        String userName = userInfo.getFullName();
        menuUserName.setText(userName);
        if (menuUserName2 != null) {
            menuUserName2.setText(userName);
        }

        sessionContentList.setAdapter(adapter);
        sessionContentList.setOnItemClickListener(new SessionItemClickListener(this));

        scaleOutInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_out_in);

        slideBottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideBottomInAnimation.setAnimationListener(new AnimationCallbacks(new SessionStartListener(this), null, null));

        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        fadeOutAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionEndListener(this), null));

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideInAnimation.setAnimationListener(new AnimationCallbacks(new SessionStartedListener(this), null, null));

        slideBottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slideBottomOutAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionAnimationEndListener2(this), null));

        beginHideAnimation = AnimationUtils.loadAnimation(this, R.anim.begin_hide);
        beginHideAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionAnimationEndListener(this), null));

        resetPaintVisibility();
        setPaintColors();
        setToolsVisible(false);
        showAnswerStatus(false, null);
        setProgressVisible(true);
        initPdfViews();
        registerCloseReceiver();
        initRecorder();
        setupDrawer();

        boolean isBusinessStudent = isBusiness;
        welcomeInfo.setText(CoreUtils.getString(R.string.session_content_welcome_info, (Context) this));
        studentMenuTitle.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_menu, (Context) this));
        studentMenuTitle.setVisibility(View.INVISIBLE);

        setWelcomeVisible(false, null);
        bindScrollListeners();
    }

    @Click(resName = {"mIVPaintAnswer_S"})
    void onPaintSubmitClick() {
        setPaintMode(true);
    }

    boolean isEditable() {
        return !isDestroyed;
    }

    /**
     * Built once and cached: answer types first, then the fixed extra types in this order. Later
     * changes to getAnswerTypes are not reflected after the first call.
     */
    List<String> getQuestionTypes() {
        if (questionTypeNames == null) {
            questionTypeNames = new ArrayList<>();
            questionTypeNames.addAll(getAnswerTypes());
            questionTypeNames.add(QuestionType.OpenEnded.name());
            questionTypeNames.add("questionTypeDrawing");
            questionTypeNames.add("questionTypeRecording");
            questionTypeNames.add("questionTypePage");
            questionTypeNames.add(QuestionType.Video.name());
            questionTypeNames.add(QuestionType.Game.name());
        }
        return questionTypeNames;
    }

    // Each pane gets a second web view created in code, placed in its bottom layout.
    void setupWebViews() {
        // 16777216 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, set on the window
        // before any web view content loads.
        getWindow().setFlags(16777216, 16777216);

        mainWebView.setTag(R.id.tag_color, 0);
        mainWebView.setTag(R.id.tag_status, true);
        mainWebClient = createWebClient(mainWebView, mainWebViewLayout, new WebJsBridge(mainWebView), "main", mainWebProgress);

        mainBackWebView = new WebView(this);
        mainBackWebView.setId(R.id.web_view1);
        mainBackWebView.setLayoutParams(mainWebView.getLayoutParams());
        mainBackWebView.setTag(R.id.tag_color, 0);
        mainBackWebView.setTag(R.id.tag_status, false);
        mainBottomWebViewLayout.addView(mainBackWebView);
        mainBackWebClient = createWebClient(mainBackWebView, mainBottomWebViewLayout, new WebJsBridge(mainBackWebView), "main", mainWebProgress);

        subWebView.setTag(R.id.tag_color, 0);
        subWebView.setTag(R.id.tag_status, true);
        subClient = createWebClient(subWebView, subWebViewLayout, new ContentBridge(subWebView), "sub", subWebProgress);

        answerWebView = new WebView(this);
        answerWebView.setId(R.id.web_view2);
        answerWebView.setTag(R.id.tag_color, 0);
        answerWebView.setTag(R.id.tag_status, false);
        answerWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(answerWebView);
        subBackWebClient = createWebClient(answerWebView, subBottomWebViewLayout, new ContentBridge(answerWebView), "sub", subWebProgress);

        mainWebView.setOnTouchListener(touchListener);
        mainBackWebView.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        answerWebView.setOnTouchListener(touchListener);

        // Initial page scale stored as a percentage, e.g. a scale of 1.5 is kept as 150.
        mainPageState = (int) (mainWebView.getScale() * 100.0F);

        // WebView content debugging exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
        }
    }

    void showSessionResultDialog() {
        try {
            getBaseHelper().dismissLoading();

            // The loading indicator is dismissed first so it never stays up when the activity is
            // finishing and no dialog is shown.
            if (isFinishing()) {
                return;
            }

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window window = dialog.getWindow();
            CoreUtils.prepareDialogWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The dialog is shown before the window flags and layout are applied and before
            // setContentView, so the views looked up below exist only after this call.
            dialog.show();

            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_session_content_result);

            ((TextView) window.findViewById(R.id.mTitle)).setTypeface(typeface);
            ((TextView) window.findViewById(R.id.mTitle)).setText(CoreUtils.getString(R.string.activity_session_content_v3_session_summary, (Context) this));

            window.findViewById(R.id.mBtnClose).setOnClickListener(new DismissClickListener(this, dialog));

            TextView exitBtn = (TextView) window.findViewById(R.id.mBtnExit);
            exitBtn.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_exit, (Context) this));
            exitBtn.setTypeface(typeface);
            exitBtn.setOnClickListener(new ExitClickListener(this, dialog));

            boolean canExport = canExportToSdCard();

            // The result button and the export button are mutually exclusive: export appears only
            // when export is possible and completion is not allowed.
            window.findViewById(R.id.mBtnResultLayout).setVisibility(isCompleteAllowed() ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnExportAnswerLayout).setVisibility((canExport && !isCompleteAllowed()) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView1).setVisibility((isCompleteAllowed() || canExport) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultText).setVisibility((isCompleteAllowed() || canExport) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView2).setVisibility((isCompleteAllowed() || canExport) ? View.VISIBLE : View.GONE);

            TextView doneBtn = (TextView) window.findViewById(R.id.mBtnResult);
            doneBtn.setTypeface(typeface);
            doneBtn.setOnClickListener(new ResultClickListener(this, dialog));

            TextView exportBtn = (TextView) window.findViewById(R.id.mBtnExportAnswer);
            exportBtn.setTypeface(typeface);
            exportBtn.setOnClickListener(new ExportAnswerClickListener(this, dialog));

            RecyclerView resultList = (RecyclerView) window.findViewById(R.id.sessionContentResultList);
            resultList.setLayoutManager(new GridLayoutManager(this, portrait ? 2 : 3));

            ResultAdapter resultAdapter = new ResultAdapter(this);
            resultList.setAdapter(resultAdapter);
            resultAdapter.addItems(buildQuestionStats());
            resultList.setFocusable(false);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Point screenSize = CoreUtils.getScreenSize(this);
            lp.width = screenSize.x;
            lp.height = screenSize.y;
            dialog.getWindow().setAttributes(lp);

            window.findViewById(R.id.mTitleLayout).measure(0, 0);
            int titleHeight = window.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            int padding = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

            window.findViewById(R.id.mBtnLayout).measure(0, 0);
            int btnHeight = window.findViewById(R.id.mBtnLayout).getMeasuredHeight();

            // The body weight is 920 in landscape and 300 in portrait, against 40 plus 40 for the
            // other parts; e.g. a 1200 px tall landscape dialog gives 1200 * 920 / 1000 = 1104 px
            // before subtracting title, padding and buttons.
            float weight = lp.width > lp.height ? 920.0f : 300.0f;
            window.findViewById(R.id.mBodyLayout).setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));

            int contentHeight = (int) Math.floor(lp.height * (weight / (weight + 40.0f + 40.0f)) - titleHeight - padding - btnHeight);
            window.findViewById(R.id.mContentLayout).setMinimumHeight(contentHeight);

        } catch (Exception e) {
        }
    }

    @Override
    public void InitImpl() {
        // Initialisation is skipped entirely until orientation, system settings and session info
        // are all available; the order of the steps after this matters, since views and animations
        // must be bound before the web views are created.
        if (!isScreenOrientationValid() || systemSettings == null || getBaseHelper().sessionInfo == null) {
            return;
        }

        isLayoutReady = true;
        refreshLayout2();
        initLanguageStrings();
        initSession();
        bindViewsAndAnimations();
        applyTypefaces();
        resetRecordReference();
        setupWebViews();

        // Cookies are synced into the web views before loading continues in the completion
        // listener.
        List cookies = getOrCreateCookieStore().getCookies();
        CoreUtils.syncCookies(this, cookies, new CompletionListener(this, cookies));
    }

    boolean canSubmitAnswer() {
        return AnswerRules.canSubmitAnswer(offlineSession, sessionType);
    }

    boolean isAnswerReady() {
        return canSubmitAnswer() && allowEditAfterSubmit;
    }

    void sendStudentLogin() {
        if (hubConnection == null || hubProxy == null) {
            return;
        }

        // loginLock with loggedIn keeps a second StudentLogin from being sent while already logged
        // in; for the hub path loggedIn is not set here.
        synchronized (loginLock) {
            if (!loggedIn) {
                hubProxy.invoke("StudentLogin", sessionId)
                        .done(new ResumeAction(this))
                        .onError(new LoginErrorCallback(this));
            }
        }
    }

    void refreshLayout() {
        boolean isLeft = layoutType == 1;
        int topHeight = mainScreenTop != null ? mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().layoutTools(isLeft, portrait, mainScreenLayout2.getLayoutParams(),
                topHeight, isCompleteAllowed(), canExportToSdCard(), new ToolLayoutListener(this));
    }

    @Click(resName = {"mSketchTool"})
    void onSketchToolClick() {
        // Clicks on the sketch tool within 1000 ms of the previous one are ignored, so a double
        // tap does not toggle the answer view twice.
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSketchTool), 1000)) {
            return;
        }
        answerShown = !answerShown;
        updateQuestionView(answerShown);
    }

    public com.vallevel.core.SessionResultDialog getResultExporter() {
        if (resultExporter == null) {
            resultExporter = new com.vallevel.core.SessionResultDialog(this, getBaseHelper(), userInfo, new SessionEventListener(this));
        }
        return resultExporter;
    }

    void sendStudentLogout() {
        if (hubConnection == null) {
            return;
        }

        HubProxy proxy = hubProxy;
        if (proxy != null) {
            proxy.invoke("StudentLogout", sessionId)
                    .done(new LogoutDoneAction(this))
                    .onError(new LogoutErrorCallback(this));
        }
    }

    public interface AnimationEndListener {
        void End(boolean hasEnded);
    }

    public interface AnimationStartListener {
        void Start();
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private AnimationStartListener startListener;
        private AnimationEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(AnimationStartListener animationStartListener, AnimationEndListener animationEndListener, AnimationRepeatListener animationRepeatListener) {
            this.startListener = animationStartListener;
            this.endListener = animationEndListener;
            this.repeatListener = animationRepeatListener;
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
                // A null animation is reported as not ended.
                endListener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) {
                repeatListener.run();
            }
        }
    }

    @Click(resName = {"mIVPaintAnswer_L"})
    void onPaintAnswerLeftClick() {
        setPaintMode(false);
    }

    public boolean isSocketReady() {
        // Above API 20 readiness depends on the app being in the foreground; on older versions on
        // this activity being on top.
        return Build.VERSION.SDK_INT > 20 ? isAppInForeground() : isTopActivity();
    }

    /**
     * Yields "sessionId_questionId_" when a question is current, otherwise "sessionId_".
     */
    public String getFileNamePrefix() {
        StringBuilder sb = new StringBuilder();
        if (currentQuestion != null) {
            sb.append(sessionId);
            sb.append("_");
            sb.append(currentQuestion.getId());
        } else {
            sb.append(sessionId);
        }
        sb.append("_");
        return sb.toString();
    }

    void sendLoginMessage() {
        if (socketClient == null || !socketClient.g()) {
            return;
        }

        synchronized (loginLock) {
            if (!loggedIn) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{sessionId});

                // loggedIn becomes true only if the send did not throw, so a failed send can be
                // retried later.
                try {
                    socketClient.a(toJson3(request).getBytes());
                    loggedIn = true;
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Click(resName = {"mSignOutButton"})
    void onSignOutClick() {
        navigateBack(true, true, false, false);
    }

    @Click(resName = {"mDownloadTool"})
    void onDownloadClick() {
        // A fully transparent download tool is treated as hidden, so taps on it do nothing.
        if (downloadTool.getAlpha() == 0.0F) {
            return;
        }
        showDocumentDownloadDialog();
    }

    public EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }

    void sendLogoutMessage() {
        if (socketClient == null || !socketClient.g()) {
            return;
        }

        RpcRequest request = new RpcRequest();
        request.setMethod("StudentLogout");
        request.setParams(new String[]{sessionId});

        try {
            socketClient.a(toJson3(request).getBytes());
            loggedIn = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * The hub is stopped and restarted with fresh cookie credentials; hubConnection must be
     * non-null here.
     */
    void reconnectHub() {
        recordingActive2 = false;
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.stop();
        SignalRFuture<Void> signalRFuture = hubConnection.start();
        signalRFuture.done(new ReconnectSuccessAction(this));
        signalRFuture.onError(new ErrorTriggerCallback(this));
    }

}
