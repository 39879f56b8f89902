package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.list.NotAnsweredAdapter;
import app.ui.list.SessionContentAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.api.ActivityStart;
import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.FileNameProvider;
import com.vallevel.core.WebViewResizer.Host;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.List;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements Host {

    /**
     * Holder for the sound recorder and its state flag; navigation only proceeds while the flag is 1.
     */
    public static class RecorderHolder {

        public RecorderController recorder;
        public int state;

        public RecorderHolder(RecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    /**
     * Holder for the load state flag; navigation and image upload only proceed while the flag is 1.
     */
    public static class CounterHolder {
        public int mode;

        public CounterHolder() {
            this.mode = 1;
        }
    }

    interface SuccessCallback {
        public void onSuccess();
    }

    interface ResultCallback {
        public void Success();

        public void Failed();
    }

    private final class ContentBridge extends WebBridge {

        ContentBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!SessionContentV3Activity.this.isWebViewReady(webView))
                return;

            loadUrlInWebView(subWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying) return 0;
            if (!SessionContentV3Activity.this.isWebViewReady(webView))
                return 0;

            // The sub page only claims audio when it is the page showing and the recorder UI is
            // hidden; 1 allows playback and 0 refuses it.
            return !isMainContent && isSoundRecordHidden() ? 1 : 0;
        }
    }

    public interface ProgressCallback {
        public void onProgress(int progress);

        public void onStart();

        public void onComplete(boolean success);
    }

    public interface AnimationEndListener {
        public void End(boolean mainAnim);
    }

    public interface AnimationStartListener {
        public void Start();
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private AnimationStartListener startListener;
        private AnimationEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(AnimationStartListener startListener, AnimationEndListener endListener, AnimationRepeatListener repeatListener) {
            this.startListener = startListener;
            this.endListener = endListener;
            this.repeatListener = repeatListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (this.endListener != null) {
                // A null animation reports false as if the animation had not ended.
                this.endListener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (this.repeatListener != null) {
                this.repeatListener.run();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.startListener != null) {
                this.startListener.Start();
            }
        }
    }

    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;

    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;

    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;

    @ViewById(resName = "soundRecordSubmitBtn")
    View soundRecordSubmitBtn;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;

    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;

    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;

    // 标题
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;

    @ViewById(resName = "mExitTool")
    View exitTool;

    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;

    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;

    @ViewById(resName = "mSketchTool")
    View sketchTool;

    @ViewById(resName = "mSubmitTool")
    View submitTool;

    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;

    private PDFView pdfView;
    private RelativeLayout mainOverlayLayout;

    ContentWebClient mainWebClient;
    ProgressDialog progressDialog;
    FileDownloader docHelper;
    SessionContentAdapter adapter;

    Integer currentIndex = -1;
    Boolean isMainContent = true;
    Question3 currentQuestion;
    Question3 activeQuestion;

    Question3 subQuestion;
    List<Question3> questions;
    Integer questionIndex;
    Typeface typeface;

    String mainContentId;
    String subContentId;

    String previousAnswer;
    HubProxy hubProxy;

    boolean interactiveMode;

    int contentMode;

    int retryCount;

    boolean sessionClosing;
    private CounterHolder loadState;
    private RecorderHolder recordState;

    private final class WebJsBridge extends WebBridge {

        WebJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!SessionContentV3Activity.this.isWebViewReady(webView))
                return;

            loadUrlInWebView(mainWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying) return 0;
            if (!SessionContentV3Activity.this.isWebViewReady(webView))
                return 0;

            // This mirrors the sub-page bridge but is true only while the main page is showing.
            return isMainContent && isSoundRecordHidden() ? 1 : 0;
        }
    }

    @Override
    public Window getWindow2() {
        return getWindow();
    }

    boolean contentReady;
    boolean downloading;
    Object lock;


    @Background
    public void downloadToFile(String urlSuffix, String targetPath) {
        downloading = true;
        final File fileOut = new File(targetPath);
        // Any earlier file is deleted first, so a partial download never gets mistaken for a
        // complete one by the exists and length checks.
        if (fileOut.exists()) {
            fileOut.delete();
        }
        // The user's token is appended directly to the URL suffix, so the suffix passed in must
        // end where the token belongs.
        urlSuffix = urlSuffix + userInfo.getEqlToken();
        docHelper.download(urlSuffix, fileOut, false, new SessionDownloadHandler2(this, fileOut, targetPath));
    }

    public void loadPageContent(String folder, String fileBase, String contentUrl, boolean withAnimation) {
        String cachedPath = this.buildUrl(folder, fileBase, withAnimation);
        // An empty path from buildUrl means there is no cached copy; a zero-length file also
        // counts as uncached and is downloaded again.
        File cachedFile = cachedPath.equals("") ? null : new File(cachedPath);
        boolean cached = cachedFile != null && cachedFile.exists() && cachedFile.length() > 0;

        if (!cached) {
            String finalPath = buildPath(folder, fileBase);
            File finalFile = new File(finalPath);

            ApiRequest client = new ApiRequest(this);
            client.b().removeAllHeaders();
            client.a(getOrCreateCookieStore());
            client.a(false);
            // This sets a one-hour value on the client, in milliseconds (3600000).
            client.b(3600000);
            client.b().setEnableRedirects(true);

            // The redirect handler is also passed to the download handler, presumably so it can
            // read the file name resolved after redirects.
            FileNameProvider redirectHandler = new FileNameProvider(true);
            client.b().setRedirectHandler(redirectHandler);

            client.b().get(this, contentUrl, new SessionFileDownloadHandler(this, finalFile, contentUrl, redirectHandler, finalPath, folder));
        } else {
            this.postMessage(contentUrl, true);
        }
    }

    public void openContentFile(String folder, String fileName, boolean withAnimation) {
        getBaseHelper().j();
        getBaseHelper().f();
        // The lock serialises page switches so that contentReady, the load timer and the current
        // file fields are reset together before a new load starts.
        synchronized (lock) {
            updateNavigationArrows(true);
            contentReady = false;
            mainWebClient.loadTime = 0;

            // A load still in progress is finished off first, so its completion does not fire
            // against the newly chosen file.
            if (mainWebClient.loading) {
                mainWebClient.handlePageLoad(mainWebView, mainWebClient.getLoadTarget());
            }

            currentFolder = folder;
            currentFileName = fileName;
            getBaseHelper().j();
            final String targetPath = getTempDir() + "/" + fileName;
            final File localFile = new File(targetPath);
            // EPUB files are passed straight to loadContent even when no local copy exists; other
            // types load locally only when the temp file exists and is non-empty, otherwise they
            // are downloaded first.
            if (fileName.toLowerCase().endsWith(".epub") || (localFile.exists() && localFile.length() > 0)) {
                loadContent(targetPath);
            } else {
                try {
                    if (!isFinishing()) {

                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        // The window is set up before show and adjusted twice after it, the same
                        // sequence used for the unanswered-question dialog.
                        CoreUtils.prepareDialogWindow(progressDialog.getWindow());
                        progressDialog.show();
                        CoreUtils.hideSystemUi(progressDialog.getWindow());
                        CoreUtils.clearNotFocusable(progressDialog.getWindow());
                        downloadToFile(folder, targetPath);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    void showLoadFailure(final String fileName, final boolean withAnimation) {
        updateNavigationArrows(true);
        if (isMainContent) loadWebViewContent(mainWebView, null, null, false, withAnimation);
        else loadWebViewContent(subWebView, null, null, false, withAnimation);
        getBaseHelper().dismissProgressDialog(getString(R.string.dialog_sorry), getString(R.string.load_question_data_failed),
                getString(R.string.operation_retry), getString(R.string.operation_cancel), new ConfirmSaveClickListener(this, fileName, withAnimation), new NoOpDialogClickListener(this));
    }

    void onQuestionsLoaded(List<Recording> result) {
        populateItems(result);
        refreshImageList();
    }

    void setMenuVisible(boolean visible) {
        // The menu and exit buttons hide while the list is open, and reappear when it closes.
        menuContentTool.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
        if (sessionTitleText != null) {
            sessionTitleText.setAlpha(visible ? 0 : 1);
        }
        listBeginLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @UiThread
    void updateWithState(final boolean isCorrect, final Object detailObj) {
        showAnswerStatus(isCorrect, detailObj);
    }

    void loadQuestionHtml(boolean loadExam, boolean noAnimation) {
        // The source=result parameter is added only when loading for an exam and the session is
        // all-selection, as judged by clientShowResult.
        String schemeUrl = String.format(getBaseHelper().language +
                        (loadExam && Session2.isAllSelection(clientShowResult) ?
                                "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" :
                                "content/html/%1$s?sessionid=%2$s&userId=%3$s"),
                activeQuestion.b(), sessionId, userInfo.getId());
        if (isMainContent) {
            applyWebViewScale(mainWebView, this.computeScalePercent(true));
            loadWebViewContent(mainWebView, null, schemeUrl, true, noAnimation);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyWebViewScale(subWebView, this.computeScalePercent(false));
            loadWebViewContent(subWebView, null, schemeUrl, true, noAnimation);
        }
        loadAnswerFromContent(activeQuestion.b());
    }

    void navigateBack(boolean checkQuestionType, boolean clickEndBtn, boolean checkSkipAnswer, boolean skipAnswer) {
        // If either holder is missing, the screen falls straight through to onServiceBound and
        // skips saving the sketch and ending the session.
        if (this.recordState == null) {
            this.onServiceBound();
            return;
        }

        if (this.loadState == null) {
            this.onServiceBound();
            return;
        }

        // Navigation is blocked while the recorder or the load state is busy (anything other than
        // 1); the tap is dropped silently rather than queued.
        if (this.recordState.state != 1) return;
        if (this.loadState.mode != 1) return;

        // Sketch actions are saved under whichever content id is showing, so they can be reloaded
        // when that page is shown again.
        sketchPaintView.saveActions(userInfo.getId(), sessionId, isMainContent ? mainContentId : subContentId);

        refreshSoundState(true);
        setNavigationHidden(true);
        boolean hasQuestions = canSubmitAnswer();
        boolean callback = false;
        if (hasQuestions) {
            if (clickEndBtn) {
                endSession(true, checkSkipAnswer, skipAnswer);
            } else {
                // With the questionCourseEnd flag on, leaving a non-Interactive, non-Public
                // session ends it as if the end button was pressed, but without the end-button
                // flag.
                if (FeatureFlags.isEnabled("questionCourseEnd") && !sessionType.equals("Interactive") && !sessionType.equals("Public")) {
                    endSession(false, checkSkipAnswer, skipAnswer);
                } else {
                    if (checkQuestionType && (goBackType == 1 || goBackType == 4 || goBackType == 5))
                        goToLogin();
                    this.onServiceBound();
                }
            }
        } else {
            if (checkSkipAnswer) {
                if (sessionExtend.isCertificate()) {
                    getResultExporter().a(sessionId, sessionTitle);
                } else {
                    // Only the non-certificate branch sets callback, so the certificate export
                    // path never calls onServiceBound from here.
                    ActivityStart.StartSessionResultsActivity(this, sessionId, userInfo.getId(), portrait);
                    callback = true;
                }
            } else {
                callback = true;
            }
            if (callback) this.onServiceBound();
        }
    }

    void onAnswerSaved(final Object[] result) {
        String plainAnswer = (String) result[0];
        String htmlContent = (String) result[1];

        sketchPaintView.saveActions(userInfo.getId(), sessionId, previousAnswer);

        // The comparison uses the old previousAnswer, so previousAnswer must be updated only after
        // it.
        boolean isNumberLess = isNumericLess(plainAnswer, previousAnswer);
        previousAnswer = plainAnswer;
        runOnUiThread(new SessionLoadRunnable(this, isNumberLess));
    }

    void onMessageReceived(Object[] messages) {
        String messageBody = (String) messages[0];
        runOnUiThread(new ModeParseRunnable(this, messageBody));
    }

    protected boolean isWebViewReady(WebView view) {

        // A web view counts as ready only when its status tag is exactly Boolean true; a missing
        // tag counts as not ready.
        return view != null
                && view.getTag(R.id.tag_status) != null
                && view.getTag(R.id.tag_status).equals(true);
    }

    boolean isNotQuestionItem(Object data) {
        // Anything that is not a Recording, including null, is treated as a non-question item.
        return data == null || !(data instanceof Recording);
    }

    @Click(resName = "imgUploadMain")
    void onImageUploadClick() {
        if (this.loadState.mode != 1) return;
        this.setNavigationHidden(false);
    }

    @Click(resName = "imgUploadLibBtn")
    void onImageLibraryClick() {
        Integer selector = R.id.imgUploadLibBtn;
        if (getBaseHelper().l.a(selector))
            return;
        int pageNum = getPageTotal();
        if (pageNum > 0) {
            getMediaHelper().a(pageNum);
        }
    }

    FileDownloader secondaryDownloader;

    FileDownloader getSecondaryDownloader() {
        // Created lazily on first use and reused after that; this is not synchronised, so it is
        // only safe to call from one thread.
        if (secondaryDownloader == null)
            secondaryDownloader = new FileDownloader(this);
        return secondaryDownloader;
    }

    String currentFolder;
    String currentFileName;

    boolean isScreenOrientationValid() {
        int rot = CoreUtils.prepareDialogWindow(this);
        // Portrait mode accepts rotation codes 1 or 9 from CoreUtils.a and landscape accepts 0 or
        // 8; any other code counts as the wrong orientation.
        return portrait ? rot == 1 || rot == 9 : rot == 0 || rot == 8;
    }

    @Override
    public WebView getWebView() {
        return isMainContent ? mainWebView : subWebView;
    }

    public String buildPath(String fileName, String extension) {
        String rootDir = CoreUtils.getRecordPath(this);
        File freeDir = new File(rootDir);
        // Creates the root directory on demand; the returned path is root/fileName.extension.
        if (!freeDir.exists()) {
            freeDir.mkdirs();
        }
        return rootDir + File.separator + fileName + "." + extension;
    }

    void confirmImageRemoval(int imageIndex) {
        // Out-of-range indexes are ignored. Items with an empty Recording id get the first prompt
        // and non-empty ones the second; other tags get no dialog.
        if (0 <= imageIndex && imageIndex < this.imgUploadImgLayout.getChildCount()) {
            final View checkLayout = this.imgUploadImgLayout.getChildAt(imageIndex);
            final Object checkObj = checkLayout.getTag();
            if (this.isEmptyQuestion(checkObj)) {
                this.getBaseHelper().dismissProgressDialog(this.getString(R.string.dialog_prompt), this.getString(R.string.img_remove_info),
                        this.getString(R.string.operation_yes), this.getString(R.string.operation_no), new ConfirmDialogClickListenerC(this, checkLayout), null);
            } else if (this.isItemNotEmpty(checkObj)) {
                this.getBaseHelper().dismissProgressDialog(this.getString(R.string.dialog_prompt), this.getString(R.string.img_remove_info2),
                        this.getString(R.string.operation_yes), this.getString(R.string.operation_no), new ConfirmDialogClickListenerD(this, checkLayout), null);
            }
        }
    }

    void selectQuestion(int index, boolean isBack) {
        this.setMuted(false);
        if (sessionType.equals("Interactive")) {
            return;
        }
        // The question is selected when going forward; moving to a lower index runs the page
        // transition in reverse.
        if (questions != null && questions.size() > 0) {

            // A question with null content is skipped before any state changes, so the current
            // selection is kept.
            String htmlContent = questions.get(index).b();
            if (htmlContent == null)
                return;

            boolean reverse = index < currentIndex;
            if (!isMainContent) {
                this.switchQuestionMode(false, reverse);
            } else {
                sketchPaintView.saveActions(userInfo.getId(), sessionId, mainContentId);
            }

            // Only one question carries the pending flag at a time: the previous one is cleared
            // before the new index is flagged.
            if (currentIndex > -1) {
                questions.get(currentIndex).setPendingFlag(false);
            }
            currentIndex = index;
            questions.get(currentIndex).setPendingFlag(true);
            adapter.setSelectedIndex(index);
            showContent(htmlContent, reverse);
            // If the sub page was showing, the switcher is flipped back so isMainContent matches
            // the visible page.
            if (!isMainContent) {
                typeSwitcher.showPrevious();
                isMainContent = true;
            }
        }
    }

    // Pauses media playing in the page
    void configureWebView(WebView webView) {
        webView.loadUrl("javascript:window.$.contentRunTime.media.pause();");
    }

    public void loadPdf(String path) {

        File pdfFile = new File(path);
        // A missing or empty file is ignored, leaving the previous document on screen.
        if (!pdfFile.exists() || pdfFile.length() <= 0)
            return;
        PDFView.Configurator configurator = null;
        try {
            configurator = pdfView.fromFile(pdfFile)
                    .defaultPage(0)
                    .onPageChange(new SessionPageChangeListener(this))
                    .enableAnnotationRendering(true)
                    .onLoad(new SessionPdfLoadListener(this))
                    .scrollHandle(null)
                    .spacing(10)
                    .onPageError(new SessionPdfErrorListener(this));
        } catch (Exception e) {
            Log.d("eqatag", "error");
        }
        try {
            //add overlay
            mainWebView.addView(mainOverlayLayout);
            configurator.load();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canHideNavigationBar() {
        return true;
    }

    @Click(resName = "mIVBackButton")
    void exitLesson() {
        this.navigateBack(false, false, false, false);
    }

    @Click(resName = "soundRecordPlayBtn")
    void onSoundPlayClick() {
        if (soundRecorder != null && soundRecorder.a(null, getAudioFileName(), 0))
            soundRecorder.a(0f);
    }

    public void showUnansweredDialog(final List<Question3> checkList) {
        try {
            getBaseHelper().j();
            if (isFinishing())
                return;

            // custom dialog
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window dialogWindow = dialog.getWindow();
            CoreUtils.prepareDialogWindow(dialogWindow);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is shown before setContentView and before the finds below, because the
            // window's views only exist once the content is set after show.
            dialog.show();
            CoreUtils.hideSystemUi(dialogWindow);
            CoreUtils.clearNotFocusable(dialogWindow);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_session_content_not_answered);

            TextView text = (TextView) dialogWindow.findViewById(R.id.mTitle);
            text.setTypeface(this.typeface);

            dialogWindow.findViewById(R.id.mBtnClose).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialogWindow.findViewById(R.id.mBtnClose2).setOnClickListener(new DialogCancelClickListener(this, dialog));

            TextView okButton = (TextView) dialogWindow.findViewById(R.id.mBtnClose2);
            okButton.setTypeface(this.typeface);
            // This replaces the DialogCancelClickListener set on the same button two lines above,
            // so only DialogOkClickListener runs on a tap.
            okButton.setOnClickListener(new DialogOkClickListener(this, dialog));

            // show the list
            RecyclerView recyclerView = (RecyclerView) dialogWindow.findViewById(R.id.sessionContentResultList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            NotAnsweredAdapter adapter = new NotAnsweredAdapter(this);
            adapter.setListener(new PageJumpDialogListener(this, dialog));
            recyclerView.setAdapter(adapter);
            adapter.addItems(checkList);
            recyclerView.setFocusable(false);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            Point windowPoint = CoreUtils.getScreenSize(this);

            lp.width = windowPoint.x;
            lp.height = windowPoint.y;

            dialog.getWindow().setAttributes(lp);

            dialogWindow.findViewById(R.id.mTitleLayout).measure(0, 0);
            // Measuring with 0, 0 (UNSPECIFIED) gives the natural height of the title bar before
            // layout, so it can be subtracted from the content height.
            int titleWidth = dialogWindow.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            int size20 = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

            int size40 = 40;
            dialogWindow.findViewById(R.id.mBtnLayout).measure(0, 0);
            int btnWidth = dialogWindow.findViewById(R.id.mBtnLayout).getMeasuredHeight();

            dialogWindow
                    .findViewById(R.id.mBodyLayout)
                    .setLayoutParams(
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, lp.width > lp.height ? 920f : 300f));

            // This repeats the body layout weight chosen just above; if either changes, the other
            // must change with it or the minimum height will no longer match the body's share.
            float height = lp.width > lp.height ? 920f : 300f;

            // The body weight is 920 in landscape and 300 in portrait, padded by 40 on each side.
            // With a 1200 px tall landscape window that gives 1200 * 920 / 1000 = 1104, minus the
            // title, padding and button heights, as the content's minimum height.
            int minHeight = (int) Math.floor(lp.height
                    * (height / (height + size40 + size40)) - titleWidth - size20 - btnWidth);

            dialogWindow.findViewById(R.id.mContentLayout)
                    .setMinimumHeight(minHeight);
        } catch (Exception ex) {
        }
    }

    void setNavigationHidden(boolean useNavigationBar) {
        this.setControlsEnabled(false, !useNavigationBar);
    }

    void switchQuestionMode(boolean toMain, boolean toPending) {
        this.showAnswerStatus(false, null);
        this.answerShown = false;
        this.bodyLayout.setBackgroundColor(this.getResources().getColor(R.color.session_content_bg_v2));
        boolean animate;
        // A question without children has no sub page, so the mode switch does nothing except
        // refresh the answer view.
        if (this.currentQuestion.getChildren().size() > 0) {
            if (isMainContent) {
                sketchPaintView.saveActions(userInfo.getId(), sessionId, mainContentId);
                isMainContent = false;
                submitTool.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(slideBottomInAnimation);
                typeSwitcher.setOutAnimation(fadeOutAnimation);
                typeSwitcher.showNext();
                if (this.contentUrl != null) {
                    loadWebViewContent(mainWebView, null, "", false, toPending);
                } else {
                    configureWebView(mainWebView);
                }
                if (Enum.valueOf(QuestionType.class, this.currentQuestion.f()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                animate = false;
                // On the first entry into the sub page there is no chosen child yet, so the first
                // child is shown and its own load replaces the sketch reload.
                if (this.subQuestion == null) {
                    this.questionIndex = 0;
                    if (this.currentQuestion.getChildren().size() > 0) {
                        this.showContent(this.currentQuestion.getChildren().get(this.questionIndex).b(), toPending);
                        animate = true;
                    }
                } else {
                    this.activeQuestion = subQuestion;
                    QuestionType subType = Enum.valueOf(QuestionType.class, this.subQuestion.f());
                    if (subType.equals(QuestionType.PaintIn) || subType.equals(QuestionType.PaintOut)) {
                        this.setToolsVisible(true);
                        this.setPaintMode(false);
                        this.sketchTool.setVisibility(View.INVISIBLE);
                    } else {
                        this.sketchTool.setVisibility(View.VISIBLE);
                    }
                    if (toMain) attachWebView(subWebView);
                    this.setProgressVisible(toMain);
                }
                this.showAnswerStatus(this.pendingState == 1, this.pendingPayload);
                if (!animate) {
                    this.sketchPaintView.clearActions();
                    this.enablePaint(this.sketchPaintView);
                    this.sketchPaintView.loadActions(userInfo.getId(), sessionId, subContentId);
                }
            } else {
                sketchPaintView.saveActions(userInfo.getId(), sessionId, subContentId);
                isMainContent = true;
                this.setToolsVisible(false);
                if (sessionType.equals("Interactive")) {
                    if (this.currentQuestion.getChildren().size() <= 0) {
                        submitTool.setVisibility(View.INVISIBLE);
                    }
                } else {
                    submitTool.setVisibility(View.VISIBLE);
                }
                this.subPaintView.setVisibility(View.GONE);
                typeSwitcher.setInAnimation(slideInAnimation);
                typeSwitcher.setOutAnimation(slideBottomOutAnimation);
                typeSwitcher.showPrevious();
                configureWebView(subWebView);
                if (this.contentUrl != null) {
                    loadWebViewContent(mainWebView, null, contentUrl, true, toPending);
                }
                if (Enum.valueOf(QuestionType.class, this.currentQuestion.f()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                // This reads subQuestion, which is null until a child has been selected, even
                // though the branch above handles that case.
                QuestionType mainType = Enum.valueOf(QuestionType.class, this.subQuestion.f());
                if (mainType.equals(QuestionType.PaintIn) || mainType.equals(QuestionType.PaintOut)) {
                    this.setToolsVisible(false);
                    this.setPaintMode(false);
                    this.paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerSmall.setVisibility(View.GONE);
                }
                this.activeQuestion = this.currentQuestion;
                this.showAnswerStatus(this.mainPageStatus == 1, this.mainAnswer);
                this.sketchTool.setVisibility(View.VISIBLE);
                // The main web view is reattached only when no content URL is being reloaded into
                // it, since a reload restores it.
                if (this.contentUrl == null && toMain) attachWebView(mainWebView);
                this.setProgressVisible(toMain);
                this.sketchPaintView.clearActions();
                this.enablePaint(this.sketchPaintView);
                this.sketchPaintView.loadActions(userInfo.getId(), sessionId, mainContentId);
            }
        }
        this.updateQuestionView(this.answerShown);
    }

    boolean isEmptyQuestion(Object data) {
        if (isNotQuestionItem(data))
            return false;
        return TextUtils.isEmpty(((Recording) data).getId());
    }

}
