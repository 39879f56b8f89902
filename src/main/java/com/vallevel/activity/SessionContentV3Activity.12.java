package com.vallevel.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.PlaybackController;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements com.vallevel.core.Host {
    com.vallevel.domain.SessionQuestion mainQuestion;
    com.vallevel.domain.SessionQuestion subQuestion;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    com.vallevel.domain.SessionQuestion currentQuestion;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "mHeadImg")
    RoundedImageView headImage;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    @ViewById(resName = "mMenuIP")
    TextView menuIpText;
    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBackground;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    Animation beginHide;
    Animation panelAnimation;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout;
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
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    @ViewById(resName = "menuBottom")
    View menuBottom;
    String sessionName;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    String assetRootPath;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    @ViewById(resName = "mBrushTool")
    View brushTool;
    ContentWebViewClient mainWebClient;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    ContentWebViewClient subWebClient;
    ImageLoader imageLoader;
    List<com.vallevel.domain.SessionQuestion> questionList;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mFileTool")
    View fileTool;
    Integer currentIndex = -1;
    Boolean isMainPage = true;
    Integer pageCount;
    int mainAnswerType;
    int scrollOffset;
    boolean hubStarted;
    int displayMode;
    int displayState;
    boolean sketchMode;
    boolean isLoading;
    boolean finished;
    String fileUrl;
    boolean isAutoPlay;
    boolean isEditing;
    float aspectRatio;
    List<String> pendingMessages;

    boolean isShareUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains("/share/");
    }

    @UiThread
    void goPrevious() {
        boolean goBack = true;
        // On a sub page with more than one page, Back steps within the sub pages and does not
        // leave the current item.
        if (!isMainPage && pageCount - 1 > 0) {
            goBack = false;
            showPreviousSubPage();
        }
        if (!goBack)
            return;
        // Interactive sessions are driven remotely, so the user cannot move between items here.
        if (sessionType.equals("Interactive") || questionList == null)
            return;
        int index = findPreviousItemIndex(currentIndex);
        // A negative or out-of-range result means there is no earlier item, and the user is told
        // so.
        if (index >= 0 && index < questionList.size()) {
            loadItemAt(index);
        } else {
            getBaseHelper().showMessageWithCode(
                    getString(R.string.activity_session_content_v3_no_pre), 1);
        }
    }

    void setBrushSelected(boolean selected) {
        brushTool.setSelected(selected);
        ((ViewGroup) brushTool).getChildAt(0).setSelected(selected);
        eraserTool.setSelected(!selected);
        ((ViewGroup) eraserTool).getChildAt(0).setSelected(!selected);
    }

    @SuppressLint("ResourceAsColor")
    void setToolsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        eraserTool.setVisibility(visibility);
        brushTool.setVisibility(visibility);
        undoTool.setVisibility(visibility);
        // The download tool's alpha runs opposite to the drawing tools, so it is hidden while they
        // are shown.
        downloadTool.setAlpha(show ? 0f : 1f);
        // The title is shown only while the brush tool is not visible.
        if (sessionTitleText != null)
            sessionTitleText.setVisibility(brushTool.getVisibility() == View.VISIBLE
                    ? View.INVISIBLE : View.VISIBLE);
    }

    void showWaitingOverlay() {
        boolean isLandscape = false;
        // A screenRatio of 1 is passed as landscape to the waiting dialog.
        if (screenRatio == 1) {
            isLandscape = true;
        }
        View v = mainScreenTop;
        getBaseHelper().showDelayedLayoutDialog("", getString(R.string.action_waiting), isLandscape,
                portrait, mainScreenLayout2.getLayoutParams(),
                v == null ? 0 : v.getLayoutParams().height,
                new SessionContentEndCallback2(this));
    }

    void setupDrawer() {
        slidingLayout.setDrawerLockMode(FullDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        slidingLayout.setDrawerListener(new SessionDrawerListener(this));
    }

    /**
     * Answers are submitted for Interactive sessions, or for non-Public sessions with the
     * questionAnswerSubmit flag on when the page accepts answers. In every other case the submit
     * button simply moves to the next item.
     */
    void submitAnswer2() {
        if (sessionType.equals("Interactive")
                || (!sessionType.equals("Public") && (com.vallevel.core.FeatureFlags.isEnabled("questionAnswerSubmit"))
                && (isMainPage ? (mainAnswerType == 2 || isAnswerEnabled()) : (scrollOffset == 2 || isAnswerEnabled())))) {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            try {
                if (isMainPage) {
                    // Enum.valueOf throws if the type id has no matching QuestionType; the catch
                    // below turns that into a submit-failed message.
                    QuestionType type = Enum.valueOf(QuestionType.class,
                            mainQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        // Submitting before the page has finished loading would read a half-built
                        // page, so the progress is dismissed and nothing is sent.
                        if (!mainWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        // An untouched canvas has nothing to upload, so the code moves straight on
                        // to the next item. Interactive sessions stay on the current item instead.
                        if (mainPaintView.isModified()) {
                            loadPaintWithWebView();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (sessionType.equals("Interactive")) {
                                return;
                            }
                            advanceToNextItem();
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!mainWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (mainPaintView.isModified()) {
                            loadPaintBlank();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (sessionType.equals("Interactive")) {
                                return;
                            }
                            advanceToNextItem();
                        }
                    } else if (type.equals(QuestionType.EBook)
                            || type.equals(QuestionType.Video)
                            || type.equals(QuestionType.WebPage)
                            || type.equals(QuestionType.Documentation)) {
                        getBaseHelper().postDismissProgress();
                        // Items that need a recording, image or file attachment are blocked until
                        // one exists. The prompt wording follows the record type, and anything
                        // that is neither Audio nor Image is treated as a file.
                        if (shouldShowEBookMask(type, mainQuestion.hasRecording(),
                                mainQuestion.hasRecordType())) {
                            EnumType.EnumRecordType recordType = mainQuestion.getRecordType();
                            int recordPrompt = recordType == EnumType.EnumRecordType.Audio ? R.string.question_submit_with_recording : recordType == EnumType.EnumRecordType.Image ? R.string.question_submit_with_img : R.string.question_submit_with_file;
                            getBaseHelper().showMessage(getString(R.string.dialog_sorry),
                                    getString(recordPrompt));
                        } else if (mainQuestion.hasEmptyImage()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_submit_info),
                                    getString(R.string.img_submit_btn_cancel),
                                    getString(R.string.img_submit_btn_continue),
                                    new SessionContentDialogClickListener(this),
                                    new SessionBackClickListener(this));
                        } else if (mainQuestion.hasEmptyDocument()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_submit_info),
                                    getString(R.string.file_submit_btn_cancel),
                                    getString(R.string.file_submit_btn_continue),
                                    new SessionCancelListener(this),
                                    new SessionContentV3DialogClickListener(this));
                        } else {
                            // A parent item with children switches into its sub-question view
                            // instead of advancing.
                            if (mainQuestion.getChildren().size() > 0) {
                                boolean arrange = false;
                                switchQuestionMode(arrange, arrange);
                            } else {
                                if (sessionType.equals("Interactive"))
                                    return;
                                advanceToNextItem();
                            }
                        }
                    } else {
                        if (!mainWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        // Asks the page to hand its answer and correct answer back through the
                        // androidEQ bridge. Missing fields are sent as empty strings, and the last
                        // argument is true when either field is absent.
                        mainWebView.loadUrl("javascript:window.androidEQ.getUserAnswer("
                                + "document.getElementById('answer') ? document.getElementById('answer').value"
                                + " : '',"
                                + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value"
                                + " : '','" + mainQuestion.isNoRightAnswerFlag() + "',"
                                + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)");
                    }
                } else {
                    QuestionType type = Enum.valueOf(QuestionType.class,
                            subQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!subWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            loadWebContentAsync();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (sessionType.equals("Interactive")) {
                                return;
                            }
                            advanceToNextItem();
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!subWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            loadEmptyContentAsync();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (sessionType.equals("Interactive")) {
                                return;
                            }
                            advanceToNextItem();
                        }
                    } else {
                        if (!subWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        subWebView.loadUrl("javascript:window.androidEQ.getUserAnswer("
                                + "document.getElementById('answer') ? document.getElementById('answer').value"
                                + " : '',"
                                + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value"
                                + " : '','" + subQuestion.isNoRightAnswerFlag() + "',"
                                + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                    }
                }
            } catch (Exception ex) {
                getBaseHelper().postDismissProgress();
                showSubmitFailed(false);
            }
        } else {
            // If advancing fails here, the error is ignored and the user stays on the current
            // item.
            try {
                advanceToNextItem();
            } catch (Exception ex) {

            }
        }
    }

    void showSubmitFailed(boolean success) {
        if (!success) {
            try {
                getBaseHelper().showMessageWithCode(getString(R.string.answer_submit_failed), 0);
            } catch (Exception ex) {

            }
        }
    }

    void adjustLayoutPadding() {
        Point screenSize = com.vallevel.core.CoreUtils.getScreenSize(this);
        int larger = Math.max(screenSize.y, screenSize.x);
        int smaller = Math.min(screenSize.y, screenSize.x);
        // Margin that centres a content area whose long side is 86% of the screen's long side, at
        // a 1.519 ratio. For a 1920x1080 screen: 1920 * 0.86 / 1.519 is about 1087, so (1080 -
        // 1087) / 2 is negative and is clamped to 0.
        int verticalMargin = (smaller - (int) (larger * 0.86 / 1.519)) / 2;
        if (verticalMargin < 0)
            verticalMargin = 0;
        LinearLayout.LayoutParams focusParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        focusParams.setMargins(0, verticalMargin, 0, verticalMargin);
        bodyLayout.setLayoutParams(focusParams);
        focusParams = (LinearLayout.LayoutParams) mainScreenLayout2.getLayoutParams();
        focusParams.setMargins(0, verticalMargin, 0, verticalMargin);
        mainScreenLayout2.setLayoutParams(focusParams);
        RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) menuLayout
                .getLayoutParams();
        posterParams.setMargins(0, verticalMargin, 0, verticalMargin);
        menuLayout.setLayoutParams(posterParams);
        // Extra side padding is only added when the screen is wider than aspectRatio. The excess
        // width (larger - smaller * aspectRatio) is split by 4 and scaled by 2/3. For example,
        // 2400x1080 with aspectRatio 1.6 gives (2400 - 1728) / 4 = 168, times 2/3 = 112 px on each
        // side.
        if ((larger * 1f) / smaller > aspectRatio) {
            int paddingVal = (int) (((larger - smaller * aspectRatio) / 4f) / 3f * 2);
            for (int i = 0, n = contentLeft.getChildCount(); i < n; i++) {
                View child = contentLeft.getChildAt(i);
                // The record layout is padded through its children rather than itself, so its own
                // frame keeps full width.
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup group = (ViewGroup) child;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        group.getChildAt(j).setPadding(paddingVal, 0, paddingVal, 0);
                    }
                } else {
                    child.setPadding(paddingVal, 0, paddingVal, 0);
                }
            }
            contentLeft.requestLayout();
            for (int i = 0, n = contentBottom.getChildCount(); i < n; i++) {
                // Every direct child of contentBottom is cast to ViewGroup, so each must be a row
                // container.
                ViewGroup row = (ViewGroup) contentBottom.getChildAt(i);
                for (int j = 0, m = row.getChildCount(); j < m; j++) {
                    row.getChildAt(j).setPadding(paddingVal, 0, paddingVal, 0);
                }
            }
            contentBottom.requestLayout();
            slideMenuContentTool.setPadding(paddingVal, 0, paddingVal, 0);
            slideHeadImgLayout.setPadding(paddingVal, 0, paddingVal, 0);
        }
    }

    @Click(resName = "mUndoTool")
    void undoPaint() {
        // Sketch mode owns the undo stack, so the question's canvas is left alone.
        if (sketchMode) {
            sketchPaintView.undo();
            return;
        }
        // Only the paint question types have a canvas to undo; other types ignore the click.
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
            (isMainPage ? mainPaintView : subPaintView).undo();
        }
    }

    @Click(resName = "list_begin")
    void startListAnimation() {
        listBeginLayout.startAnimation(beginHide);
    }

    /**
     * Drops the given message and every message queued before it, keeping only those after it. For
     * example, with [a, b, c, d] and hint b the list becomes [c, d]; with hint d it becomes empty.
     * A null hint, an empty list or a hint not in the list leaves the list unchanged; with
     * duplicates the first match is used.
     */
    void trimHistoryAfter(String hint) {
        // The list is locked because other threads may add to it while it is rebuilt.
        synchronized (pendingMessages) {
            if (pendingMessages.size() > 0 && hint != null) {
                int n = pendingMessages.indexOf(hint);
                if (n >= 0) {
                    if (n != pendingMessages.size() - 1) {
                        ArrayList<String> truncated = new ArrayList<String>();
                        for (int i = n + 1; i < pendingMessages.size(); i++) {
                            truncated.add(pendingMessages.get(i));
                        }
                        pendingMessages.clear();
                        pendingMessages.addAll(truncated);
                        truncated.clear();
                    } else {
                        pendingMessages.clear();
                    }
                }
            }
        }
    }

    @Click(resName = "list_begin_layout")
    void onListBeginLayoutClick() {

    }

    @Click(resName = "mSubmitTool")
    void onSubmitClick2() {
        // Clicks are ignored while editing or when the hub reports a repeated click on the submit
        // button.
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool)) || isEditing)
            return;
        hideKeyboard();
        checkViewTimeThen(new SessionContentCallback(this));
    }

    @UiThread
    void setPaintMode2(boolean paintMode) {
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        // Only paint questions change layout here; other types return before any view is touched.
        // PaintOut shows the half answer panel and PaintIn hides it in both modes.
        if (paintMode) {
            switch (type) {
                case PaintIn:
                    paintAnswerHalf.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    paintAnswerHalf.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            paintAnswerImage.setVisibility(View.GONE);
            paintAnswerContainer.setVisibility(View.VISIBLE);
            mainPaintView.hideLayer = true;
            subPaintView.hideLayer = true;
        } else {
            switch (type) {
                case PaintIn:
                    paintAnswerHalf.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    paintAnswerHalf.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            paintAnswerImage.setVisibility(View.VISIBLE);
            paintAnswerContainer.setVisibility(View.GONE);
            mainPaintView.hideLayer = false;
            subPaintView.hideLayer = false;
        }
    }

    public void releaseResources() {
        try {
            getProgressHelper().cancelAll();
        } catch (Exception e) {

        }
        try {
            getContentHelper().cancel();
        } catch (Exception e) {

        }
        // Only waits when a load is in progress; otherwise the cancel steps above are enough
        // before the reader is closed.
        if (isLoading) {
            finished = true;
            // Busy-waits on the calling thread in 500 ms steps until the background load clears
            // isLoading; finished is set first so that load can see it should stop, and is cleared
            // afterwards so later loads run normally. Calling this on the UI thread blocks it for
            // the whole wait.
            while (isLoading) {
                try {
                    Thread.sleep(500l);
                } catch (Exception e) {

                }
            }
            finished = false;
        }
        closeReader();
    }

    void initRecorder() {
        soundRecorder = new RecorderController(this, isSessionEditable());
        recorderHolder = new RecorderHolder(soundRecorder);
        modeState = new IntHolder();
        soundRecorder.setRecordListener(recordListener);
        playbackController = new PlaybackController();
        recordFilePath = getResources().getString(R.string.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        resolveMimeType(getIntent());
        registerMediaReceiver();
        lastClickTime = 0l;
        lastResultCode = maxRecordSeconds;
        bindUploadItems();
        setupFileList();
    }

    @UiThread
    void reportMessage(String msg) {
        if (isCheckMarkSubmitEnabled()) {
            contentAdapter.markVisited(msg);
        }
    }

    @UiThread
    void initInteractiveUi() {
        onSessionPrepared();
        if (sessionType.equals("Interactive")) {
            menuContentTool.setVisibility(View.VISIBLE);
            if (exitTool != null)
                exitTool.setVisibility(View.VISIBLE);
            if (sessionTitleText != null)
                sessionTitleText.setAlpha(1f);
            // Once the hub is running, the code connects to the socket directly; otherwise it
            // starts the hub first.
            if (hubStarted) {
                connectWebSocket();
            } else {
                connectHub();
            }
        }
    }

    void loadHeadPhoto() {
        String userPhoto = sessionProfile.getPhoto();
        slideHeadImage.setImageDrawable(null);
        slideHeadImage.setImageResource(R.color.transparent);
        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(userPhoto), slideHeadImage);
        headImage.setImageDrawable(null);
        headImage.setImageResource(R.color.transparent);
        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(userPhoto), headImage,
                new HeadImageLoadingListener(this));
    }

    void loadSchoolLogo() {
        schoolLogo.setVisibility(View.INVISIBLE);
        if (sessionUser.hasSchoolLogo()) {
            // The logo is loaded only when an account id is present, and it stays invisible until
            // the loading listener reveals it.
            if (accountId != null && !accountId.equals("")) {
                imageLoader.displayImage(
                        com.vallevel.core.CoreUtils.toImageUri(accountId),
                        schoolLogo, new SchoolLogoLoadingListener(this));
            }
        }
    }

    @UiThread
    void showMessage2(String message) {
        // Messages that arrive while the app is in the background are dropped rather than shown.
        if (!isAppInForeground()) {
            return;
        }
        getBaseHelper().showMessageWithCode(message, 0);
    }

    @Background
    public void connectWebSocket() {
        webSocket = new WebSocketConnection();
        String url = String.format("ws://%1$s:%2$s", assetRootPath,
                Integer.valueOf(lessonSubtitle) + 1);
        // Session cookies are passed as handshake headers so the socket shares the HTTP session.
        List<Cookie> cookies = loadCookieStore().getCookies();
        List<org.apache.http.message.BasicNameValuePair> headers = new ArrayList<org.apache.http.message.BasicNameValuePair>();
        for (int i = 0; i < cookies.size(); i++) {
            headers.add(new org.apache.http.message.BasicNameValuePair(cookies.get(i).getName(),
                    cookies.get(i).getValue()));
        }
        try {
            WebSocketOptions ops = new WebSocketOptions();
            webSocket.connect(url, null, new SessionContentWebSocketListener(this), ops, headers);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The recorder service is started before pausing so recording can continue while the
        // screen is away.
        startRecorderService();
        super.onPause();
        // Auto-play is allowed only between onResume and onPause.
        isAutoPlay = false;
    }

    public void resetProgress() {
        progressDialog.cancel();
        progressDialog.setProgress(0);
    }

    public void openEpub() {
        if (mainQuestion == null)
            return;

        isZoomed = false;
        isFullScreen = false;
        try {
            EPubActivity_.intent(this).extra("url", fileUrl)
                    .extra("fileName", lastSocketUrl)
                    .extra("fileNamePrefix", getSessionKey())
                    .extra("isPortrait", portrait).start();
        } catch (Exception e) {

        }
        try {
            mainWebView.addView(subContainerLayout);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        registerRecorderReceiver();
        super.onResume();
        isAutoPlay = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode needs API 19; focus is regained after dialogs, so it is applied again
        // each time.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            com.vallevel.core.CoreUtils.hideSystemUi(getWindow());
        }
    }

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra("is_recording")) {
                // if is_recording returned
                boolean recordingFlag = intent.getBooleanExtra("is_recording", false);
                // A new recording resets the elapsed-time counter.
                if (recordingFlag) {
                    recordDuration = 0l;
                }
                soundRecorder.setRecording(recordingFlag);

            } else if (intent.hasExtra("error_code")) {
                // if error_code returned
                int errorFlag = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorFlag);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed whole seconds since the recorder's start time; for example, 12,500 ms
                // gives 12.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordingProgress();
            }
        }

    }

    /**
     * JS bridge for normal page
     */
    private final class ContentJsBridge extends BaseJsBridge {

        ContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void loadUrl(final String url) {
            // Calls from a page that is not ready are ignored.
            if (!isWebViewReady(webView))
                return;
            loadWebContentWithState(mainWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Tells the page whether audio may play: 1 only when the bridge is unblocked, the view
            // is ready, the main page is active and the side menu is hidden, and 0 otherwise.
            if (blocked || !isWebViewReady(webView) || !isMainPage || !isSideMenuHidden())
                return 0;
            return 1;
        }
    }

    public static class IntHolder {
        /**
         * Starts at 1, not 0.
         */
        public int value = 1;
    }

    public interface AnimationStartCallback {
        public void Start();
    }

    public interface AnimationEndCallback {
        public void End(boolean finished);
    }

}
