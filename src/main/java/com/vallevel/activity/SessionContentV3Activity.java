package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.callback.WebserviceTracer;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebserviceTracer {

    // BroadcastReceiver for recording state changes from the sound recorder
    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are checked in a fixed order, so an intent carrying "is_recording" is never
            // treated as an error or a stop, even if it also has those extras.
            if (intent.hasExtra("is_recording")) {
                // The boolean extra becomes a numeric mode: true gives 1 and false gives 0, and 0
                // is also used when the extra has no boolean value.
                int newMode = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                // A new recording resets the recorded duration
                if (newMode != 0) {
                    recordDuration = 0L;
                }
                soundRecorder.setRecordingState(newMode);
            } else if (intent.hasExtra("error_code")) {
                // A missing or non-integer value reaches the recorder as code 0.
                int code = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(code);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed whole seconds since the recorder's start time. Integer division
                // truncates, so 2999 ms gives 2 s. The int cast then widens back to the long
                // field.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                // The progress display is refreshed only after the duration has been set, so it
                // shows the final length.
                updateRecordingProgress();
            }
        }
    }

    /**
     * A mutable int that can be shared and changed by reference. A new instance always starts at
     * 1.
     */
    public static class IntHolder {
        public int value;

        public IntHolder() {
            value = 1;
        }
    }

    /**
     * Pairs a recorder controller with a state number that always starts at 1. The controller is
     * stored as given, and null is not rejected.
     */
    public static class RecorderHolder {
        public int state;
        public com.vallevel.standard.SoundRecorder.RecorderController recorder;

        public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController controller) {
            recorder = controller;
            state = 1;
        }
    }

    /**
     * startNext tells the receiver whether a following animation should run after this one ends.
     */
    public interface AnimationEndCallback {
        void End(boolean startNext);
    }

    public interface AnimationStartCallback {
        void Start();
    }

    com.vallevel.domain.Question3 mainQuestion;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;
    com.vallevel.domain.Question3 subQuestion;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    List<View> selectedFileViews;
    com.vallevel.domain.Question3 fullQuestion;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;
    List<View> imageViews;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTopText;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;
    @ViewById(resName = "mHeadImg")
    RoundedImageView headImage;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;
    HashMap<String, Boolean> loadedMap;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    private Thread initThread;
    EQLServiceUtils serviceUtils;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    private com.vallevel.core.SessionWorker sessionWorker;
    int viewHeight;
    @ViewById(resName = "mMenuIP")
    TextView menuIP;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;
    private com.vallevel.core.SessionLoader sessionLoader;
    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;
    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;
    List<String> pendingMessages;
    @ViewById(resName = "mIVBackButton")
    TextView backButton;
    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;
    @ViewById(resName = "soundRecordStartBtn")
    View soundRecordStartBtn;
    private RecordingReceiver recordReceiver;
    List<String> selectedFileFullPaths;
    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView paintAnswerImgL;
    @ViewById(resName = "soundRecordStopBtn")
    View soundRecordStopBtn;
    HashMap<String, String> questionTypeLabels;
    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerImgS;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    com.vallevel.standard.SoundRecorder.PlaybackController playbackController;
    @ViewById(resName = "scrollPreBtn")
    ImageButton scrollPreBtn;
    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "scrollNextBtn")
    ImageButton scrollNextBtn;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;
    List<com.vallevel.domain.PaintItem> paintItems;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopBtn;
    @ViewById(resName = "contentMenuScroll")
    CustomScrollView contentMenuScroll;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatus;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "scrollBtnLayout")
    ViewGroup scrollBtnLayout;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImg;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    boolean recordReady;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    private long recordStartTime;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "soundRecordSubmitLayout")
    View soundRecordSubmitLayout;
    private String recordFileName;
    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "soundRecordSubmitBtn")
    View soundRecordSubmitBtn;
    String recordFilePath;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "soundRecordTrashLayout")
    View soundRecordTrashLayout;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitCurrentLesson;
    SignalRFuture<Void> connectFuture;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebViewFullLayout;
    Animation mainSlideInAnim;
    @ViewById(resName = "soundRecordRedoBtn")
    View soundRecordRedoBtn;
    @ViewById(resName = "mMainWebViewMask")
    View mainWebViewMask;
    Animation mainSlideOutAnim;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;
    private RecorderHolder recorderHolder;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    Animation subSlideInAnim;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmittingBtn;
    private IntHolder modeState;
    Animation subSlideOutAnim;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;
    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImage;
    Animation mainScaleInAnim;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    WebView mainTempWebView;
    @ViewById(resName = "mVBody")
    FrameLayout bodyFrame;
    @ViewById(resName = "soundRecordBtnLayout")
    View soundRecordBtnLayout;
    Animation mainScaleOutAnim;
    WebView subTempWebView;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    GestureDetector gestureDetector;
    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundRecordBtnMainLayout;
    Animation subScaleOutAnim;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View soundRecordBtnMainBodyTopLayout;
    Animation subFadeInAnim;
    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View soundRecordBtnMainBodyBottomLayout;
    Animation subFadeOutAnim;
    @ViewById(resName = "mainLayout")
    LinearLayout mainLayout;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    Animation fadeAnimation;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    Animation fadeAnimationOut;
    BroadcastReceiver stateReceiver;
    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenMainLayout;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imgUploadBtnMainLayout;
    Animation fadeAnimation2;
    String lessonSubtitle;
    @ViewById(resName = "menuMainLayout")
    LinearLayout menuMainLayout;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    Animation alphaIn;
    Typeface bodyTypeface;
    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    Animation alphaInNoDuration;
    Typeface titleTypeface;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;
    @ViewById(resName = "imgUploadCameraBtn")
    ViewGroup imgUploadCameraBtn;
    Animation alphaOutReverse;
    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;
    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibBtn;
    Animation showAnimation;
    @ViewById(resName = "mainScreenBottom")
    View mainScreenBottom;
    @ViewById(resName = "imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;
    Animation beginHide;
    com.vallevel.core.DataHelper dataHelper;
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadMain;
    Animation recordInAnim;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    Animation slideAnimation;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    private ProgressDialog progressDialog;
    @ViewById(resName = "menuBottom")
    View menuBottom;
    String mainUrl;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    String subUrl;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileLayout;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    String fullUrl;
    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;
    @ViewById(resName = "mBrushTool")
    View brushTool;
    ContentWebViewClient mainWebViewClient;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;
    private RelativeLayout mainFloatLayout;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    ContentWebViewClient subWebViewClient;
    @ViewById(resName = "mRecordImg")
    ImageView recordImg;
    private PDFView pdfView;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    ContentWebViewClient alternateMainWebViewClient;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeCalculatorLayout;
    ProgressDialog loadingDialog;
    long lastClickTime;
    ImageLoader imageLoader;
    @ViewById(resName = "mPreTool")
    View preTool;
    ContentWebViewClient alternateSubWebViewClient;
    @ViewById(resName = "time_calculator")
    TextView timeCalculator;
    private RelativeLayout subContainerLayout;
    List<com.vallevel.domain.Question3> questionList;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mLLMainContainer")
    FrameLayout mainContainer;
    com.vallevel.core.ApiClient contentHelper;
    common.support.util.AppHelper appHelper;
    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mLLSubContainer")
    FrameLayout subContainer;
    com.vallevel.core.ApiClient downloader;
    @ViewById(resName = "mFileTool")
    View fileTool;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;
    com.vallevel.core.ApiClient subHelper;
    /**
     * Created once with the activity and never reassigned, so every hub connection made here
     * shares the same cookie store.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();
    private final Handler handler = new Handler();
    /**
     * -1 means no content item is selected yet. Valid positions start at 0.
     */
    Integer currentIndex = -1;
    /**
     * Chooses between the main and sub question in the page-type, page-number and answerability
     * checks below.
     */
    Boolean isMainPage = true;
    String sessionName = "";
    String lessonName = "";
    boolean isLandscape;
    Integer ebookIndex;
    int initialScale;
    String currentPageTag;
    String lastEventKey;
    int currentPageCount;
    Object lockObject;
    int mainAnswerType;
    Object pendingState;
    PowerManager.WakeLock wakeLock;
    String lastSocketUrl;
    boolean isSubmitting;
    boolean isAutoPlay;
    int designWidth;
    int designHeight;
    Integer currentQuestionIndex;
    ImageLoadingListener imageLoadingListener;
    String hubGroup;
    boolean hubStarted;
    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean connecting;
    String lastHubMessage;
    /**
     * Dedicated monitor for hub connection state. It is created in the constructor, so it is never
     * null.
     */
    Object hubLock;
    boolean isPendingData;
    boolean blocked;
    private de.tavendo.autobahn.h webSocket;
    boolean isWebSocketOpen;
    /**
     * Monitor for the web socket and its open flag. Like hubLock, it exists from construction.
     */
    private Object webSocketLock;
    String userAnswers;
    String expectedAnswers;
    boolean isScrollEnabled;
    boolean isFullScreen;
    boolean isZoomed;
    boolean isEditing;
    boolean isUploading;
    boolean isFirstLoad;
    String audioMimeType;
    private BroadcastReceiver mediaReceiver;
    String recordUrl;
    boolean recordSubmitted;
    long lastRecordTime;
    int recordIndex;
    private Runnable progressRunnable;
    int maxRecordSeconds;
    private long recordDuration;
    com.vallevel.standard.SoundRecorder.RecorderController.Listener recordListener;
    boolean isPaused;
    boolean finished;
    boolean isSketchShown;
    boolean isSubPageShown;
    boolean isRecordSaved;
    float aspectRatio;
    View.OnTouchListener touchListener;
    String currentUrl;
    private String mainKey;
    private String subKey;
    private String scaleKey;
    private String urlKey;
    private String mainUrlKey;
    private String subUrlKey;
    List<String> uploadedFiles;
    Dialog confirmDialog;
    List<Animation> animationList;
    private final String drawingTypeKey;
    private final String pageTypeKey;
    private final String recordingTypeKey;

    /**
     * All state is set here, before any view injection or lifecycle callback runs. Fields read
     * early, such as the locks, listeners and keys, must not be moved to later setup.
     */
    public SessionContentV3Activity() {
        // One boxed zero is shared by ebookIndex and currentQuestionIndex. Both are Integer
        // fields, so later code should compare them by value, not by reference.
        Integer zero = 0;
        isLandscape = false;
        ebookIndex = zero;
        initialScale = 0;
        currentPageTag = "";
        lastEventKey = "";
        currentPageCount = 0;
        // Unlike hubLock and webSocketLock, this starts null. Synchronizing on it before it is
        // assigned throws NullPointerException.
        lockObject = null;
        mainAnswerType = 0;
        pendingState = null;
        wakeLock = null;
        lastSocketUrl = null;
        isSubmitting = false;
        // Auto-play is on by default.
        isAutoPlay = true;
        // Fixed design size in the same units for both dimensions. Ratios derived from it are 696
        // / 458, about 1.52.
        designWidth = 696;
        designHeight = 458;
        currentQuestionIndex = zero;
        // Listeners and runnables are bound to this instance at construction, so they are never
        // null when handlers are attached.
        imageLoadingListener = new HeadImageLoadingListener(this);
        hubGroup = null;
        hubStarted = false;
        hubConnection = null;
        hubProxy = null;
        connecting = false;
        lastHubMessage = "";
        hubLock = new Object();
        isPendingData = false;
        blocked = false;
        webSocket = null;
        isWebSocketOpen = false;
        webSocketLock = new Object();
        userAnswers = null;
        expectedAnswers = null;
        isScrollEnabled = true;
        isFullScreen = false;
        isZoomed = false;
        isEditing = false;
        isUploading = false;
        isFirstLoad = true;
        // Wildcard MIME type, so any audio subtype matches.
        audioMimeType = "audio/*";
        mediaReceiver = null;
        recordUrl = null;
        recordSubmitted = false;
        // -1 marks "no recording yet" for both the time and the index, so 0 remains a valid index.
        lastRecordTime = -1L;
        recordIndex = -1;
        progressRunnable = new RecordProgressRunnable(this);
        // Recording length cap in seconds.
        maxRecordSeconds = 30;
        recordDuration = 0L;
        recordListener = new RecordStateListener(this);
        isPaused = false;
        finished = false;
        isSketchShown = false;
        isSubPageShown = false;
        isRecordSaved = false;
        // Width-to-height ratio of about 16:9, since 16 / 9 ≈ 1.778.
        aspectRatio = 1.778F;
        touchListener = new ContentTouchListener(this);
        currentUrl = "";
        // Keys used to store and look up main/sub page data. Changing a value breaks any data
        // saved under the old key.
        mainKey = "main";
        subKey = "sub";
        scaleKey = "Scale";
        urlKey = "url";
        mainUrlKey = "mainUrl";
        subUrlKey = "subUrl";
        uploadedFiles = new ArrayList<>();
        confirmDialog = null;
        animationList = new ArrayList<>();
        // Final label keys, assigned exactly once here as Java requires for final fields without
        // initializers.
        drawingTypeKey = "questionTypeDrawing";
        pageTypeKey = "questionTypePage";
        recordingTypeKey = "questionTypeRecording";
    }

    /**
     * Each setter below touches only its own buttons, so callers must combine them to put the
     * recorder panel into a consistent state.
     */
    private void setRedoEnabled(boolean enabled) {
        soundRecordRedoBtn.setEnabled(enabled);
    }

    /**
     * Start and stop are always enabled or disabled together.
     */
    private void setRecordButtonsEnabled(boolean enabled) {
        soundRecordStartBtn.setEnabled(enabled);
        soundRecordStopBtn.setEnabled(enabled);
    }

    private void setSubmitEnabled(boolean enabled) {
        soundRecordSubmitBtn.setEnabled(enabled);
    }

    private void setTrashEnabled(boolean enabled) {
        soundRecordTrashBtn.setEnabled(enabled);
    }

    // Returns the "Temp" folder below the storage directory, creating both if needed
    private String getTempDir() {
        String storageDir = com.vallevel.core.CoreUtils.getStoragePath(this);
        File storageFolder = new File(storageDir);
        if (!storageFolder.exists()) {
            storageFolder.mkdirs();
        }
        String tempPath = storageDir + "/Temp";
        File tempFolder = new File(tempPath);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        return tempPath;
    }

    // Collects the file views whose files are available and asks before submitting them
    private void submitFiles() {
        // Skipped entirely while a submission is in progress or when the "questionRecordSubmit"
        // switch is off, so a second tap cannot start a parallel upload.
        if (!isSubmitting && com.vallevel.core.FeatureFlags.isEnabled("questionRecordSubmit")) {
            // Preparation runs before the list is rebuilt, so the scan sees the layout in its
            // prepared state.
            prepareFileUpload();
            // A new list each call, so views gathered on an earlier attempt never carry over.
            selectedFileViews = new ArrayList<>();
            for (int i = 0; i < fileUploadFileLayout.getChildCount(); i++) {
                View child = fileUploadFileLayout.getChildAt(i);
                Object tag = child.getTag();
                // Only children tagged with an upload file that storage can still locate by file
                // id are kept. Other children, such as buttons or untagged views, are skipped.
                if (isUploadFile(tag) && com.vallevel.core.StorageUtils.findFile(this,
                        ((com.vallevel.domain.UploadFile) tag).getFileId(), false) != null) {
                    selectedFileViews.add(child);
                }
            }
            // When nothing qualifies, no dialog appears and the method returns silently. The
            // actual upload starts only from the confirm listener.
            if (selectedFileViews.size() > 0) {
                getBaseHelper()
                        .showConfirmDialog(getString(R.string.dialog_prompt), getString(R.string.file_submit_alert),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new FileSubmitConfirmListener(this), null);
            }
        }
    }

    // Collects the image views whose local files exist and asks before submitting them
    private void submitImages() {
        // Same guard as submitFiles: no work while submitting or when the switch is off.
        if (!isSubmitting && com.vallevel.core.FeatureFlags.isEnabled("questionRecordSubmit")) {
            prepareImageUpload();
            // Rebuilt from scratch on every call.
            imageViews = new ArrayList<>();
            for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
                View child = imgUploadImgLayout.getChildAt(i);
                Object tag = child.getTag();
                // Images are checked by their local file path on disk, not by file id as files
                // are. An image deleted from disk after being picked is dropped here.
                if (isUploadFile(tag) && new File(((com.vallevel.domain.UploadFile) tag).getLocalPath()).exists()) {
                    imageViews.add(child);
                }
            }
            // An empty list shows no prompt. Submission proceeds only after the user confirms.
            if (imageViews.size() > 0) {
                getBaseHelper()
                        .showConfirmDialog(getString(R.string.dialog_prompt), getString(R.string.img_submit_alert),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new ImageSubmitConfirmListener(this), null);
            }
        }
    }

    /**
     * Reads the question on the side chosen by isMainPage. 0 means no question is loaded there, so
     * callers should treat 0 as "none".
     */
    final int getCurrentPageType() {
        com.vallevel.domain.Question3 question;
        if (isMainPage) {
            question = mainQuestion;
            if (question == null) {
                return 0;
            }
        } else {
            question = subQuestion;
            if (question == null) {
                return 0;
            }
        }
        return question.getPageType();
    }

    /**
     * Same side selection as getCurrentPageType. It returns 0 when that side has no question.
     */
    private int getCurrentPageNumber() {
        com.vallevel.domain.Question3 question;
        if (isMainPage) {
            question = mainQuestion;
            if (question == null) {
                return 0;
            }
        } else {
            question = subQuestion;
            if (question == null) {
                return 0;
            }
        }
        return question.getPageNumber();
    }

    // False when there is no current question, or it is submitted and cannot be answered again
    private boolean canAnswer() {
        // The flag is read once, so the whole check uses one consistent side.
        boolean mainPage = isMainPage;
        boolean result = false;
        if (mainPage) {
            com.vallevel.domain.Question3 question = mainQuestion;
            // The field here is the same object as question, so the test reduces to "submitted and
            // resubmission not allowed".
            if (question == null || question.isSubmitted() && (!mainQuestion.isSubmitted() || !canResubmit())) {
                return result;
            }
        } else {
            com.vallevel.domain.Question3 question = subQuestion;
            // Same rule as the main page, applied to the sub question.
            if (question == null || question.isSubmitted() && (!subQuestion.isSubmitted() || !canResubmit())) {
                return result;
            }
        }
        return true;
    }
}
