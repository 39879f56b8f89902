package com.vallevel.activity.zoom;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.Date;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Hosts a main and a sub content WebView, each with its own paint layer, and tracks which of them
 * is active through isMainContent.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements com.vallevel.core.Host {
    /**
     * Return codes for the JavaScript audioPlayHandler calls. Pages get these ints back, not
     * booleans.
     */
    private static final int AUDIO_PLAY_STOP = 0;

    private static final int AUDIO_PLAY_START = 1;

    @ViewById(resName = "mBrushTool")
    View brushTool;

    ContentWebViewClient mainWebClient;

    private RelativeLayout mainOverlayLayout;

    ContentWebViewClient subWebClient;

    ImageLoader imageLoader;

    @ViewById(resName = "mPreTool")
    View preTool;

    private RelativeLayout subOverlayLayout;

    List<com.vallevel.domain.SessionQuestion> questions;

    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;

    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;

    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;

    com.vallevel.domain.SessionQuestion currentQuestion;

    @ViewById(resName = "mSketchTool")
    View sketchTool;

    com.vallevel.domain.SessionQuestion subQuestion;

    com.vallevel.domain.SessionQuestion activeQuestion;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;

    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    @ViewById(resName = "contentMenu")
    View contentMenu;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;

    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopBtn;

    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusIcon;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;

    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;

    @ViewById(resName = "soundRecordSubmitBtn")
    View soundRecordSubmitBtn;

    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;

    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebViewFullLayout;

    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;

    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;

    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;

    final CookieCredentials cookieCredentials = new CookieCredentials();

    /**
     * -1 means no question has been selected yet.
     */
    Integer currentIndex = -1;

    /**
     * Picks the pane that submits, records and loads history for the current question: true for
     * main, false for sub.
     */
    Boolean isMainContent = true;

    String mainContentId;

    String subContentId;

    Object mainAnswer;

    Object pendingPayload;

    String contentUrl;

    boolean answerShown;

    HubConnection hubConnection;

    HubProxy hubProxy;

    boolean contentLoading;

    boolean isNewWebMainContent;

    boolean isNewWebSubContent;

    /**
     * Bridge for the sub WebView. Calls from a WebView that is not active are ignored.
     */
    private final class SubJsBridge extends JsBridge {

        SubJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // The sub page may start audio only when the sub pane is in front. While the main pane
            // is shown it always gets STOP, even if audio could play.
            if (!audioPlaying && SessionContentV3Activity.this.isActiveWebView(webView)) {
                if (isMainContent) {
                    return AUDIO_PLAY_STOP;
                }
                if (SessionContentV3Activity.this.canPlayAudio()) {
                    return AUDIO_PLAY_START;
                }
            }
            return AUDIO_PLAY_STOP;
        }

        @JavascriptInterface
        public void loadUrl(String contentUrl) {
            // A page that is no longer active must not move the sub view to a new URL.
            if (!SessionContentV3Activity.this.isActiveWebView(webView)) {
                return;
            }
            // Always loads into subWebView, whichever WebView the bridge was built for.
            SessionContentV3Activity.this.loadContentUrl(subWebView, null, contentUrl, true, false);
        }
    }

    private final class MainJsBridge extends JsBridge {
        MainJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // The main page may start audio only when nothing is playing, its WebView is active
            // and the main pane is shown.
            if (!audioPlaying && SessionContentV3Activity.this.isActiveWebView(webView) && isMainContent
                    && SessionContentV3Activity.this.canPlayAudio()) {
                return AUDIO_PLAY_START;
            }
            return AUDIO_PLAY_STOP;
        }

        @JavascriptInterface
        public void loadUrl(String contentUrl) {
            if (!SessionContentV3Activity.this.isActiveWebView(webView)) {
                return;
            }
            SessionContentV3Activity.this.loadContentUrl(mainWebView, null, contentUrl, true, false);
        }

    }

    public static class PlayMode {
        public int mode = 1;
    }

    /**
     * A new holder starts in state 1.
     */
    public static class RecordingHolder {
        public com.vallevel.standard.SoundRecorder.Recording recorder;

        public int state;

        public RecordingHolder(com.vallevel.standard.SoundRecorder.Recording recorder) {
            super();
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface EndCallback {
        public void End(boolean isEBook);
    }

    public interface StartCallback {
        public void Start();
    }

    interface HistoryCallback {
        public void Success();

        public void Failed();
    }

    public interface DownloadCallback {
        public void onStart();

        public void onComplete(boolean success);

        public void onProgress(int percent);
    }

    interface AnswerSentCallback {
        public void onAnswerSent(boolean cache);
    }

    interface SuccessCallback {
        public void onSuccess();
    }

    /**
     * A content URI wins over a server path. Server paths are turned into an authorized URL with a
     * height parameter, for example "...&height=120" for a fixedHeight of 120.
     */
    void displayQuestionImage(com.vallevel.domain.AnswerOption answer, ImageView view, int fixedHeight, int drawableIdOrNone, ImageLoadingListener customListener) {
        DisplayImageOptions options = com.vallevel.core.CommonUtils.imageOptionsBuilder().showImageOnLoading(R.drawable.image_loading)
                .showImageOnFail(R.drawable.image_picker_broken_img).build();
        String imgUrl = "";
        if (this.hasContentUri(answer)) {
            imgUrl = answer.getUri().toString();
        } else if (hasUrl(answer)) {
            imgUrl = com.vallevel.core.CommonUtils.toAuthUrl(getBaseHelper().language + answer.getPath())
                    + "&height=" + fixedHeight;
        }
        // The placeholder is set only when there is no URL and a drawable id above 0 is given. A
        // real URL clears the background so the placeholder does not show behind the image.
        if (TextUtils.isEmpty(imgUrl)) {
            if(drawableIdOrNone > 0) {
                view.setBackgroundResource(drawableIdOrNone);
            }
        } else {
            view.setBackground(null);
        }
        // Called even with an empty URL, so the loader still sees the view and the listener still
        // runs.
        imageLoader.displayImage(imgUrl, view, options, customListener);
    }

    void setEraserMode(EQ_PaintView targetPaintView) {
        targetPaintView.setEraser();
        // The eraser is a paint mode of its own, so brush mode is switched off after selecting it.
        setBrushMode(false);
    }

    @UiThread
    void postRecord(StringEntity jsonEntity, final int recordBtnId) {

        String requestServerURL = getBaseHelper().language + "api/Session/addRecord";

        getBaseHelper().dataHelper.setCookieStore(getCookieStore());

        getBaseHelper().dataHelper.post(SessionContentV3Activity.this, requestServerURL, jsonEntity,
                "application/json", new com.vallevel.activity.zoom.RecordPostHandler(SessionContentV3Activity.this, recordBtnId));
    }

    /**
     * Reads the whole recording into memory and sends it Base64-encoded in a JSON body. It is
     * tagged with the question of the pane now shown.
     */
    void uploadRecordFile(File recordFile, int recordActionButtonId) {
        StringEntity jsonEntity = null;
        // The question is read when the upload starts. Switching panes later does not change the
        // tag.
        String tag_id = (isMainContent.booleanValue() ? currentQuestion : subQuestion).getId();
        String sessionID = sessionId;
        String creator_userID = user.getId();
        String action_name = "Image";
        String requestServerURL = getBaseHelper().language + "api/Session/addRecord";

        try {
            byte[] recordFileInByteArray = com.vallevel.core.CommonUtils.readBytes(recordFile.getPath());
            com.vallevel.domain.RecordRequest record = new com.vallevel.domain.RecordRequest();
            record.setSessionId(sessionID);
            record.setTagId(tag_id);
            record.setCreatorId(creator_userID);
            record.setActionName(action_name);
            // Flag 0 is Base64.DEFAULT, so the text holds line breaks every 76 characters.
            record.setContent(Base64.encodeToString(recordFileInByteArray, 0, recordFileInByteArray.length, 0));
            jsonEntity = new StringEntity(com.vallevel.core.CommonUtils.toJson(record), "UTF-8");
        } catch (Exception e) {
            onRecordFailed(recordActionButtonId);
        }

        // Reading or encoding failed. onRecordFailed has already run, so nothing is posted.
        if (jsonEntity == null)
            return;

        // The cookie store is set before each post so the request carries the session cookies.
        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.post(SessionContentV3Activity.this, requestServerURL, jsonEntity,
                "application/json", new RecordUploadHandler(this, recordActionButtonId));
    }

    @UiThread
    void onFileDownloaded(File file, boolean success) {
        getBaseHelper().dismissProgressDialog();

        getBaseHelper().showToast(
                getString(success ? R.string.session_content_file_download_success
                        : R.string.session_content_file_download_failed), 1);

        // A failed download deletes the partial file so it is not opened or reused later.
        if (!success) {
            if (file.exists())
                file.delete();
        } else {
            // The file is scanned into the media store before opening, so other apps can see it.
            com.vallevel.core.CommonUtils.scanMedia(this, file.getPath());
            openFile(file.getPath());
        }
    }

    /**
     * Result dialogs are only shown in Interactive and SelfPaced modes. In any other mode a
     * successful submit moves straight on.
     */
    @UiThread
    void checkAnswer(Object result, boolean submitSuccess) {
        boolean processed = false;

        if (sessionMode.equals("Interactive") || sessionMode.equals("SelfPaced")) {
            com.vallevel.domain.Question question = null;
            if (isMainContent) {
                question = currentQuestion;
                // With no question for the active pane it returns without moving on, even after a
                // successful submit.
                if (question == null) {
                    return;
                }
            } else {
                question = subQuestion;
                if (question == null) {
                    return;
                }
            }

            // valueOf throws if the type string has no matching QuestionType.
            QuestionType questionType = Enum.valueOf(QuestionType.class, question.getType());
            if ((questionType.equals(QuestionType.SingleChoice) || questionType.equals(QuestionType.MultipleChoice) ||
                    questionType.equals(QuestionType.FillBlank) || questionType.equals(QuestionType.Game) ||
                    questionType.equals(QuestionType.OpenEnded)) &&
                    result != null && com.vallevel.domain.ResultVisibility.isShown(clientShowResult)) {
                processed = true;
                ResultDialogListener positive = new ResultDialogListener(this, submitSuccess);

                SessionAnim.AnimProperty correctImage;
                SessionAnim.AnimProperty correctAudio;
                // A non-null result is expected to be a Boolean: true picks the correct animation,
                // false the incorrect one.
                if ((Boolean) result) {
                    correctImage = sessionAnim.getCorrectImageProperty();
                    correctAudio = sessionAnim.getCorrectAudioProperty();
                } else {
                    correctImage = sessionAnim.getInCorrectImageProperty();
                    correctAudio = sessionAnim.getInCorrectAudioProperty();
                }
                // The dialog's listener handles what comes next, so proceedToNext is not called
                // here. Loading is hidden only if the dialog was shown.
                if(com.vallevel.activity.view.ResultDialog.show(this,
                        resolveResourcePath(correctImage.getFolder(), correctImage.getFileName(), correctImage.isAsset()),
                        resolveResourcePath(correctAudio.getFolder(), correctAudio.getFileName(), correctAudio.isAsset()),
                        resultContainer, positive)) {
                    getBaseHelper().dismissProgressDialog();
                }
            }
        }
        // Runs when no dialog was shown. It moves on only after a successful submit.
        if (!processed && submitSuccess) {
            proceedToNext();
        }
    }

    @UiThread
    public void openMainContent(String url) {
        // The new-content flags are cleared before loading, so an old page finishing does not
        // count as new content.
        isNewWebMainContent = false;
        isNewWebSubContent = false;
        WebView view = mainWebView;
        if (view != null) {
            // Loading an empty URL clears the page, and the load time restarts the client's
            // timing.
            view.loadUrl("");
            mainWebView.setTag(R.id.tag_url, "");
            mainWebClient.loadTime = new Date().getTime();
        }
        // Detach the overlay layouts from the main web view, wherever they are attached
        try {
            // Each detach is guarded on its own, so one failure does not stop the next.
            mainWebView.removeView(mainOverlayLayout);
        } catch (Exception e) {}
        try {
            if (mainOverlayLayout.getParent() != null) {
                ((ViewGroup) mainOverlayLayout.getParent()).removeView(mainOverlayLayout);
            }
        } catch (Exception e) {}
        try {
            mainWebView.removeView(subOverlayLayout);
        } catch (Exception e) {}
        try {
            if (subOverlayLayout.getParent() != null) {
                ((ViewGroup) subOverlayLayout.getParent()).removeView(subOverlayLayout);
            }
        } catch (Exception e) {}
        // The extension check ignores case, so "Book.EPUB" goes to the ebook loader.
        if (url.toLowerCase().endsWith(".epub")) {
            loadEbook();
        } else if (url.toLowerCase().endsWith(".pdf")) {
            loadPdf(url);
        } else {
            loadWebPage(url);
        }
    }

    @Background
    void downloadFile(String url, File file) {
        getFileDownloader().download(url, file, false, new FileDownloadHandler(this, file, file));
    }

    /**
     * A new download never overwrites an existing file of the same name.
     */
    void downloadWithUniqueName(String url, String fileName) {
        File directory = new File(com.vallevel.core.CommonUtils.getDownloadPath(this));
        File target = new File(directory + File.separator + fileName);
        if (target.exists()) {
            // Keep the existing file and add a timestamp to the new name
            int lastIndexOf = fileName.lastIndexOf(".");
            // Only the text after the last dot is kept as the extension. "notes.v2.pdf" becomes
            // "notes.v2_<millis>.pdf", and "notes" becomes "notes_<millis>".
            String uniqueName = lastIndexOf >= 0
                    ? fileName.substring(0, lastIndexOf) + "_" + new Date().getTime() + fileName.substring(lastIndexOf)
                    : fileName + "_" + new Date().getTime();
            target = new File(directory + File.separator + uniqueName);
        }
        downloadFile(url, target);
    }

    /**
     * The callback's flag means cached. It is true when there is no hub connection or proxy, false
     * when invoke throws. Otherwise the done and error handlers report.
     */
    void sendAnswer(String answer, String contentId, AnswerSentCallback callback) {
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                try {
                    hubProxy.invoke("ReceiveAnswer", answer, sessionId, contentId)
                            .done(new AnswerSentAction(this, callback))
                            .onError(new AnswerErrorCallback(this, callback));
                    // On a successful invoke the result comes later through the handlers, so the
                    // cached fallback below must be skipped.
                    return;
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onAnswerSent(false);
                    }
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onAnswerSent(true);
        }
    }

    /**
     * Reports Success at once when history is off. A failure while building the request calls
     * Failed.
     */
    void loadAnswerHistory(String session, String contentId, HistoryCallback callback) {
        try {
            if (!isHistoryEnabled()) {
                callback.Success();
            } else {
                // With session "s1" and content "c1" this gives baseUrl +
                // "api/Session/s1/content/c1/history".
                String requestServerURL = String.format(new StringBuilder().append(getBaseHelper().language)
                        .append("api/Session/%1$s/content/%2$s/history").toString(), session, contentId);
                getBaseHelper().dataHelper.setCookieStore(getCookieStore());
                getBaseHelper().dataHelper.get(requestServerURL, null, new HistoryResponseHandler(this, contentId, callback));
            }
        } catch (Exception e) {
            callback.Failed();
        }
    }

    void checkAnswerHistory(String session, String contentId, QuestionType type, boolean retryable, boolean skippable, HistoryCallback callback) {
        // History is fetched only when neither skip rule applies. Otherwise it succeeds at once.
        if (!skipsHistory(type) && !skipsHistory(type, retryable, skippable)) {
            loadAnswerHistory(session, contentId, callback);
        } else {
            callback.Success();
        }
    }

    void downloadContent(String url, String fileName, String localPath, boolean overwrite) {
        getBaseHelper().showMessageDefault("", "");
        prepareContentFile(url, localPath, fileName, overwrite, new ContentDownloadListener(this, localPath));
    }

    @Background
    public void prepareContentFile(String url, String localPath, String fileName, boolean overwrite, DownloadCallback callback) {
        File file = new File(localPath);
        callback.onStart();
        if (file.exists()) {
            // An existing file is kept and counts as a success unless overwrite is set.
            if (!overwrite) {
                callback.onComplete(true);
                return;
            }
            file.delete();
        }
        // The result is kept in an array so the download handler can write the outcome back.
        boolean[] results = {true};
        boolean exists;
        // Copy from the local content folders when possible, else download
        if (fileName.toLowerCase().endsWith(".pdf")) {
            String source = getPdfDir() + File.separator + fileName;
            exists = new File(source).exists();
            if (exists) {
                results[0] = com.vallevel.core.CommonUtils.copyFile(source, localPath);
            }
        } else if (fileName.toLowerCase().endsWith(".epub")) {
            // Ebooks are looked up per user, under the epub folder for the user's id.
            String source = com.vallevel.core.CommonUtils.getEpubPath(this) + File.separator + user.getId()
                    + File.separator + getEpubFolderName(fileName);
            exists = new File(source).exists();
            if (exists) {
                results[0] = com.vallevel.core.CommonUtils.copyFile(source, localPath);
            }
        } else {
            exists = false;
        }
        if (!exists) {
            // The user's token is appended straight onto the URL, so the URL must end where the
            // token can follow.
            String source = url + user.getEqlToken();
            File target = new File(localPath);
            getContentDownloader().download(source, target, false, new ContentFileDownloadHandler(this, target, results, callback));
        }
        // On failure the partial target is deleted. On success it is scanned into the media store.
        if (!results[0]) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            com.vallevel.core.CommonUtils.scanMedia(this, localPath);
        }
        callback.onComplete(results[0]);
    }

    @UiThread
    void onDownloadUrlResolved(String url, String fileName, boolean success) {
        if (success) {
            downloadWithUniqueName(url, fileName);
        } else {
            getBaseHelper().dismissProgressDialog();
            getBaseHelper().showToast(getString(R.string.session_content_file_download_failed), 1);
        }
    }

    /**
     * Resets every tool, paint layer and answer state before switching to contentId. The pane is
     * picked by isMainContent.
     */
    void showQuestion(String contentId, boolean animate) {
        getBaseHelper().showMessageDefault("", "");
        setWelcomeVisible(false, (com.vallevel.domain.SessionQuestion) null);
        if (sessionMode.equals("Interactive")) {
            preTool.setVisibility(View.INVISIBLE);
        } else {
            preTool.setVisibility(View.VISIBLE);
        }
        isNewWebMainContent = false;
        isNewWebSubContent = false;
        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebViewFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebViewFullLayout.clearAnimation();
        resetTools();
        setToolbarVisible(false);
        welcomeInfo.setVisibility(View.GONE);
        selectTool(-1, false);
        updateQuestionInfo(null, null);
        answerShown = false;
        setAnswerVisible(answerShown);
        subQuestion = null;
        showAnswerStatus(false, (Object) null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        resetRecorder();
        setUploadVisible(false);
        mainPaintView.clear();
        resetPaint(mainPaintView);
        subPaintView.clear();
        resetPaint(subPaintView);
        sketchPaintView.clear();
        resetPaint(sketchPaintView);
        // The sketch layer is bound to this user, session and content, so each question keeps its
        // own sketch.
        sketchPaintView.bind(user.getId(), sessionId, contentId);
        boolean changed;
        // changed must be worked out before the content ids are overwritten below, or it would
        // always be false.
        if (isMainContent.booleanValue() ? !mainContentId.equalsIgnoreCase(contentId) : !subContentId.equalsIgnoreCase(contentId)) {
            changed = true;
        } else {
            changed = false;
        }
        if (isMainContent) {
            // A new main question clears the sub view and forgets the sub content id.
            loadWebViewUrl(subWebView, null, "", false, animate);
            mainContentId = contentId;
            subContentId = "";
            setMainAnswerState(0);
            mainAnswer = null;
            contentUrl = null;
            try {
                mainWebView.removeView(mainOverlayLayout);
            } catch (Exception e) {}
            try {
                if (mainOverlayLayout.getParent() != null) {
                    ((ViewGroup) mainOverlayLayout.getParent()).removeView(mainOverlayLayout);
                }
            } catch (Exception e) {}
            try {
                mainWebView.removeView(subOverlayLayout);
            } catch (Exception e) {}
            try {
                if (subOverlayLayout.getParent() != null) {
                    ((ViewGroup) subOverlayLayout.getParent()).removeView(subOverlayLayout);
                }
            } catch (Exception e) {}
        } else {
            subContentId = contentId;
            setSubAnswerState(0);
            pendingPayload = null;
        }
        contentLoading = false;
        // An unknown id, or an exception while setting it up, falls through to showContent below.
        com.vallevel.domain.SessionQuestion question = com.vallevel.domain.SessionQuestion.findById(questions, contentId);
        if (question != null) {
            try {
                QuestionType type = Enum.valueOf(QuestionType.class, question.getType());
                checkAnswerHistory(sessionId, contentId, type, question.isRetryable(), question.isSkippable(),
                        new HistoryResultCallback(this));
                activeQuestion = question;
                if (isMainContent) {
                    currentQuestion = activeQuestion;
                } else {
                    subQuestion = activeQuestion;
                }
                int size;
                // The option count always comes from currentQuestion, even when the sub pane is
                // active.
                if (currentQuestion != null && currentQuestion.getOptions() != null) {
                    size = currentQuestion.getOptions().size();
                } else {
                    size = 0;
                }
                WebView view;
                if (isMainContent) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
                prepareWebView(view);
                setPaintToolsVisible(false);
                // Content not yet loaded is shown through the hide and show animations. The rest
                // of the work is done in ContentShowAction.
                if (!isContentLoaded(view.getUrl())) {
                    getBaseHelper().dismissProgressDialog();
                    contentLoading = true;
                    RelativeLayout layout = isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout;
                    animateLayout(layout, new LayoutAnimationListener(null, new ContentHideAction(this, animate, changed), null),
                            new LayoutAnimationListener(null, new ContentShowAction(this, layout, changed, size, animate), null), animate);
                    return;
                }
                (changed ? isMainContent.booleanValue() ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout
                        : isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout).bringToFront();
                refreshFileButtons();
                onContentShown(changed, size, animate);
                return;
            } catch (Exception e) {}
        }
        getBaseHelper().dismissProgressDialog();
        showContent(contentId, animate);
    }

    void updateAnswerOptions(List<com.vallevel.domain.AnswerOption> list) {
        setAnswerOptions(list);
        refreshAnswerOptions();
    }

    /**
     * Finishes showing the active question once its page is ready. It uses activeQuestion, which
     * must not be null.
     */
    @UiThread
    void onContentShown(boolean changed, int optionCount, boolean animate) {
        setViewBusy(isMainContent.booleanValue() ? mainWebView : subWebView, false);
        isNewWebMainContent = false;
        isNewWebSubContent = false;
        // Scroll is reset only when the content id changed, so reopening the same question keeps
        // its place.
        if (changed) {
            resetScroll();
        }
        (isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout).bringToFront();
        // The start time is set on every show, so a reopened question is timed again from now.
        activeQuestion.setStartTime(new Date().getTime());
        updateToolbar();
        sketchTool.setVisibility(View.VISIBLE);
        updateQuestionInfo(activeQuestion.getTitle(), activeQuestion.getType());
        updateAudioButton(audioPlaying, false);
        QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getType());
        hintView.setVisibility(View.GONE);
        applyZoom(isMainContent.booleanValue() ? mainWebView : subWebView, zoomLevel);
        switch (type) {
            case SingleChoice:
            case MultipleChoice:
                showAnswerInput(false, animate);
                break;
            case Game:
                showGame(animate);
                break;
            case FillBlank:
            case OpenEnded:
                showAnswerInput(true, animate);
                break;
            // Paint questions hide the sketch tool so only one paint layer takes input.
            case PaintIn:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintIn(animate);
                loadPaintBackground(activeQuestion.getId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintOut(animate);
                loadPaintBackground(activeQuestion.getId());
                break;
            case CustomedCar:
            case CustomedCoin:
            case CustomedShape:
            case CustomedFruit:
                getBaseHelper().dismissProgressDialog();
                break;
            case EBook:
            case WebPage:
            case Documentation:
            case Video:
                showDocument(optionCount, animate);
                break;
            default:
                break;
        }
        // Ready is set after the type-specific views, so paging reflects the new question.
        setContentReady(true);
        updatePaging(currentIndex.intValue(), subIndex.intValue(), animate);
    }

    @UiThread
    void onDeleteResult(boolean success, final View tagSlaveId, final boolean mainContent) {
        getBaseHelper().dismissProgressDialog();

        if (success) {
            getBaseHelper().showToast(getString(R.string.offline_delete_success), 1);
            handleTagClick(tagSlaveId, mainContent);
        } else {
            getBaseHelper().showMessage(
                    getString(R.string.dialog_sorry), getString(R.string.offline_delete_failed));
        }
    }

    void setNextButtonEnabled(boolean en, ImageButton nextButton) {
        nextButton.setEnabled(en);
        nextButton.setImageResource(en ? R.drawable.scroll_btn_next_enable_true : R.drawable.scroll_btn_next_enable_false);
    }

    /**
     * On success the answer is stored and the submit button is enabled again in finally. On
     * failure it stays disabled.
     */
    void onSubmitResult(boolean success, com.vallevel.domain.SubmittedAnswer answer, Object detail) {
        if (success) {
            try {
                activeQuestion.setAnswer(answer);
                pendingSubmission = null;
                String questionType = answer.getType().toLowerCase();
                String img = answer.getImageUrl();
                if (questionType.equals(QuestionType.PaintIn.name().toLowerCase()) || questionType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(com.vallevel.core.CommonUtils.toAuthUrl(img), mainPaintAnswerImage);
                    imageLoader.displayImage(com.vallevel.core.CommonUtils.toAuthUrl(img), subPaintAnswerImage);
                    setPaintAnswerVisible(false);
                }
                activeQuestion.setAnswered(Boolean.valueOf(true));

                if (questionType.equalsIgnoreCase(QuestionType.FillBlank.name()) ||
                        questionType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    hideSoftInput();
                }

                // Interactive mode locks the answer and does not move on (submitSuccess false).
                // Other modes mark the question completed and may move on.
                if (sessionMode.equals("Interactive")) {
                    lockAnswer();
                    if (isMainContent) {
                        setMainAnswerState(1);
                        mainAnswer = detail;
                    } else {
                        setSubAnswerState(1);
                        pendingPayload = detail;
                    }
                    showAnswerResult(true, detail);
                    checkAnswer(detail, false);

                    getBaseHelper().toolSelector.deselect(Integer.valueOf(R.id.mSubmitTool));
                    getBaseHelper().dismissProgressDialog();
                } else {
                    if (isMainContent) {
                        setMainAnswerState(1);

                        mainAnswer = detail;
                    } else {
                        setSubAnswerState(1);
                        pendingPayload = detail;
                    }
                    showAnswerResult(true, detail);
                    markCompleted(activeQuestion.getId());
                    checkAnswer(detail, true);
                }
            } catch (Exception e) {
                getBaseHelper().dismissProgressDialog();
            } finally {
                setSubmitEnabled(true);
            }
        } else {
            getBaseHelper().dismissProgressDialog();
            pendingSubmission = null;
            setSubmitEnabled(false);
        }
    }

    /**
     * Interactive mode never shows the welcome panel, whatever is asked. Hidden means INVISIBLE,
     * so it keeps its space in the layout.
     */
    void setWelcomeVisible(boolean visible, com.vallevel.domain.SessionQuestion question) {
        if (sessionMode.equals("Interactive")) {
            visible = false;
        }

        welcomePanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
