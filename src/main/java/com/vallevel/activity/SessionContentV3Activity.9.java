package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ui.list.SessionContentAdapter;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.FileScanner;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.SwipeDetector;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.NotificationMessage;
import com.vallevel.domain.Question3;
import com.vallevel.domain.UploadItem;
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
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {
    // Interactive mode data
    Question3 mainQuestion;
    Question3 subQuestion;
    Question3 currentQuestion;

    // Paint views
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mPVMainPaint;
    List<View> imgUploadViews;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout mSubBottomWebViewLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView mPVSubPaint;
    RecorderController recorder;
    @ViewById(resName = "soundRecordStopBtn")
    View soundRecordStopBtn;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;

    // Content WebViews
    @ViewById(resName = "mWVMainContent")
    WebView mWVMainContent;
    @ViewById(resName = "mWVSubContent")
    WebView mWVSubContent;
    Animation enterAnimation;
    Animation exitAnimation;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    WebView alterMWVMainContent;
    WebView alterMWVSubContent;

    // Layout containers
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View soundRecordBtnMainBodyTopLayout;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View soundRecordBtnMainBodyBottomLayout;
    Animation slideDownAnimation;

    // Image/file upload
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    Animation slideUpAnimation;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadMain;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileLayout;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;

    // Tool buttons
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mFileTool")
    View fileTool;

    // SignalR
    final CookieCredentials cookieCredentials = new CookieCredentials();
    private final Handler handler = new Handler();
    Boolean isMainPage = true;
    boolean blocked;
    int currentPage;
    boolean sketchMode;
    boolean isWebSocketOpen;
    boolean isSwitching;
    boolean isAnimating;
    String cookieHeader;
    List<String> uploadedFiles;

    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                // The recording flag is turned into 1 or 0 because setRecordingState takes an int.
                // Starting a recording resets the elapsed duration.
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    recordDuration = 0L;
                }
                recorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                recorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // The duration is whole seconds since the recorder started, with the remainder
                // dropped. For example, 12,900 ms gives 12.
                recordDuration = (int) ((System.currentTimeMillis() - recorder.getStartTime()) / 1000L);
                SessionContentV3Activity.this.updateRecordingProgress();
            }
        }
    }

    public class AnimationCallbackListener implements Animation.AnimationListener {
        private AnimationStartCallback onStart;
        private AnimationEndCallback onEnd;
        private AnimationRepeatListener onRepeat;

        public AnimationCallbackListener(AnimationStartCallback onStart,
                                         AnimationEndCallback onEnd, AnimationRepeatListener onRepeat) {
            this.onStart = onStart;
            this.onEnd = onEnd;
            this.onRepeat = onRepeat;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            // A null animation is reported as not ended instead of being dereferenced.
            if (onEnd != null) onEnd.End(anim == null ? false : anim.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation anim) {
            if (onRepeat != null) onRepeat.onRepeat();
        }

        @Override
        public void onAnimationStart(Animation anim) {
            if (onStart != null) onStart.Start();
        }
    }

    private final class ContentJsBridge extends BaseJsBridge {
        ContentJsBridge(WebView webView) { super(webView); }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // This returns an int instead of a boolean to the page script. It is 1 only when the
            // activity is unblocked, the WebView is ready, the main page is showing and the side
            // menu is hidden.
            if (!activity.blocked && activity.isWebViewReady(webView) && activity.isMainPage && activity.isSideMenuHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Calls from a WebView that is not ready are dropped. Otherwise the URL is always
            // loaded into the main content view, whichever WebView made the call.
            if (!SessionContentV3Activity.this.isWebViewReady(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadWebContent(activity.mWVMainContent, null, url, true, false);
        }
    }

    public static class IntHolder { public int value = 1; }

    public interface AnimationEndCallback { void End(boolean hasEnded); }

    public interface AnimationStartCallback { void Start(); }

    interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Update tool visibility based on the record type of the shown question.
     */
    void updateToolVisibility(int questionIndex, boolean playMedia) {
        EnumType.EnumRecordType recordType;

        // Tools are hidden unless the flag is on and a question index is given. A missing question
        // on the current page is treated like the Nothing type.
        if (FeatureFlags.isEnabled("questionRecordView") && questionIndex != -1) {
            Question3 q = isMainPage ? mainQuestion : subQuestion;
            recordType = (q == null) ? EnumType.EnumRecordType.Nothing : q.getRecordType();
        } else {
            recordType = EnumType.EnumRecordType.Nothing;
        }

        // At most one tool is made visible, and the others stay INVISIBLE, which keeps their space
        // in the layout. updateLayoutVisibility later reads these visibilities.
        recordTool.setVisibility(recordType == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        imgTool.setVisibility(recordType == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        fileTool.setVisibility(recordType == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);

        // The tool visibility must be set before this call, because the upload panels follow it
        // when showUpload is true.
        updateLayoutVisibility(false, playMedia);
        resetRecordTimer();
        initSubBottomWebView();
        playRecording();
        refreshSoundRecordUi();
        refreshImageUploadList();
        refreshFileUploadList();
    }

    void playWebContentVideo(WebView webView) {
        webView.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    void handleMessage(String answerStr) {
        // Any failure, whether in parsing or in an unknown type, is swallowed here, so a bad
        // message changes nothing.
        try {
            NotificationMessage msg = fromJson2(answerStr, NotificationMessage.class);
            int textRes;
            String text;
            switch (msg.getType()) {
                case StudentLoginSuccessfully:
                    refreshUploadPanel();
                    return;
                case StudentLogout:
                    isWebSocketOpen = false;
                    refreshUploadViews();
                    return;
                case SendQuestionToStudent:
                    openWpsDocument(msg.getData());
                    return;
                case RedoQuestion:
                    loadContent(msg.getData());
                    return;
                case SetDisplayMode:
                    loadPdf(msg.getData());
                    return;
                case StudentLoginFromOtherTerminal:
                    text = getResources().getString(R.string.student_login_from_other_terminal);
                    break;
                case StudentLimitOnline:
                    textRes = R.string.student_limit_online;
                    text = CoreUtils.getString(textRes, this);
                    break;
                case StudentCompletedSession:
                    textRes = R.string.student_completed_session;
                    text = CoreUtils.getString(textRes, this);
                    break;
                case CourseEnd:
                    postDisplayUpdate();
                    return;
                default:
                    return;
            }
            // Only the three message types that break out of the switch reach here. Every other
            // handled type returns early.
            showMessage(text);
        } catch (Exception unused) {
        }
    }

    public void storeCookies(List<Cookie> cookies) {
        HashMap<String, String> headers = new HashMap<>();
        for (int index = 0; index < cookies.size(); index++) {
            // Each cookie is appended as name=value; onto the existing header, so repeated calls
            // keep adding to what was stored before. Each cookie is also added to the SignalR
            // credentials.
            cookieHeader = cookieHeader + cookies.get(index).getName() + "=" + cookies.get(index).getValue() + ";";
            cookieCredentials.addCookie(cookies.get(index).getName(), cookies.get(index).getValue());
        }
        headers.put("Cookie", cookieHeader);
        // The recorder gets the whole accumulated header, not only the cookies from this call.
        recorder.setHeaders(headers);
    }

    void loadContentPage(boolean isSend) {
        // The path, session id and user id fill the placeholders in order. The host URL is joined
        // in before formatting, so a % in it would be read as a format directive.
        String url = String.format(getBaseHelper().hostUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getPath(), sessionId,
                sessionProfile.getId());

        if (isMainPage) {
            // The scale is computed before loading, so the page opens at the zoom that matches the
            // current view size.
            setInitialScale(mWVMainContent, calculateZoomPercent(true));
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            setInitialScale(mWVSubContent, calculateZoomPercent(false));
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
        }

        // Interactive sessions start with the submit button in its false state each time content
        // loads.
        if (sessionType.equals("Interactive")) {
            updateSubmitButton(false);
        }

        loadAnswerData(currentQuestion.getPath());
    }

    void updateLayoutVisibility(boolean showUpload, boolean playMedia) {
        Question3 question = isMainPage ? mainQuestion : subQuestion;
        // valueOf throws if the stored type name is not a QuestionType constant.
        QuestionType type = (question == null) ? null : QuestionType.valueOf(question.getQuestionType());

        if (showUpload) {
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);
            // In upload mode each panel is shown exactly when its matching tool button is visible,
            // and the page video is paused.
            soundRecordMain.setVisibility(recordTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            imgUploadMain.setVisibility(imgTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            fileUploadMain.setVisibility(fileTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            pauseWebContentVideo(isMainPage ? mWVMainContent : mWVSubContent);
        } else {
            soundRecordMain.setVisibility(View.GONE);
            imgUploadMain.setVisibility(View.GONE);
            fileUploadMain.setVisibility(View.GONE);
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);
            // Only paint questions show a paint view, and only the one for the page in use.
            if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
                if (isMainPage) {
                    mPVMainPaint.setVisibility(View.VISIBLE);
                    mPVSubPaint.setVisibility(View.GONE);
                } else {
                    mPVMainPaint.setVisibility(View.GONE);
                    mPVSubPaint.setVisibility(View.VISIBLE);
                }
            }
            // Media plays only when the activity is not blocked and playback was asked for.
            if (!blocked && playMedia) {
                playWebContentVideo(isMainPage ? mWVMainContent : mWVSubContent);
            }
        }
        // Sketch mode is always left by either branch.
        sketchMode = false;
        mPVPaintSketch.setVisibility(View.GONE);
    }

    boolean hasUploadPath(Object item) {
        if (isNull(item)) {
            return false;
        }
        // An item counts only if it is non-null and has a non-empty path.
        return !TextUtils.isEmpty(((UploadItem) item).getPath());
    }

    /** Moves the file at sourcePath to targetPath, replacing any existing target. */
    public boolean moveFile(String sourcePath, String targetPath) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File source = new File(sourcePath);
            input = new FileInputStream(source);
            File target = new File(targetPath);
            // Any existing target is removed before writing, so the copy replaces it.
            if (target.exists()) {
                target.delete();
            }
            output = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                // A read of -1 at end of stream ends the copy. A 0 would also end it, though a
                // blocking file read does not return 0 for a non-empty buffer.
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            // The source is deleted only after every byte has been copied. If the copy fails, the
            // source is left in place and false is returned.
            source.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The output is closed before the input. An IOException from the first close skips the
            // second.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Click(resName = "mIVContentGifType")
    void onContentGifTypeClick() {
        // Clicks are ignored while the content is switching or animating.
        if (!isSwitching && !isAnimating) {
            if (!canInteract()) {
                return;
            }
            toggleContentPanel(true, false);
        }
    }

    void refreshUploadLayouts() {
        refreshFileSubmitButton();
        refreshFileLayout();
        refreshImageLayout();
        refreshSoundRecordLayout();
        refreshFileTopLayout();
    }

    void initSubBottomWebView() {
        loadSubBottomWebView();
    }

    @Override
    public List<WebView> getWebViews() {
        List<WebView> webViews = new ArrayList<>();
        webViews.add(mWVMainContent);
        webViews.add(alterMWVMainContent);
        webViews.add(mWVSubContent);
        webViews.add(alterMWVSubContent);
        return webViews;
    }

    /** Compresses the upload image at index; once past the last one, cleans up and submits. */
    @Background
    void compressImageAt(int index) {
        // This is called once per image index and then again with the next index. Once the index
        // passes the end, the temporary and compress folders are cleared and the batch is
        // submitted.
        int size = imgUploadViews.size();
        boolean canCompress = true;
        if (index >= size) {
            CoreUtils.deleteRecursively(new File(CoreUtils.getCompressDir(this)));
            CoreUtils.deleteRecursively(new File(CoreUtils.getTempDir(this)));
            setUploading(true);
            submitImages();
            return;
        }
        File file = null;
        Uri uri = ((UploadItem) imgUploadViews.get(index).getTag()).getUri();
        // A content Uri is first copied into the cache. If that copy fails, compression is skipped
        // and the image is reported as failed.
        if (CoreUtils.isContentUri(uri)) {
            String path = CoreUtils.getTempFilePath(this, uri);
            canCompress = CoreUtils.copyUriToFile(this, uri, path);
            file = new File(path);
        } else if (uri != null) {
            file = new File(uri.getPath());
        } else {
            canCompress = false;
        }
        if (canCompress) {
            // Compression is bounded at 500 for size and 1080x1920 for dimensions. The listener
            // receives the index so that it can carry on with the next image.
            Luban.compress(file, new File(CoreUtils.getCompressDir(this))).setMaxSize(500)
                    .setMaxHeight(1920).setMaxWidth(1080).putGear(4).launch(new ImageCompressListener(this, index));
        } else {
            onImageCompressFailed(index);
        }
    }

    void addUploadedFile(String path) {
        // Uploads finish on background threads, so additions to the shared list are serialized on
        // the list itself.
        synchronized (uploadedFiles) {
            uploadedFiles.add(path);
        }
    }

    void addContentItem(String url, String path) {
        if (sessionType.equals("Interactive")) {
            // Only interactive sessions change the adapter. The list is cleared even when the URL
            // is null or empty, leaving it with no items.
            contentAdapter.clear();
            if (url != null && !url.equals("")) {
                Question3 item = new Question3();
                item.setQuestionId(null);
                item.setUrl(url);
                item.setPath(path);
                contentAdapter.add(item);
                // The new item is the only entry, so it is selected at position 0.
                contentAdapter.select(0);
            }
        }
    }

    /** Mode: paint only */
    void showPaintMode(boolean isSend) {
        setToolsVisible(true);
        String url = String.format(getBaseHelper().hostUrl + "content/html/%1$s", currentQuestion.getPath());
        EQ_PaintView paintView;
        if (isMainPage) {
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            mainFullImage.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.GONE);
            mPVMainPaint.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mPVMainPaint;
        } else {
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mPVSubPaint;
        }
        // The paint view is released after the page load starts, so the canvas is cleared for the
        // question.
        paintView.release();
    }

    void closeSketch() {
        if (sketchMode) {
            sketchMode = false;
            showSketch(sketchMode);
        }
    }

    void bindFileUploadViews() {
        // The count is stored in a static field, so it is shared by every Question3 instance.
        Question3.fileCount = fileUploadFileLayout.getChildCount();
        fileUploadFileLayout.setOnClickListener(new FileLayoutClickListener(this));
        for (int index = 0; index < fileUploadFileLayout.getChildCount(); index++) {
            View child = fileUploadFileLayout.getChildAt(index);
            // Each close listener takes the child's index at bind time. If children are added or
            // removed, this binding must be run again.
            child.findViewById(R.id.fileClose).setOnClickListener(new FileCloseClickListener(this, index));
            child.findViewById(R.id.fileBody).setOnClickListener(new FileBodyClickListener(this));
        }
        refreshFileUploadList();
    }

    void resetRecordTimer() {
        recordDuration = 0L;
        refreshRecordTime();
    }

    /** Turns e-book pages for actions 2 and 3; other actions are ignored. */
    void handleEbookAction(int action) {
        // Actions 0 and 1 are ignored. Action 2 pages up, action 3 pages down, and any other
        // action does nothing. This only applies while an e-book question is shown.
        Question3 question = currentQuestion;
        if (question != null && QuestionType.valueOf(question.getQuestionType()).equals(QuestionType.EBook)
                && action != 0 && action != 1) {
            if (action != 2) {
                if (action == 3) {
                    ebookPageDown();
                }
            } else {
                ebookPageUp();
            }
        }
    }

    @Background
    void uploadFile(String url) {
        getAlternateContentHelper().request(url, false, new UploadedFileHandler(this, url));
    }

    void showAllPaintViews(boolean isSend) {
        setToolsVisible(true);
        String url = String.format(getBaseHelper().hostUrl + "content/html/%1$s", currentQuestion.getPath());
        EQ_PaintView paintView;
        if (isMainPage) {
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            mainFullImage.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);
            mainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mainPaintHalf.setVisibility(View.VISIBLE);
            mPVMainPaint.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mPVMainPaint;
        } else {
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);
            subPaintAnswerHalf.setVisibility(View.VISIBLE);
            mPVSubPaint.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mPVSubPaint;
        }
        paintView.release();
    }

    @Click(resName = "mMenuContentTool")
    void onMenuContentToolClick() {
        menuContentTool.setVisibility(View.GONE);
        menuContentPanel.setVisibility(View.VISIBLE);
        setMenuVisible(true);
        refreshMenu();
    }

    void initSession() {
        isExiting = false;
        backgroundColorRes = R.color.session_content_bg_v2;
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "ExampleApp:MyActivity");
        wakeLock.acquire();
        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        sessionInfo = CoreUtils.parseSessionInfo(sessionData);
        swipeDetector = new SwipeDetector(this, new ContentSwipeListener(this)).create();
        contentAdapter = new SessionContentAdapter(this, courseData, sessionType, sessionConfig.isAllowClickMenuItems());
        contentAdapter.setReadOnly(!sessionType.equals("Interactive"));
        contentAdapter.setMenuItems(menuItems);
        // Back types 1 to 3 choose a specific label. Any other type sets the default text and
        // returns.
        int backType = goBackType;
        TextView view;
        int textRes;
        if (backType == 1) {
            view = backText;
            textRes = R.string.activity_session_content_v3_back_student;
        } else if (backType == 2) {
            view = backText;
            textRes = R.string.activity_session_content_v3_back_lesson;
        } else {
            if (backType != 3) {
                backText.setText(getBaseHelper().getResString(R.string.activity_session_content_v3_back_default));
                return;
            }
            view = backText;
            textRes = R.string.activity_session_content_v3_back_coursebook;
        }
        view.setText(CoreUtils.getString(textRes, this));
    }

    @Click(resName = "scrollNextBtn")
    void onScrollNextClick() {
        // A negative maxScroll means the content is shorter than the view, so the target is
        // negative too.
        int maxScroll = contentScrollView.getChildAt(0).getHeight() - contentScrollView.getHeight();
        int nextScroll = contentScrollView.getScrollY() + contentScrollView.getHeight();
        // This pages down by one viewport height but stops at the last full screen. With a child
        // of 3000, a viewport of 1000 and scrollY 1500, the target is 2000 rather than 2500.
        int target = nextScroll <= maxScroll ? nextScroll : maxScroll;
        contentScrollView.smoothScrollTo(0, target);
    }

    void openItemAfter(int index) {
        processImageAt(index + 1);
    }

    void confirmDownload(String fileName) {
        if (!allowDownload) {
            return;
        }
        if (!canDownload(fileName)) {
            return;
        }
        getBaseHelper()
                .showDialog(getString(R.string.dialog_prompt), getString(R.string.session_content_file_download_info4),
                getString(R.string.session_content_file_download_ok),
                getString(R.string.session_content_file_download_cancel), new DownloadConfirmListener(this, fileName), null, true);
    }

    @UiThread
    void onAnswerExported(boolean success) {
        getBaseHelper().dismissProgressDialog();
        getBaseHelper()
                .showToast(getString(success ? R.string.activity_session_content_v3_session_answer_export_success
                : R.string.activity_session_content_v3_session_answer_export_failed), 1);
        if (success) {
            closeSession();
        }
    }

    public void clearRecordFile() {
        String path = getRecordFilePath();
        File file = new File(path);
        if (file.exists()) {
            removeFile(file);
        }
        FileScanner.scan(this, CoreUtils.getRecordPath(this));
    }

    void registerSystemDialogReceiver() {
        // The receiver is registered at most once. A non-null field means it is already active.
        if (systemDialogReceiver == null) {
            systemDialogReceiver = new CloseSystemDialogsReceiver(this);
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(systemDialogReceiver, filter);
        }
    }

    @Click(resName = "scrollPreBtn")
    void onScrollPreClick() {
        int previousScroll = contentScrollView.getScrollY() - contentScrollView.getHeight();
        // This pages up by one viewport height and clamps at the top. From scrollY 400 with a
        // viewport of 1000, the target is 0.
        int target = previousScroll < 0 ? 0 : previousScroll;
        contentScrollView.smoothScrollTo(0, target);
    }

    /** Returns the next index after the given one whose item is shown, or an out-of-range index. */
    int nextVisibleIndex(int index) {
        // Pre-increments first, so the given index itself is never tested and -1 starts the search
        // at 0. If no later item is visible, this returns questionList.size().
        while (++index >= 0 && index < questionList.size() && !CoreUtils.isVisible(questionList.get(index), menuItems, this)) {}
        return index;
    }

    int calculateZoomPercent(boolean isMain) {
        int height;
        int width;
        if (isMain) {
            height = mWVMainContent.getHeight();
            // A WebView that has not been laid out reports 0, so the size of its alternate view is
            // used instead.
            if (height == 0) {
                height = alterMWVMainContent.getHeight();
            }
            width = mWVMainContent.getWidth();
            if (width == 0) {
                width = alterMWVMainContent.getWidth();
            }
        } else {
            height = mWVSubContent.getHeight();
            if (height == 0) {
                height = alterMWVSubContent.getHeight();
            }
            width = mWVSubContent.getWidth();
            if (width == 0) {
                width = alterMWVSubContent.getWidth();
            }
        }
        double size;
        int base;
        // When fitWidth is set, the width is always measured against baseSize. Otherwise scaleMode
        // 1 uses the height against baseSize, and any other mode uses the width against baseWidth.
        if (!fitWidth) {
            if (scaleMode != 1) {
                size = width * 1.0;
                base = baseWidth;
            } else {
                size = height * 1.0;
                base = baseSize;
            }
        } else {
            size = width * 1.0;
            base = baseSize;
        }
        // The result is a percentage of the base. A width of 540 against a base of 1080 gives 50,
        // and a height of 1920 against a base of 1280 gives 150.
        return (int) Math.round(size / base * 100.0);
    }

    String getAnswerFilePath(String name) {
        // The answer file for a name is stored as <answer dir>/<name>.txt.
        return CoreUtils.getAnswerDir(this) + File.separator + name + ".txt";
    }

    @UiThread
    void hideDialogProgress() {
        try {
            // If the dialog window or its progress view is missing, the resulting exception is
            // swallowed and the call has no effect.
            if (loadingDialog != null) {
                loadingDialog.getWindow().findViewById(R.id.progressBarBody).setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }
}
