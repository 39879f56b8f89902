package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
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
import app.ui.list.SessionContentAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.DownloadCache;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.FilePicker;
import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuestionBase;
import com.vallevel.domain.UploadFile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity
        extends SessionZoomBaseActivity
        implements WebViewResizer.Host {

    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 to let the page play audio only when nothing is already playing, the web
            // view is ready, the main pane is active and the record panel is hidden. Otherwise it
            // returns 0.
            if (!audioPlaying && isWebViewReady(webView) && isMainContent && isSoundRecordHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Page-requested URLs are ignored until the web view reports ready.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContent(mainWebView, null, url, true, false);
        }
    }

    public static class RecorderEntry {
        public RecorderController recorder;

        public int state;

        public RecorderEntry(RecorderController recorder) {
            this.recorder = recorder;
            // A new entry always starts in state 1.
            state = 1;
        }
    }

    public interface EndCallback {
        void End(boolean ended);
    }

    public interface StartCallback {
        void Start();
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    public interface ProgressCallback {
        void onComplete(boolean success);

        void onProgress(int progress);

        void onStart();
    }

    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;

    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;

    @ViewById(resName = "studentMenu")
    View studentMenu;

    @ViewById(resName = "contentMenu")
    View contentMenu;

    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;

    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;

    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;

    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;

    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;

    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;

    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;

    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomHalfLine;

    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;

    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;

    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImg;

    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView paintAnswerImage;

    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;

    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;

    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    WebView mainBackWebView;

    WebView subBackWebView;

    ContentWebViewClient subClient;

    ContentWebViewClient mainWebClient;

    ContentWebViewClient mainBackWebClient;

    ContentWebViewClient subBackWebClient;

    List<Question3> questions;

    Question3 currentQuestion;

    private FilePicker paintHelper;

    FileDownloader docHelper;

    private ImageCaptureHelper mediaHelper;

    Question3 activeQuestion;

    @ViewById(resName = "mIVBackButton")
    TextView backButton;

    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;

    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;

    @ViewById(resName = "mMenuIP")
    TextView menuIp;

    Animation alphaInNoDurationReverse;

    SessionContentAdapter adapter;

    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImg;

    String currentUrl;

    int contentMode;

    List<String> pageStack;

    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View remotePlayButton;

    ImageLoadingListener imageListener;

    ImageLoader imageLoader;

    Integer lastStatus;

    @ViewById(resName = "soundRecordStartBtn")
    View soundRecordStartBtn;

    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;

    RecorderController soundRecorder;

    PowerManager.WakeLock wakeLock;

    List<String> answerTypes;

    Boolean isMainContent = true;

    String userAnswer = "";

    boolean recorderPaused;

    String placeholderText;

    boolean audioPlaying;

    String paintSnapshot;

    boolean strictForegroundCheck;

    void downloadDocument() {
        String fileName = "";
        // The type is read from currentQuestion, but the null guard is on activeQuestion.
        // Enum.valueOf throws if the type string names no QuestionType constant.
        if (activeQuestion != null
                && Enum.valueOf(QuestionType.class, currentQuestion.getType()) == QuestionType.Documentation) {
            String title;
            // A title that is missing or cannot be read becomes "", so the confirm dialog always
            // gets a non-null title.
            try {
                title = currentQuestion.getTitle();
                if (title == null) {
                    title = "";
                }
            } catch (Exception e) {
                title = "";
            }
            try {
                JSONObject object = new JSONObject(currentQuestion.getContent());
                fileName = object.getString("DocumentName");
                String extension = object.getString("FileExtension");
                // Appends the extension only when the name does not already end with it, compared
                // without case. Example: "Notes" with "pdf" becomes "Notes.pdf", while "Notes.PDF"
                // with "pdf" stays the same.
                if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                    fileName = fileName + "." + extension;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A name with no dot, including the "" left behind after a JSON failure, shows no
            // dialog at all.
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                String url = resolveUrl(currentQuestion.getFileUrl());
                // Reuses the local name already mapped to this URL, so repeated downloads of the
                // same file share one path. The cache shows whether it already exists.
                String localName = DownloadCache.getCachedFileName(url);
                if (TextUtils.isEmpty(localName)) {
                    String suffix = fileName.substring(dotIndex);
                    // A new local name is the question id, an underscore, the current time in
                    // milliseconds and the original suffix. Example: id 42 with ".pdf" gives
                    // "42_<millis>.pdf".
                    localName = currentQuestion.getId() + "_" + new Date().getTime() + suffix;
                    DownloadCache.putFileName(localName, url);
                }
                String path = new File(DownloadCache.getDownloadDir(this)) + File.separator + localName;
                File file = new File(path);
                getBaseHelper()
                        .showConfirmDialog(getString(R.string.dialog_prompt),
                                getString(file.exists() ? R.string.session_content_file_download_info2
                                        : R.string.session_content_file_download_info1),
                                getString(R.string.session_content_file_download_ok),
                                getString(R.string.session_content_file_download_cancel),
                                new DocumentDownloadListener(this, file, path, title, fileName), null,
                                true);
            }
        }
    }

    // Lazily builds a 200-digit zero-padded placeholder string.
    String getPlaceholderText() {
        String text = placeholderText;
        // Treats both a missing and an empty cached value as unset, so the string is built only
        // once. Example: "%0200d" applied to 1 gives 199 zeros followed by "1", 200 characters in
        // all.
        if (text == null || text.equals("")) {
            placeholderText = String.format("%0200d", Integer.valueOf(1));
        }
        return placeholderText;
    }

    public boolean isAppInForeground() {
        // The process and task checks run only when no non-PDF document, image panel or file panel
        // is showing. While one of those panels is open the method reports foreground without
        // asking the system, unless strictForegroundCheck forces the check.
        if (!isNonPdfDocumentShown() && !isImagePanelShown() && !isFilePanelShown() || strictForegroundCheck) {
            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            String packageName = getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator =
                    activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                // 100 is the foreground importance level
                if (info.importance == 100) {
                    for (String name : info.pkgList) {
                        if (name.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
            // Reached when no foreground process lists this package, including when the
            // running-process list is empty.
            return false;
        }
        return true;
    }

    @Background(delay = 5000L)
    void refreshContentDelayed() {
        refreshContent();
    }

    boolean checkPaintBackground() {
        boolean isMain = isMainContent;
        boolean result = true;
        ImageLoader loader;
        ImageView view;
        if (isMain) {
            // Returns false when the paint view has no strokes or no background drawable is
            // loaded. No image call is made in that case.
            if (mainPaintView.isEmpty() || mainPaintBg.getDrawable() == null) {
                return false;
            }
            // The background image is replaced only when clearBackground is set. Otherwise it
            // stays and the result is true.
            if (!mainPaintView.clearBackground) {
                return result;
            }
            loader = imageLoader;
            view = mainPaintBg;
        } else {
            if (subPaintView.isEmpty() || subPaintBg.getDrawable() == null) {
                return false;
            }
            if (!subPaintView.clearBackground) {
                return result;
            }
            loader = imageLoader;
            view = subPaintBg;
        }
        // Displays an empty URI into the background view, which replaces the image that was shown
        // there.
        loader.displayImage("", view);
        return result;
    }

    FileDownloader getDocHelper() {
        if (docHelper == null) {
            docHelper = new FileDownloader(this);
        }
        return docHelper;
    }

    public boolean isAppTaskOnTop() {
        // This follows the same gating rule as isAppInForeground: the task check runs only when no
        // non-PDF document, image panel or file panel is showing, or when strictForegroundCheck is
        // set.
        if (!isNonPdfDocumentShown() && !isImagePanelShown() && !isFilePanelShown() || strictForegroundCheck) {
            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            String packageName = getPackageName();
            // Only the topmost task is requested. An empty result counts as not on top and returns
            // false without indexing.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            return runningTasks.size() > 0 && runningTasks.get(0).topActivity.getPackageName().equals(packageName);
        }
        return true;
    }

    void pauseRecording() {
        recorderPaused = true;
        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            // Action type 3 is sent to the recorder service only while it is running, so pausing
            // never starts the service.
            intent.putExtra("action_type", 3);
            startService(intent);
        }
    }

    void applyLayout() {
        // A wide screen always uses the wide layout, whatever layoutType is. On narrower screens,
        // layoutType 1 selects the single layout and any other value selects the split layout.
        if (!wideScreen) {
            if (layoutType == 1) {
                showSingleLayout();
            } else {
                showSplitLayout();
            }
        } else {
            showWideLayout();
        }
        // Runs after whichever layout was chosen.
        refreshLayout();
    }

    FilePicker getPaintHelper() {
        if (paintHelper == null) {
            paintHelper = new FilePicker(this, new FileSelectCallback(this));
        }
        return paintHelper;
    }

    boolean canShowResultButton() {
        return sessionExtend.isCanCompleteType(sessionType, answerMode) && sessionExtend.isDisplayResultButton();
    }

    void registerRecorderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RecorderService.getBroadcastAction(this));
        registerReceiver(getRecorderReceiver(), filter);
        // Clears the paused flag before the buttons refresh, so they show the resumed state.
        recorderPaused = false;
        updateRecordButtons();
        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            // Action type 4 is sent only to a service that is already running. It pairs with the
            // pause request in pauseRecording.
            intent.putExtra("action_type", 4);
            startService(intent);
        }
    }

    boolean hasRoomForUpload() {
        // Locked on pageStack, the same monitor that clearPageStack uses, so a size read cannot
        // interleave with a clear.
        synchronized (pageStack) {
            // Allows up to 3 entries inclusive. Example: a size of 3 returns true and a size of 4
            // returns false.
            return pageStack.size() <= 3;
        }
    }

    ImageCaptureHelper getMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = new ImageCaptureHelper(this);
            mediaHelper.setCallback(new CaptureResultCallback(this));
        }
        return mediaHelper;
    }

    boolean shouldExportToSdCard() {
        // The SD-card setting is honoured only when the session asks for the check and the
        // exportSDCardAnswers flag is enabled. Otherwise this is always false.
        if (sessionExtend.isNeedCheckSDCard() && FeatureFlags.isEnabled("exportSDCardAnswers")) {
            return sessionExtend.isSDCard();
        }
        return false;
    }

    void stopRecorderPlayback() {
        RecorderController recorder = soundRecorder;
        if (recorder != null) {
            recorder.stopPlaying();
        }
    }

    /**
     * Clears each top-level question and then its direct children. Deeper levels are not visited.
     * A null question list skips straight to clearing the student status.
     */
    void resetAnswers() {
        List<Question3> list = questions;
        if (list != null) {
            for (Question3 question : list) {
                clearAnswer(question);
                List<Question3> children = question.getChildren();
                if (children != null) {
                    for (Question3 child : children) {
                        clearAnswer(child);
                    }
                }
            }
        }
        sessionExtend.clearSessionStudentStatus();
        SessionContentAdapter currentAdapter = adapter;
        if (currentAdapter != null && currentAdapter.getCount() > 0) {
            // The selection is reset only when the adapter has rows. An empty or missing adapter
            // leaves the selection unchanged.
            selectQuestion(findQuestionIndex(-1));
        }
    }

    @Background
    void saveMainPaintWithContent() {
        // Runs in the background and captures the main web view content together with the paint
        // background. saveMainPaintOnly passes null for the web view and so leaves the content
        // out.
        paintSnapshot = mainPaintView.saveSnapshot(mainWebView, mainPaintBg);
        onPaintSaved(true);
    }

    void reloadAnswers() {
        showProgress(false);
        SessionContentAdapter currentAdapter = adapter;
        if (currentAdapter != null && currentAdapter.getCount() > 0) {
            selectQuestion(findQuestionIndex(-1));
        } else {
            // An empty state is shown when there is no adapter or it has no rows.
            getBaseHelper().showEmptyState();
        }
    }

    void stopRecorderRecording() {
        RecorderController recorder = soundRecorder;
        if (recorder != null) {
            recorder.stopRecording();
        }
        updatePlayButtons();
    }

    void clearPageStack() {
        synchronized (pageStack) {
            pageStack.clear();
        }
    }

    @Background
    void saveMainPaintOnly() {
        paintSnapshot = mainPaintView.saveSnapshot(null, mainPaintBg);
        onPaintSaved(true);
    }

    void loadContents() {
        // The session id fills the %1$s placeholder in the path appended to the base URL.
        String url = String.format(getBaseHelper().language + "api/app/session/%1$s/Contents", sessionId);
        // Cookies are set before the request is sent, so the contents call carries the session
        // cookies.
        getBaseHelper().dataHelper.setCookies(getSessionCookies());
        getBaseHelper().dataHelper.get(url, new ContentsResponseHandler(this));
    }

    @Click(resName = "mHeadImg")
    void onHeadImageClick() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        setMuted(true);
    }

    @Click(resName = "contentMenu")
    void onContentMenuClick() {
    }

    List<String> getAnswerTypes() {
        if (answerTypes == null) {
            answerTypes = new ArrayList<>();
            answerTypes.add(QuestionType.SingleChoice.name());
            answerTypes.add(QuestionType.MultipleChoice.name());
            answerTypes.add(QuestionType.FillBlank.name());
        }
        return answerTypes;
    }

    @UiThread
    void loadContentsOnUiThread() {
        loadContents();
    }

    /**
     * Exchanges the front and back web view, their clients, their layouts and their paint half
     * views for the pane that is active. Every pair must be swapped together, or the front view
     * would be drawn inside the back view's container.
     */
    void swapWebViews() {
        boolean isMain = isMainContent;
        Boolean inactive = false;
        Boolean active = true;
        if (isMain) {
            WebView view = mainWebView;
            mainWebView = mainBackWebView;
            // The status tag marks which web view of the pair is currently in front.
            mainWebView.setTag(R.id.tag_status, active);
            mainBackWebView = view;
            mainBackWebView.setTag(R.id.tag_status, inactive);
            ContentWebViewClient client = mainWebClient;
            mainWebClient = mainBackWebClient;
            mainBackWebClient = client;
            RelativeLayout fullLayout = mainBottomWebViewFullLayout;
            mainBottomWebViewFullLayout = mainWebViewFullLayout;
            mainWebViewFullLayout = fullLayout;
            RelativeLayout layout = mainBottomWebViewLayout;
            mainBottomWebViewLayout = mainWebViewLayout;
            mainWebViewLayout = layout;
            View halfLine = mainBottomPaintHalfLine;
            mainBottomPaintHalfLine = mainPaintHalfLine;
            mainPaintHalfLine = halfLine;
            View half = mainBottomPaintHalf;
            mainBottomPaintHalf = mainPaintHalf;
            mainPaintHalf = half;
        } else {
            WebView view = subWebView;
            subWebView = subBackWebView;
            subWebView.setTag(R.id.tag_status, active);
            subBackWebView = view;
            subBackWebView.setTag(R.id.tag_status, inactive);
            ContentWebViewClient client = subClient;
            subClient = subBackWebClient;
            subBackWebClient = client;
            RelativeLayout fullLayout = subBottomWebViewFullLayout;
            subBottomWebViewFullLayout = subWebViewFullLayout;
            subWebViewFullLayout = fullLayout;
            RelativeLayout layout = subBottomWebViewLayout;
            subBottomWebViewLayout = subWebViewLayout;
            subWebViewLayout = layout;
            View halfLine = subBottomHalfLine;
            subBottomHalfLine = subPaintHalfLine;
            subPaintHalfLine = halfLine;
            View half = subBottomPaintHalf;
            subBottomPaintHalf = subPaintHalf;
            subPaintHalf = half;
        }
    }

    @Click(resName = "mExitTool")
    void onExitToolClick() {
        exitTools();
    }

    /**
     * Numbers are based on position. A top-level question at index i gets "i+1", and its child at
     * position j gets "i+1.j+1". Children take their parent's index. Example: the second child of
     * the third question is numbered "3.2" and gets index 2.
     */
    List<Question3> getAnswerQuestions() {
        List<Question3> result = new ArrayList<>();
        if (questions != null) {
            List<String> types = getAnswerTypes();
            for (int index = 0; index < questions.size(); index++) {
                Question3 question = questions.get(index);
                if (isAnswerType(question, types)) {
                    question.setNumber(String.valueOf(index + 1));
                    question.setIndex(index);
                    result.add(question);
                }
                List<Question3> children = question.getChildren();
                // Children are read without a null check here, unlike in resetAnswers, so every
                // question must return a non-null list.
                if (children.size() > 0) {
                    for (int childIndex = 0; childIndex < children.size(); childIndex++) {
                        Question3 child = children.get(childIndex);
                        if (isAnswerType(child, types)) {
                            child.setNumber(index + 1 + "." + (childIndex + 1));
                            child.setIndex(index);
                            result.add(child);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Click(resName = "mFileTool")
    void onFileToolClick() {
        hideToolPanels();
        setControlsEnabled(true, false);
        showFilePanel();
        refreshFileList();
    }

    void updateScrollButtons() {
        int height = contentMenu.getHeight();
        // The visibility values used here are 0 for visible and 4 for invisible.
        int visibility = 0;
        int overflow;
        // The overflow is counted only once the menu has been laid out. A height of 0 means no
        // overflow, which disables both buttons.
        if (height > 0) {
            overflow = menuScrollView.getChildAt(0).getMeasuredHeight() - contentMenu.getHeight();
        } else {
            overflow = 0;
        }
        int scrollY = menuScrollView.getScrollY();
        // The scroll offset is read before the measure call.
        menuScrollView.measure(0, 0);
        if (overflow > 0 && scrollY != 0) {
            setButtonEnabled(true, scrollUpButton);
        } else {
            setButtonEnabled(false, scrollUpButton);
        }
        // Down stays enabled while the content height exceeds the scroll offset plus the visible
        // height. Example: content of 900 with a visible height of 400 at scroll 400 keeps it
        // enabled, and at scroll 500 it turns off.
        if (overflow > 0 && menuScrollView.getChildAt(0).getMeasuredHeight() > scrollY + contentMenu.getHeight()) {
            setButtonEnabled(true, scrollDownButton);
        } else {
            setButtonEnabled(false, scrollDownButton);
        }
        ViewGroup group;
        // The button bar is hidden only when neither direction can scroll.
        if (!scrollUpButton.isEnabled() && !scrollDownButton.isEnabled()) {
            group = scrollButtonLayout;
            visibility = 4;
        } else {
            group = scrollButtonLayout;
        }
        group.setVisibility(visibility);
    }

    @Click(resName = "fileUploadBtnLayout")
    void onFileUploadBtnLayoutClick() {
    }

    void onMainPaintReset() {
    }

    @Click(resName = "mImgTool")
    void onImageToolClick() {
        hideToolPanels();
        setControlsEnabled(true, false);
        showImagePanel();
        refreshImageList();
    }

    boolean supportsRemoteControl() {
        return false;
    }

    @Click(resName = "fileUploadMain")
    void onFileUploadMainClick() {
        closeFileUpload();
    }

    void onSubPaintReset() {
    }

    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        hideToolPanels();
        createRecordFileName();
        setControlsEnabled(true, false);
        showRecordPanel();
        updateRecordButtons();
    }

    void refreshFileList() {
        List<UploadFile> files = getUploadFiles();
        boolean editable = canEditUploads();
        Math.max(fileToolPanel.getHeight(), fileToolPanel.getWidth());
        boolean hasEmptySlot = false;
        boolean hasLocalFile = false;
        for (int index = 0; index < fileListLayout.getChildCount(); index++) {
            View item = fileListLayout.getChildAt(index);
            ImageView closeView = (ImageView) item.findViewById(R.id.fileClose);
            TextView bodyView = (TextView) item.findViewById(R.id.fileBody);
            ImageView localView = (ImageView) item.findViewById(R.id.fileLocal);
            localView.setVisibility(4);
            closeView.setVisibility(4);
            bodyView.setVisibility(0);
            // The slots after the file list are cleared and count as empty. They are hidden when
            // uploads cannot be edited.
            if (index < files.size()) {
                UploadFile file = files.get(index);
                UploadFile tag = (UploadFile) item.getTag();
                // The row is rebound only when its file id has changed, which avoids redrawing
                // rows that have not changed.
                if (tag == null || !file.getId().equals(tag.getId())) {
                    item.setTag(file);
                    bodyView.setText(file.getName());
                }
                // A local file always shows both the local mark and the close button and makes
                // submit available. A remote file shows the close button only when uploads are
                // editable.
                if (isLocalFile(file)) {
                    localView.setVisibility(0);
                    closeView.setVisibility(0);
                    hasLocalFile = true;
                } else if (editable) {
                    closeView.setVisibility(0);
                }
            } else {
                item.setTag(null);
                bodyView.setText("");
                if (!editable) {
                    bodyView.setVisibility(4);
                }
                hasEmptySlot = true;
            }
        }
        // Selecting a file needs editable uploads and at least one free slot. Submitting needs at
        // least one local file.
        boolean canSelect = editable ? hasEmptySlot : false;
        setViewEnabled(fileSubmitButton, hasLocalFile);
        setViewEnabled(fileSelectButton, canSelect);
    }

    @Click(resName = "fileUploadSelectBtn")
    void onFileUploadSelectClick() {
        // Repeated taps on the same button id are dropped by the click guard.
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSelectBtn))) {
            return;
        }
        // The picker opens only when file slots remain.
        if (getRemainingFileSlots() > 0) {
            getPaintHelper().open();
        }
    }

    FileDownloader getSecondaryDocHelper() {
        if (secondaryDocHelper == null) {
            secondaryDocHelper = new FileDownloader(this);
        }
        return secondaryDocHelper;
    }

    boolean isImagePanelShown() {
        View panel = imageToolPanel;
        return panel != null && panel.getVisibility() == 0 && imageToolContent.getVisibility() == 0;
    }

    void refreshImageList() {
        List<UploadFile> files = getUploadFiles();
        boolean editable = canEditUploads();
        // The longer side of the panel is used as the thumbnail size.
        int size = Math.max(imageToolPanel.getHeight(), imageToolPanel.getWidth());
        boolean canSelect = false;
        boolean hasLocalFile = false;
        boolean hasEmptySlot = false;
        for (int index = 0; index < imageListLayout.getChildCount(); index++) {
            View item = imageListLayout.getChildAt(index);
            ImageView closeView = (ImageView) item.findViewById(R.id.imgClose);
            ImageView bodyView = (ImageView) item.findViewById(R.id.imgBody);
            ImageView localView = (ImageView) item.findViewById(R.id.imgLocal);
            localView.setVisibility(4);
            closeView.setVisibility(4);
            bodyView.setVisibility(0);
            if (index < files.size()) {
                UploadFile file = files.get(index);
                UploadFile tag = (UploadFile) item.getTag();
                if (tag == null || !file.getId().equals(tag.getId())) {
                    item.setTag(file);
                    displayThumbnail(file, bodyView, size, R.drawable.shape_rectangle_dash, null);
                }
                if (isLocalFile(file)) {
                    localView.setVisibility(0);
                    closeView.setVisibility(0);
                    hasLocalFile = true;
                } else if (editable) {
                    closeView.setVisibility(0);
                }
            } else {
                item.setTag(null);
                displayThumbnail(null, bodyView, size, R.drawable.shape_rectangle_dash, null);
                if (!editable) {
                    bodyView.setVisibility(4);
                }
                hasEmptySlot = true;
            }
        }
        if (editable) {
            canSelect = hasEmptySlot;
        }
        setViewEnabled(imageSubmitButton, hasLocalFile);
        setViewEnabled(imageSelectButton, canSelect);
        // Capture is enabled under the same condition as select, since both add one image to a
        // free slot.
        setViewEnabled(imageCaptureButton, canSelect);
    }

    @Click(resName = "fileUploadSubmitBtn")
    void onFileUploadSubmitClick() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSubmitBtn))) {
            return;
        }
        submitFiles();
    }

    RecorderReceiver getRecorderReceiver() {
        if (recorderReceiver == null) {
            recorderReceiver = new RecorderReceiver();
        }
        return recorderReceiver;
    }

    boolean isNonPdfDocumentShown() {
        // This is true only while a document is showing, the active question has the Documentation
        // type, and the built file name does not end in ".pdf". A JSON failure leaves the name as
        // "", which counts as non-PDF.
        if (documentVisible) {
            QuestionBase question = activeQuestion;
            if (question != null
                    && Enum.valueOf(QuestionType.class, question.getType()).equals(QuestionType.Documentation)) {
                String fileName = "";
                try {
                    JSONObject object = new JSONObject(activeQuestion.getContent());
                    fileName = object.getString("DocumentName");
                    String extension = object.getString("FileExtension");
                    if (!TextUtils.isEmpty(extension)
                            && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                        fileName = fileName + "." + extension;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!fileName.toLowerCase().endsWith(".pdf")) {
                    return true;
                }
            }
        }
        return false;
    }
}
