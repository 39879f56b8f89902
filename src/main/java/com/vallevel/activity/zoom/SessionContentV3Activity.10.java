package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.documentfile.provider.DocumentFile;
import app.ui.list.SessionContentAdapter;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.callback.MessageCallback;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.NotificationMessage;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import com.github.signalr4j.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity
        implements MessageCallback {

    interface SuccessCallback {
        void onSuccess();
    }

    interface ResultCallback {
        void Success();

        void Failed();
    }

    interface BooleanCallback {
        void onAnswerSent(boolean success);
    }

    public interface ProgressCallback {
        void onComplete(boolean success);

        void onProgress(int progress);

        void onStart();
    }

    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    SessionContentAdapter adapter;
    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mFileTool")
    View fileTool;
    Question3 currentQuestion;
    List<View> mainItems;
    Question3 subQuestion;
    List<View> subItems;
    Question3 activeQuestion;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    RecorderController soundRecorder;
    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    WebView mainBackWebView;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    WebView answerWebView;
    GestureDetector gestureDetector;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    Animation showAnimation;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    Animation dismissAnimation;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;

    final CookieCredentials cookieCredentials = new CookieCredentials();

    Boolean isMainContent = true;
    boolean audioPlaying;
    Integer pendingIndex;
    boolean answerShown;
    boolean isRecordSubmitted;
    boolean loggedIn;

    private String cookieHeader;

    List<String> pageStack;

    // ===============================================================
    // Recording state receiver
    // ===============================================================

    private class RecordingStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                // The boolean extra is mapped to 1 or 0 because the recorder takes its state as an
                // int.
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;

                // A fresh recording start resets the elapsed time that a stop message later fills
                // in.
                if (isRecording != 0) {
                    recordDuration = 0L;
                }

                soundRecorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // The duration is counted in whole seconds since the recorder's start time; e.g.
                // 12,900 ms becomes 12.
                recordDuration = (int) ((System.currentTimeMillis()
                        - soundRecorder.getStartTime()) / 1000L);

                updateRecordLabels();
            }
        }
    }

    public interface AnimationStartListener {
        void Start();
    }

    public interface AnimationEndListener {
        void End(boolean hasEnded);
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private AnimationStartListener animationStartListener;
        private AnimationEndListener animationEndListener;
        private AnimationRepeatListener animationRepeatListener;

        public AnimationCallbacks(AnimationStartListener animationStartListener,
                                  AnimationEndListener animationEndListener,
                                  AnimationRepeatListener animationRepeatListener) {
            this.animationStartListener = animationStartListener;
            this.animationEndListener = animationEndListener;
            this.animationRepeatListener = animationRepeatListener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (animationStartListener != null) {
                animationStartListener.Start();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animationEndListener != null) {
                boolean b = false;
                if (animation != null && animation.hasEnded()) {
                    b = true;
                }
                animationEndListener.End(b);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (animationRepeatListener != null) {
                animationRepeatListener.run();
            }
        }
    }

    // ===============================================================
    // User events
    // ===============================================================

    @Click(resName = "mainScreenLayout")
    void mainScreenLayout() {
    }

    @Background
    void setIndex(int index) {
        if (index >= mainItems.size()) {
            setLoading(true);
            submitFiles();

            return;
        }

        // Each item view must carry a Recording as its tag, or the cast throws.
        Recording item = (Recording) mainItems.get(index).getTag();
        Uri uri = item.getContentUri();
        DocumentFile file = CoreUtils.getDocumentFile(this, uri, false);

        if (file != null) {
            uploadDocumentFile(file, index);
        } else {
            uploadNext(index);
        }
    }

    /**
     * Tool visibility comes from the record type of the question on the side now shown; index -1
     * or a disabled feature flag hides all three tools.
     */
    void setIndexEnabled(int index, boolean end) {
        EnumType.EnumRecordType type;

        if (!FeatureFlags.isEnabled("questionRecordView") || index == -1) {
            type = EnumType.EnumRecordType.Nothing;
        } else if (isMainContent) {
            type = currentQuestion == null ?
                    EnumType.EnumRecordType.Nothing :
                    currentQuestion.getRecordType();
        } else {
            type = subQuestion == null ?
                    EnumType.EnumRecordType.Nothing :
                    subQuestion.getRecordType();
        }

        // INVISIBLE keeps the tool's space in the layout. setControlsEnabled reads these
        // visibilities later, so they must be set first.
        recordTool.setVisibility(type == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        imgTool.setVisibility(type == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        fileTool.setVisibility(type == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);

        // This passes false, so it always takes the branch that hides the upload panels, shows any
        // paint views, and may start media.
        setControlsEnabled(false, end);
        resetRecordTimer();
        refreshPaintLayout();
        playRecordedSound();
        updateRecordUi();
        refreshImageList();
        dismissDialogs();
    }

    void attachWebView(WebView view) {
        view.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }


    private final class WebJsBridge extends WebBridge {

        WebJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying) {
                return 0;
            }

            if (!isWebViewReady(webView)) {
                return 0;
            }

            if (isMainContent && isSoundRecordHidden()) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void loadUrl(String path) {
            if (!isWebViewReady(webView)) {
                return;
            }

            // Paths from the page always open in the main web view, whichever view called.
            openContentUrl(mainWebView, null, path, true, false);
        }
    }

    public static class RecorderHolder {
        public RecorderController recorder;

        public int state = 1;

        public RecorderHolder(RecorderController recorder) {
            this.recorder = recorder;
        }
    }

    void handleCommand(String data) {
        // A malformed message, or any exception from a handler, is silently dropped.
        try {
            NotificationMessage msg = fromJson3(data, NotificationMessage.class);

            // Codes without a case here are ignored.
            switch (msg.getCode()) {
                case StudentLoginSuccessfully:
                    onUiIdle();
                    break;
                case StudentLogout:
                    loggedIn = false;
                    onUiRefresh();
                    break;
                case SendQuestionToStudent:
                    sendStudentQuestionReceived(msg.getParams());
                    break;
                case RedoQuestion:
                    redoQuestion(msg.getParams());
                    break;
                case SetDisplayMode:
                    setDisplayMode(msg.getParams());
                    break;
                case StudentLoginFromOtherTerminal:
                    showMessageOnUi(getResources().getString(R.string.student_login_from_other_terminal));
                    break;
                case StudentLimitOnline:
                    showMessageOnUi(CoreUtils.getString(R.string.student_limit_online, (Context) this));
                    break;
                case StudentCompletedSession:
                    showMessageOnUi(CoreUtils.getString(R.string.student_completed_session, (Context) this));
                    break;
                case CourseEnd:
                    updateContentViews();
                    break;
            }
        } catch (Exception ignored) {
        }
    }


    public void setCookies(List<Cookie> cookies) {
        HashMap<String, String> header = new HashMap<>();
        for (int i = 0; i < cookies.size(); i++) {
            // Each cookie is appended as "name=value;". A cookieHeader that was never set starts
            // as null, so string concatenation makes the header begin with the text "null". The
            // header also keeps growing across repeated calls.
            cookieHeader += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
            // The same cookies go to the SignalR credentials, so the hub connection and the
            // recorder send matching values.
            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        header.put("Cookie", cookieHeader);

        // Only the recorder gets the header map; it is built again on every call.
        soundRecorder.setHeaders(header);
    }

    void refreshSoundState(boolean clickPlay) {
        // Leave a running recorder alone unless the user asked for it
        if (!clickPlay && soundRecorder != null && soundRecorder.getState() != 0) {
            return;
        }

        stopSoundRecording();
        pauseRecording();
        // A user click passes end as false, so the page media is not started again on top of the
        // user's action.
        setControlsEnabled(false, !clickPlay);
    }

    /**
     * When ended is true, each upload panel mirrors the visibility of its matching tool. Otherwise
     * all panels are hidden and a paint view is shown only for PaintIn or PaintOut questions.
     */
    void setControlsEnabled(boolean ended, boolean end) {
        QuestionType type;

        if (isMainContent) {
            type = currentQuestion == null ?
                    null :
                    Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        } else {
            type = subQuestion == null ?
                    null :
                    Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
        }

        if (ended) {
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            soundRecordMain.setVisibility(recordTool.getVisibility() == View.VISIBLE ?
                    View.VISIBLE : View.GONE);
            imgUploadMain.setVisibility(imgTool.getVisibility() == View.VISIBLE ?
                    View.VISIBLE : View.GONE);
            fileUploadLayout.setVisibility(fileTool.getVisibility() == View.VISIBLE ?
                    View.VISIBLE : View.GONE);

            configureWebView(isMainContent ? mainWebView : subWebView);
        } else {
            soundRecordMain.setVisibility(View.GONE);
            imgUploadMain.setVisibility(View.GONE);
            fileUploadLayout.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
                if (isMainContent) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }

            // Media play is sent to the page only when nothing else is playing and the caller
            // asked for it.
            if (!audioPlaying && end) {
                attachWebView(isMainContent ? mainWebView : subWebView);
            }
        }
        // Every path clears the shown-answer flag and hides the sketch layer.
        answerShown = false;
        sketchPaintView.setVisibility(View.GONE);
    }

    boolean isItemNotEmpty(Object object) {
        if (isNotQuestionItem(object)) {
            return false;
        }

        Recording item = (Recording) object;
        String id = item.getId();

        return !TextUtils.isEmpty(id);
    }

    // ===============================================================
    // Misc
    // ===============================================================

    public boolean copyFile(String oldPath, String newPath) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;

        try {
            inStream = new FileInputStream(oldPath);
            File file = new File(newPath);

            // Any existing target is deleted first, so the stream writes a new file.
            if (file.exists()) {
                file.delete();
            }

            fs = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int byteSize;

            // The loop stops on a read of 0 or -1.
            while ((byteSize = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteSize);
            }

            // The source is removed after copying, so this acts as a move; the delete result is
            // not checked.
            new File(oldPath).delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The output stream is closed before the input stream, in the same try. If closing
                // the output throws, the input stream is never closed.
                if (fs != null) {
                    fs.close();
                }

                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Click(resName = "imgUploadSubmitBtn")
    void imgUploadSubmitBtn() {
        // Repeat taps on the submit button are ignored.
        if (getBaseHelper().hub.check(
                Integer.valueOf(R.id.imgUploadSubmitBtn))) {
            return;
        }

        confirmImageSubmit();
    }

    void startStudentRegister() {
        Session session = new Session();
        session.setSchoolId(sessionExtend.getSchoolId());
        session.setSessionId(sessionId);
        session.setSessionType(sessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(offlineSession);
        session.setTitle(sessionTitle);
        session.setSessionExtend(sessionExtend);

        // The integer arguments 1 and 3 are passed through unchanged.
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }

    @Click(resName = "soundRecordPlayRemoteBtn")
    void soundRecordPlayRemoteBtn() {
        if (soundRecorder == null) {
            return;
        }

        // Remote playback prepends the base URL, so getRecording must be a relative path.
        // activeQuestion must be non-null.
        if (soundRecorder.startPlay(getBaseHelper().language + activeQuestion.getRecording(), null,
                0)) {
            // The progress bar is reset only when playback actually started.
            soundRecorder.setProgress(0.0f);
        }
    }

    @Override
    public List<WebView> getWebViews() {
        List<WebView> views = new ArrayList<WebView>();
        views.add(mainWebView);
        views.add(mainBackWebView);
        views.add(subWebView);
        views.add(answerWebView);

        return views;
    }

    @Background
    void compressImage(int index) {
        // This walks subItems recursively, one image at a time. Past the end it deletes the
        // compress and temp directories and then submits.
        if (index >= subItems.size()) {
            // Clean temp files
            CoreUtils.deleteRecursively(new File(CoreUtils.getCompressDir((Context) this)));
            CoreUtils.deleteRecursively(new File(CoreUtils.getTempDir(this)));

            setLoading(true);
            onRecordsSubmitted();
            return;
        }

        View view = subItems.get(index);
        Recording item = (Recording) view.getTag();
        Uri uri = item.getContentUri();
        boolean exists;
        File srcFile;
        String tempFile;

        // A content URI is first copied to a temp file so that it can be compressed from a path. A
        // failed copy skips the item.
        if (CoreUtils.isContentUri(uri)) {
            tempFile = CoreUtils.getTempFilePath(this, uri);
            exists = CoreUtils.copyUriToFile(this, uri, tempFile);
            srcFile = new File(tempFile);
        } else if (uri != null) {
            srcFile = new File(uri.getPath());
            exists = true;
        } else {
            exists = false;
            srcFile = null;
        }

        if (exists) {
            // Compression caps output near 1080x1920 and the 500 size limit; the callback goes on
            // with the next index.
            Luban.compress(srcFile,
                    new File(CoreUtils.getCompressDir((Context) this))).setMaxSize(500)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .putGear(4)
                    .launch(new ImageCompressCallback(this, index));
        } else {
            openItemAfter(index);
        }
    }

    void addPendingFile(String root) {
        // pageStack is shared with other threads, so adds are made under its lock.
        synchronized (pageStack) {
            pageStack.add(root);
        }
    }

    void addInteractiveItem(String path, String questionTypeId) {
        // Only interactive sessions rebuild the list. An empty or null path still clears it,
        // leaving no item selected.
        if (sessionType.equals("Interactive")) {
            adapter.clearContents();
            if (path != null && !path.equals("")) {
                Question3 question3 = new Question3();
                question3.setId(null);
                question3.setTitle(path);
                question3.setQuestionTypeId(questionTypeId);
                adapter.addItem(question3);
                adapter.setSelectedIndex(0);
            }
        }
    }

    void loadQuestionContent(boolean clear) {
        // The content path, session id and user id are filled in after the base URL, so a '%' in
        // the base URL would break the format.
        String url = String.format(
                getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                activeQuestion.getContentPath(), sessionId, userInfo.getId());

        if (isMainContent) {
            setWebProgress(mainWebView, computeScalePercent(true));
            loadContent(mainWebView, null, url, true, clear);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            setWebProgress(subWebView, computeScalePercent(false));
            loadContent(subWebView, null, url, true, clear);
        }

        // Interactive sessions start each loaded question with submit turned off.
        if (sessionType.equals("Interactive")) {
            updateSubmitState(false);
        }

        loadAnswerFromContent(activeQuestion.getContentPath());
    }

    @Click(resName = "mSignOutButton2")
    void mSignOutButton2() {
        confirmExit();
    }

    // ===============================================================
    // Notification Handlers
    // ===============================================================
    void bindCourseEnd() {
        // Each handler is bound only once the hub connection and proxy both exist; otherwise
        // binding is skipped silently.
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd", new SignalRMessageHandler(this), String.class);
        }
    }

    @Click(resName = "soundRecordPlayStopBtn")
    void soundRecordPlayStopBtn() {
        pauseRecording();
    }

    void handleEBookAction(int eBookAction) {
        if (activeQuestion == null) {
            return;
        }

        // Enum.valueOf throws if the type id is unknown.
        QuestionType type = Enum.valueOf(QuestionType.class,
                activeQuestion.getQuestionTypeId());

        // The actions apply only to EBook questions. Code 2 retries or warns, code 3 moves to the
        // next page, and other codes do nothing.
        if (!type.equals(QuestionType.EBook)) {
            return;
        }

        switch (eBookAction) {
            case 2:
                retryOrWarn();
                break;
            case 3:
                nextEbookPage();
                break;
        }
    }

    @Background
    void downloadFile(String fileUrl) {
        getSecondaryDownloader().download(fileUrl, false,
                new ContentDispositionHandler(this, fileUrl));
    }

    void showPaint(boolean clear) {
        setToolsVisible(true);

        String url = String.format(getBaseHelper().language + "content/html/%1$s",
                activeQuestion.getContentPath());

        if (isMainContent) {
            loadContent(mainWebView, null, url, true, clear);

            ebookImage.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);

            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            // The paint canvas is released after being shown, so drawing starts empty; the
            // half-screen hint views stay hidden.
            mainPaintView.release();
        } else {
            loadContent(subWebView, null, url, true, clear);

            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);

            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            subPaintView.release();
        }
    }

    void bindNotify() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("Notify", new CodeSubscriptionHandler(this), Object.class);
        }
    }

    @Click(resName = "soundRecordPlayStopRemoteBtn")
    void soundRecordPlayStopRemoteBtn() {
        soundRecordPlayStopBtn();
    }

    void uploadNext(int index) {
        setIndex(index + 1);
    }

    void confirmDownload(String fileUrl) {
        // A prompt appears only when web downloads are allowed and the URL is audio.
        if (!canDownloadFromWeb) {
            return;
        }

        if (!isAudioUrl(fileUrl)) {
            return;
        }

        getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
                getString(R.string.session_content_file_download_info4),
                getString(R.string.session_content_file_download_ok),
                getString(R.string.session_content_file_download_cancel),
                new DownloadConfirmListener(this, fileUrl), null, true);
    }

    void showPaintWithHints(boolean clear) {
        setToolsVisible(true);

        String url = String.format(getBaseHelper().language + "content/html/%1$s",
                activeQuestion.getContentPath());

        if (isMainContent) {
            loadContent(mainWebView, null, url, true, clear);

            ebookImage.setVisibility(View.GONE);
            // This is the same as showPaint, but the half-screen hint and answer areas are shown.
            mainPaintHalf.setVisibility(View.VISIBLE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);
            mainPaintAnswerHalf.setVisibility(View.VISIBLE);

            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            mainPaintView.release();
        } else {
            loadContent(subWebView, null, url, true, clear);

            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);
            subPaintAnswerHalf.setVisibility(View.VISIBLE);

            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            subPaintView.release();
        }
    }

    @Click(resName = "mSlideBg")
    void mSlideBg() {
        setMuted(false);
    }

    void bindRedoQuestion() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("RedoQuestion",
                    new SignalRStringSubscriptionHandler(this), String.class, String.class,
                    String.class);
        }
    }

    @Click(resName = "soundRecordRedoBtn")
    void soundRecordRedoBtn() {
        if (!canRecord()) {
            return;
        }

        // An empty recording marks the question as unanswered before the UI is refreshed.
        activeQuestion.setRecording("");
        updateRecordUi();
    }

    int findNextIndex(int index) {
        // The result is the first available index after index. It equals questions.size() when
        // none is found, so callers must bounds-check it.
        int i = index + 1;

        while (i >= 0 && i < questions.size()) {
            if (CoreUtils.isQuestionAvailable(questions.get(i), offlineSession, this)) {
                break;
            }

            i++;
        }

        return i;
    }

    String getAnswerFilePath(String type) {
        return CoreUtils.getAnswerDir(this) + File.separator + type + ".txt";
    }

    @UiThread
    void showExportResult(boolean succeed) {
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showToast(
                getString(
                        succeed ? R.string.activity_session_content_v3_session_answer_export_success
                                : R.string.activity_session_content_v3_session_answer_export_failed),
                1);

        // A successful export leaves the lesson; a failure keeps the user here.
        if (succeed) {
            exitLesson();
        }
    }

    @Click(resName = "mSlideHeadImg")
    void mSlideHeadImg() {
        setMuted(false);
    }

    void bindSendQuestion() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("SendQuestionToStudent",
                    new SendQuestionHandler(this), String.class, String.class);
        }
    }

    @Click(resName = "soundRecordStartBtn")
    void soundRecordStartBtn() {
        if (!canRecord()) {
            return;
        }

        // Rapid repeat taps are filtered before a recording starts.
        if (isClickAllowed(R.id.soundRecordStartBtn)) {
            startSoundRecording();
        }
    }

    int findPrevIndex(int index) {
        // The result is -1 when no earlier question is available.
        index--;

        while (index >= 0 && index < questions.size()) {
            if (CoreUtils.isQuestionAvailable(questions.get(index), offlineSession, this)) {
                break;
            }

            index--;
        }

        return index;
    }

    // Size of the web view relative to the content's design size, in percent
    int computeScalePercent(boolean main) {
        int webViewHeight, webViewWidth;

        if (main) {
            // A view that has not been laid out yet reports 0, so the back web view's size stands
            // in for it.
            webViewHeight = mainWebView.getHeight();
            if (webViewHeight == 0) {
                webViewHeight = mainBackWebView.getHeight();
            }

            webViewWidth = mainWebView.getWidth();
            if (webViewWidth == 0) {
                webViewWidth = mainBackWebView.getWidth();
            }
        } else {
            // For the sub content the answer web view supplies the size while the sub web view has
            // no layout yet.
            webViewHeight = subWebView.getHeight();
            if (webViewHeight == 0) {
                webViewHeight = answerWebView.getHeight();
            }

            webViewWidth = subWebView.getWidth();
            if (webViewWidth == 0) {
                webViewWidth = answerWebView.getWidth();
            }
        }

        double percent = 0;

        if (!portrait) {
            switch (layoutType) {
                case 1:
                    // Landscape layout type 1 scales by height against retryCount, used here as
                    // the design height; e.g. a 960 px tall view over 1280 gives 0.75, so 75
                    // percent.
                    percent = webViewHeight * 1.0 / (retryCount * 1.0);
                    break;
                default:
                    // Other landscape layouts scale by width against contentMode; a zero divisor
                    // gives an infinite or NaN double, and Math.round then clamps to a long that
                    // the int cast truncates.
                    percent = webViewWidth * 1.0 / (contentMode * 1.0);
                    break;
            }
        } else {
            // Portrait mode also divides by retryCount, but uses the width instead of the height.
            percent = webViewWidth * 1.0 / (retryCount * 1.0);
        }


        // The ratio becomes a whole percent, so 0.755 gives 76.
        return (int) Math.round(percent * 100);
    }

    public String getContentUrl(String fileName) {
        return getFileNamePrefix() + fileName;
    }

    @Click(resName = "mSlideMenuContentTool")
    void mSlideMenuContentTool() {
        setMuted(false);
    }

    void bindSetDisplayMode() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("SetDisplayMode",
                    new IntegerSubscriptionHandler(this), Integer.class);
        }
    }

    @Click(resName = "soundRecordStopBtn")
    void soundRecordStopBtn() {
        if (!canRecord()) {
            return;
        }

        if (isClickAllowed(R.id.soundRecordStopBtn)) {
            // Stop first so the recorder finalizes the file before it is checked and submitted.
            stopSoundRecording();
            checkRecordAndSubmit(true, false);
        }
    }
}
