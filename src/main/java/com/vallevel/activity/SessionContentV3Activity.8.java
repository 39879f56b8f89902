package com.vallevel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.list.NotAnsweredAdapter;
import app.ui.list.SessionContentAdapter;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebContentHelper;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionInfo;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebContentHelper.Host {
    @ViewById(resName = "mVBody")
    FrameLayout bodyContainer;
    ContentWebViewClient mainWebClient;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "soundRecordBtnLayout")
    View soundRecordBtnLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup uploadImgLayout;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerImage;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;

    com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;
    private RecorderHolder recorderHolder;
    private IntHolder modeState;
    boolean isEditing = false;
    List<Question3> questionList;
    SessionContentAdapter contentAdapter;
    String currentUrl, sessionId2;
    Integer currentIndex = -1, pageCount;
    Question3 mainQuestion, subQuestion, currentQuestion;
    Boolean isMainPage = true;
    int mainAnswerType;
    Object hubGroup;
    Object hubLock;
    String fileUrl, documentFileName, lastSocketUrl;
    ProgressDialog progressDialog;
    Typeface titleTypeface;
    private RelativeLayout mainFloatLayout;
    private PDFView pdfView;
    Animation hideAnimation, slideAnimation, showAnimation, mainSlideInAnim, mainSlideOutAnim;
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean recording;
            // Only one extra is handled per broadcast, checked in this order, so an intent
            // carrying both is_recording and error_code is treated as a state change only.
            if (intent.hasExtra("is_recording")) {
                recording = intent.getBooleanExtra("is_recording", false);
                if (recording) {
                    // A new recording resets the elapsed time so progress starts from zero.
                    recordDuration = 0L;
                }
                soundRecorder.setRecording(recording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Duration is whole seconds since the recorder's start time, truncated by the
                // integer division; 4500 ms becomes 4.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000l);
                updateRecordingProgress();
            }
        }
    }
    public interface ProgressCallback {
        void onStart();

        void onResult(boolean uploaded);

        void onProgress(int percent);
    }

    interface BoolCallback {
        void onChange(boolean result);
    }

    interface SuccessCallback {
        void onSuccess();
    }

    public class AnimationCallbackListener implements Animation.AnimationListener {
        private AnimationStartCallback startCallback;
        private AnimationEndCallback endCallback;
        private AnimationRepeatListener repeatCallback;

        public AnimationCallbackListener(AnimationStartCallback startArg, AnimationEndCallback endArg, AnimationRepeatListener repeatArg) {
            startCallback = startArg; endCallback = endArg; repeatCallback = repeatArg;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null) { startCallback.Start(); }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endCallback != null) { endCallback.End(animation == null ? false : animation.hasEnded()); }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatCallback != null) { repeatCallback.onRepeat(); }
        }
    }

    private final class ContentJsBridge extends BaseJsBridge {
        ContentJsBridge(WebView view) { super(view); }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (!blocked && isWebViewReady(webView) && isMainPage && isSideMenuHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView)) { return; }
            loadWebPage(mainWebView, null, url, true, false);
        }
    }

    public static class RecorderHolder {
        public com.vallevel.standard.SoundRecorder.RecorderController recorder;
        public int state;
        public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController recorderArg) { recorder = recorderArg; state = 1; }
    }
    public static class IntHolder {
        public int value = 1;
    }
    public interface AnimationStartCallback {
        void Start();
    }
    public interface AnimationEndCallback {
        void End(boolean hasEnded);
    }

    public void loadDocument(String fileUrl, String fileName, final boolean isIeServer) {
        getBaseHelper().dismissLoading();
        getBaseHelper().showMessageDefault("", "");
        // Loading state, the file fields and the web client reset are changed together under
        // hubLock so another load cannot interleave with them.
        synchronized (hubLock) {
            updateNavigationButtons(true);
            isEditing = false;
            // Zeroing the last load time and forcing showPage ends any page still marked as
            // loading before the document replaces it.
            mainWebClient.lastLoadTime = 0l;
            if (mainWebClient.loading) {
                mainWebClient.showPage(mainWebView, mainWebClient.getContainer());
            }
            this.fileUrl = fileUrl;
            this.documentFileName = fileName;
            getBaseHelper().dismissLoading();
            String path = getTempDir() + "/" + fileName;
            File file = new File(path);
            // An epub is opened from the temp path even when no file is there yet; any other type
            // needs a non-empty local copy, otherwise it is downloaded with a progress bar.
            if (fileName.toLowerCase().endsWith(".epub")
                    || (file.exists() && file.length() > 0)) {
                loadContent(path);
            } else {
                try {
                    if (!isFinishing()) {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        // The window is made not focusable while shown so the system bars stay
                        // hidden, then focus is given back.
                        CoreUtils.prepareDialogWindow(progressDialog.getWindow());
                        progressDialog.show();
                        CoreUtils.hideSystemUi(progressDialog.getWindow());
                        CoreUtils.clearNotFocusable(progressDialog.getWindow());
                        downloadRecord(fileUrl, path);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @UiThread
    void handleUiUpdate(boolean isAnswered, Object data) { updateAnswerStatus(isAnswered, data); }

    void showLoadError(final String fileName, final boolean isIeServer) {
        updateNavigationButtons(true);
        if (isMainPage) {
            loadWebContentWithState(mainWebView, null, null, false, isIeServer);
        } else {
            loadWebContentWithState(subWebView, null, null, false, isIeServer);
        }
        getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.load_question_data_failed),
                getString(R.string.operation_retry), getString(R.string.operation_cancel), new PasswordRetryCallback(this, fileName, isIeServer),
                new SessionContentDismissListener(this));
    }

    void applyQuestionList(List<Recording> items) { setItems(items); refreshImageUploadList(); }

    boolean isInvalidItem(Object data) { return data == null || !(data instanceof Recording); }
    /**
     * True only for a Recording with an empty url, meaning a local item not yet uploaded; null or
     * other tags give false.
     */
    boolean hasAnswerText(Object data) { if (isInvalidItem(data)) { return false; } return TextUtils.isEmpty(((Recording) data).getUrl()); }

    /**
     * Enabling submit passes false as the hide flag, so the layout is shown.
     */
    void toggleSubmit(boolean enabled) { updateLayoutVisibility(false, !enabled); }

    /**
     * Returns early without exiting when the recorder or mode holder is not in state 1; when
     * either holder is null the session is simply exited.
     */
    void handleAnswerCompletion(final boolean isReview, final boolean isInteractive, final boolean isResultShown, boolean shouldEndSession) {
        if (recorderHolder != null && modeState != null) {
            if (recorderHolder.state != 1) { return; }
            if (modeState.value != 1) { return; }
            sketchPaintView.saveActions(currentUser.getId(), sessionId, isMainPage ? currentUrl : sessionId2);
            prepareLayout(true);
            toggleSubmit(true);
            if (isSubmitReady()) {
                if (isInteractive) { endSession(true, isResultShown, shouldEndSession); return; }
                // With the feature flag on, sessions other than Interactive and Public end here
                // instead of reaching the review restart.
                if (FeatureFlags.isEnabled("questionCourseEnd")
                        && !sessionType.equals("Interactive") && !sessionType.equals("Public")) {
                    endSession(false, isResultShown, shouldEndSession);
                    return;
                }
                // Only go-back types 1, 4 and 5 restart in review mode; other types fall through
                // and do nothing.
                if (isReview && (goBackType == 1 || goBackType == 4 || goBackType == 5)) { restartSession(); }
            } else {
                boolean shouldExit = true;
                if (isResultShown) {
                    // A certificate session opens the certificate and stays, so exitSession is
                    // skipped for it.
                    if (sessionExtend.isCertificate()) { getSessionLoader().openCertificate(sessionId, sessionTitle); shouldExit = false; }
                    else { ActivityStart.StartSessionResultsActivity(this, sessionId, currentUser.getId(), portrait); }
                }
                if (shouldExit) { exitSession(); }
                return;
            }
        }
        exitSession();
    }

    void loadContentPage(boolean isReviewMode, boolean isIeServer) {
        String placeholder = getBaseHelper().language;
        // The result view adds source=result only when reviewing and the client is set to show
        // results. Arguments are question id, session id and user id in that order.
        String query = (placeholder + (isReviewMode && Session2.isAllSelection(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"));
        final String url = String.format(query, currentQuestion.getId(), sessionId, currentUser.getId());
        if (isMainPage) { setInitialScale(mainWebView, calculateZoomPercent(true)); loadWebContentWithState(mainWebView, null, url, true, isIeServer); submitTool.setVisibility(View.VISIBLE); }
        else { setInitialScale(subWebView, calculateZoomPercent(false)); loadWebContentWithState(subWebView, null, url, true, isIeServer); }
        loadAnswerData(currentQuestion.getId());
    }

    void onSubmitResult(Object[] results) {
        String submitUrl = (String) results[0];
        String type = (String) results[1];
        sketchPaintView.saveActions(currentUser.getId(), sessionId, lastSocketUrl);
        // The ie server refresh flag is computed against the previous socket url before it is
        // overwritten.
        boolean shouldRefreshIeServer = isSmallerNumber(submitUrl, lastSocketUrl) ? true : false;
        lastSocketUrl = submitUrl;
        runOnUiThread(new SessionContentV3LoadRunnable(this, shouldRefreshIeServer));
    }

    /**
     * A view counts as ready only when its status tag is exactly Boolean true; a missing tag means
     * not ready.
     */
    protected boolean isWebViewReady(WebView view) { return view != null && view.getTag(R.id.tag_status) != null && view.getTag(R.id.tag_status).equals(true); }

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitClick() { if (!canAdvancePage()) { return; } validateRecording(false, true); }

    void checkSessionInfo() {
        SessionInfo info = sessionInfo;
    }

    @Click(resName = "soundRecordTrashBtn")
    void onTrashClick() { if (!canAdvancePage()) { return; } soundRecorder.deleteRecording(); currentQuestion.setAnswer(""); clearAnswers(); }

    @Override
    public WebView getWebView() { return isMainPage ? mainWebView : subWebView; }

    public String buildMediaPath(String name, String extension) {
        String dir = CoreUtils.getRecordPath(this);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + File.separator + name + "." + extension;
    }

    void confirmRemoveImage(int index) {
        // Out-of-range indexes are ignored; tags that are neither local nor uploaded items show no
        // dialog.
        if (index >= 0 && index < uploadImgLayout.getChildCount()) {
            View child = uploadImgLayout.getChildAt(index);
            Object tag = child.getTag();
            if (hasAnswerText(tag)) {
                getBaseHelper().showMessage(getString(R.string.dialog_prompt), getString(R.string.img_remove_info),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new RemoveImageConfirmListener(this, child),
                        null);
            } else if (isUploadedItem(tag)) {
                getBaseHelper().showMessage(getString(R.string.dialog_prompt), getString(R.string.img_remove_info2),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new RemoveUploadedImageConfirmListener(this, child),
                        null);
            }
        }
    }

    void selectQuestion(int index, boolean isIeServer) {
        setSketchToolsShown(false);
        if (!sessionType.equals("Interactive")) {
            List<Question3> questionList = this.questionList;
            // Drawings for the page being left are saved before the index changes so they are
            // stored under the old page.
            if (questionList != null && questionList.size() > 0) {
                String pageId = this.questionList.get(index).getId();
                if (pageId != null) {
                    boolean isPrevious = index < currentIndex.intValue();
                    if (!isMainPage) {
                        switchQuestionMode(false, isPrevious);
                    } else {
                        sketchPaintView.saveActions(currentUser.getId(), sessionId, currentUrl);
                    }
                    // Index -1 means nothing was selected yet, so there is no old item to clear.
                    if (currentIndex.intValue() > -1) {
                        this.questionList.get(currentIndex).setSelected(Boolean.valueOf(false));
                    }
                    currentIndex = index;
                    this.questionList.get(currentIndex).setSelected(Boolean.valueOf(true));
                    contentAdapter.setSelectedPosition(index);
                    loadSessionContent(pageId, isPrevious);
                    // Selecting from a sub page switches the view back to the main page
                    // afterwards.
                    if (!isMainPage) {
                        typeSwitcher.showPrevious();
                        isMainPage = true;
                    }
                }
            }
        }
    }

    void pauseMedia(WebView view) {
        view.loadUrl("javascript:window.$.contentRunTime.media.pause();");
    }

    public void loadPdf(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 0L) {
            // If building the configurator fails it stays null, and the load below then throws
            // into the empty catch.
            PDFView.Configurator configurator = null;
            try {
                configurator = pdfView.fromFile(file).defaultPage(0).onPageChange(new PdfPageChangeListener(this))
                        .enableAnnotationRendering(true).onLoad(new PdfLoadCompleteListener(this)).scrollHandle(null).spacing(10)
                        .onPageError(new PdfPageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
            }
            try {
                mainWebView.addView(mainFloatLayout);
                configurator.load();
            } catch (Exception e) {

            }
        }
    }

    public void showNotAnsweredDialog(List<Question3> list) {
        try {
            getBaseHelper().dismissLoading();
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window window = dialog.getWindow();
            CoreUtils.prepareDialogWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_session_content_not_answered);
            ((TextView) window.findViewById(R.id.mTitle)).setTypeface(titleTypeface);
            window.findViewById(R.id.mBtnClose).setOnClickListener(new NotAnsweredCloseListener(this, dialog));
            window.findViewById(R.id.mBtnClose2).setOnClickListener(new NotAnsweredConfirmListener(this, dialog));
            TextView closeButton = (TextView) window.findViewById(R.id.mBtnClose2);
            closeButton.setTypeface(titleTypeface);
            closeButton.setOnClickListener(new NotAnsweredContinueListener(this, dialog));
            RecyclerView resultList = (RecyclerView) window.findViewById(R.id.sessionContentResultList);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            NotAnsweredAdapter adapter = new NotAnsweredAdapter(this);
            adapter.setOnItemClickListener(new NotAnsweredItemListener(this, dialog));
            resultList.setAdapter(adapter);
            adapter.setItems(list);
            resultList.setFocusable(false);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            Point screenSize = CoreUtils.getScreenSize(this);
            attributes.width = screenSize.x;
            attributes.height = screenSize.y;
            dialog.getWindow().setAttributes(attributes);
            window.findViewById(R.id.mTitleLayout).measure(0, 0);
            int titleHeight = window.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            int padding = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);
            window.findViewById(R.id.mBtnLayout).measure(0, 0);
            int buttonHeight = window.findViewById(R.id.mBtnLayout).getMeasuredHeight();
            View body = window.findViewById(R.id.mBodyLayout);
            // landscape screens give the list body a larger weight
            float bodyWeight;
            if (attributes.width > attributes.height) {
                bodyWeight = 920.0F;
            } else {
                bodyWeight = 300.0F;
            }
            body.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, bodyWeight));
            // The minimum height takes the body's share of the weight sum, assuming two 40-weight
            // siblings, then removes the measured title, padding and buttons. Example: height 1200
            // in landscape gives 1200 * 920/1000 = 1104 before subtractions.
            window.findViewById(R.id.mContentLayout)
                    .setMinimumHeight((int) Math.floor(attributes.height * (bodyWeight / (bodyWeight + 40.0F + 40.0F)) - titleHeight
                    - padding - buttonHeight));
        } catch (Exception e) {

        }
    }

    void prepareLayout(boolean resetUi) {
        // Runs when a reset is asked for, or when there is no recorder or it is in state 0;
        // otherwise it leaves the recorder alone.
        if (!(resetUi || soundRecorder == null || soundRecorder.getState() == 0)) { return; }
        stopRecording(); pauseRecording(); updateLayoutVisibility(false, !resetUi);
    }

    void switchQuestionMode(boolean isNextPage, boolean isIeServer) {
        updateAnswerStatus(false, (Object) null); sketchMode = false; bodyContainer.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        // With no children there is no sub page, so only the paint mode is reapplied.
        if (mainQuestion.getChildren().size() > 0) {
            if (isMainPage) {
                sketchPaintView.saveActions(currentUser.getId(), sessionId, currentUrl); isMainPage = false; submitTool.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(mainSlideInAnim); typeSwitcher.setOutAnimation(mainSlideOutAnim); typeSwitcher.showNext();
                if (currentPageTag != null) { loadWebContentWithState(mainWebView, null, "", false, isIeServer); }
                else { pauseMedia(mainWebView); }
                if (Enum.valueOf(QuestionType.class, mainQuestion.getType()).equals(QuestionType.EBook)) { ebookImage.setVisibility(View.GONE); }
                boolean pageLoaded;
                // With no sub question yet the first child is loaded; otherwise the stored sub
                // question is shown as is and its saved drawings reloaded.
                if (subQuestion == null) {
                    pageCount = 0;
                    if (mainQuestion.getChildren().size() > 0) { loadSessionContent(((Question3) mainQuestion.getChildren().get(pageCount.intValue())).getId(), isIeServer); pageLoaded = true; } else { pageLoaded = false; }
                } else {
                    currentQuestion = subQuestion; QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getType());
                    if (!questionType.equals(QuestionType.PaintIn) && !questionType.equals(QuestionType.PaintOut)) { sketchTool.setVisibility(View.VISIBLE); }
                    else { setToolsVisible(true); setPaintMode2(false); sketchTool.setVisibility(View.INVISIBLE); }
                    if (isNextPage) { resumeMedia(subWebView); }
                    setMenuShown(isNextPage);
                    pageLoaded = false;
                }
                updateAnswerStatus(subAnswerType == 1, lockObject);
                if (!pageLoaded) { sketchPaintView.clearActions(); setupPaintView(sketchPaintView); sketchPaintView.loadActions(currentUser.getId(), sessionId, sessionId2); }
            } else {
                // Leaving the sub page saves its drawings under sessionId2 and restores the main
                // page's under currentUrl.
                sketchPaintView.saveActions(currentUser.getId(), sessionId, sessionId2);
                isMainPage = true; setToolsVisible(false);
                if (sessionType.equals("Interactive")) {
                    if (mainQuestion.getChildren().size() <= 0) { submitTool.setVisibility(View.INVISIBLE); }
                } else { submitTool.setVisibility(View.VISIBLE); }
                subPaintView.setVisibility(View.GONE); typeSwitcher.setInAnimation(hideAnimation);
                typeSwitcher.setOutAnimation(showAnimation); typeSwitcher.showPrevious(); pauseMedia(subWebView);
                if (currentPageTag != null) { loadWebContentWithState(mainWebView, null, currentPageTag, true, isIeServer); }
                if (Enum.valueOf(QuestionType.class, mainQuestion.getType()).equals(QuestionType.EBook)) { ebookImage.setVisibility(View.GONE); }
                // This assumes subQuestion is set whenever the sub page was shown.
                QuestionType questionType = Enum.valueOf(QuestionType.class, subQuestion.getType());
                if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) { setToolsVisible(false); setPaintMode2(false); paintAnswerContainer.setVisibility(View.GONE); paintAnswerImage.setVisibility(View.GONE); }
                currentQuestion = mainQuestion; updateAnswerStatus(mainAnswerType == 1, hubGroup); sketchTool.setVisibility(View.VISIBLE);
                if (currentPageTag == null && isNextPage) { resumeMedia(mainWebView); }
                setMenuShown(isNextPage); sketchPaintView.clearActions(); setupPaintView(sketchPaintView); sketchPaintView.loadActions(currentUser.getId(), sessionId, currentUrl);
            }
        }
        setPaintMode(sketchMode);
    }

    void postPageUrl(Object[] results) {
        String pageUrl = (String) results[0];
        runOnUiThread(new PageUrlRunnable(this, pageUrl));
    }

    @Click(resName = "studentMenu")
    void onStudentMenuClick() {}

    @Override
    public boolean canHideNavigationBar() {
        return true;
    }

    void setupScrollListeners() {
        contentScrollView.setOnScrollChangedListener(new ContentScrollListener(this));
        contentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    @Click(resName = "mIVRefButton")
    void onRefreshClick() {
        if (isMainPage) {
            // An empty key means no page is loaded, so there is nothing to save or reload.
            if (currentUrl.equals("")) return;
            sketchPaintView.saveActions(currentUser.getId(), sessionId, currentUrl);
        } else {
            if (sessionId2.equals("")) return;
            sketchPaintView.saveActions(currentUser.getId(), sessionId, sessionId2);
        }
        loadSessionContent(isMainPage ? currentUrl : sessionId2, false);
    }

    @Override
    public Window getHostWindow() {
        return getWindow();
    }

    @Background
    void uploadImageAt(int index) {
        // Images are uploaded one index at a time; reaching the end of the list marks the upload
        // complete.
        if (index >= uploadImageViews.size()) {
            setUploadComplete(true);
            finishImageUpload();
            return;
        }
        DocumentFile file = CoreUtils.findDocumentFile(this, ((Recording) uploadImageViews.get(index).getTag()).getPath(),
                false);
        // A missing file is passed to handleMissingImage rather than uploaded.
        if (file != null) {
            uploadImage(file, index);
        } else {
            handleMissingImage(index);
        }
    }
}
