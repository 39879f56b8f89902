/*
 * Runs a student's work through one session. It fetches the session's questions from the server
 * and shows each one in web views, with paint, sketch, audio recording, image upload and document
 * upload tools, then sends answers and uploads back to the server. There are two page sets: the
 * main page for top-level questions and the sub page for a question's children. The flag
 * isMainPage decides which question, web view, layout and paint view nearly every method works on.
 * Each page owns a shown WebView and an alternate one that preloads the next content;
 * swapMainAndSub exchanges them, and a status tag on each view lets only the shown one act on its
 * JavaScript bridge. Answers travel from page script through the androidEQ bridge to submitAnswer2
 * and submitAnswer, then on to advanceToNextItem, while Interactive sessions also listen to a
 * SignalR hub or a web socket for teacher events.
 */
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
import android.Manifest;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.SoundRecorder.PlaybackController;
import com.vallevel.standard.SoundRecorder.RecordPrefs;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Iterator;
import android.app.ActivityManager;
import android.webkit.JavascriptInterface;
import com.vallevel.core.FilePicker;
import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.SoundRecorder.RecorderService;
import app.ui.list.SessionContentAdapter;
import java.util.Date;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import app.ui.list.ResultAdapter;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.domain.QuizAnswer;
import java.util.UUID;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import androidx.documentfile.provider.DocumentFile;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Session2;
import com.vallevel.domain.UploadRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.net.URLEncoder;
import com.vallevel.activity.view.LoadingOverlay;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.core.FileNameProvider;
import com.vallevel.core.broadcast.BroadcastManager;
import java.net.URLDecoder;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.list.NotAnsweredAdapter;
import com.vallevel.core.SwipeDetector;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.NotificationMessage;
import cz.msebera.android.httpclient.cookie.Cookie;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import me.shaohui.advancedluban.Luban;
import com.github.signalr4j.client.Connection;
import org.androidannotations.annotations.LongClick;
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.vallevel.paint.ColorPickerDialog;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import com.folioreader.FolioReader;
import android.webkit.WebViewClient;
import androidx.recyclerview.widget.GridLayoutManager;
import com.vallevel.core.timer.NetworkSlowMonitor;
import java.util.Timer;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements com.vallevel.core.WebViewResizer.Host {

    // BroadcastReceiver for recording state changes from the sound recorder
    private class RecordingReceiver extends BroadcastReceiver {
        /**
         * Only the first matching extra is handled, checked in this order: is_recording, then
         * error_code, then is_recording_stop. An intent carrying several of them acts on
         * is_recording alone.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                // The boolean extra is folded to the int mode the recorder expects: 1 when the
                // extra is true, 0 when it is false or missing.
                int newMode = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                // A new recording resets the recorded duration
                if (newMode != 0) {
                    // Starting a new recording zeroes the stored duration, so the time reported
                    // after the next stop counts from this start only.
                    recordDuration = 0L;
                }
                soundRecorder.setRecordingState(newMode);
            } else if (intent.hasExtra("error_code")) {
                int code = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(code);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Whole seconds between now and the recorder's start time, truncated. For example,
                // 12,500 ms elapsed gives 12.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordingProgress();
            }
        }
    }

    /**
     * A mutable int box used as modeState. setLoading writes 1 when idle and 2 while an upload
     * chain runs, and the upload panel and completion handlers act only while value is 1.
     */
    public static class IntHolder {
        public int value;

        public IntHolder() {
            // Starts idle, so the upload panel can be closed and the session left before any
            // upload has started.
            value = 1;
        }
    }

    /**
     * Pairs the recorder with a submit state. applyMode sets state to 2 while a recording is being
     * posted and back to 1 afterwards; refreshSoundRecordUi shows only the submitting layout while
     * state is not 1.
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
     * The flag tells whether the animation had actually ended. AnimationCallbackListener passes
     * false when it is called with a null animation, as animateFade does.
     */
    public interface AnimationEndCallback {
        void End(boolean startNext);
    }

    public interface AnimationStartCallback {
        void Start();
    }

    /**
     * The top-level question shown on the main page; buildQuestionMap and the child navigation
     * read its children.
     */
    com.vallevel.domain.Question3 mainQuestion;
    @ViewById(resName = "mSketchTool")
    View mSketchTool;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mVMainPaintHalfLine;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mMainBottomWebViewMask;
    /**
     * The child of mainQuestion shown on the sub page, or null before the sub page has been opened
     * for the current top-level question.
     */
    com.vallevel.domain.Question3 subQuestion;
    @ViewById(resName = "mMenuContentTool")
    View mMenuContentTool;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mVMainPaintAnswerHalf;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mMainBottomWebViewLayout;
    /**
     * Rows of the document panel whose local files are still reachable, gathered by
     * confirmFileUpload; compressAndUploadImage walks them one index at a time.
     */
    List<View> selectedFileViews;
    com.vallevel.domain.Question3 fullQuestion;
    @ViewById(resName = "mExitTool")
    View mExitTool;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mPVMainPaint;
    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mVMainBottomPaintHalfLine;
    /**
     * Rows of the image panel whose local files are still reachable, gathered by confirmImgUpload;
     * processImageAt walks them one index at a time.
     */
    List<View> imageViews;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTopText;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout mLLSubPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mVMainBottomPaintHalf;
    @ViewById(resName = "mHeadImg")
    RoundedImageView mHeadImg;
    @ViewById(resName = "mLLSubPaintMask")
    View mLLSubPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout mSubBottomWebViewFullLayout;
    /**
     * Maps each feedback asset key to whether its file is ready. prepareSessionAssets fills it
     * with false, markLoaded flips entries, and checkAllLoaded starts the content load once every
     * entry is true.
     */
    HashMap<String, Boolean> loadedMap;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView mSlideHeadImg;
    @ViewById(resName = "mVSubPaintHalf")
    View mVSubPaintHalf;
    @ViewById(resName = "mSubBottomWebViewMask")
    View mSubBottomWebViewMask;
    private Thread initThread;
    EQLServiceUtils serviceUtils;
    @ViewById(resName = "mMenuUserName")
    TextView mMenuUserName;
    @ViewById(resName = "mVSubPaintHalfLine")
    View mVSubPaintHalfLine;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout mSubBottomWebViewLayout;
    int viewHeight;
    @ViewById(resName = "mMenuIP")
    TextView mMenuIP;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View mVSubPaintAnswerHalf;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View mVSubBottomPaintHalfLine;
    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;
    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView mPVSubPaint;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View mVSubBottomPaintHalf;
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout mLLPaintAnswerContainer_L;
    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;
    /**
     * Ids of heartbeat pings sent over the web socket and not yet trimmed. Every access
     * synchronizes on the list itself, because the heartbeat runs on a background thread.
     */
    List<String> pendingMessages;
    @ViewById(resName = "mIVBackButton")
    TextView mIVBackButton;
    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "mVPaintAnswerHalf")
    View mVPaintAnswerHalf;
    @ViewById(resName = "soundRecordStartBtn")
    View soundRecordStartBtn;
    private RecordingReceiver recordReceiver;
    List<String> selectedFileFullPaths;
    @ViewById(resName = "mSignOutButton")
    TextView mSignOutButton;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView mIVPaintAnswer_L;
    @ViewById(resName = "soundRecordStopBtn")
    View soundRecordStopBtn;
    /**
     * Lazily built map from statistic keys to display titles; see getQuestionTypeLabel.
     */
    HashMap<String, String> questionTypeLabels;
    @ViewById(resName = "mSignOutButton2")
    TextView mSignOutButton2;
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView mIVPaintAnswer_S;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    com.vallevel.standard.SoundRecorder.PlaybackController playbackController;
    @ViewById(resName = "scrollPreBtn")
    ImageButton scrollPreBtn;
    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mPVMainPaintBg;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "scrollNextBtn")
    ImageButton scrollNextBtn;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher mVSTypeSwitcher;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView mPVSubPaintBg;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopBtn;
    @ViewById(resName = "contentMenuScroll")
    CustomScrollView contentMenuScroll;
    @ViewById(resName = "mTVUserName")
    TextView mTVUserName;
    @ViewById(resName = "mIVAnswerStatus")
    View mIVAnswerStatus;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "scrollBtnLayout")
    ViewGroup scrollBtnLayout;
    @ViewById(resName = "mWVMainContent")
    WebView mWVMainContent;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView mIVAnswerStatusImg;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    boolean recordReady;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout mSubWebViewLayout;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    private long recordStartTime;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout mSubWebViewFullLayout;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "soundRecordSubmitLayout")
    View soundRecordSubmitLayout;
    private String recordFileName;
    @ViewById(resName = "mSubWebViewMask")
    View mSubWebViewMask;
    @ViewById(resName = "mMenuUserName2")
    TextView mMenuUserName2;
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
    WebView mWVSubContent;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitCurrentLesson;
    /**
     * Created in connectHub; it only receives an error when the hub proxy cannot be created.
     */
    SignalRFuture<Void> connectFuture;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mMainWebViewLayout;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mMainWebViewFullLayout;
    Animation mainSlideInAnim;
    @ViewById(resName = "soundRecordRedoBtn")
    View soundRecordRedoBtn;
    @ViewById(resName = "mMainWebViewMask")
    View mMainWebViewMask;
    Animation mainSlideOutAnim;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;
    /**
     * Null until initRecorder runs. Several recording methods return early while it is null, which
     * is what lets setup code call them before the recorder exists.
     */
    private RecorderHolder recorderHolder;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    Animation subSlideInAnim;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmittingBtn;
    /**
     * Shares its value with IntHolder callers; see getViewState and setLoading.
     */
    private IntHolder modeState;
    Animation subSlideOutAnim;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;
    @ViewById(resName = "mIVMainEbook")
    ImageView mIVMainEbook;
    Animation mainScaleInAnim;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    /**
     * Declared here; the alternate web views used for preloading are alternateMainWebView and
     * alternateSubWebView.
     */
    WebView mainTempWebView;
    @ViewById(resName = "mVBody")
    FrameLayout mVBody;
    @ViewById(resName = "soundRecordBtnLayout")
    View soundRecordBtnLayout;
    Animation mainScaleOutAnim;
    WebView subTempWebView;
    @ViewById(resName = "list_begin_layout")
    LinearLayout list_begin_layout;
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
    RelativeLayout mBodyLayout;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    Animation fadeAnimationOut;
    /**
     * Receiver for the close-system-dialogs broadcast. It is registered once by
     * registerCloseReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver stateReceiver;
    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenMainLayout;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imgUploadBtnMainLayout;
    Animation fadeAnimation2;
    /**
     * Port string from the session settings. connectWebSocket parses it and adds one to get the
     * web socket port.
     */
    String socketUrl;
    @ViewById(resName = "menuMainLayout")
    LinearLayout menuMainLayout;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    Animation alphaIn;
    Typeface bodyTypeface;
    @ViewById(resName = "mContentLeft")
    ViewGroup mContentLeft;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    Animation alphaInNoDuration;
    Typeface titleTypeface;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup mRLContentBottom;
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
    /**
     * Lazily created by getSessionLoader; it submits feedback for certificate sessions.
     */
    SessionResultDialog dataHelper;
    @ViewById(resName = "mSlideMenuContentTool")
    View mSlideMenuContentTool;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadMain;
    Animation recordInAnim;
    @ViewById(resName = "mSlideHeadImgLayout")
    View mSlideHeadImgLayout;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    Animation slideAnimation;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    @ViewById(resName = "menuBottom")
    View menuBottom;
    /**
     * Declared but the pages are loaded through URLs built per question in buildContentParams and
     * the show methods.
     */
    String mainUrl;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "mDownloadTool")
    View mDownloadTool;
    String subUrl;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileLayout;
    @ViewById(resName = "mEraserTool")
    View mEraserTool;
    String fullUrl;
    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;
    @ViewById(resName = "mBrushTool")
    View mBrushTool;
    /**
     * Client of the shown main web view. swapMainAndSub exchanges the client stored in
     * mainWebClient with alternateMainWebViewClient; this field itself is not swapped.
     */
    ContentWebViewClient mainWebViewClient;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;
    /**
     * Holds the PDF view. loadPdf attaches it to the main web view and loadContent and
     * loadSessionContent detach it from whatever parent it has.
     */
    private RelativeLayout mainFloatLayout;
    @ViewById(resName = "mUndoTool")
    View mUndoTool;
    ContentWebViewClient subWebViewClient;
    @ViewById(resName = "mRecordImg")
    ImageView mRecordImg;
    /**
     * Built in initDocumentViews and reused for every PDF shown.
     */
    private PDFView pdfView;
    @ViewById(resName = "mSubmitTool")
    View mSubmitTool;
    ContentWebViewClient alternateMainWebViewClient;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeCalculatorLayout;
    long lastClickTime;
    ImageLoader imageLoader;
    @ViewById(resName = "mPreTool")
    View mPreTool;
    ContentWebViewClient alternateSubWebViewClient;
    @ViewById(resName = "time_calculator")
    TextView time_calculator;
    /**
     * Reopen overlay inflated in initDocumentViews; it is added over the main web view after an
     * external viewer or e-book reader is launched.
     */
    private RelativeLayout subContainerLayout;
    /**
     * All top-level questions of the session in display order; currentIndex points into it.
     */
    List<com.vallevel.domain.Question3> questionList;
    @ViewById(resName = "mRecordTool")
    View mRecordTool;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mLLMainPaintContainer;
    @ViewById(resName = "mLLMainContainer")
    FrameLayout mLLMainContainer;
    FileDownloader contentHelper;
    @ViewById(resName = "mImgTool")
    View mImgTool;
    @ViewById(resName = "mLLMainPaintMask")
    View mLLMainPaintMask;
    @ViewById(resName = "mLLSubContainer")
    FrameLayout mLLSubContainer;
    @ViewById(resName = "mFileTool")
    View mFileTool;
    @ViewById(resName = "mVMainPaintHalf")
    View mVMainPaintHalf;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mMainBottomWebViewFullLayout;
    FileDownloader subHelper;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    private final Handler handler = new Handler();
    /**
     * Index in questionList of the shown top-level question; -1 before the first question is
     * loaded.
     */
    Integer currentIndex = -1;
    /**
     * Chooses the page set every method uses: true for the main page and its fields, false for the
     * sub page and its fields.
     */
    Boolean isMainPage = true;
    String sessionName = "";
    String lessonName = "";
    boolean isLandscape;
    /**
     * Index into ebookPages of the e-book page currently shown on the main page.
     */
    Integer ebookIndex;
    /**
     * Web view zoom percentage captured in setupWebViews from the main view's scale; paint
     * questions load with it instead of a computed zoom.
     */
    int initialScale;
    /**
     * Main page URL of a Video question, kept so switchQuestionMode can reload it when the user
     * returns from the sub page; null otherwise.
     */
    String currentPageTag;
    String lastEventKey;
    int currentPageCount;
    /**
     * Answer state of the main question (usually the isCorrect value), shown again by
     * updateAnswerStatus when returning to the main page.
     */
    Object lockObject;
    /**
     * Load state of the main page: 0 while a question loads, 1 when it is answered or locked, 2
     * while it can be answered.
     */
    int mainAnswerType;
    /**
     * Sub-page counterpart of lockObject.
     */
    Object pendingState;
    PowerManager.WakeLock wakeLock;
    /**
     * Id of the question last sent by the teacher through SendQuestionToStudent; onSubmitResult
     * compares new ids against it.
     */
    String lastSocketUrl;
    boolean isSubmitting;
    boolean isAutoPlay;
    int designWidth;
    int designHeight;
    Integer currentQuestionIndex;
    ImageLoadingListener imageLoadingListener;
    String hubGroup;
    /**
     * Despite the name, true makes initInteractiveUi use the web socket path instead of the
     * SignalR hub, and makes validateRecording and isNonPdfDocument behave differently.
     */
    boolean hubStarted;
    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean connecting;
    String lastHubMessage;
    /**
     * Lock that loadDocument holds while it resets the main client and starts a document load.
     */
    Object hubLock;
    boolean isPendingData;
    /**
     * While true, web pages and videos are replaced by an empty page, media does not auto-play and
     * the JS audio handlers answer 0.
     */
    boolean blocked;
    /**
     * Assigned a WebSocketConnection in connectWebSocket. The rest of the class reaches it only
     * through g(), a(), b(), e() and h().
     */
    private de.tavendo.autobahn.h webSocket;
    /**
     * Set once a StudentLogin has been sent on the web socket; loginHub and loginStudent skip a
     * second login while it is true.
     */
    boolean isWebSocketOpen;
    private Object webSocketLock;
    String userAnswers;
    String expectedAnswers;
    /**
     * Cleared by heartBeatLoop when too many pings go unanswered, and set again by
     * scheduleReconnect.
     */
    boolean isScrollEnabled;
    boolean isFullScreen;
    boolean isZoomed;
    boolean isEditing;
    /**
     * Set by scheduleReconnect after a connection failure; startInitThread uses it to wait for the
     * old polling thread before starting a new one.
     */
    boolean isUploading;
    boolean isFirstLoad;
    String audioMimeType;
    private BroadcastReceiver mediaReceiver;
    String recordUrl;
    boolean recordSubmitted;
    long lastRecordTime;
    int recordIndex;
    /**
     * Posted every 500 ms by updateRecordingProgress while a recording runs.
     */
    private Runnable progressRunnable;
    /**
     * Recording limit in seconds; -1 turns off both the countdown and the automatic stop.
     */
    int maxRecordSeconds;
    /**
     * Length in seconds of the last finished recording, set by RecordingReceiver and zeroed when a
     * new recording starts.
     */
    private long recordDuration;
    com.vallevel.standard.SoundRecorder.RecorderController.StateListener recordListener;
    boolean isPaused;
    boolean finished;
    boolean isSketchShown;
    boolean isSubPageShown;
    boolean isRecordSaved;
    /**
     * A 16:9 threshold (1.778). The layout methods add padding only for screens longer than this
     * ratio, and portrait popups cap the content height at this ratio times the width.
     */
    float aspectRatio;
    View.OnTouchListener touchListener;
    /**
     * Holds the question id of the main page, not a URL; loadSessionContent compares ids against
     * it to decide whether the page changes.
     */
    String currentUrl;
    private String mainKey;
    private String subKey;
    private String scaleKey;
    private String urlKey;
    private String mainUrlKey;
    private String subUrlKey;
    /**
     * The single full-screen image preview dialog. showImageDialog dismisses any previous one
     * before building a new one, and onDestroy dismisses it.
     */
    Dialog confirmDialog;
    /**
     * Animations that count as page transitions for isAnimating; initAnimations adds only the
     * reverse variants to it.
     */
    List<Animation> animationList;
    private final String drawingTypeKey;
    private final String pageTypeKey;
    private final String recordingTypeKey;

    /**
     * Sets defaults that later code relies on. designWidth 696 and designHeight 458 are the
     * divisors in calculateZoomPercent; the key strings name the entries of the maps built by
     * buildQuestionMap and buildContentParams.
     */
    public SessionContentV3Activity() {
        Integer zero = 0;
        isLandscape = false;
        ebookIndex = zero;
        initialScale = 0;
        currentPageTag = "";
        lastEventKey = "";
        // pageCount is the index of the child question shown on the sub page; the first child is
        // index 0.
        pageCount = 0;
        lockObject = null;
        mainAnswerType = 0;
        pendingState = null;
        wakeLock = null;
        lastSocketUrl = null;
        isSubmitting = false;
        isAutoPlay = true;
        designWidth = 696;
        designHeight = 458;
        currentQuestionIndex = zero;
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
        audioMimeType = "audio/*";
        mediaReceiver = null;
        recordUrl = null;
        recordSubmitted = false;
        // -1 marks that no recording time has been taken yet; initRecorder later copies
        // maxRecordSeconds into it.
        lastRecordTime = -1L;
        recordIndex = -1;
        // The same runnable instance is reposted each time, so handler.removeCallbacksAndMessages
        // in releaseConnections stops the whole progress loop.
        progressRunnable = new SessionContentDeferredRunnable(this);
        maxRecordSeconds = 30;
        recordDuration = 0L;
        recordListener = new SoundRecorderErrorListener(this);
        isPaused = false;
        finished = false;
        isSketchShown = false;
        isSubPageShown = false;
        isRecordSaved = false;
        aspectRatio = 1.778F;
        touchListener = new SessionContentTouchListener(this);
        currentUrl = "";
        mainKey = "main";
        subKey = "sub";
        scaleKey = "Scale";
        urlKey = "url";
        mainUrlKey = "mainUrl";
        subUrlKey = "subUrl";
        pendingMessages = new ArrayList<>();
        confirmDialog = null;
        animationList = new ArrayList<>();
        drawingTypeKey = "questionTypeDrawing";
        pageTypeKey = "questionTypePage";
        recordingTypeKey = "questionTypeRecording";
    }

    private void setRedoEnabled(boolean enabled) {
        soundRecordRedoBtn.setEnabled(enabled);
    }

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
    private void confirmFileUpload() {
        // Nothing happens while a submission is in flight or when the questionRecordSubmit feature
        // is off. The list is refreshed first so every row tag matches the current question before
        // the rows are read.
        if (!isSubmitting && com.vallevel.core.FeatureFlags.isEnabled("questionRecordSubmit")) {
            refreshFileUploadList();
            selectedFileViews = new ArrayList<>();
            for (int i = 0; i < fileUploadFileLayout.getChildCount(); i++) {
                View child = fileUploadFileLayout.getChildAt(i);
                Object tag = child.getTag();
                // hasAnswerText means the row holds a local file that has no server URL yet;
                // getDocumentFile returning non-null means that file can still be opened.
                if (hasAnswerText(tag) && com.vallevel.core.CoreUtils.getDocumentFile(this,
                        ((Recording) tag).getContentUri(), false) != null) {
                    selectedFileViews.add(child);
                }
            }
            // The confirmation only appears when at least one row qualifies; with none, the submit
            // button does nothing.
            if (selectedFileViews.size() > 0) {
                getBaseHelper()
                        .showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_submit_alert),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new SessionContentRetryListener(this), null);
            }
        }
    }

    // Collects the image views whose local files exist and asks before submitting them
    private void confirmImgUpload() {
        // Same gate as confirmFileUpload: no action while isSubmitting is set or when
        // questionRecordSubmit is off.
        if (!isSubmitting && com.vallevel.core.FeatureFlags.isEnabled("questionRecordSubmit")) {
            refreshImageUploadList();
            imageViews = new ArrayList<>();
            for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
                View child = imgUploadImgLayout.getChildAt(i);
                Object tag = child.getTag();
                // Keeps only local images that have not been uploaded and are still reachable
                // through their content URI.
                if (hasAnswerText(tag) && CoreUtils.getDocumentFile(this, ((Recording) tag).getContentUri(), false) != null) {
                    imageViews.add(child);
                }
            }
            if (imageViews.size() > 0) {
                getBaseHelper()
                        .showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_submit_alert),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new SessionContentDialogListener(this), null);
            }
        }
    }

    /**
     * Remaining image slots for the question of the current page; 0 when that question is missing,
     * which makes the camera and gallery buttons do nothing.
     */
    final int getCurrentQuestionCount() {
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
        return question.getRemainingImageSlots();
    }

    /**
     * Remaining document slots for the question of the current page, with the same zero-on-null
     * rule as getCurrentQuestionCount.
     */
    int getCurrentPageCount() {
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
        return question.getRemainingDocumentSlots();
    }

    // False when there is no current question, or it is submitted and cannot be answered again
    private boolean canAdvancePage() {
        // Trace: a null question gives false. A question with no recording gives true. A question
        // that has a recording gives true only when isAnswerEnabled allows editing after submit,
        // so a submitted recording stays locked otherwise.
        boolean mainPage = isMainPage;
        boolean result = false;
        if (mainPage) {
            com.vallevel.domain.Question3 question = mainQuestion;
            if (question == null || question.hasRecording() && (!mainQuestion.hasRecording() || !isAnswerEnabled())) {
                return result;
            }
        } else {
            com.vallevel.domain.Question3 question = subQuestion;
            if (question == null || question.hasRecording() && (!subQuestion.hasRecording() || !isAnswerEnabled())) {
                return result;
            }
        }
        return true;
    }

	RecorderController recorder;


	String imagePath;
	Animation alphaOut;
	Animation alphaInNoDurationReverse;

	public interface ProgressCallback {
		public void onStart();

		public void onProgress(int progress);

		public void onResult(boolean isSuccess);
	}
	boolean isDrawerOpen;

	String errorMessage;

	/**
	 * Marks the sub page shown and the drawer closed, then sends StudentLogin over the SignalR hub
	 * and over the web socket; each login returns early when its connection is missing or already
	 * logged in.
	 */
	final void resetRecording() {
		isSubPageShown = true;
		isDrawerOpen = false;
		loginStudent();
		loginHub();
	}

	private void checkAllLoaded() {
		boolean isAllLoaded = true;
		// Every entry is visited. isAllLoaded turns false at the first false value and stays
		// false, so a single pending asset blocks the reload. An empty map counts as all loaded.
		Iterator<String> it = loadedMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (isAllLoaded && loadedMap.get(key).booleanValue()) {
				continue;
			}
			isAllLoaded = false;
		}
		if (isAllLoaded) {
			reloadContents();
		}
	}

	/**
	 * Builds the per-student, per-question base name "<profileId>_<questionId>", for example
	 * "p7_q42". It stays empty when the profile, the question or its id is missing, and the result
	 * is also kept in imagePath.
	 */
	private String buildFileBase() {
		imagePath = "";
		if (isMainPage) {
			if (sessionProfile != null && mainQuestion != null && mainQuestion.getId() != null) {
				imagePath = sessionProfile.getId() + "_" + mainQuestion.getId();
			}
		} else {
			if (sessionProfile != null && subQuestion != null && subQuestion.getId() != null) {
				imagePath = sessionProfile.getId() + "_" + subQuestion.getId();
			}
		}
		return imagePath;
	}

	final List<Recording> currentItems() {
		// Never returns null: a missing question or a null recording list gives a new empty list,
		// so callers can loop without checks.
		List<Recording> recordings = isMainPage ? mainQuestion == null ? null : mainQuestion.getRecordings()
				: subQuestion == null ? null : subQuestion.getRecordings();
		return recordings == null ? new ArrayList<Recording>() : recordings;
	}

	/**
	 * Wraps the view in a DoubleClickWebView added to parentView and sets the JavaScript, cache,
	 * zoom, media and cookie options. It installs a ContentWebViewClient, a chrome client that
	 * drives progressBar and the given bridge under the name androidEQ, which page scripts call as
	 * window.androidEQ. The returned client is what the caller stores as that view's client.
	 */
	private ContentWebViewClient setupWebView(WebView targetWebView, ViewGroup parentView, BaseJsBridge jsBridge, String webviewType, ProgressBar progressBar) {
		final DoubleClickWebView doubleClickWebView = new DoubleClickWebView(this);
		doubleClickWebView.setWebView(targetWebView);
		parentView.addView(doubleClickWebView);
		targetWebView.getSettings().setJavaScriptEnabled(true);
		targetWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		targetWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// enable DOM Storage API
		targetWebView.getSettings().setDomStorageEnabled(true);
		targetWebView.getSettings().setTextZoom(100);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets http resources load inside https pages.
			targetWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// tag_touch starts false for every configured view.
		targetWebView.setTag(R.id.tag_touch, false);
		final ContentWebViewClient clientWebView = new ContentWebViewClient(targetWebView, parentView);
		targetWebView.setWebViewClient(clientWebView);
		targetWebView.setWebChromeClient(new SessionWebChromeClient(this, webviewType, progressBar));
		targetWebView.addJavascriptInterface(jsBridge, "androidEQ");
		// The transparent background, the transparent colour and alpha 0 together let the
		// container's colour show through until the page paints.
		targetWebView.setBackgroundResource(R.drawable.transparent);
		targetWebView.setBackgroundColor(Color.TRANSPARENT);
		targetWebView.getBackground().setAlpha(0);
		// Zoom in/out
		WebSettings ws = targetWebView.getSettings();
		// Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setDisplayZoomControls(false);

		// Lets page media start without a tap, which playWebContentVideo relies on when it calls
		// play from Java.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager cookieManager = CookieManager.getInstance();
			// Third-party cookies are allowed per view on API 21 and later, where the setting
			// exists.
			cookieManager.setAcceptThirdPartyCookies(targetWebView,true);
		}
		targetWebView.setHorizontalScrollBarEnabled(false);
		targetWebView.setVerticalScrollBarEnabled(false);
		return clientWebView;
	}

	public static <T> T fromJson2(String jsonString, Class<T> elementType) {
		return (T) fromJsonType(jsonString, (Type) elementType);
	}

	public static <T> T fromJsonType(String jsonString, Type type) {
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		final Gson gson = gsonBuilder.create();
		final T entity = (T) gson.fromJson(jsonString, type);
		return entity;
	}

	public static String toJson2(Object object) {
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setPrettyPrinting();
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		final Gson gson = gsonBuilder.create();
		return gson.toJson(object);
	}

	private void resolveMimeType(Intent intent) {
		// Fixes the audio type at "audio/amr", which buildFileName maps to the ".amr" extension.
		audioMimeType = "audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = RecordPrefs.getRecordType(this);
		} else if ("*/*".equals(audioMimeType)) {
			audioMimeType = "audio/3gpp";

		}
	}

	private void animateSwap(final View t1, final View t2, final AnimationCallbackListener t1Start, final AnimationCallbackListener t2start, boolean direction, boolean isSub) {
		// Loads the shared animations first, so every field used below is non-null. Two views with
		// the same id are treated as one view and faded in place instead.
		initAnimations();
		if (t1.getId() == t2.getId()) {
			animateFade(t1, t1Start, t2start, isSub);
			return;
		}
		Animation t1Anim;
		Animation t2Anim;
		// direction true plays the scale-style pair; false plays the alpha pair. isSub picks the
		// reverse variant of each, and only reverse variants are in animationList.
		if (direction) {
			t1Anim = isSub ? fadeAnimation2 : mainScaleInAnim;
			// The animation objects are shared fields, so setting a listener replaces the one from
			// any earlier swap that used the same animation.
			t1Anim.setAnimationListener(t1Start);
			t1.clearAnimation();
			t1.startAnimation(t1Anim);

			t2Anim = isSub ? subScaleOutAnim : mainScaleOutAnim;
		} else {
			t1Anim = isSub ? alphaOutReverse : alphaOut;
			t1Anim.setAnimationListener(t1Start);
			t1.clearAnimation();
			t1.startAnimation(t1Anim);
			t2Anim = isSub ? slideAnimation : alphaIn;
		}
		t2Anim.setAnimationListener(t2start);
		t2.clearAnimation();
		t2.startAnimation(t2Anim);
	}

	private void animateFade(final View target, final AnimationCallbackListener t1Start, final AnimationCallbackListener t2start, boolean isSub) {
		initAnimations();
		// Chains two animations on one view: the out animation runs first, and its end starts the
		// zero-duration animation that carries t2start.
		Animation targetAnim = isSub ? subFadeOutAnim : subFadeInAnim;
		final Animation nonTargetAnim = isSub ? alphaInNoDurationReverse : alphaInNoDuration;
		AnimationCallbackListener listener2 = new AnimationCallbackListener(new AnimationStartCallback() {
			@Override
			public void Start() {
				// t1Start is fired by hand with a null animation, so its end callback receives
				// false from AnimationCallbackListener.
				if (t1Start != null) {
					t1Start.onAnimationStart(null);
				}
			}
		}, new AnimationEndCallback() {
			@Override
			public void End(boolean isEnded) {
				if (t1Start != null) {
					t1Start.onAnimationEnd(null);
				}
				// once the page has moved out, run the second animation on the same view
				nonTargetAnim.setAnimationListener(t2start);
				target.clearAnimation();
				target.startAnimation(nonTargetAnim);
			}
		}, null);
		targetAnim.setAnimationListener(listener2);
		target.clearAnimation();
		target.startAnimation(targetAnim);
	}

	/**
	 * Sets the zoom and records it in tag_scale and tag_cur_scale. onScaleChanged later replaces
	 * tag_cur_scale with the user's zoom as a float percentage.
	 */
	private void setInitialScale(WebView webView, int scale) {
		webView.setInitialScale(scale);
		webView.setTag(R.id.tag_scale, scale);
		webView.setTag(R.id.tag_cur_scale, scale);
	}

	/**
	 * Does nothing when the current page has no question; otherwise hands the item to
	 * saveRecording of that question.
	 */
	void addItem(final Recording item) {
		final Question3 question = isMainPage ? mainQuestion : subQuestion;
		if(question == null)
		{
			return;
		}
		question.saveRecording(item);
	}

	/**
	 * Removes every entry below dir, deepest first, and leaves dir itself in place. Failures of
	 * single deletes are swallowed and the walk continues.
	 */
	private void deleteRecursively(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File i : files) {
				if (i.isDirectory() || i.exists()) {
					deleteRecursively(i);
					try{
						i.delete();}
					catch(Exception ex){}
				}
			}
		}
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is absent, which leaves
	 * packageInfo null and gives false.
	 */
	private boolean isAppInstalled(Context context, String packagename){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	private String buildFileName() {
		// Local recording name: the base from buildFileBase plus an extension from audioMimeType.
		// For example "p7_q42" with "audio/amr" gives "p7_q42.amr"; any type other than mp3 or amr
		// gives ".3gpp".
		return buildFileBase() + ("audio/mp3".equals(audioMimeType) ? ".mp3" : ("audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp"));
	}

	private void removeItem(final Recording item) {
		final Question3 question = isMainPage ? mainQuestion : subQuestion;
		if(question == null)
		{
			return;
		}
		question.removeRecording(item);
	}

	final void hideKeyboard() {
		try {
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		} catch (final Exception e) {
		}
	}

	/**
	 * Scans the record directory for a file whose name without extension equals fileName, ignoring
	 * case. With validateExtension false the first such file wins; with true its extension must
	 * also equal suffix, so for "correct" and "gif", "CORRECT.gif" matches and "correct.mp3" is
	 * skipped. Names without a dot never match, and "" means not found.
	 */
	private String findExistingFile(String fileName, String suffix, boolean validateExtension)
	{
		String oldPath;
		File fileTest = null;
		oldPath = CoreUtils.getRecordPath(this);
		fileTest = new File(oldPath);
		if (fileTest.exists()) {
			String[] imageNames2 = fileTest.list();
			if (imageNames2.length > 0)
				for (String evaluatedImageName2 : imageNames2) {
					File evaluatedImageFileTemp2 = new File(evaluatedImageName2);
					String evaluatedImageName3 = evaluatedImageFileTemp2.getName();
					final int lastDot = evaluatedImageName3.lastIndexOf(".");
					if (lastDot >= 0) {
						String evaluatedImageName4 = evaluatedImageName3.substring(0, lastDot);
						if (evaluatedImageName4.equalsIgnoreCase(fileName)) {
							String oldFileName = oldPath + File.separator + evaluatedImageName2;
							if (!validateExtension) {
								return  oldFileName;
							}
							if (evaluatedImageName3.substring(lastDot + 1).equalsIgnoreCase(suffix)) {
								return  oldFileName;
							}
						}
					}
				}
		}
		return "";
	}

	/**
	 * Synchronized because asset downloads can complete on different threads; the write and the
	 * all-loaded check run as one step.
	 */
	synchronized void markLoaded(String suffix, boolean isLoaded) {
		loadedMap.put(suffix, isLoaded);
		checkAllLoaded();
	}

	private void initAnimations() {
		// Each animation is loaded once and reused. fillAfter keeps the end state on the view, and
		// only the reverse variants go into animationList, which isAnimating checks.
		if (alphaInNoDurationReverse == null) {
			alphaInNoDurationReverse = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_alapha_in_no_duration_reverse);
			alphaInNoDurationReverse.setFillAfter(true);
			alphaInNoDurationReverse.setDetachWallpaper(true);
			animationList.add(alphaInNoDurationReverse);
		}
		if (alphaInNoDuration == null) {
			alphaInNoDuration = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_alapha_in_no_duration);
			alphaInNoDuration.setFillAfter(true);
			alphaInNoDuration.setDetachWallpaper(true);
		}
		if (subFadeInAnim == null) {
			subFadeInAnim = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_translate_out);
			subFadeInAnim.setFillAfter(true);
			subFadeInAnim.setDetachWallpaper(true);
		}
		if (subFadeOutAnim == null) {
			subFadeOutAnim = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_translate_out_reverse);
			subFadeOutAnim.setFillAfter(true);
			subFadeOutAnim.setDetachWallpaper(true);
			animationList.add(subFadeOutAnim);
		}

		if (mainScaleInAnim == null) {
			mainScaleInAnim = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_translate_out_short_duration);
			mainScaleInAnim.setFillAfter(true);
			mainScaleInAnim.setDetachWallpaper(true);
		}

		if (fadeAnimation2 == null) {
			fadeAnimation2 = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_translate_out_short_duration_reverse);
			fadeAnimation2.setFillAfter(true);
			fadeAnimation2.setDetachWallpaper(true);
			animationList.add(fadeAnimation2);
		}

		if (mainScaleOutAnim == null) {
			mainScaleOutAnim = AnimationUtils.loadAnimation(
					SessionContentV3Activity.this,
					R.anim.web_page_translate_in_short_duration);
			mainScaleOutAnim.setFillAfter(true);
			mainScaleOutAnim.setDetachWallpaper(true);
		}
		if (subScaleOutAnim == null) {
			subScaleOutAnim = AnimationUtils.loadAnimation(
					SessionContentV3Activity.this,
					R.anim.web_page_translate_in_short_duration_reverse);
			subScaleOutAnim.setFillAfter(true);
			subScaleOutAnim.setDetachWallpaper(true);
			animationList.add(subScaleOutAnim);
		}

		if (alphaOut == null) {
			alphaOut = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_alapha_out);
			alphaOut.setFillAfter(true);
			alphaOut.setDetachWallpaper(true);
		}
		if (alphaOutReverse == null) {
			alphaOutReverse = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_alapha_out_reverse);
			alphaOutReverse.setFillAfter(true);
			alphaOutReverse.setDetachWallpaper(true);
			animationList.add(alphaOutReverse);
		}
		if (fadeAnimation == null) {
			fadeAnimation = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_translate_in);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setDetachWallpaper(true);
		}
		if (alphaIn == null) {
			alphaIn = AnimationUtils.loadAnimation(SessionContentV3Activity.this,
					R.anim.web_page_alapha_in);
			alphaIn.setFillAfter(true);
			alphaIn.setDetachWallpaper(true);
		}
		if (slideAnimation == null) {
			slideAnimation = AnimationUtils.loadAnimation(
					SessionContentV3Activity.this,
					R.anim.web_page_alapha_in_reverse);
			slideAnimation.setFillAfter(true);
			slideAnimation.setDetachWallpaper(true);
			animationList.add(slideAnimation);
		}
	}

	final void prepareSessionAssets() {
		// Without session animations the content list loads at once; otherwise the load waits
		// until every feedback asset has been found or downloaded.
		if (sessionAnim != null) {
			loadedMap = new HashMap<String, Boolean>();
			List<SessionAnim.AnimProperty> anim_array = new ArrayList<SessionAnim.AnimProperty>();
			sessionAnim.setSessionId(this.sessionId);
			// Four assets are prepared: images for correct and incorrect answers tagged "gif", and
			// audio for both tagged "mp3". Each property is also stored back on sessionAnim for
			// playAnswerFeedback.
			SessionAnim.AnimProperty correctImage = new SessionAnim.AnimProperty(sessionAnim.getCorrectImageFileName(), "gif", sessionAnim.getCorrectImage());
			anim_array.add(correctImage);
			sessionAnim.setCorrectImageProperty(correctImage);

			SessionAnim.AnimProperty inCorrectImage = new SessionAnim.AnimProperty(sessionAnim.getInCorrectImageFileName(), "gif", sessionAnim.getInCorrectImage());
			anim_array.add(inCorrectImage);
			sessionAnim.setInCorrectImageProperty(inCorrectImage);

			SessionAnim.AnimProperty correctAudio = new SessionAnim.AnimProperty(sessionAnim.getCorrectAudioFileName(), "mp3", sessionAnim.getCorrectAudio());
			anim_array.add(correctAudio);
			sessionAnim.setCorrectAudioProperty(correctAudio);

			SessionAnim.AnimProperty inCorrectAudio = new SessionAnim.AnimProperty(sessionAnim.getInCorrectAudioFileName(),"mp3", sessionAnim.getInCorrectAudio());
			anim_array.add(inCorrectAudio);
			sessionAnim.setInCorrectAudioProperty(inCorrectAudio);

			List<SessionAnim.AnimProperty> toDownloadAnim_array = new ArrayList<SessionAnim.AnimProperty>();
			// Blank suffixes are skipped, and a suffix already in loadedMap is skipped too, so two
			// assets that share a suffix trigger only one fetch.
			for (SessionAnim.AnimProperty argProperty : anim_array) {
				String suffix = argProperty.getSuffix();
				if ((suffix == null) || (suffix.equals(""))) {
					continue;
				}
				if (loadedMap.containsKey(suffix)) {
					continue;
				}
				loadedMap.put(suffix, false);
				toDownloadAnim_array.add(argProperty);
			}

			if (toDownloadAnim_array.size() > 0) {
				for (SessionAnim.AnimProperty argProperty2 : toDownloadAnim_array) {
					// Each fetch ends in markLoaded, and the last one to finish starts
					// reloadContents through checkAllLoaded.
					loadCachedFile(argProperty2.getName(), argProperty2.getPath(), argProperty2.getSuffix(), argProperty2.isDefault());
				}
			}
			else{
				// No asset needed fetching, so nothing would call markLoaded; the content load
				// starts directly.
				reloadContents();
			}
		}
		else{
			reloadContents();
		}
	}

	private void setItems(final List<Recording> items) {
		// Like addItem, silently ignores a page with no question.
		final Question3 question = isMainPage ? mainQuestion : subQuestion;
		if(question == null)
		{
			return;
		}
		question.addRecordings(items);
	}

	private void validateRecording(boolean isPlayback, boolean uploadAfterRecord) {
		// Only runs on the SignalR path (hubStarted false) with recording submit enabled, and only
		// while canAdvancePage allows changes.
		if (!hubStarted && FeatureFlags.isEnabled("questionRecordSubmit")) {
			if (!canAdvancePage()) {
				return;
			}

				String evaluatedFileName = buildFileName();
				if (soundRecorder.hasRecording(evaluatedFileName)) {
					if (uploadAfterRecord) {
						submitSoundRecord();
					}
				} else {
					// isPlayback picks the message: a failed recording after a stop, or a missing
					// file when a submit was requested.
					getBaseHelper().showMessageWithCode(isPlayback ? getResources().getString(R.string.sound_record_record_failed) : getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
				}
		}
	}

	private void playRecording() {
		// Guards calls made before initRecorder; when the current question's file exists, it is
		// played from position 0.
		if(recorderHolder==null){
			return;
		}
		RecorderController tmpRecorder = this.recorderHolder.recorder;
		if (tmpRecorder.hasRecording(buildFileName())) {
			tmpRecorder.play(buildFileName(), 0);
		}
	}

	/**
	 * Walks questionList and keeps the latest non-empty label each question builds for the two
	 * values, stopping once both are known. Both labels must either contain a dot or not: "3"
	 * against "5" gives true, but "1.2" against "3" gives false before any number is compared.
	 */
	final boolean isSmallerNumber(String currentAnswer, String correctAnswer) {
		boolean result = false;
		String tmp1 = "", tmp2 = "";
		if (questionList != null) {
			if (!TextUtils.isEmpty(currentAnswer) && !TextUtils.isEmpty(correctAnswer)) {
				for (int i = 0; i < questionList.size(); i++) {
					Question3 question3 = questionList.get(i);
					String tmp = question3.buildNumberLabel(i, currentAnswer);
					if (!TextUtils.isEmpty(tmp)) {
						tmp1 = tmp;
					}
					String tmp_correctAnswer = question3.buildNumberLabel(i, correctAnswer);
					if (!TextUtils.isEmpty(tmp_correctAnswer)) {
						tmp2 = tmp_correctAnswer;
					}
					if (!TextUtils.isEmpty(tmp1) && !TextUtils.isEmpty(tmp2)) {
						break;
					}
				}
			}
		}

		if (!TextUtils.isEmpty(tmp1) && !TextUtils.isEmpty(tmp2)) {
			if (!(tmp1.contains(".") == tmp2.contains("."))) {
				return false;
			}
			result = Float.valueOf(tmp1) < Float.valueOf(tmp2);
		}
		return result;
	}

	/**
	 * Adapts Animation.AnimationListener to the three callback interfaces; any of them may be null
	 * and is then skipped.
	 */
	public class AnimationCallbackListener implements Animation.AnimationListener {
		private AnimationStartCallback startCallback;
		;
		private AnimationEndCallback endCallback;
		private AnimationRepeatListener repeatCallback;

		public AnimationCallbackListener(AnimationStartCallback startCallback, AnimationEndCallback endCallback, AnimationRepeatListener repeatCallback) {
			super();
			this.startCallback = startCallback;
			this.endCallback = endCallback;
			this.repeatCallback = repeatCallback;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (endCallback != null) {
				endCallback.End(animation==null?false:animation.hasEnded());
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (repeatCallback != null) {
				repeatCallback.onRepeat();
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (startCallback != null) {
				startCallback.Start();
			}
		}
	}

	private void registerMediaReceiver() {
		// Registered only once. The "file" data scheme is needed because mount and eject
		// broadcasts carry a file URI, and a filter without a scheme would not match them.
		if (mediaReceiver == null) {
			mediaReceiver = new SessionContentReceiver(this);
			IntentFilter mediaFilter = new IntentFilter();
			mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			mediaFilter.addDataScheme("file");
			registerReceiver(mediaReceiver, mediaFilter);
		}
	}

	private void confirmOverwrite() {
		// With an existing local recording the user must confirm the overwrite; otherwise the
		// storage and permission checks start at once.
		String evaluatedFileName = buildFileName();
		if (soundRecorder.hasRecording(evaluatedFileName)) {
			try {
				// No dialog is built while the activity is finishing; any error while showing it
				// is swallowed.
				if (!isFinishing()) {
					ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this);
					AlertDialog dialog = builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.overwrite_dialog_title))
							.setPositiveButton(android.R.string.ok, new SessionConfirmListener(this))
							.setNegativeButton(android.R.string.cancel, new SessionContentV3NoOpDialogListener(this)).create();
					// Dialogs here all follow the same order: prepareDialogWindow before show,
					// then hideSystemUi and clearNotFocusable after show.
					CoreUtils.prepareDialogWindow(dialog.getWindow());
					dialog.show();
					CoreUtils.hideSystemUi(dialog.getWindow());
					CoreUtils.clearNotFocusable(dialog.getWindow());
				}
			} catch (final Exception ex) {
			}
		} else {
			checkStorage();
		}
	}

	final void checkStorage() {
		// Playback stops first. Recording then needs mounted external storage and free space
		// before the RECORD_AUDIO permission is requested; each failure sets isRecordSaved and
		// errorMessage and redraws the controls.
		playbackController.stop();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (playbackController.hasFreeSpace()) {
				PermissionUtils.Start(this, Arrays.asList(Manifest.permission.RECORD_AUDIO), false, new RecordPermissionListener(this));
			} else {
				isRecordSaved = true;
				errorMessage = getResources().getString(R.string.storage_is_full);
				getBaseHelper().showMessageWithCode(errorMessage, 0);
				refreshSoundRecordUi();
			}
		} else {
			isRecordSaved = true;
			errorMessage = getResources().getString(R.string.insert_sd_card);
			getBaseHelper().showMessageWithCode(errorMessage, 0);
			refreshSoundRecordUi();
		}
	}

	final void pauseMusic() {
		// Asks music players that listen for the music service command broadcast to pause.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		this.sendBroadcast(i);
	}
	Question3 currentQuestion;

	SessionContentAdapter contentAdapter;

	String currentUrl2;
	Animation enterAnimation;
	Animation exitAnimation;
	String userAnswer = "";
	boolean sketchMode;
	
	/**
	 * Bridge for the two sub-page web views; each instance acts only while its own view carries
	 * the active status tag.
	 */
	private final class SubJsBridge extends BaseJsBridge {

		SubJsBridge(WebView webview) {
			super(webview);
		}		

		@JavascriptInterface
		public int audioPlayHandler() {

			// Returns 1 only when nothing is blocked, this view is the shown one, the sub page is
			// current and the recording panel is closed; every other case returns 0.
			if (blocked || !isWebViewReady(webView)) {
				return 0;
			}

			if (isMainPage) {
				return 0;
			}

			if (isSideMenuHidden()) {
				return 1;
			}

			return 0;
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) {
				return;
			}

			// Always loads into mWVSubContent, the shown sub view, not into the bridge's own view.
			loadWebContent(mWVSubContent, null, url, true, false);
		}
	}
	boolean isClosing;
	
	/**
	 * Reverse of resetRecording: marks the drawer open and the sub page hidden, logs out over the
	 * hub and the socket, then closes any e-book reader.
	 */
	final void onSessionEnd() {
		isDrawerOpen = true;
		isSubPageShown = false;
		logoutStudent();
		logoutHub();
		
		closeReader();
	}

	@Override
	public void InitImpl() {

		// Setup waits until the screen orientation matches the configured layout and both settings
		// and the data helper exist. Until then onConfigurationChanged keeps retrying.
		if (!isLandscapeMode() || sessionSettings == null || getBaseHelper().dataHelper == null) {
			return;
		}

		// Set before the work so a configuration change during setup does not start a second pass.
		isLandscape = true;

		initSessionView();
		// Must run before any URL is built, because it sets the base path that every request and
		// page URL starts with.
		configureBaseUrls();

		// Creates the image loader and the content adapter that the header, menu images and list
		// set-up use next.
		initActivity();

		updateSessionHeader();

		loadFonts();
		refreshMenuState();

		setupWebViews();

		List cookies = loadCookieStore().getCookies();
		// Cookies are pushed into the WebView cookie store before anything loads, and the callback
		// receives the same list.
		CoreUtils.syncCookies(this, cookies, new SessionSaveCallback(this, cookies));
	}

	
	final void refreshSoundRecordUi(){
		// Returns until initRecorder has run; callers during setup rely on this early exit.
		if (recorderHolder == null) {
			return;
		}
		
		// Every layout is hidden and every button disabled first, so each branch below only
		// switches on its own combination.
		soundRecordTimeCalculatorLayout.setVisibility(View.GONE);
		soundRecordStartStopLayout.setVisibility(View.GONE);
		soundRecordPlayStopLayout.setVisibility(View.GONE);
		soundRecordPlayStopRemoteLayout.setVisibility(View.GONE);
		soundRecordSubmitLayout.setVisibility(View.GONE);
		soundRecordTrashLayout.setVisibility(View.GONE);
		soundRecordRedoLayout.setVisibility(View.GONE);
		soundRecordSubmittingLayout.setVisibility(View.GONE);
		
		setRecordButtonsEnabled(false);
		setPlayButtonsEnabled(false);
		setRemoteButtonsEnabled(false);
		setSubmitEnabled(false);
		setTrashEnabled(false);
		setRedoEnabled(false);
		
		RecorderController recorderCtrl = recorderHolder.recorder;
		boolean hasFile = recorderCtrl.hasRecording(buildFileName());
		String recording = null;
		if (currentQuestion != null) {
			recording = currentQuestion.getRecording();
		}
		// A non-empty recording path on the current question means a recording already exists on
		// the server.
		boolean isServer = recording != null && !"".equals(recording);
		
		// holder state 1 means no submit is in progress, so the recorder state picks the controls.
		// Recorder state 1 shows the timer and stop button. Recorder state 2 shows stop-playback,
		// and with a local file also submit and trash, which stay disabled. Any other state offers
		// local play, submit and trash, or remote play and redo, or the start button.
		if (recorderHolder.state == 1) {
			View vMainBodyTop = this.soundRecordBtnMainBodyTopLayout;
			View vMainBodyBottom = this.soundRecordBtnMainBodyBottomLayout;
			if (vMainBodyBottom != null) {
				vMainBodyBottom.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			if (recorderCtrl.getState() == 1) {
				soundRecordTimeCalculatorLayout.setVisibility(View.VISIBLE);
				soundRecordStartStopLayout.setVisibility(View.VISIBLE);
				soundRecordStartBtn.setVisibility(View.GONE);
				soundRecordStopBtn.setVisibility(View.VISIBLE);
				setRecordButtonsEnabled(true);
			} else if (recorderCtrl.getState() == 2) {
				if (hasFile) 
				{
					soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
					soundRecordPlayBtn.setVisibility(View.GONE);
					soundRecordPlayStopBtn.setVisibility(View.VISIBLE);
					
					soundRecordSubmitLayout.setVisibility(View.VISIBLE);
					soundRecordTrashLayout.setVisibility(View.VISIBLE);
					
					setPlayButtonsEnabled(true);
				}
				else {
					soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
					soundRecordPlayRemoteBtn.setVisibility(View.GONE);
					soundRecordPlayStopRemoteBtn.setVisibility(View.VISIBLE);
					
					soundRecordRedoLayout.setVisibility(View.VISIBLE);
					
					setRemoteButtonsEnabled(true);
				}
				
			} else {
				if (hasFile) 
				{
					soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
					soundRecordPlayBtn.setVisibility(View.VISIBLE);
					soundRecordPlayStopBtn.setVisibility(View.GONE);
					
					soundRecordSubmitLayout.setVisibility(View.VISIBLE);
					soundRecordTrashLayout.setVisibility(View.VISIBLE);
					
					setPlayButtonsEnabled(true);
					setSubmitEnabled(true);
					setTrashEnabled(true);
				}
				else {
					if (isServer)
					{
						soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
						soundRecordPlayRemoteBtn.setVisibility(View.VISIBLE);
						soundRecordPlayStopRemoteBtn.setVisibility(View.GONE);
						
						soundRecordRedoLayout.setVisibility(View.VISIBLE);
						
						setRemoteButtonsEnabled(true);
						setRedoEnabled(true);						
					}
					else 
					{
						soundRecordStartStopLayout.setVisibility(View.VISIBLE);
						soundRecordStartBtn.setVisibility(View.VISIBLE);
						soundRecordStopBtn.setVisibility(View.GONE);
						
						setRecordButtonsEnabled(true);
					}
				}
				
			}
			// The status icon prefers a local file over a server recording, and falls back to the
			// normal icon when neither exists.
			if (hasFile) {
				this.mRecordImg.setImageResource(R.drawable.sound_record_status_update_v3);
			} else if (isServer) {
				this.mRecordImg.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			} else {
				this.mRecordImg.setImageResource(R.drawable.sound_record_status_normal_v3);
			}

		} else {
			// A submit is in progress: only the submitting layout shows, with the uploaded icon on
			// a blue panel.
			View vMainBodyTop = this.soundRecordBtnMainBodyTopLayout;
			View vMainBodyBottom = this.soundRecordBtnMainBodyBottomLayout;
			if (vMainBodyBottom != null) {
				vMainBodyBottom.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
			}
			
			this.mRecordImg.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			soundRecordSubmittingLayout.setVisibility(View.VISIBLE);
		}
		updateRecordingProgress();
		
		// optional is true, so only the redo button's children follow canAdvancePage and the
		// group's own enabled flag is left as it is.
		setGroupEnabledOptionally((ViewGroup) soundRecordRedoBtn, canAdvancePage(), true);
	}

	@Click(resName = "mHeadImg")
	void onHeadImgClick() {
		// Shows the content list in the drawer and opens it.
		contentMenu.setVisibility(View.VISIBLE);
		studentMenu.setVisibility(View.GONE);
		toggleSlidingMenu(true);
	}

	@Click(resName = "contentMenu")
	void onContentMenuClick() {
	}

	@Click(resName = "mSketchTool")
	void onSketchToolClick() {
		// Like other tool buttons, the click is dropped when hub.check reports true for this tool
		// id with 1000.
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSketchTool), 1000)) {
			return;
		}

		// Sketch mode toggles; setPaintMode shows or hides the sketch overlay and the tool bar to
		// match.
		sketchMode = !sketchMode;
		setPaintMode(sketchMode);
	}

	@Click(resName = "mIVPaintAnswer_L")
	void onPaintAnswerLeftClick() {
		setPaintMode2(false);
	}

	@Background
	void loadPaintWithWebView() {
		// Background thread: captures the main paint canvas together with the web view and its
		// background image as base64, then posts it through submitAnswer. submitAnswer2 uses this
		// for PaintIn questions.
		answerMediaPath = mPVMainPaint.captureBase64(mWVMainContent, mPVMainPaintBg);
		submitAnswer(true);
	}

	@Click(resName = "mSignOutButton")
	void onSignOutClick() {
		handleAnswerCompletion(true, true, false, false);
	}

	@Background
	void loadPaintBlank() {
		// PaintOut variant: the web view is left out of the capture and only the canvas and its
		// background are used.
		answerMediaPath = mPVMainPaint.captureBase64(null, mPVMainPaintBg);
		submitAnswer(true);
	}

	void loadContents() {
		// getBaseHelper().language holds the base path set by configureBaseUrls, so the request
		// goes to "<base>api/app/session/<sessionId>/Contents".
		String apiUrl = String.format(getBaseHelper().language + "api/app/session/%1$s/Contents", sessionId);
		getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
		getBaseHelper().dataHelper.get(apiUrl, new SessionContentLoadCallback(this));
	}
	@UiThread
	void reloadContents() {
		// Lets background callers such as markLoaded start the content load, which then runs on
		// the UI thread.
		loadContents();
	}
	
	
	@Click(resName = "mDownloadTool")
	void onDownloadToolClick() {
		
		// setToolsVisible leaves the download tool in place but at alpha 0 while the paint tools
		// show; this check keeps that invisible button from acting.
		if (mDownloadTool.getAlpha() == 0.0F) {
			return;
		}
		downloadDocument();
	}

	// 文件題：確認後下載文件至本機
	void downloadDocument() {
		String fileName = "";
		// Only acts when a question is shown and the main question is a Documentation question;
		// the document body is the download URL, falling back to "".
		if (currentQuestion != null && QuestionType.valueOf(mainQuestion.getQuestionTypeId()) == QuestionType.Documentation) {
			String documentUrl;
			try {
				documentUrl = mainQuestion.getBody();
				if (documentUrl == null) {
					documentUrl = "";
				}
			} catch (Exception ex) {
				documentUrl = "";
			}
			try {
				JSONObject object = new JSONObject(mainQuestion.getCustomAttribute());
				fileName = object.getString("DocumentName");
				String extension = object.getString("FileExtension");
				// The extension is appended only when the name lacks it, ignoring case. For
				// example "notes" with "pdf" gives "notes.pdf", while "notes.PDF" stays as is.
				if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
					fileName = fileName + "." + extension;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			int dotIndex = fileName.lastIndexOf(".");
			// A name without a dot skips the download entirely.
			if (dotIndex >= 0) {
				String storageKey = getSessionKey();
				// The local name is remembered under the session key, so later downloads of the
				// same document reuse it. The first time it becomes "<title>_<millis><extension>".
				String localName = CoreUtils.getSavedFileName(storageKey);
				if (TextUtils.isEmpty(localName)) {
					String suffix = fileName.substring(dotIndex);
					localName = mainQuestion.getTitle() + "_" + new Date().getTime() + suffix;
					CoreUtils.saveFileName(localName, storageKey);
				}
				String localPath = new File(CoreUtils.getDownloadDir(this)) + File.separator + localName;
				File file = new File(localPath);
				// The message differs when the file is already on the device; the listener
				// receives the file, its path, the URL and the display name.
				getBaseHelper().showCancelableTwoButtonDialog(getString(R.string.dialog_prompt),
						getString(file.exists() ? R.string.session_content_file_download_info2
								: R.string.session_content_file_download_info1),
						getString(R.string.session_content_file_download_ok),
						getString(R.string.session_content_file_download_cancel),
						new StoragePermissionClickListener(this, file, localPath, documentUrl, fileName), null, true);
			}
		}
	}
	
	// 判斷網址是否為空白或載入中頁面
	private boolean isBlankUrl(String url) {
		// Null, empty, about:blank and anything under the loading asset folder all count as blank,
		// so the loading and error pages never count as loaded content.
		return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html") || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
	}

	public SessionResultDialog getSessionLoader() {
		// Created on first use with the session profile.
		if (dataHelper == null) {
			dataHelper = new SessionResultDialog(this, getBaseHelper(), sessionProfile, new SessionContentEventListener(this));
		}

		return dataHelper;
	}

	public EQLServiceUtils getServiceUtils() {
		if (serviceUtils == null) {
			serviceUtils = new EQLServiceUtils(this);
		}

		return serviceUtils;
	}

	public boolean isAppInForeground() {
		int SDK_INT = Build.VERSION.SDK_INT;
		// Android 5.0 (API 21) and later check running app processes; older versions check the top
		// task.
		if (SDK_INT > 20) {
			return isAppInForegroundApi21();
		} else {
			return isAppInForegroundLegacy();
		}
	}

	public boolean isAppInForegroundLegacy() {
		// Returns true without any check while a non-PDF document, the image panel or the file
		// panel is showing, unless full screen is on. Otherwise the top task's package must be
		// this app's package.
		if (!(isNonPdfDocument() || isImgToolVisible() || isPaintToolVisible()) || isFullScreen) {
			ActivityManager am = (ActivityManager) getSystemService("activity");
			String packageName = getPackageName();

			List<ActivityManager.RunningTaskInfo> appProcesses = am.getRunningTasks(1);
			if (appProcesses.size() > 0) {
				String topActivityName = appProcesses.get(0).topActivity.getPackageName();
				return topActivityName.equals(packageName);
			}
		} else {
			return true;
		}

		return false;
	}

	public boolean isAppInForegroundApi21() {
		// Same shortcut as the legacy check; otherwise any foreground process whose package list
		// contains this package counts.
		if (!(isNonPdfDocument() || isImgToolVisible() || isPaintToolVisible()) || isFullScreen) {
			ActivityManager am = (ActivityManager) getSystemService("activity");
			String packageName = getPackageName();

			List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
					for (String process : appProcess.pkgList) {
						if (process.equals(packageName)) {
							return true;
						}
					}
				}
			}
		} else {
			return true;
		}

		return false;
	}

	public String getSessionKey() {
		if (mainQuestion != null) {
			// For example session "s1" and question "q9" give "s1_q9_"; without a main question
			// the key is "s1_". It prefixes saved download names and e-book backup ids.
			return sessionId + "_" + mainQuestion.getId() + "_";
		} else {
			return sessionId + "_";
		}
	}

	/**
	 * Waits 5 s on a background thread before restarting the hub connection.
	 */
	@Background(delay = 5000L)
	void startHubDelayed() {
		restartHub();
	}

	// 畫布有內容時，視需要清除背景圖
	boolean checkPaintBackground() {
		boolean mainPage = isMainPage;
		boolean result = true;
		ImageLoader loader;
		ImageView background;
		if (mainPage) {
			// Returns false and leaves the background alone when the canvas has no strokes or no
			// background image is loaded.
			if (!mPVMainPaint.isModified() || mPVMainPaintBg.getDrawable() == null) {
				return false;
			}
			loader = imageLoader;
			background = mPVMainPaintBg;
		} else {
			if (!mPVSubPaint.isModified() || mPVSubPaintBg.getDrawable() == null) {
				return false;
			}
			loader = imageLoader;
			background = mPVSubPaintBg;
		}
		// Both branches use the same loader; displaying "" into the view removes the background
		// image.
		loader.displayImage("", background);
		return result;
	}

	FileDownloader getContentHelper() {
		if (contentHelper == null) {
			contentHelper = new FileDownloader(this);
		}

		return contentHelper;
	}

	boolean canCompleteAndShowResult() {
		// Both conditions come from the session extension: the session type must allow completion
		// and the result button must be enabled.
		return sessionExtend.isCanCompleteType(offlineSession, sessionType) && sessionExtend.isDisplayResultButton();
	}

	boolean isSdCardExportEnabled() {
		// Export to an SD card needs the session to ask for it and exportSDCardAnswers to be on;
		// only then does the card setting count.
		if (sessionExtend.isNeedCheckSDCard() && FeatureFlags.isEnabled("exportSDCardAnswers")) {
			return sessionExtend.isSDCard();
		}
		return false;
	}

	boolean hasFewAnswers() {
		synchronized (pendingMessages) {
			// True while at most three pings are unanswered; heartBeatLoop stops pinging at four.
			return pendingMessages.size() <= 3;
		}
	}
	
	void clearAnswerSet() {
		synchronized (pendingMessages) {
			pendingMessages.clear();
		}
	}

	// 預設為補零至 200 位的 1
	String getPaddedKey() {
		if(currentUrl2==null || currentUrl2.equals("")){
		// Pads 1 with zeros to 200 characters (199 zeros, then "1"), cached in currentUrl2 so
		// later calls reuse it.
		currentUrl2 = String.format("%0200d", Integer.valueOf(1));
		}
		return currentUrl2;
	}


	ImageCaptureHelper pageHelper;
	FilePicker uploadHelper;

	ImageCaptureHelper getPaintHelper() {
		// Created once with the image pick listener; onActivityResult forwards camera and gallery
		// results to this instance.
		if (pageHelper == null) {
			pageHelper = new ImageCaptureHelper(this);
			pageHelper.setListener(new SessionContentImagePickListener(this));
		}

		return pageHelper;
	}

	FilePicker getAnswerHelper() {
		// Created once with the file pick callback; onActivityResult forwards picker results to
		// it.
		if (uploadHelper == null) {
			uploadHelper = new FilePicker(this, new SessionContentFilePickCallback(this));
		}

		return uploadHelper;
	}

	List<String> choiceQuestionTypes;

	List<String> getChoiceTypeNames() {
		// The three types graded right or wrong; buildAnswerStatistics counts their correct
		// answers from the response's isCorrect.
		if (choiceQuestionTypes == null) {
			choiceQuestionTypes = new ArrayList<>();
			choiceQuestionTypes.add(QuestionType.SingleChoice.name());
			choiceQuestionTypes.add(QuestionType.MultipleChoice.name());
			choiceQuestionTypes.add(QuestionType.FillBlank.name());
		}
		return choiceQuestionTypes;
	}
	
	void refreshContents() {
		// Clears the response, correct flag and recordings of every top-level question and of its
		// children, then resets the student's status in the session extension.
		if (questionList != null) {
			for (Question3 qt : questionList) {
				resetQuestionAnswer(qt);

				List<Question3> items = qt.getChildren();
				if (items != null) {
					for (Question3 q : items) {
						resetQuestionAnswer(q);
					}
				}
			}
		}

		sessionExtend.clearSessionStudentStatus();

		// 直接讀取下一題
		if (contentAdapter != null && contentAdapter.getCount() > 0) {
			// findNextValidIndex(-1) gives the first question that CoreUtils.isQuestionAvailable
			// accepts.
			loadItemAt(findNextValidIndex(-1));
		}
	}	

	void onContentsLoaded() {
		// Shows the menu and exit tools, hides the list start layout and shows the title before
		// the first question loads.
		setNavigationVisible(false);

		if (contentAdapter != null && contentAdapter.getCount() > 0) {
			loadItemAt(findNextValidIndex(-1));
		} else {
			getBaseHelper().showMessageWithCode(getString(R.string.message_loading_empty), 0);
		}
	}

	void initSessionView() {
		// Landscape with screenRatio 1 gets vertical margins, other landscape screens get bars
		// above and below, and portrait gets side margins; the session view is prepared after.
		if (!portrait) {
			if (screenRatio == 1) {
				adjustLayoutPadding();
			} else {
				adjustScreenMargins();
			}
		} else {
			applyPaddingLayout();
		}

		onSessionPrepared();
	}
	
	void logoutStudent() {
		if(hubConnection!=null && hubProxy!=null){
			// Needs both the connection and the proxy; the result goes to the done and error
			// handlers.
			hubProxy.invoke("StudentLogout", sessionId).done(new SessionActionHandler(this)).onError(new SessionErrorCallback(this));
		}
	}

	void loginHub() {
		// Returns early when webSocket is null or its g() returns false.
		if (webSocket == null || !webSocket.g()) {
			return;
		}

		synchronized (webSocketLock) {
			// The lock and flag make the login happen once; the flag turns true only after a()
			// returns without throwing.
			if (isWebSocketOpen) {
				return;
			}

			RpcRequest rpcRequest = new RpcRequest();
			rpcRequest.setMethod("StudentLogin");
			rpcRequest.setParams(new String[] { sessionId });
			try {
				// Serialized with toJson2, so only @Expose fields of RpcRequest are written.
				byte[] packet = toJson2(rpcRequest).getBytes();
				webSocket.a(packet);

				isWebSocketOpen = true;
			} catch (Exception ex) {
			}
		}
	}
	void logoutHub() {
		// Same early return as loginHub; unlike the login it does not take webSocketLock.
		if (webSocket == null || !webSocket.g()) {
			return;
		}

		RpcRequest rpcRequest = new RpcRequest();
		rpcRequest.setMethod("StudentLogout");
		rpcRequest.setParams(new String[] { sessionId });

		try {
			byte[] packet = toJson2(rpcRequest).getBytes();
			webSocket.a(packet);

			isWebSocketOpen = false;
		} catch (Exception ex) {
		}
	}

	void restartHub() {
		final SessionResultAction succeed = new SessionResultAction(this);
		final SignalRErrorCallback failed = new SignalRErrorCallback(this);

		// hubConnection must already exist, because connectHub creates it before the first call.
		// Credentials carry the cookies gathered by storeCookies; the connection is stopped, then
		// started again.
		connecting = false;
		hubConnection.setCredentials(cookieCredentials);

		hubConnection.stop();
		SignalRFuture<Void> awaitConnection = hubConnection.start();
		awaitConnection.done(succeed);
		awaitConnection.onError(failed);
	}

	private void submitAnswer2(boolean hasDrawer) {
		// An empty answer stops the submit with a message; the flag is passed on to submitAnswer
		// as isSkipped.
		if (userAnswer.equals("")) {
			getBaseHelper().dismissProgressDialog();
			getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(hasDrawer);
		}
	}

	private void setRemoteButtonsEnabled(boolean enabled) {
		// Both remote playback buttons always share one enabled state.
		if (enabled) {
			soundRecordPlayRemoteBtn.setEnabled(true);
			soundRecordPlayStopRemoteBtn.setEnabled(true);
		} else {
			soundRecordPlayRemoteBtn.setEnabled(false);
			soundRecordPlayStopRemoteBtn.setEnabled(false);
		}
	}
	
	private void setPlayButtonsEnabled(boolean enabled) {
		if (enabled) {
			soundRecordPlayBtn.setEnabled(true);
			soundRecordPlayStopBtn.setEnabled(true);
		} else {
			soundRecordPlayBtn.setEnabled(false);
			soundRecordPlayStopBtn.setEnabled(false);
		}
	}

	/**
	 * Null-safe; the time display is refreshed even without a recorder.
	 */
	void pauseRecording() {
		if(soundRecorder != null){
			soundRecorder.stopRecorder();
		}
		updateRecordingProgress();
	}

	private void checkStorageLimit() {

		// A remaining time of zero or less means the recording cannot continue. Reason 1 shows the
		// length limit, reason 2 the full-storage message, and any other reason stops silently.
		long availableTime = playbackController.getRemainingTime();

		if (availableTime <= 0L) {
			isRecordSaved = true;

			int desc = playbackController.getLimitReason();
			switch (desc) {
			case 1:
				errorMessage = getResources().getString(R.string.max_length_reached);
				break;
			case 2:
				errorMessage = getResources().getString(R.string.storage_is_full);
				break;
			default:
				errorMessage = null;
				break;
			}

			if (errorMessage != null) {
				getBaseHelper().showMessageWithCode(errorMessage, 0);
			}
			soundRecorder.stopRecorder();
		}
	}

	/**
	 * Null-safe stop, used both to end playback and when resetting the timer.
	 */
	void stopRecording() {
		if(soundRecorder != null){
			soundRecorder.stop();
		}
	}
	
	/**
	 * Always the same receiver instance, so the unregister in onDestroy matches the register in
	 * registerRecorderReceiver.
	 */
	RecordingReceiver getRecordingHelper() {
		if (recordReceiver == null) {
			recordReceiver = new RecordingReceiver();
		}
		return recordReceiver;
	}

	/**
	 * Runs from onResume: it listens for the recorder service action and clears the submitting
	 * flag before redrawing. A running service is then sent action_type 4.
	 */
	void registerRecorderReceiver(){
		IntentFilter filterFile = new IntentFilter();
		filterFile.addAction(RecorderService.getActionName(this));
		registerReceiver(getRecordingHelper(), filterFile);
		
		isSubmitting = false;
		refreshSoundRecordUi();
		
		if (RecorderService.isRunning()) {
			Intent intent = new Intent(this, RecorderService.class);
			intent.putExtra("action_type", 4);
			startService(intent);
		}
	}
	
	/**
	 * Runs from onPause: it marks a submit in progress and sends action_type 3 to a running
	 * service.
	 */
	void startRecorderService(){
		isSubmitting = true;
		if (RecorderService.isRunning()) {
			Intent intent = new Intent(this, RecorderService.class);
			intent.putExtra("action_type", 3);
			startService(intent);
		}	
	}

	/**
	 * Second web view of each page, created in setupWebViews; it preloads the next content while
	 * the other is shown.
	 */
	WebView alternateMainWebView;
	WebView alternateSubWebView;

	ContentWebViewClient mainWebClient;
	ContentWebViewClient subWebClient;

	FileDownloader helper;

	boolean contentReady;

	/**
	 * Continuation that checkViewTimeThen runs once the question's viewing rules allow moving on.
	 */
	interface SuccessCallback {
		void onSuccess();
	}

	/**
	 * Exchanges the shown web view, its client, layouts and paint halves
	 * with the alternate set, for the main or the sub page.
	 */
	void swapMainAndSub() {
		// The new shown view gets status true and the old one false, so isWebViewReady and both JS
		// bridges follow the swap. Fields such as mMainWebViewLayout therefore always name the
		// container of the view on screen. showQuestionByType calls this when the next page was
		// preloaded in the bottom view.
		boolean mainPage = isMainPage;
		Boolean inactive = false;
		Boolean active = true;
		if (mainPage) {
			WebView view = mWVMainContent;
			mWVMainContent = alternateMainWebView;
			mWVMainContent.setTag(R.id.tag_status, active);
			alternateMainWebView = view;
			alternateMainWebView.setTag(R.id.tag_status, inactive);
			ContentWebViewClient client = mainWebClient;
			mainWebClient = alternateMainWebViewClient;
			alternateMainWebViewClient = client;
			RelativeLayout fullLayout = mMainBottomWebViewFullLayout;
			mMainBottomWebViewFullLayout = mMainWebViewFullLayout;
			mMainWebViewFullLayout = fullLayout;
			RelativeLayout layout = mMainBottomWebViewLayout;
			mMainBottomWebViewLayout = mMainWebViewLayout;
			mMainWebViewLayout = layout;
			View halfLine = mVMainBottomPaintHalfLine;
			mVMainBottomPaintHalfLine = mVMainPaintHalfLine;
			mVMainPaintHalfLine = halfLine;
			View half = mVMainBottomPaintHalf;
			mVMainBottomPaintHalf = mVMainPaintHalf;
			mVMainPaintHalf = half;
		} else {
			WebView view = mWVSubContent;
			mWVSubContent = alternateSubWebView;
			mWVSubContent.setTag(R.id.tag_status, active);
			alternateSubWebView = view;
			alternateSubWebView.setTag(R.id.tag_status, inactive);
			ContentWebViewClient client = subWebClient;
			subWebClient = alternateSubWebViewClient;
			alternateSubWebViewClient = client;
			RelativeLayout fullLayout = mSubBottomWebViewFullLayout;
			mSubBottomWebViewFullLayout = mSubWebViewFullLayout;
			mSubWebViewFullLayout = fullLayout;
			RelativeLayout layout = mSubBottomWebViewLayout;
			mSubBottomWebViewLayout = mSubWebViewLayout;
			mSubWebViewLayout = layout;
			View halfLine = mVSubBottomPaintHalfLine;
			mVSubBottomPaintHalfLine = mVSubPaintHalfLine;
			mVSubPaintHalfLine = halfLine;
			View half = mVSubBottomPaintHalf;
			mVSubBottomPaintHalf = mVSubPaintHalf;
			mVSubPaintHalf = half;
		}
	}

	/**
	 * Collects the questions of the choice types, numbering top level
	 * questions and their sub questions.
	 */
	List<Question3> buildNumberedQuestions() {
		List<Question3> list = new ArrayList<>();
		if (questionList != null) {
			List<String> choiceTypes = getChoiceTypeNames();
			for (int i = 0; i < questionList.size(); i++) {
				Question3 question = questionList.get(i);
				// Only questions that isAnswerMissing reports go into the list. A top question at
				// index 2 gets label "3", and its second child gets "3.2". Children keep the
				// parent's position, so choosing one opens the parent.
				if (isAnswerMissing(question, choiceTypes)) {
					question.setLabel(String.valueOf(i + 1));
					question.setPosition(i);
					list.add(question);
				}
				List<Question3> subQuestions = question.getChildren();
				// getChildren is read without a null check.
				if (subQuestions.size() > 0) {
					for (int j = 0; j < subQuestions.size(); j++) {
						Question3 subQuestion = subQuestions.get(j);
						if (isAnswerMissing(subQuestion, choiceTypes)) {
							subQuestion.setLabel(i + 1 + "." + (j + 1));
							subQuestion.setPosition(i);
							list.add(subQuestion);
						}
					}
				}
			}
		}
		return list;
	}

	public boolean isRestricted() {
		return false;
	}

	/**
	 * Separate downloader used by downloadRecord; releaseResources cancels only the content
	 * helper.
	 */
	FileDownloader getHelper() {
		if (helper == null) {
			helper = new FileDownloader(this);
		}
		return helper;
	}

	IntHolder getViewState() {
		// Normally already created by initRecorder; created here if not.
		if (modeState == null) {
			modeState = new IntHolder();
		}
		return modeState;
	}

	/**
	 * Third downloader, used by downloadToFile.
	 */
	FileDownloader getAlternateHelper() {
		if (subHelper == null) {
			subHelper = new FileDownloader(this);
		}
		return subHelper;
	}

	/**
	 * Shows the recording time and, while recording, the time left;
	 * stops the recording once the limit is reached.
	 */
	void updateRecordingProgress() {
		RecorderController recorder = soundRecorder;
		if (recorder == null) {
			return;
		}
		// Trace with the 30 s limit: while recording with 12 s elapsed the display shows 18, and
		// at 31 s the value clamps to 0. When not recording, the elapsed time itself is shown.
		int state = recorder.getState();
		boolean recording = state == 1;
		long seconds = soundRecorder.getElapsedSeconds();
		if (state == 1) {
			int maxSeconds = maxRecordSeconds;
			if (maxSeconds != -1) {
				seconds = maxSeconds - seconds;
				if (seconds < 0L) {
					seconds = 0L;
				}
			}
		}
		time_calculator.setText(String.format(getString(R.string.sound_record_time_calculator), String.valueOf(seconds)));
		if (state == 1) {
			// Reaching zero stops the recorder and checks the file, without uploading it.
			// Otherwise the remaining storage and length are checked.
			if (maxRecordSeconds != -1 && seconds == 0L) {
				soundRecorder.stop();
				validateRecording(true, false);
			} else {
				checkStorageLimit();
			}
		}
		// Uses the state read before the stop, so one more tick is posted after an automatic stop.
		if (recording) {
			handler.postDelayed(progressRunnable, 500L);
		}
	}

	@Click(resName = "soundRecordPlayBtn")
	void onRecordPlayClick() {
		boolean playStarted = false;
		if (soundRecorder != null) {
			// Local file only: the URL argument is null and the current question's file name is
			// given. A started playback is rewound to 0.
			playStarted = soundRecorder.play(null, buildFileName(), 0);
			if (playStarted) {
				soundRecorder.seekTo(0.0F);
			}
		}
	}

	@Click(resName = "soundRecordPlayRemoteBtn")
	void onRemotePlayClick() {
		boolean playStarted = false;
		if (soundRecorder != null) {
			// Server playback: the stored relative path is prefixed with the base path and no
			// local name is given.
			playStarted = soundRecorder.play(getBaseHelper().language + currentQuestion.getRecording(), null, 0);
			if (playStarted) {
				soundRecorder.seekTo(0.0F);
			}
		}
	}

	@Click(resName = "soundRecordPlayStopBtn")
	void onPlayStopClick() {
		stopRecording();
	}

	@Click(resName = "soundRecordPlayStopRemoteBtn")
	void onRemotePlayStopClick() {
		onPlayStopClick();
	}

	@Click(resName = "soundRecordRedoBtn")
	void onRedoClick() {
		// Redo only clears the server path on the current question, so the controls offer the
		// start button again; nothing is deleted on the server here.
		if (!canAdvancePage()) {
			return;
		}
		currentQuestion.setRecording("");
		refreshSoundRecordUi();
	}

	void handleEmptySecondaryAction() {

	}

	void handleEmptyAction() {

	}

	@Click(resName = "mIVBackButton")
	void onBackClick() {
		// All flags false: leave the session, running the completion steps in
		// handleAnswerCompletion first.
		handleAnswerCompletion(false, false, false, false);
	}

	@Click(resName = "mSignOutButton2")
	void onSignOutClick2() {
		// Sign-out from the second menu asks for confirmation first.
		showExitDialog();
	}

	@Click(resName = "mSlideBg")
	void onSlideBgClick() {
		toggleSlidingMenu(false);
	}

	@Click(resName = "mSlideHeadImg")
	void onSlideHeadClick() {
		toggleSlidingMenu(false);
	}

	@Click(resName = "mSlideMenuContentTool")
	void onSlideMenuContentClick() {
		toggleSlidingMenu(false);
	}

	@Click(resName = "mainScreenLayout")
	void onMainScreenClick() {
	}

	@Click(resName = "mExitTool")
	void onExitToolClick() {
		showExitDialog();
	}

	@Click(resName = "mFileTool")
	void onFileToolClick() {
		// Leaves sketch mode, shows the panel that matches the visible tool, places it beside the
		// file tool and refreshes its rows.
		closeSketch();
		updateLayoutVisibility(true, false);
		positionFileUploadMenu();
		refreshFileUploadList();
	}

	@Click(resName = "mImgTool")
	void onImgToolClick() {
		closeSketch();
		updateLayoutVisibility(true, false);
		positionImgUploadMenu();
		refreshImageUploadList();
	}

	@Click(resName = "mRecordTool")
	void onRecordToolClick() {
		closeSketch();
		// Refreshes imagePath so the controls look up the current question's recording file.
		buildFileBase();
		updateLayoutVisibility(true, false);
		positionToolPopup();
		refreshSoundRecordUi();
	}

	boolean isLandscapeMode() {
		int orientation = CoreUtils.getScreenOrientation(this);
		// Orientation values: 0 and 8 are landscape, 1 and 9 are portrait.
		return portrait ? (
				orientation == 1 || orientation == 9)
				: (orientation == 0 || orientation == 8);

	}

	void updateScrollButtons() {
		int diff = 0;
		int scrollY = 0;
		if (contentMenu.getHeight() >  0) {
			// diff is how much taller the scroll content is than the visible menu. For example
			// content 900 and menu 600 at scroll 0 give diff 300: back off, next on.
			diff = contentMenuScroll.getChildAt(0).getMeasuredHeight()
					- contentMenu.getHeight();
		}

		scrollY = contentMenuScroll.getScrollY();

		// Measures after the values above were read, so the next call sees the updated size.
		contentMenuScroll.measure(0, 0);

		if (diff > 0 && scrollY != 0) {
			setNextButtonEnabled(true, scrollPreBtn);
		} else {
			setNextButtonEnabled(false, scrollPreBtn);
		}

		if (diff > 0 && contentMenuScroll.getChildAt(0).getMeasuredHeight() > scrollY
				+ contentMenu.getHeight()) {
			setNextButtonEnabled(true, scrollNextBtn);
		} else {
			setNextButtonEnabled(false, scrollNextBtn);
		}

		// The arrow bar stays visible while either arrow can move.
		scrollBtnLayout.setVisibility(
				scrollPreBtn.isEnabled() || scrollNextBtn.isEnabled() ? View.VISIBLE :
						View.INVISIBLE);
	}

	@Click(resName = "fileUploadMain")
	void onFileUploadMainClick() {
		// A tap outside the file panel closes it exactly like a tap outside the image panel.
		onImgUploadMainClick();
	}

	@Click(resName = "imgUploadMain")
	void onImgUploadMainClick() {
		// Ignored while an upload chain runs (value 2). Otherwise all panels close and page media
		// resumes.
		if (modeState.value != 1) {
			return;
		}
		toggleSubmit(false);
	}

	@Click(resName = "imgUploadSubmitBtn")
	void onImgSubmitClick() {
		// The shared click guard drops repeated taps, then the confirm flow starts.
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.imgUploadSubmitBtn))) {
			return;
		}
		confirmImgUpload();
	}

	@Click(resName = "imgUploadBtnLayout")
	void onImgUploadLayoutClick() {

	}

	/**
	 *
	 * Take pictures with camera and upload to server.
	 *
	 */
	@Click(resName = "imgUploadCameraBtn")
	void onImgCameraClick() {
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.imgUploadCameraBtn))) {
			return;
		}
		// The camera only opens while the question has image slots left.
		if (getCurrentQuestionCount() > 0) {
			getPaintHelper().openCamera();
		}
	}

	/**
	 *
	 * Pick images from the gallery.
	 *
	 */
	@Click(resName = "imgUploadLibBtn")
	void onImgLibClick() {
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.imgUploadLibBtn))) {
			return;
		}
		int maxCount = 0;
		// The gallery receives the number of free slots as its selection limit, for example 3 when
		// one of four slots is used.
		if ((maxCount = getCurrentQuestionCount()) > 0) {
			getPaintHelper().openGallery(maxCount);
		}
	}

	@Click(resName = "fileUploadBtnLayout")
	void onFileUploadLayoutClick() {

	}

	@Click(resName = "fileUploadSelectBtn")
	void onFileSelectClick() {
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSelectBtn))) {
			return;
		}
		// The file picker opens only while document slots remain, and asks for storage permission
		// first.
		if (getCurrentPageCount() > 0) {
			getAnswerHelper().requestPermissionAndPick();
		}
	}

	@Click(resName = "fileUploadSubmitBtn")
	void onFileSubmitClick() {
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSubmitBtn))) {
			return;
		}
		confirmFileUpload();
	}

	/**
	 * Whether the current question is a documentation question whose
	 * document is not a PDF file.
	 */
	boolean isNonPdfDocument() {
		// Only checked on the web socket path (hubStarted). A broken custom attribute leaves the
		// name empty, which counts as non-PDF.
		if (hubStarted && currentQuestion != null) {
			QuestionType qType = Enum.valueOf(QuestionType.class,
					currentQuestion.getQuestionTypeId());
			if (qType.equals(QuestionType.Documentation)) {
				String docName = "";
				try {
					JSONObject qPass = new JSONObject(currentQuestion.getCustomAttribute());
					docName = qPass.getString("DocumentName");
					String ext = qPass.getString("FileExtension");
					if (!TextUtils.isEmpty(ext) && !docName.toLowerCase()
						.endsWith("." + ext.toLowerCase())) {
						docName += "." + ext;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!docName.toLowerCase().endsWith(".pdf")) {
					return true;
				}
			}
		}
		return false;
	}

	boolean isCheckMarkSubmitEnabled() {
		// Interactive and Public sessions never use the check-mark submit, whatever the flag says.
		return FeatureFlags.isEnabled("questionCheckMarkSubmit")
			&& !sessionType.equals("Interactive")
			&& !sessionType.equals("Public");
	}

	boolean isPaintToolVisible() {
		// True only when the file tool and the file upload panel are both visible.
		return mFileTool != null
			&& mFileTool.getVisibility() == View.VISIBLE
			&& fileUploadMain.getVisibility() == View.VISIBLE;
	}

	boolean isImgToolVisible() {
		// True only when the image tool and the image upload panel are both visible.
		return mImgTool != null
			&& mImgTool.getVisibility() == View.VISIBLE
			&& imgUploadMain.getVisibility() == View.VISIBLE;
	}

	List<ResultAdapter.ResultItem> buildAnswerStatistics() {
		List<ResultAdapter.ResultItem> items = new ArrayList<ResultAdapter.ResultItem>();
		if (questionList != null) {
			List<String> keys = getQuestionTypeKeys();
			List<String> choiceQuestions = getChoiceTypeNames();
			HashMap<String, ResultAdapter.ResultItem> hash =
				new HashMap<String, ResultAdapter.ResultItem>();
			for (Question3 qst : questionList) {
				boolean hasSound = qst.hasRecordType();
				// Top-level questions are grouped by their statistic key, and keys outside
				// getQuestionTypeKeys are left out.
				String typeKey = questionTypeKey(Enum.valueOf(QuestionType.class,
					qst.getQuestionTypeId()), hasSound);
				if (!keys.contains(typeKey)) {
					continue;
				}
				ResultAdapter.ResultItem category;
				if (!hash.containsKey(typeKey)) {
					category = new ResultAdapter.ResultItem();
					category.title = getQuestionTypeLabel(typeKey);
					category.correct = 0;
					category.total = 0;
					hash.put(typeKey, category);
				} else {
					category = hash.get(typeKey);
				}
				// total counts every question in the group, including those later skipped by
				// continue.
				category.total++;
				// Choice types count as correct only when the response says isCorrect is true.
				// Recording questions count when a recording exists, and other types count once
				// read. For example two SingleChoice questions with one right answer give correct
				// 1 of total 2.
				if (choiceQuestions.contains(typeKey)) {
					QuizAnswer quizAnswer = qst.getResponse();
					if (quizAnswer == null) {
						continue;
					}
					Object isCorrect = quizAnswer.getIsCorrect();
					if (isCorrect != null && (boolean) isCorrect) {
						category.correct++;
					}
				} else {
					if (hasSound) {
						if (qst.hasRecording()) {
							category.correct++;
						}
					} else {
						if (!qst.isIsRead()) {
							continue;
						}
						category.correct++;
					}
				}
			}
			// The result follows the order of getQuestionTypeKeys, not the order of the questions.
			for (String key : keys) {
				if (hash.containsKey(key)) {
					items.add(hash.get(key));
				}
			}
		}
		return items;
	}

	@Background
	void loadWebContentAsync() {
		// Sub-page twin of loadPaintWithWebView, used for PaintIn questions on the sub page.
		answerMediaPath = mPVSubPaint.captureBase64(mWVSubContent, mPVSubPaintBg);
		submitAnswer(true);
	}

	@Background
	void loadEmptyContentAsync() {
		// Sub-page twin of loadPaintBlank, used for PaintOut questions on the sub page.
		answerMediaPath = mPVSubPaint.captureBase64(null, mPVSubPaintBg);
		submitAnswer(true);
	}

	@UiThread
	void markCurrentQuestionDone() {
		// Only changes the flag for a main-page question outside Interactive sessions.
		if (isMainPage && !sessionType.equals("Interactive")
			&& questionList != null) {
			questionList.get(currentIndex)
				.updateCorrectFlag(true);
		}
	}

	void disconnectSocket() {
		if (webSocket != null) {
			// Null-safe call of h() on the socket.
			webSocket.h();
		}
	}

	boolean canAdvancePageUnused;

	void refreshFileUploadList() {
		// The rows are fixed views and row i shows recording i. A row's tag and text change only
		// when the recording id changes, so unchanged rows keep their text.
		List<Recording> pics = currentItems();
		boolean enableUpload = canAdvancePage();
		int width = Math.max(mFileTool.getHeight(), mFileTool.getWidth());
		boolean uploadLayout = false, canSubmit = false;
		for (int i = 0; i < fileUploadFileLayout.getChildCount(); i++) {
			View fileLayout = fileUploadFileLayout.getChildAt(i);
			ImageView fileClose = (ImageView) fileLayout.findViewById(R.id.fileClose);
			TextView fileBody = (TextView) fileLayout.findViewById(R.id.fileBody);
			ImageView localFile = (ImageView) fileLayout.findViewById(R.id.fileLocal);
			localFile.setVisibility(View.INVISIBLE);
			fileClose.setVisibility(View.INVISIBLE);
			fileBody.setVisibility(View.VISIBLE);
			if (i < pics.size()) {
				final Recording pic = pics.get(i);
				Object oldTag = fileLayout.getTag();
				if (oldTag == null || !pic.getId().equals(((Recording) oldTag).getId())) {
					fileLayout.setTag(pic);
					fileBody.setText(pic.getDisplayName());
				}
				// A local, not yet uploaded file shows the local marker and close button and
				// enables submit. Server files show close only when editing is allowed.
				if (hasAnswerText(pic)) {
					localFile.setVisibility(View.VISIBLE);
					fileClose.setVisibility(View.VISIBLE);
					canSubmit = true;
				} else if (enableUpload) {
					fileClose.setVisibility(View.VISIBLE);
				}
			} else {
				// Rows past the last recording are emptied, and marked free for the select button.
				fileLayout.setTag(null);
				fileBody.setText("");
				if (!enableUpload) {
					fileBody.setVisibility(View.INVISIBLE);
				}
				uploadLayout = true;
			}
		}
		setGroupEnabled(fileUploadSubmitBtn, canSubmit);
		// Selecting needs editing allowed and at least one free row. For example three rows
		// holding two files leave one row free.
		setGroupEnabled(fileUploadSelectBtn, enableUpload ? uploadLayout : false);
	}

	void refreshImageUploadList() {
		List<Recording> pics = currentItems();
		boolean enableUpload = canAdvancePage();
		// The larger side of the image tool is passed to displayImage as the requested image
		// height.
		int width = Math.max(mImgTool.getHeight(), mImgTool.getWidth());
		boolean uploadLayout = false, canSubmit = false;
		for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
			View imgLayout = imgUploadImgLayout.getChildAt(i);
			ImageView imgClose = (ImageView) imgLayout.findViewById(R.id.imgClose);
			ImageView imgBody = (ImageView) imgLayout.findViewById(R.id.imgBody);
			ImageView localImg = (ImageView) imgLayout.findViewById(R.id.imgLocal);
			localImg.setVisibility(View.INVISIBLE);
			imgClose.setVisibility(View.INVISIBLE);
			imgBody.setVisibility(View.VISIBLE);
			if (i < pics.size()) {
				final Recording pic = pics.get(i);
				Object oldTag = imgLayout.getTag();
				// As in the file list, an image is reloaded only when the row's recording id
				// changes, which avoids reloading every image on each refresh.
				if (oldTag == null || !pic.getId().equals(((Recording) oldTag).getId())) {
					imgLayout.setTag(pic);
					displayImage(pic, imgBody, width, R.drawable.shape_rectangle_dash, null);
				}
				if (hasAnswerText(pic)) {
					localImg.setVisibility(View.VISIBLE);
					imgClose.setVisibility(View.VISIBLE);
					canSubmit = true;
				} else if (enableUpload) {
					imgClose.setVisibility(View.VISIBLE);
				}
			} else {
				imgLayout.setTag(null);
				displayImage(null, imgBody, width, R.drawable.shape_rectangle_dash, null);
				if (!enableUpload) {
					imgBody.setVisibility(View.INVISIBLE);
				}
				uploadLayout = true;
			}
		}
		setGroupEnabled(imgUploadSubmitBtn, canSubmit);
		// Camera and gallery share one rule: editing allowed and at least one free row.
		setGroupEnabled(imgUploadCameraBtn, enableUpload ? uploadLayout : false);
		setGroupEnabled(imgUploadLibBtn, enableUpload ? uploadLayout : false);
	}

	/**
	 * Sends a heartbeat every five seconds while the socket is connected.
	 *
	 */
	@Background(delay=5000)
	void heartBeatLoop() {
		// With webSocket null or g() false, the ping list is cleared and the loop stops.
		if (webSocket == null || !webSocket.g()) {
			clearAnswerSet();
			return;
		} else {
			// Four or more unanswered pings: the list is cleared, isScrollEnabled is turned off
			// and the padded key is passed to b() instead of a ping, and the loop stops.
			if (!hasFewAnswers()) {
				clearAnswerSet();
				isScrollEnabled = false;
				webSocket.b(getPaddedKey().getBytes());
				return;
			} else {
				String randomUUID = UUID.randomUUID().toString();
				addPendingMessage(randomUUID);
				Log.d("webSocketHeartBeat", "ping:" + randomUUID);
				webSocket.b(randomUUID.getBytes());
				// The call goes through the generated @Background override, so it is queued with
				// the same 5 s delay instead of recursing at once.
				heartBeatLoop();
			}
		}
	}

	void subscribeCourseEnd() {
		if (hubConnection != null) {
			HubProxy proxy = hubProxy;
			if (proxy != null) {
				// Each subscription needs both the connection and the proxy; the class after the
				// handler is the argument type the hub sends.
				proxy.on("CourseEnd", new SessionContentHubSubscriber(this), String.class);
			}
		}
	}

	void subscribeNotify() {
		if (hubConnection != null && hubProxy != null) {
			hubProxy.on("Notify", new
				SessionHubSubscriptionHandler(this), Object.class);
		}
	}

	void subscribeRedoQuestion() {
		if (hubConnection != null) {
			HubProxy proxy = hubProxy;
			if (proxy != null) {
				// RedoQuestion delivers three string arguments to its handler.
				proxy.on("RedoQuestion", new SessionContentStatusSubscriptionHandler(this), String.class, String.class, String.class);
			}
		}
	}

	void openStudentRegister() {
		// Copies the session's fields into a new Session and starts the registration screen with
		// it.
		Session session = new Session();
		session.setSchoolId(sessionExtend.getSchoolId());
		session.setSessionId(sessionId);
		session.setSessionType(sessionType);
		session.setAllowEditAfterSubmit(allowEditAfterSubmit);
		session.setClientShowResult(clientShowResult);
		session.setDownloaded(offlineSession);
		session.setTitle(sessionTitle);
		session.setSessionExtend(sessionExtend);
		ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
	}
Animation hideAnimation;
boolean openDocumentExternally;
Object hubState;
boolean hubConnected;
private String auxKey;
private String indexKey;

//region signalr
void registerSendQuestionHandler() {
    if (hubConnection != null) {
        HubProxy proxy = hubProxy;
        if (proxy != null) {
            // SendQuestionToStudent delivers two string arguments to its handler.
            proxy.on("SendQuestionToStudent", new SessionContentSubscriptionHandler(this), String.class, String.class);
        }
    }
}

void registerDisplayModeHandler() {
    if (hubConnection != null) {
        HubProxy proxy = hubProxy;
        if (proxy != null) {
            // SetDisplayMode delivers one Integer argument.
            proxy.on("SetDisplayMode", new SessionStatusSubscription(this), Integer.class);
        }
    }
}

void postDisplayUpdate() {
    // Handlers may run on connection threads, so the update is posted to the UI thread.
    runOnUiThread(new SessionContentRefreshRunnable3(this));
}
//endregion

//region control submit tool bar
@Click(resName="soundRecordStartBtn")
void onSoundRecordStart() {
    // Locked recordings cannot be restarted; isClickAllowed also drops taps within 300 ms of the
    // last accepted one.
    if(!canAdvancePage()) return;
    if(isClickAllowed(R.id.soundRecordStartBtn)) {
        confirmOverwrite();
    }
}

@Click(resName="soundRecordBtnLayout")
void onRecordLayoutClick() {

}

@Click(resName="soundRecordStopBtn")
void onSoundRecordStop() {
    // Stop needs 1500 ms since the last accepted tap; the file is then checked without being
    // uploaded.
    if(!canAdvancePage()) return;
    if(isClickAllowed(R.id.soundRecordStopBtn)) {
        pauseRecording();
        validateRecording(true, false);
    }
}

void submitSoundRecord() {
    Question3 question = isMainPage ? mainQuestion : subQuestion;
    // Posts to "api/Session/<sessionId>/content/<questionId>/student/<profileId>/record". The
    // question is read without a null check, and validateRecording's canAdvancePage check returns
    // before a null question reaches here.
    String url = getBaseHelper().language + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", this.sessionId, question.getId(), this.sessionProfile.getId());
    if(!soundRecorder.hasRecording(buildFileName())) {
        getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
        return;
    }
    StringEntity data = null;
    // Switches the controls to the submitting state before the file is read; a read failure
    // switches them back.
    applyMode(false);
    try {
        byte[] upload = CoreUtils.readFileBytes(soundRecorder.getFilePath(buildFileName()));
        // The body is the base64 text wrapped in double quotes, sent as a JSON string.
        data = new StringEntity("\"" + Base64.encodeToString(upload, 0, upload.length,Base64.DEFAULT) + "\"");
    } catch(Exception ex) {
        applyMode(true);
    }
    if(data == null) {
        getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_failed), 0);
        return;
    }
    getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
    getBaseHelper().dataHelper.postWithEntity(SessionContentV3Activity.this, url, data, "application/json", new SessionContentResponseHandler2(this));
}
//endregion

//region web view
String questionTypeKey(QuestionType qt, boolean isRecord) {
    // Maps a type to the key used by the statistics and labels. PaintIn and PaintOut become
    // drawing; WebPage and Documentation become page; EBook becomes recording when it has a record
    // type and page otherwise; every other type keeps its own name.
    if (qt == QuestionType.PaintIn || qt == QuestionType.PaintOut) {
        return "questionTypeDrawing";
    }
    if (qt == QuestionType.WebPage || qt == QuestionType.Documentation) {
        return "questionTypePage";
    }
    if (qt == QuestionType.EBook) {
        if (isRecord) {
            return "questionTypeRecording";
        }

        return "questionTypePage";
    }

    return qt.name();
}

HashMap<String, Question3> buildQuestionMap(int idx, int matchIndex) {
    HashMap<String, Question3> map = new HashMap<String, Question3>();
    Question3 q2 = null;
    boolean useAux = false;

    // On the main page the first child is preloaded for the sub page, and the next available top
    // question is preloaded under auxKey.
    if (isMainPage) {
        if (mainQuestion.getChildren().size() > 0) {
            map.put(mainKey, mainQuestion.getChildren().get(0));
        }
        useAux = true;
    } else {
        // On the sub page the next sibling is preloaded, for example child 2 while child 1 is
        // shown. The last child instead falls back to the next top question.
        if (matchIndex + 1 < mainQuestion.getChildren().size()) {
            if ((matchIndex + 1) < mainQuestion.getChildren().size()) {
                q2 = mainQuestion.getChildren().get(matchIndex + 1);
            }
        } else {
            useAux = true;
        }
    }

    if (useAux && questionList != null) {
        int nextIdx = findNextValidIndex(idx);
        if (nextIdx >= 0 && nextIdx < questionList.size()) {
            q2 = questionList.get(nextIdx);
        }
    }

    // mainKey marks a question meant for the alternate sub view and auxKey one meant for the
    // alternate main view; showQuestionPair loads them there.
    if (q2 != null) {
        String key = mainKey;
        if (useAux) {
            key = auxKey;
        }
        map.put(key, q2);
    }

    return map;
}

HashMap<String, Object> buildContentParams(Question3 question) {
    HashMap<String, Object> params = new HashMap<String, Object>();
    QuestionType qt = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
    // Every type starts from the computed zoom; paint questions switch to initialScale.
    int zoomPercent = calculateZoomPercent(isMainPage);
    String url = "";

    switch (qt) {
        case SingleChoice:
        case MultipleChoice:
        case Game:
            // Choice and Game questions use
            // "content/html/<questionId>?sessionid=<sessionId>&userId=<profileId>".
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case FillBlank:
        case OpenEnded:
            url = getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s";
            // FillBlank and OpenEnded add "&source=result" when results are shown for every
            // answer.
            if (Session2.isAllSelection(clientShowResult)) {
                url = url + "&source=result";
            }

            url = String.format(url, question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case PaintIn:
        case PaintOut:
            url = String.format(getBaseHelper().language + "content/html/%1$s", question.getId());
            zoomPercent = initialScale;
            break;

        case EBook:
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case WebPage:
            // WebPage takes the id of currentQuestion instead of the argument's id.
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case Documentation:
        {
            try {
                String json = question.getBody();
                if (json != null) {
                    URLEncoder.encode(json, "utf-8");
                }
                String name = "";
                try {
                    JSONObject jsonObj = new JSONObject(question.getCustomAttribute());
                    name = jsonObj.getString("DocumentName");
                    String extension = jsonObj.getString("FileExtension");
                    // The display name gets the extension appended unless it already ends with it,
                    // ignoring case.
                    if (!TextUtils.isEmpty(extension)) {
                        if(!name.toLowerCase().endsWith(("." + extension).toLowerCase())) {
                            name += ("." + extension);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // PDF and EPUB documents, or all of them when opened externally, get no page url
                if (
                        (!openDocumentExternally)
                                && (!name.toLowerCase().endsWith(".pdf"))
                                && (!name.toLowerCase().endsWith(".epub"))) {
                    url = getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" ;
                    url = url + "&source=pc";
                    url = String.format(url, question.getId(), this.sessionId, this.sessionProfile.getId());
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
            break;
        }
        // Video and every type not listed get an empty URL.
        default:
            break;
    }
    // The zoom goes under indexKey and the URL under urlKey; loadQuestionIntoView and
    // updateAnswerTools read them back.
    params.put(indexKey, zoomPercent);
    params.put(urlKey, url);
    return params;
}

void showQuestionPair(int idx, int matchIndex, boolean withAnim) {
    HashMap<String, Question3> pair = buildQuestionMap(idx, matchIndex);
    // The alternate views are inactive, so loadWebContentWithState only starts loading into them
    // and nothing is shown yet.
    if (pair.containsKey(mainKey)) {
        loadQuestionIntoView(pair.get(mainKey), alternateSubWebView, withAnim);
    }
    if (pair.containsKey(auxKey)) {
        loadQuestionIntoView(pair.get(auxKey), alternateMainWebView, withAnim);
    }
}

void loadMainContent(int idx, boolean withAnim) {
    // E-book questions use the main question's id; the page is shown at the computed zoom.
    String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", mainQuestion.getId(), this.sessionId, this.sessionProfile.getId());

    setInitialScale(mWVMainContent, calculateZoomPercent(true));
    loadWebContentWithState(mWVMainContent, null, url, true, withAnim);

    mIVMainEbook.setVisibility(View.GONE);
    // In Interactive sessions, an index of 0 or less hides the submit tool.
    if (sessionType.equals("Interactive") && idx <= 0) {
        mSubmitTool.setVisibility(View.GONE);
    } else {
        mSubmitTool.setVisibility(View.VISIBLE);
    }
    getBaseHelper().dismissProgressDialog();
}

@UiThread
void showCourseBookLogo(Bitmap bitmap) {
    // A logo larger than the view in either side is not drawn, but the view is still made visible.
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight= bitmap.getHeight();
    int imageWidth = courseBookLogo.getWidth();
    int imageHeight = courseBookLogo.getHeight();

    // only a logo that fits is drawn, aligned to the top right corner
    if(bitmapWidth <= imageWidth && bitmapHeight <= imageHeight) {
        Bitmap target = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // For example a 100×40 logo in a 200×80 view lands at x 100 to 200, y 0 to 40.
        RectF dst = new RectF(imageWidth - bitmapWidth, 0, imageWidth, bitmapHeight);
        canvas.drawBitmap(bitmap, src, dst, null);

        courseBookLogo.setImageBitmap(target);
    }
    courseBookLogo.setVisibility(View.VISIBLE);

}

void handleTaggedView(View v, boolean isImage) {
    // Only Recording tags go on: the item is passed to addItem, then the image or file list is
    // redrawn.
    Object obj = v.getTag();
    if (!isInvalidItem(obj)) {
        addItem((Recording)obj);
        if (!isImage) {
            refreshFileUploadList();
        } else {
            refreshImageUploadList();
        }
    }
}

void setGroupEnabled(ViewGroup vg, boolean enabled) { setGroupEnabledOptionally(vg, enabled, false); }
void setGroupEnabledOptionally(ViewGroup vg, boolean enabled, boolean optional) {
    // optional true leaves the group's own enabled flag untouched and changes only its children.
    if (!optional) { vg.setEnabled(enabled); }
    for (int i = 0; i < vg.getChildCount(); i++) { vg.getChildAt(i).setEnabled(enabled); }
}

void enableAnswerEditing(WebView wv) {
    WebView target = wv != null ? wv : (isMainPage ? mWVMainContent : mWVSubContent);
    // The script checks that $, its contentRunTime and the function exist before calling it, so
    // pages without them do nothing.
    target.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
}

void loadWebContent(WebView wv, ViewGroup vg, String url, boolean isEditing) {
    // An empty URL blanks the view and clears its colour and URL tags.
    if (url == null || "".equals(url)) {
        wv.setTag(R.id.tag_color, 0);
        wv.setTag(R.id.tag_url, "");
        wv.loadUrl("");
    } else {
        updateAnswerTools(true);
        // A new URL is loaded and recorded in tag_url. A URL already loaded is shown at once, with
        // full progress, when its client has stopped loading.
        if (!isUrlLoaded(wv, url)) {
            wv.setTag(R.id.tag_color, 0);
            wv.setTag(R.id.tag_url, url);
            wv.loadUrl(url);
            Log.d("web_view_url", wv.getId() + ":active_" + url);
        } else {
            // The client is chosen by isMainPage, not by the wv argument.
            if (isMainPage && !this.mainWebClient.loading) {
                this.mainWebClient.showPageAnimated(mWVMainContent, vg, isEditing);
                setProgressValue(mainWebProgress, 100);

            } else if (!isMainPage && !this.subWebClient.loading) {
                this.subWebClient.showPageAnimated(mWVSubContent, vg, isEditing);
                setProgressValue(subWebProgress, 100);
            }
        }
    }
    // Every path ends by clearing isEditing, the flag that blocks tool buttons while a page
    // changes.
    this.isEditing = false;
}

void loadWebContentWithState(WebView wv, ViewGroup vg, String url, boolean isEditing, boolean updateSize) {
    ViewGroup container = null;
    boolean animFinished = true;
    // An inactive view (status tag not true) only preloads: the URL or a blank page is loaded and
    // nothing is animated.
    Object tagStatus = wv.getTag(R.id.tag_status);
    if (tagStatus == null || !wv.getTag(R.id.tag_status).equals(true)) {
        wv.setTag(R.id.tag_color, 0);
        if (url != null) {
            wv.setTag(R.id.tag_url, url);
            wv.loadUrl(url);
            Log.d("web_view_url", wv.getId() + ":unactive_" + url);
        } else {
            wv.setTag(R.id.tag_url, "");
            wv.loadUrl("");
        }
    } else {
        // The parameter isEditing shadows the field; this.isEditing is the field that blocks tool
        // clicks while a transition runs.
        this.isEditing = false;
        container = vg == null ? (isMainPage ? mMainWebViewLayout : mSubWebViewLayout) : vg;
        if (!isBlankUrl(url)) {
            this.isEditing = true;
            if (url == null || "".equals(url)) {
                animFinished = true;
            } else if (!isUrlLoaded(wv, url)) {
                animFinished = true;
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, "");
                wv.loadUrl("");
            } else {
                // A URL that is already loaded still needs the transition while its client is
                // loading.
                animFinished = (isMainPage ? mainWebClient : subWebClient).loading;
                if (animFinished) {
                    updateAnswerTools(true);
                }
            }
            // With a transition, the loading layer is shown and the container is swapped with it;
            // without one, the loaded page is shown right away through loadWebContent.
            webAnimLayout.setVisibility(animFinished ? View.VISIBLE : View.GONE);
            if (animFinished) {
                if (url != null && !"".equals(url) && !isUrlLoaded(wv, url)) {
                    updateAnswerTools(true);
                }
                setWebViewVisibility(wv, true);
                AnimationCallbackListener callbackListener = new AnimationCallbackListener(new SessionContentStartListener2(this), new SessionContentWebViewEndCallback(this, wv, container, url), null);
                // updateSize is passed as isSub, so it picks the reverse animations.
                animateSwap(container, webAnimLayout, null, callbackListener, true, updateSize);
            } else {
                loadWebContent(wv, container, url, false);
            }
        } else {
            // For a blank URL on the shown view, an empty URL blanks it and a non-loaded URL
            // starts loading it.
            if (url == null || "".equals(url)) {
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, "");
                wv.loadUrl("");
            } else if (!isUrlLoaded(wv, url)) {
                updateAnswerTools(true);
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, url);
                wv.loadUrl(url);
            }
            // With isEditing set, the page is shown through its client at full progress; otherwise
            // the loading layer is just hidden.
            if (isEditing) {
                if (isMainPage) {
                    this.mainWebClient.showPageAnimated(mWVMainContent, container, false);
                    setProgressValue(mainWebProgress, 100);
                } else {
                    this.subWebClient.showPageAnimated(mWVSubContent, container, false);
                    setProgressValue(subWebProgress, 100);
                }
            } else {
                webAnimLayout.setVisibility(View.GONE);
            }
        }
    }
}

void hideFillBlankStatus(WebView wv, boolean enabled) {
    if (enabled) {
        WebView target = wv != null ? wv : (isMainPage ? mWVMainContent : mWVSubContent);
        // The script is guarded the same way as enableAnswerEditing, and nothing runs when enabled
        // is false.
        target.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
    }
}

void setProgressValue(ProgressBar progressBar, int progress) {
    // Values of 100 or more hide the bar at 100, for example 120; lower values show it, for
    // example 40.
    if (progress >= 100) {
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
    } else {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }
}
//endregion

//region upload
void uploadImage(DocumentFile df, int nextCount) {
    // Uploads one picked document for the question of the current page, with type "Documentation"
    // and base64 data as JSON. A read failure skips to the next file through showNextPage.
    Question3 p = isMainPage ? mainQuestion : subQuestion;
    String contentId = p.getId();
    String sId = sessionId;
    String studentId = sessionProfile.getId();
    UploadRequest data = new UploadRequest();
    StringEntity entity = null;
    try {
        byte[] buffer = CoreUtils.readUriBytes(this, df.getUri());
        data.setSessionId(sId);
        data.setContentId(contentId);
        data.setStudentId(studentId);
        data.setFileName(df.getName());
        data.setType("Documentation");
        data.setData(Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT));
        entity = new StringEntity(CoreUtils.toJson(data), "UTF-8");
    } catch(Exception ex) {
        showNextPage(nextCount);
    }

    if(entity != null) {
        // The callback of postRecord gets nextCount, so the upload chain moves on one file per
        // server reply.
        postRecord(entity, nextCount);
    }
}

void checkViewTimeThen(SuccessCallback callback) {
    QuestionBase2 _question = (isMainPage) ? mainQuestion : subQuestion ;
    ContentWebViewClient _webClient = (isMainPage) ? mainWebClient : subWebClient ;
    // Without a question the continuation runs at once; a null callback is allowed everywhere
    // here.
    if (_question == null) {
        if (callback == null) return;
        callback.onSuccess();
        return;
    }
    String preventMode = _question.getPreventMode();
    // PreventSkipping always asks first; the listener carries the callback for the confirm button.
    if ("PreventSkipping".equalsIgnoreCase(preventMode))
    {
        getBaseHelper().showTwoButtonDialog(
                getString(R.string.dialog_prompt),
                _question.getSkipMsg(),
                _question.getSkipYesBtnLabel(),
                _question.getSkipNoBtnLabel(),
                new SessionContentConfirmListener(this, callback),
                new SessionContentNoopListener(this));
        return;
    }
    if("MinViewTime".equalsIgnoreCase(preventMode)) {
        // MinViewTime compares against the client's lastLoadTime, which is 0 while a page loads
        // and the finish time afterwards. Too short a view shows the message and stops.
        if ( !_question.hasMinTimePassed(_webClient.lastLoadTime) ) {
            getBaseHelper().showMessageWithCode(_question.getMinTimeMsg(), 1);
            return;
        }
    }
    if (callback == null) return;
    callback.onSuccess();
}

@UiThread void reloadWebView(ContentWebViewClient webClient, String destination) {
    // Only acts on a page still below 100% progress: it clears the client's loading flag, cancels
    // its timer and shows the error page.
    if ( webClient.getWebView().getProgress() < 100 ) {
        webClient.loading = false;
        webClient.resetTimer(false);
        showLoadError(webClient.getWebView(), webClient.getContainer(), destination, isAnimating(webClient.getWebView(), webClient.getContainer()));
    }
}

void loadQuestionIntoView(Question3 question, WebView webView, boolean flag) {
    HashMap<String, Object> params = buildContentParams(question);
    // Applies the zoom from buildContentParams to the alternate view, then preloads the URL into
    // it.
    setInitialScale(webView, (int) params.get(indexKey));
    loadWebContentWithState(webView, null, (String) params.get(urlKey), true, flag);
}

void displayImage(Recording data, ImageView imageView, int imageWidth, int drawableResource, ImageLoadingListener listener) {
    String uri = "";
    DisplayImageOptions options = CoreUtils.getImageOptionsBuilder().showImageOnLoading(R.drawable.image_loading).showImageOnFail(R.drawable.image_picker_broken_img).build();
    // Local files show from their content URI. Server files use the base path and toImageUri with
    // "&height=<imageWidth>" appended, for example "&height=120".
    if (hasAnswerText(data)) {
        uri = data.getContentUri().toString();
    } else if (hasContentText(data)) {
        uri = getBaseHelper().language + data.getUrl();
        uri = CoreUtils.toImageUri(uri);
        uri = uri + "&height=" + imageWidth;
    }
    // A real image clears the placeholder background; with no URI, the dashed placeholder is used
    // when drawableResource is positive, and showImageDialog passes -1 to skip it.
    if (!TextUtils.isEmpty(uri)) {
        imageView.setBackground(null);
    } else if (drawableResource > 0) {
        imageView.setBackgroundResource(drawableResource);
    }
    imageLoader.displayImage(uri, imageView, options, listener);
}

void resetPaintView(EQ_PaintView paintView) {
    // Switches to the eraser and selects the eraser button.
    paintView.setEraser();
    setBrushSelected(false);
}

@UiThread void postRecord(StringEntity json, int nextCount) {
    // Posts to "api/Session/addRecord"; the callback gets nextCount so the document chain can
    // continue.
    String url = getBaseHelper().language + "api/Session/addRecord";
    getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
    getBaseHelper().dataHelper.postWithEntity(this, url, json, "application/json", new SessionContentTagCallback(this, nextCount));
}

void uploadImageFile(File file, int nextCount) {
    Question3 p = isMainPage ? mainQuestion : subQuestion;
    String contentId = p.getId();
    String sId = sessionId;
    String studentId = sessionProfile.getId();
    String url = getBaseHelper().language + "api/Session/addRecord";
    UploadRequest data = new UploadRequest();
    StringEntity entity = null;
    try {
        // Image variant of uploadImage, with type "Image" and no file name. A read failure moves
        // the image chain to the next item.
        byte[] buffer = CoreUtils.readFileBytes(file.getPath());
        data.setSessionId(sId);
        data.setContentId(contentId);
        data.setStudentId(studentId);
        data.setType("Image");
        data.setData(Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT));
        entity = new StringEntity(CoreUtils.toJson(data), "UTF-8");
    } catch(Exception ex) {
        openItemAfter(nextCount);
    }

    if(entity != null) {
        getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
        getBaseHelper().dataHelper.postWithEntity(SessionContentV3Activity.this, url, entity, "application/json", new SessionContentResponseHandler(this, nextCount));
    }
}
    ImageLoadingListener imageListener;
    String sessionId2;
	
    static interface BoolCallback {
		void onChange(boolean success);
    }
    
    @UiThread
	void playAnswerFeedback(Object state, boolean onlyAudio) {
		boolean feedbackShown = false;
		// Feedback only plays in Interactive and SelfPaced sessions, for choice-like questions
		// with a known result, when results are shown.
		if(sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
			QuestionBase2 curQuestion = isMainPage ? mainQuestion : subQuestion;
			if(curQuestion == null)
				return;
			QuestionType type = Enum.valueOf(QuestionType.class, curQuestion.getQuestionTypeId());
			if((type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) || type.equals(QuestionType.OpenEnded)) && state != null && Session2.isAllSelection(clientShowResult)) {
				feedbackShown = true;
				SessionContentDismissListener listener = new SessionContentDismissListener(this, onlyAudio);
				SessionAnim.AnimProperty imageProperty;
				SessionAnim.AnimProperty audioProperty;
				// state is the isCorrect value; true picks the correct image and audio, false the
				// incorrect pair.
				if((Boolean)state) {
					imageProperty = sessionAnim.getCorrectImageProperty();
					audioProperty = sessionAnim.getCorrectAudioProperty();
				} else {
					imageProperty = sessionAnim.getInCorrectImageProperty();
					audioProperty = sessionAnim.getInCorrectAudioProperty();
				}
				// Cached asset paths come from findExistingFile, "" when missing; the progress
				// dialog closes once the overlay has started.
				boolean overlayStarted = LoadingOverlay.showResult(
						this,
						findExistingFile(imageProperty.getName(), imageProperty.getPath(), imageProperty.isDefault()), 
						findExistingFile(audioProperty.getName(), audioProperty.getPath(), audioProperty.isDefault()), portrait, listener);
				if(overlayStarted)
					getBaseHelper().dismissProgressDialog();
			}
		}
		// without a feedback overlay there is nothing to wait for
		if(!feedbackShown && onlyAudio)
			onDelayedStart();
	}
    
    @UiThread
    public void loadContent(String url) {
    	// Resets the zoom flags and blanks the main web view, stamping lastLoadTime so a
    	// MinViewTime check counts from now.
    	isZoomed = false;
    	isFullScreen = false;
    	if(mWVMainContent != null){
    		mWVMainContent.loadUrl("");
    		mWVMainContent.setTag(R.id.tag_url, "");
    		mainWebClient.lastLoadTime = new Date().getTime();
    	}
        // Each removal has its own try, so a failure in one still lets the others run; the float
        // and reopen layouts end up detached from any parent.
        try {
            mWVMainContent.removeView(mainFloatLayout);
        } catch (Exception e){
        }
        try {
        	if(mainFloatLayout.getParent() != null)
        		 ((ViewGroup)mainFloatLayout.getParent()).removeView(mainFloatLayout);
        } catch (Exception e){
        }
        try {
            mWVMainContent.removeView(subContainerLayout);
        } catch (Exception e){
        }
        try {
        	if(subContainerLayout.getParent() != null)
        		 ((ViewGroup)subContainerLayout.getParent()).removeView(subContainerLayout);
        } catch (Exception e){
        }
    	
    	// Dispatches by extension, ignoring case: ".epub" opens the e-book reader, ".pdf" the
    	// built-in PDF view, and everything else an external viewer.
    	if (url.toLowerCase().endsWith(".epub")) {
            openEpub();
        } else if (url.toLowerCase().endsWith(".pdf")) {
        	loadPdf(url);
        } else {
        	openWpsDocument(url);
        }
    }

    @Background
    void downloadToFile(String uri, File file) {
        getAlternateHelper().download(uri, file, false, new SessionFileDownloadHandler(this, file, file));        
    }
    
    void downloadWithUniqueName(String uri, String fileName) {
        // Keeps an existing download: "report.pdf" becomes "report_<millis>.pdf", and a name
        // without a dot gets "_<millis>" at the end.
        File dir = new File(CoreUtils.getDownloadDir(this));      

        File uniqueFile = new File(dir + File.separator + fileName);
        if (uniqueFile.exists()) {
        	int ix = fileName.lastIndexOf(".");
        	String uniqueFileName = ix >= 0
        			? fileName.substring(0, ix) + "_" + (new Date().getTime()) + fileName.substring(ix)
        			: fileName + "_" + (new Date().getTime());
        	uniqueFile = new File(dir + File.separator + uniqueFileName);
        }
        downloadToFile(uri, uniqueFile);
    }

    void submitAnswerRemote(String questionId, String answer, BoolCallback callback) {
    	// Without a hub connection the callback is told success, so the caller continues as if the
    	// answer had been sent.
    	if (hubConnection == null || hubProxy == null) {
    		if (callback != null)
    			callback.onChange(true);
    		return;
    	}
    	
    	try {   		
			// Sends the question id, the session id and the answer to ReceiveAnswer; a throw
			// before a reply reports false.
			hubProxy.invoke("ReceiveAnswer", questionId, sessionId, answer)
			.done(new SessionSignalAction(this, callback))
			.onError(new SessionContentErrorCallback2(this, callback));
    	} catch (Exception e) {
    		if (callback != null)
    			callback.onChange(false);
    	}      	
    }

    /**
     * Two-way continuation used by the content history checks.
     */
    static interface ResultCallback {
    	void Success();
    	void Failed();
    }
        
    void fetchContentHistory(String sessionId, String contentId, ResultCallback callback){
    	try{
	    	// With the check-mark submit off there is nothing to fetch, and Success runs at once.
	    	if(!isCheckMarkSubmitEnabled()){
	    		callback.Success();
	    		return;
	    	}
	    	// GET "api/Session/<sessionId>/content/<contentId>/history"; any exception while
	    	// building the request calls Failed.
	    	String sessionContentHistoryUrl = String.format(getBaseHelper().language + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
	    	getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
	    	getBaseHelper().dataHelper.get(sessionContentHistoryUrl, new SessionContentSendCallback(this, contentId, callback));
    	}catch(Exception ex){
    		callback.Failed();
    	}
    }
    
    void checkContentStatus(String sessionId, String contentId, QuestionType type, boolean hasRecoding, boolean hasRecordType, ResultCallback callback) {
   		// Question types answered in the page, and e-books that still need a recording, skip the
   		// history fetch.
   		if (isInteractiveType(type) || shouldShowEBookMask(type, hasRecoding, hasRecordType)) {
    		callback.Success();
    	} else {
    		fetchContentHistory(sessionId, contentId, callback);
    	}
     }
    
    @Background
    public void downloadFileToPath(String url, String path, String fileName, boolean checkBackupFile, ProgressCallback callback) {
    	// kept in an array so that the download handler can update it
    	boolean[] lastRes = {true};
        File existingFile = new File(path);
        // onStart always runs first. An existing file is kept when checkBackupFile is false, and
        // deleted for a fresh copy when it is true.
        callback.onStart();
        if(existingFile.exists()){
        	if(!checkBackupFile) {
	            callback.onResult(true);
	            return;
        	}
            existingFile.delete();
        }
        
        boolean done = false;
        String backupFilePath = "", bakId = "";
        // PDFs may have a backup in the temp folder and e-books in the e-book folder under
        // "<profileId>/<sessionKey><fileName>"; when one exists it is copied instead of
        // downloading.
        if (fileName.toLowerCase().endsWith(".pdf")){
        	backupFilePath = getTempDir() + File.separator + fileName;
        	File bf = new File(backupFilePath);
        	done = bf.exists();
        	if(done){
        		lastRes[0] = CoreUtils.copyFile(backupFilePath, path);
        	}
        } else if (fileName.toLowerCase().endsWith(".epub")){
        	bakId = getSessionKey() + fileName;
        	backupFilePath = CoreUtils.getEpubDir(this) + File.separator + sessionProfile.getId() + File.separator + bakId;
        	File bf = new File(backupFilePath);
        	done = bf.exists();
        	if(done){
        		lastRes[0] = CoreUtils.copyFile(backupFilePath, path);        	
        	} 	           	
        }  
       		        
        if(!done){
	        // The student's token is appended to the URL, for example "<url><token>".
	        String fullUrl = url + sessionProfile.getEqlToken();
	        File newFile = new File(path);
	        
	        // lastRes[0] is read right after download returns, and the handler also receives the
	        // array and the callback.
	        getContentHelper().download(fullUrl, newFile, false, new SessionFileDownloadHandler2(this, newFile, lastRes, callback));
        }
        // remove the file when the operation failed
        if (!lastRes[0]) {
            if (existingFile.exists()) {
                existingFile.delete();
            }
        } else {
            CoreUtils.registerFile(this, path);
        }
        callback.onResult(lastRes[0]);
    }

    @UiThread
    void onNamedFileDownloaded(String url, String fileName, boolean success) {
    	// A successful check starts the real download under a unique name; a failure closes the
    	// progress and shows an error.
    	if (success) {    		
	        downloadWithUniqueName(url, fileName);
    	} else {
	        getBaseHelper().dismissProgressDialog();
	        getBaseHelper().showMessageWithCode(getString(R.string.session_content_file_download_failed), 1);
    	}        
    }

    @UiThread
    void onFileDownloaded(File downloaded, boolean success) {
        // A failed download removes its partial file; a good one is registered with the media
        // scanner and opened.
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showMessageWithCode(getString(success ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed), 1);
        if (!success) {
            if (downloaded.exists()) {
                downloaded.delete();
            }
        } else {
            CoreUtils.registerFile(this, downloaded.getPath());
            openFile(downloaded.getPath());
        }
    }
    
    @UiThread
    void onDownloadResult(boolean success, String path) {
        // Same message as onFileDownloaded; the file is opened only on success.
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showMessageWithCode(getString(success ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed), 1);
        if (success) {
            openFile(path);
        }
    }
    
    void prepareDownload(String url, String fileName, String path, boolean checkBackupFile){
    	// Shows the default progress dialog, then runs the download on a background thread with a
    	// callback that knows the target path.
    	getBaseHelper().showMessageDefault("", "");
        downloadFileToPath(url, path, fileName, checkBackupFile, new SessionContentCallback2(this, path));
    }
    
    void loadSessionContent(String id, boolean firstQuestion) {
        // Central page load. It resets tools, paint views and panels, cancels pending requests
        // and, through releaseResources, waits for a running download to end before any new
        // content loads.
        getBaseHelper().showMessageDefault("", "");
        updateDownloadTool(false, null);
        if(sessionType.equals("Interactive"))
        	mPreTool.setVisibility(View.INVISIBLE);
        else
        	mPreTool.setVisibility(View.VISIBLE);
        isZoomed = false;
        isFullScreen = false;
        
        webAnimLayout.clearAnimation();
        mMainWebViewLayout.clearAnimation();
        mMainWebViewFullLayout.clearAnimation();
        mSubWebViewLayout.clearAnimation();
        mSubWebViewFullLayout.clearAnimation();

        releaseResources();
        toggleSlidingMenu(false);
        welcomeInfo.setVisibility(View.GONE);
        updateToolVisibility(-1, false);
        addInteractiveItem(null, null);
        sketchMode = false;
        setPaintMode(sketchMode);
        subQuestion = null;
        updateAnswerStatus(false, null);
        mLLMainPaintContainer.setVisibility(View.GONE);
        mLLSubPaintContainer.setVisibility(View.GONE);
        resetPaintColors();
        setToolsVisible(false);
        
        mPVMainPaint.clearActions();
        setupPaintView(mPVMainPaint);
        mPVSubPaint.clearActions();
        setupPaintView(mPVSubPaint);
        mPVPaintSketch.clearActions();
        setupPaintView(mPVPaintSketch);
        // The sketch strokes saved for this question id are restored onto the sketch overlay.
        mPVPaintSketch.loadActions(sessionProfile.getId(), sessionId, id);
                
        // The page changes when the id differs from the one shown: currentUrl on the main page,
        // sessionId2 on the sub page, ignoring case.
        boolean changePage = isMainPage ? !currentUrl.equalsIgnoreCase(id) : !sessionId2.equalsIgnoreCase(id);
        if(isMainPage) {
        	// On the main page the sub view is blanked, and the main ids and answer state are
        	// reset before loading.
        	loadWebContentWithState(mWVSubContent, null, "", false, firstQuestion);
        	currentUrl = id;
        	sessionId2 = "";
        	setMainLoadState(0);
        	lockObject = null;
        	currentPageTag = null;
	        try {
	            mWVMainContent.removeView(mainFloatLayout);
	        } catch (Exception e){
	        }
	        try {
            	if(mainFloatLayout.getParent() != null)
            		 ((ViewGroup)mainFloatLayout.getParent()).removeView(mainFloatLayout);
	        } catch (Exception e){
	        }
	        try {
	            mWVMainContent.removeView(subContainerLayout);
	        } catch (Exception e){
	        }
	        try {
            	if(subContainerLayout.getParent() != null)
            		 ((ViewGroup)subContainerLayout.getParent()).removeView(subContainerLayout);
            } catch (Exception e){
            }
        } else {
        	// On the sub page only the sub id and the sub answer state are reset.
        	sessionId2 = id;
        	setSubLoadState(0);
        	pendingState = null;
        }
        isEditing = false;
        // An id that is not in questionList falls through to the retry dialog.
        Question3 question = Question3.findQuestion(questionList, id);
        if (question != null) {
        	try 
        	{
        	QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
        	// Interactive types and e-books needing a recording skip the history fetch; others
        	// refresh it in the background.
        	checkContentStatus(sessionId, id, type, question.hasRecording(), question.hasRecordType(), new SessionContentCallbackAdapter(this));
        	currentQuestion = question;
        	if(isMainPage)
        		mainQuestion = currentQuestion;
        	else
        		subQuestion = currentQuestion;
        	int layerCount = mainQuestion != null && mainQuestion.getChildren() != null ? mainQuestion.getChildren().size() : 0;
        	WebView webView = isMainPage ? mWVMainContent : mWVSubContent;
        	pauseMedia(webView);
        	
        	// Disable page navigation while the current page is replaced.
        	updateAnswerTools(false);          	
        	// we only animate when current html page is NOT BLANK.
        	if(!isBlankUrl(webView.getUrl())) {
        		getBaseHelper().dismissProgressDialog();
        		isEditing = true;
        		RelativeLayout fullLayout = isMainPage ? mMainWebViewFullLayout : mSubWebViewFullLayout;
    			// The end callbacks carry firstQuestion, changePage and layerCount, and continue
    			// the load once the old page has faded.
    			animateFade(fullLayout,
    					new AnimationCallbackListener(null, 
    	        				new SessionContentEndCallback4(this, firstQuestion, changePage), null), 
        				new AnimationCallbackListener(null, 
                				new SessionContentEndCallbackTwo(this, fullLayout, changePage, layerCount, firstQuestion), null),
        				firstQuestion);
        		return;
		    }
        	
        	// blank page: show the next question layout directly.
        	RelativeLayout nextLayout = changePage ? (isMainPage ? mMainBottomWebViewFullLayout : mSubBottomWebViewFullLayout) : (isMainPage ? mMainWebViewFullLayout : mSubWebViewFullLayout);
        	// Brings the bottom layout forward when the page changes, or the shown layout when it
        	// does not.
        	nextLayout.bringToFront();
        	
        	resetPaintAndBackgrounds();
        	showQuestionByType(changePage, layerCount, firstQuestion);
        	// Any exception here also ends in the retry dialog.
        	return;
        } catch (Exception ex) {}
        }
        
        getBaseHelper().dismissProgressDialog();
        showLoadError(id, firstQuestion);
    }
    
    @UiThread
    void showQuestionByType(boolean changePage, int layerCount, boolean firstQuestion){
    	// The shown view is hidden during the switch; swapMainAndSub then puts the preloaded view
    	// in front when the page changes.
    	setWebViewVisibility(isMainPage ? mWVMainContent : mWVSubContent, false);
    	isZoomed = false;
    	isFullScreen = false;
    	if(changePage) {
    		swapMainAndSub();
    	}
    	
    	RelativeLayout fullLayout = isMainPage ? mMainWebViewFullLayout : mSubWebViewFullLayout;
    	fullLayout.bringToFront();
    	// Records when viewing started, then resets the sketch tool and the content list entry.
    	currentQuestion.setViewStartMillis(new Date().getTime());
    	isSubmitReady();
    	mSketchTool.setVisibility(View.VISIBLE);
    	
        addInteractiveItem(currentQuestion.getTitle(), currentQuestion.getQuestionTypeId());
        checkQuestionChanged(blocked, false);
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        mIVMainEbook.setVisibility(View.GONE);
        setInitialScale(isMainPage ? mWVMainContent : mWVSubContent, initialScale);
 		// Each type picks its loader. Choice and Game load the content page, FillBlank and
 		// OpenEnded use result mode, paint types show canvases and the saved answer, and the
 		// custom types only close the progress. Pages, documents, e-books and videos go through
 		// showQuestion.
 		switch (type) {
 		case SingleChoice:
 		case MultipleChoice:
 			loadContentPage(false, firstQuestion);
 			break;
 		case Game:
 			loadContentPage(firstQuestion);
 			break;
 		case FillBlank:
 		case OpenEnded:			
 			loadContentPage(true, firstQuestion);
			break;
		case PaintIn:
			mSketchTool.setVisibility(View.INVISIBLE);
			showPaintMode(firstQuestion);
			showImage(currentQuestion.getId());
			break;
		case PaintOut:
			mSketchTool.setVisibility(View.INVISIBLE);
			showAllPaintViews(firstQuestion);
			showImage(currentQuestion.getId());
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
			showQuestion(layerCount, firstQuestion);
			break;
		default:
 			break;
 		}
         
        // setMenuShown refreshes the record, image and file tools for the new question, then the
        // next content is preloaded.
        setMenuShown(true);
        showQuestionPair(currentIndex, pageCount, firstQuestion);
    }
    
    void refreshQuestions(List<Recording> questions) {
    	// Replaces the question's recordings, then redraws the document rows.
    	setItems(questions);
    	refreshFileUploadList();
    }

    @UiThread
    void onFileDeleted(boolean success, View deletedView, boolean additional) {
    	getBaseHelper().dismissProgressDialog();
    	if(success){
    		getBaseHelper().showMessageWithCode(getString(R.string.offline_delete_success), 1);
    		// On success the row's item is passed on and its list redrawn; a failure shows an
    		// error and leaves the row as it is.
    		handleTaggedView(deletedView, additional);
    	}else{
    		getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.offline_delete_failed));
    	}
    }

    void setNextButtonEnabled(boolean enabled, ImageButton button) {
    	button.setEnabled(enabled);
    	// The arrow image follows the enabled state.
    	button.setImageResource(enabled ? R.drawable.scroll_btn_next_enable_true : R.drawable.scroll_btn_next_enable_false);
    }

    void updateDownloadTool(boolean force, Question3 question3) {
    	boolean visible = force; 
    	// We don't need download tool for INTERACTIVE session 
    	if(sessionType.equals("Interactive"))
    		visible = false;
        // INVISIBLE keeps the tool's space in the bar.
        mDownloadTool.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);        
    }

    void setNavigationVisible(boolean canNext) {
        // canNext true shows the list start layout and hides the menu tool, the exit tool and the
        // title; false shows them.
        mMenuContentTool.setVisibility(canNext ? View.INVISIBLE : View.VISIBLE);
        if(mExitTool != null)
        	mExitTool.setVisibility(!canNext ? View.VISIBLE : View.INVISIBLE);
        if(sessionTitleTopText != null)
        	sessionTitleTopText.setAlpha(!canNext? 1.0f : 0.0f);
        list_begin_layout.setVisibility(canNext ? View.VISIBLE : View.GONE);
    }

    void updateAnswerStatus(boolean answered, Object state) {
    	// The status icon is hidden and submit enabled first; only answered questions in
    	// Interactive or SelfPaced sessions go further.
    	mIVAnswerStatus.setVisibility(View.GONE);
        updateSubmitButton(true);        
        if(!(sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) || !answered)
        	return;
        
        QuestionType type;
    	boolean answerCorrect;
    	if(isMainPage) {
    		if(mainQuestion == null)
    			return;
			type = Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());
			answerCorrect = mainQuestion.getCorrectFlag();
    	} else {
    		if(subQuestion == null)
    			return;
			type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
			answerCorrect = subQuestion.getCorrectFlag();
    	}
    	
    	// A correct paint answer in an Interactive session locks the submit tool.
    	if(type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
    		if(!sessionType.equals("Interactive") || !answerCorrect)
    			return;
            updateSubmitButton(false);
    	} else if(type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) || type.equals(QuestionType.OpenEnded)) {
    		// Choice-like questions show the right or wrong icon when results are shown.
    		// screenRatio 1 selects the landscape icons.
    		if(state != null && Session2.isAllSelection(clientShowResult)) {
            	mIVAnswerStatusImg.setImageResource((Boolean)state ? (screenRatio == 1 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p) : (screenRatio == 1 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p));
                mIVAnswerStatus.setVisibility(View.VISIBLE);
    		}
    		if(!sessionType.equals("Interactive") || !answerCorrect)
    			return;
            updateSubmitButton(false);
    	}
    }

    void onAnswerResult(boolean success, QuizAnswer savedResponse, Object o) {
        if(success) {
        	// Stores the server's response and drops the captured paint image; paint answers show
        	// the saved image in both answer views.
        	try {
	            currentQuestion.setResponse(savedResponse);
                answerMediaPath = null;

	            String type = savedResponse.getQuestionType().toLowerCase();
	    		// show answer.
	            String answerImage = savedResponse.getImageUrl();
	            if(type.equals(QuestionType.PaintIn.name().toLowerCase()) || type.equals(QuestionType.PaintOut.name().toLowerCase())) {
	            	imageLoader.displayImage(CoreUtils.toImageUri(answerImage), mIVPaintAnswer_L);
	            	imageLoader.displayImage(CoreUtils.toImageUri(answerImage), mIVPaintAnswer_S);
	            	setPaintMode2(false);
	            }
	            
	            boolean answerCorrect = true;
	            // Any successful submit sets the correct flag to true, whatever the answer was.
	            currentQuestion.updateCorrectFlag(answerCorrect);
	            if(type.equalsIgnoreCase(QuestionType.FillBlank.name()) || type.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
	            	refreshFillBlankStatus();
	            }
        
    	    	// Interactive: the answer is locked with its result, feedback plays with audio and
    	    	// image, and the submit guard is released. Other sessions also mark the question
    	    	// visited and let the feedback advance to the next question.
    	    	if(sessionType.equals("Interactive")) {
    	        	markCurrentQuestionDone();
	        		if(isMainPage) { 
	        			setMainLoadState(1);
	        			lockObject = o;
	        		} else {
	        			setSubLoadState(1);
	        			pendingState = o;
	        		}
    	            handleUiUpdate(true, o);
    	            playAnswerFeedback(o, false);
    	            
   					getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool));
   					getBaseHelper().dismissProgressDialog();
    	        } else {
	        		if(isMainPage) { 
	        			setMainLoadState(1);
	        			lockObject = o;
	        		} else {
	        			setSubLoadState(1);
	        			pendingState = o;
	        		}
    	            handleUiUpdate(true, o);
    	            reportMessage(currentQuestion.getId());
    	            playAnswerFeedback(o, true);
    	        }
        	} catch (Exception ex) {
        		getBaseHelper().dismissProgressDialog();        		
	        } finally {
	        	// Runs on every success path; showSubmitFailed(true) shows nothing.
	        	showSubmitFailed(true);
	        }
        } else {
	        getBaseHelper().dismissProgressDialog();
            answerMediaPath = null;
	        showSubmitFailed(false);
        }
    }

    Animation hideAlpha;

    Animation recordAnimation;

    Integer pageCount;

    boolean isLoading;

    void checkQuestionChanged(boolean isShowWebView, boolean reload) {
        // mainScreenLayout is hidden unless the current question is a Video or WebPage and
        // isShowWebView is true.
        mainScreenLayout.setVisibility(View.GONE);
        QuestionBase2 question = currentQuestion;
        if (question == null) return;
        QuestionType mainQuestionType = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());

        if ((mainQuestionType == QuestionType.Video) || (mainQuestionType == QuestionType.WebPage)) {
            mainScreenLayout.setVisibility((isShowWebView ? View.VISIBLE : View.GONE));
            // With reload, video and web pages are reloaded through loadSessionContent; other
            // types only pause the main page's media.
            if (reload) {
                this.loadSessionContent(this.currentQuestion.getId(), false);
            }
        }
        else if (reload && isShowWebView) {
            this.pauseMedia(this.mWVMainContent);
        }
    }

    void endSession(final boolean alwaysSubmitAnswer, boolean isFinish, final boolean clearTracking) {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

        // Posts to "api/session/<sessionId>/student/<profileId>/end", with "?status=IsFinished"
        // when isFinish is set.
        String url = String.format(getBaseHelper().language + (isFinish ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"), sessionId, sessionProfile.getId());
        getBaseHelper().dataHelper.setCookieStore(this.loadCookieStore());
        getBaseHelper().dataHelper.postWithParams(url, null, new FlagsCallback(this, alwaysSubmitAnswer, isFinish, clearTracking));
    }

    @UiThread
    void finishSubmit(boolean exitSession, boolean statusCode, boolean isSuccessful, boolean isDestroy) {
        boolean isExit = exitSession;
        // statusCode true with success broadcasts the finish, sets RESULT_OK and marks the student
        // done. Certificate sessions stay open for feedback; others open the results screen and
        // leave.
        if (statusCode) {
            if (isSuccessful) {
                BroadcastManager.sendSessionFinished(this, sessionId);
                this.setResult(RESULT_OK);

                sessionExtend.finishSessionStudentStatus();

                if (sessionExtend.isCertificate()) {
                    isExit = false;
                    getSessionLoader().submitFeedback(this.sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissProgressDialog();
                    ActivityStart.StartSessionResultsActivity(this, this.sessionId, this.sessionProfile.getId(), this.portrait);
                    isExit = true;
                }
            } else {
                // A failed finish keeps the activity open and shows the result dialog or the
                // finish dialog again.
                getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.answer_submit_failed));
                if (isDestroy) {
                    this.showResultDialog();
                } else {
                    this.updateBottomLayout();
                }
                getBaseHelper().dismissProgressDialog();
                return;
            }
        } else {
            // With statusCode false the activity always leaves; exitSession true clears and
            // restarts the session first.
            getBaseHelper().dismissProgressDialog();

            if (isSuccessful) {
                this.setResult(RESULT_OK);
            }
            if (exitSession) {
                getBaseHelper().clearSession();
                this.restartSession();
            }
            isExit = true;
        }

        if (isExit) {
            this.exitSession();
        }
    }

    void handleCallbackOnUi(Object[] data) {
        // The three parameters are read but only the runnable is posted to the UI thread.
        String msg = (String) data[0];
        String p2p = (String) data[1];
        String s6 = (String) data[2];
        this.runOnUiThread(new SessionContentShowRunnable(this));
    }

    public boolean isClickAllowed(int viewId) {
        long now = System.currentTimeMillis();
        // Taps within 300 ms of the last accepted tap are dropped. Stop needs 1500 ms: a start at
        // 0 ms and a stop at 1000 ms reject the stop, while a stop at 1600 ms passes.
        if ((now - this.lastClickTime) < 300) {
            return false;
        }
        if (viewId == R.id.soundRecordStopBtn && ((now - this.lastClickTime) < 1500)) {
            return false;
        }
        this.lastClickTime = now;
        return true;
    }

    public boolean isAnimating(WebView webView, ViewGroup focusView) {
        if (webView != null) {
            // Looks at the web view, then its container, then the loading layer, and counts only
            // animations in animationList; focusView must be non-null when the web view has no
            // animation.
            Animation animation = webView.getAnimation();
            if (animation == null) {
                animation = focusView.getAnimation();
            }
            if (animation == null) {
                animation = this.webAnimLayout.getAnimation();
            }
            if (animation != null) {
                return this.animationList.contains(animation);
            }
        }
        return false;
    }

    boolean isUrlLoaded(WebView webView, String url) {
        webView.getOriginalUrl();
        // The view's original URL and its tag_url must both match the URL; see isSameOrigin.
        return this.isSameOrigin(webView.getOriginalUrl(), url, webView.getTag(R.id.tag_url));
    }

    boolean isAnswerMissing(Question3 question, List<String> requiredTypes) {
        // Only types in requiredTypes can be missing. With no response, a question with a right
        // answer is missing. With a response, it is missing only when a correct answer exists but
        // isCorrect is still null.
        boolean isRecordQuiz = question.hasRecordType();
        String key = questionTypeKey(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), isRecordQuiz);
        if (requiredTypes.contains(key)) {
            QuizAnswer response = question.getResponse();
            if (response == null) {
                return !question.isNoRightAnswerFlag();
            } else if (question.isNoRightAnswerFlag()) {
                return false;
            } else if (!TextUtils.isEmpty(response.getCorrectAnswer()) && (response.getIsCorrect() == null)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    boolean isInteractiveType(QuestionType type) {
        // The page types that collect an answer inside the page or on a canvas.
        return (type == QuestionType.FillBlank
                || type == QuestionType.OpenEnded
                || type == QuestionType.SingleChoice
                || type == QuestionType.MultipleChoice
                || type == QuestionType.PaintIn
                || type == QuestionType.PaintOut);
    }

    boolean shouldShowEBookMask(QuestionType questionType, boolean curAnswerLoaded, boolean hasCorrectAnswer) {
        // True only with check-mark submit on, for an e-book on the SignalR path with a record
        // type and no recording yet. Callers pass hasRecording and hasRecordType as the second and
        // third arguments.
        boolean checked = (this.isCheckMarkSubmitEnabled() && (questionType == QuestionType.EBook && !this.hubStarted && hasCorrectAnswer));
        return checked && !curAnswerLoaded;
    }

    boolean isSameOrigin(String option1, String option2, Object fromTag) {
        boolean same = false;
        if (option1 != null && option2 != null) {
            // Compare without a trailing slash and without the default ports
            String url2 = (option2.endsWith("/") ? option2.substring(0, option2.lastIndexOf("/")) : option2)
                    .replace(":443", "")
                    .replace(":80", "");
            String url1 = (option1.endsWith("/") ? option1.substring(0, option1.lastIndexOf("/")) : option1)
                    .replace(":443", "")
                    .replace(":80", "");
            boolean equalsUrl = url2.equalsIgnoreCase(url1);
            boolean equalsTag;
            // The tag must match too, and a missing tag or a blank loaded URL counts as no match,
            // so a cleared view never counts as loaded.
            if (fromTag != null && !isBlankUrl(url1)) {
                String tagUrl = (String) fromTag;
                equalsTag = url2.equalsIgnoreCase((tagUrl.endsWith("/") ? tagUrl.substring(0, tagUrl.lastIndexOf("/")) : tagUrl)
                        .replace(":443", "")
                        .replace(":80", ""));
            } else {
                equalsTag = false;
            }
            if (equalsUrl && equalsTag) {
                same = true;
            }
        }
        return same;
    }

    public boolean lacksItemWithUrl(List<Recording> items, String url) {
        if (items != null) {
            for (Recording item : items) {
                // Returns false as soon as any item has exactly this URL; a null list gives true.
                if (url.equals(item.getUrl())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Click(resName = "soundRecordMain")
    void onSoundRecordMainClick() {
        // A tap outside the recording panel closes it, but not while a submit runs; prepareLayout
        // also returns while recording.
        if (recorderHolder.state != 1) return;
        this.prepareLayout(false);
    }

    @UiThread
    void submitRecordings(){
        getBaseHelper().dismissProgressDialog();
        // Items still without a server URL after the chain count as failures.
        refreshImageUploadList();

        int failed = 0;
        for (Recording item : currentItems()) {
            if (hasAnswerText(item)) {
                failed++;
            }
        }
        // With no failures the question is marked visited and success is shown; otherwise the
        // count goes into the singular or plural template.
        if (failed == 0) {
            reportMessage(currentQuestion.getId());
            getBaseHelper().showMessageWithCode( getResources().getString(R.string.sound_record_submit_success),0 );
        } else {
            String prefix = (failed == 1) ? getString(R.string.dialog_warning) : getString(R.string.dialog_warning);
            String template = (failed == 1) ? getResources().getString(R.string.img_submit_failed1) : getResources().getString(R.string.img_submit_failed2);
            getBaseHelper().showMessage(prefix, String.format(template, String.valueOf(failed)));
        }
    }


    @UiThread
    void submitSoundRecord2() {
        // After a successful recording upload the question is marked visited, the timer and
        // recorder are reset, the file name is set again and the controls redrawn.
        reportMessage(currentQuestion.getId());

        this.resetRecordTimer();

        initSubBottomWebView();

        this.soundRecorder.setFileName(buildFileName());

        this.refreshSoundRecordUi();

        getBaseHelper().showMessageWithCode( getResources().getString(R.string.sound_record_submit_success),0 );
    }

    @Override
    public View getRootView2() {
        return mVSTypeSwitcher;
    }

    void onFileRemoveRequested(int position) {
        // Out-of-range positions are ignored. Local files and server files get different
        // confirmation texts and listeners.
        if (position < 0 || position >= fileUploadFileLayout.getChildCount()) {
            return;
        }
        View item = fileUploadFileLayout.getChildAt(position);
        Object tag = item.getTag();
        if (hasAnswerText(tag)) {
            getBaseHelper().showTwoButtonDialog(
                    getString(R.string.dialog_prompt),
                    getString(R.string.file_remove_info),
                    getString(R.string.operation_yes),
                    getString(R.string.operation_no),
                    new SessionContentHideViewListener(this, item),
                    null);
        } else if (hasContentText(tag)) {
            getBaseHelper().showTwoButtonDialog(
                    getString(R.string.dialog_prompt),
                    getString(R.string.file_remove_info2),
                    getString(R.string.operation_yes),
                    getString(R.string.operation_no),
                    new SessionContentViewDialogListener(this, item),
                    null);
        }
    }

    void showQuestion(final int index, boolean layoutFromLeft) {
        this.isZoomed = false;
        this.isFullScreen = false;
        // Page questions start open for answering (state 2); showQuestionByType passes layerCount,
        // the number of main question children, as index.
        if (this.isMainPage) {
            this.setMainLoadState(2);
        } else {
            this.setSubLoadState(2);
        }
        updateSubmitButton(true);

        // 当前是第一题时不显示提交按钮
        if (this.sessionType.equals("Interactive") && index <= 0) {
            this.mSubmitTool.setVisibility(View.INVISIBLE);
        } else {
            this.mSubmitTool.setVisibility(View.VISIBLE);
        }

        this.pageCount = 0;
        QuestionType main = Enum.valueOf(QuestionType.class, this.mainQuestion.getQuestionTypeId());

        switch (main) {
            case EBook: {
                this.loadMainContent(index, layoutFromLeft);
                break;
            }
            case WebPage: {
                String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                this.setInitialScale(this.mWVMainContent, calculateZoomPercent(true));
                // While blocked, an empty asset page replaces the web content.
                if (this.blocked) {
                    this.loadWebContentWithState(this.mWVMainContent, null, "file:///android_asset/loading/empty.html", true, layoutFromLeft);
                } else {
                    this.loadWebContentWithState(this.mWVMainContent, null, url, true, layoutFromLeft);
                }
                break;
            }
            case Video: {
                String url = String.format(this.getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                // The video URL is kept in currentPageTag so returning from the sub page can
                // reload it.
                this.currentPageTag = url;

                this.setInitialScale(this.mWVMainContent, calculateZoomPercent(true));
                if (this.blocked) {
                    this.loadWebContentWithState(this.mWVMainContent, null, "file:///android_asset/loading/empty.html", true, layoutFromLeft);
                } else {
                    this.loadWebContentWithState(this.mWVMainContent, null, url, true, layoutFromLeft);
                }

                break;
            }
            case Documentation: {
                // Documents always refresh their history before loading.
                this.fetchContentHistory(sessionId, this.mainQuestion.getId(), new SessionContentCallbackAdapter(this));

                try {
                    final String ebookName = this.mainQuestion.getBody();
                    String encodeEbookName = ebookName == null ? "" : URLEncoder.encode(ebookName, "utf-8");

                    // 填充电子书名称
                    String bodyJsonName = "";
                    final String bodyJson = this.mainQuestion.getCustomAttribute();
                    String fileExtension = "";
                    try {
                        JSONObject bodyJ = new JSONObject(bodyJson);
                        bodyJsonName = bodyJ.getString("DocumentName");
                        fileExtension = bodyJ.getString("FileExtension");
                        if(!TextUtils.isEmpty(fileExtension) && !bodyJsonName.toLowerCase().endsWith(("." + fileExtension).toLowerCase()))
                            bodyJsonName += "." + fileExtension;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String documentName = bodyJsonName;

                    // On the web socket path the page is cleared and the document still loads
                    // below.
                    if (this.hubStarted) {
                        this.mWVMainContent.loadUrl("");
                        this.loadWebContentWithState(this.mWVMainContent, null, "", true, layoutFromLeft);
                    } else {
                        // PDF and e-book documents clear the page and are shown natively; other
                        // documents load their web page and break out of the switch before
                        // loadDocument.
                        if ((documentName.toLowerCase().endsWith(".pdf")) || (documentName.toLowerCase().endsWith(".epub"))) {
                            this.loadWebContentWithState(this.mWVMainContent, null, "", true, layoutFromLeft);
                        } else {
                            String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                            this.setInitialScale(this.mWVMainContent, calculateZoomPercent(true));
                            this.loadWebContentWithState(this.mWVMainContent, null, url, true, layoutFromLeft);
                            break;
                        }
                    }

                    // 加载文档内容
                    this.loadDocument(URLDecoder.decode(encodeEbookName), documentName, layoutFromLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
        getBaseHelper().dismissProgressDialog();
    }

    @UiThread
    void showSchoolLogo(Bitmap bMap) {
        int w = bMap.getWidth();  //logo图片的宽

        int h = bMap.getHeight();
        int bgw = this.schoolLogo.getWidth(); //右下角显示的背景的宽度
        int bgh = this.schoolLogo.getHeight();

        // The logo is placed in the bottom-right corner. For example 60×30 in a 200×100 view lands
        // at (140,70) to (200,100), and a larger logo is not drawn.
        if (w <= bgw && h <= bgh) {
            Bitmap bgBitmap = Bitmap.createBitmap(bgw, bgh, Bitmap.Config.ARGB_8888);
            Canvas bgCanvas = new Canvas(bgBitmap);
            bgCanvas.drawBitmap(bMap, new Rect(0, 0, w, h), new RectF(bgw - w, bgh - h, bgw, bgh), null);
            this.schoolLogo.setImageBitmap(bgBitmap);
        }

        this.schoolLogo.setVisibility(View.VISIBLE);
    }

    void deleteRecord(View view, boolean refresh) {
        getBaseHelper().showMessageDefault("", "");
        String recordId = ((Recording) view.getTag()).getId();
        // Calls "api/Session/record/<recordId>/delete" with GET; the row's tag must be a
        // Recording.
        String url = String.format(getBaseHelper().language + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().dataHelper.setCookieStore(this.loadCookieStore());
        getBaseHelper().dataHelper.get(url, new ProgressCallbackA(this, view, refresh));
    }

    void showLoadError(WebView webView, ViewGroup view, String url, boolean barShows) {
        // The shown view gets an animated swap of the loading layer; an inactive view loads the
        // local error page in the current language, with the failed URL appended after "?url=".
        if (isWebViewReady(webView)) {
            animateSwap(webAnimLayout, view,
                    new AnimationCallbackListener(null, new SessionContentEndCallback(this, webView, view, url, barShows), null),
                    new AnimationCallbackListener(null, new SessionContentEmptyEndCallback(this), null), false, barShows);
        } else {
            this.loadWebContentWithState(webView, view,
                    String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this)) + url,
                    false, barShows);
        }
    }

    /**
     * UI-thread wrapper used by the JS bridges, whose methods are called off the UI thread.
     */
    @UiThread
    void loadWebContent(WebView webview, ViewGroup view, String url, boolean ifForward, boolean barShows) {

        this.loadWebContentWithState(webview, view, url, ifForward, barShows);
    }

    void setWebViewVisibility(WebView webView, boolean visible) {
        // The mask follows the flag; the second child of the view's great-grandparent is the layer
        // toggled below.
        View paintMask = this.isMainPage ? mLLMainPaintMask : mLLSubPaintMask;
        paintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        View animLayout = ((ViewGroup) webView.getParent().getParent().getParent()).getChildAt(1);
        // Its tag holds a visibility value from updateAnswerTools. 0 (View.VISIBLE) forces it
        // visible, and without a tag the flag decides.
        int vheight = (animLayout.getTag() == null ? -1 : (int) animLayout.getTag());
        animLayout.setVisibility((vheight == 0 ? true : visible) ? View.VISIBLE : View.INVISIBLE);
    }

    void resetQuestionAnswer(Question3 question) {
        // Clears the answer, the correct flag and the recordings, then redraws the content list.
        question.setResponse((QuizAnswer) null);
        question.setCorrectFlag(false);
        question.clearRecordings();
        if (this.contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    void setupPaintView(EQ_PaintView paintView) {
        // Back to pen mode, with the brush button selected.
        paintView.setPen();
        this.setBrushSelected(true);
    }

    public void openWpsDocument(String path) {
        this.isZoomed = false;
        this.isFullScreen = false;
        // Only acts on an existing, non-empty file. The external viewer is sent a read-only
        // bundle, and its background processes are killed first.
        File file = new File(path);
        if (file.exists() && file.length() > 0L) {
            try {
                ((ActivityManager) getSystemService("activity")).killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("OpenMode", "ReadOnly");
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putString("ThirdPackage", getPackageName());
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            // The URI comes from the app's helper when configured, otherwise from FileProvider on
            // API 24 and later, where file URIs cannot be passed to other apps, and as a plain
            // file URI before that.
            if (CoreUtils.useFileUriHelper()) {
                uri = com.vallevel.core.FileUriHelper.getUri(this, path, CoreUtils.getFileUriHelperOption(), false);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setData(uri);
            intent.putExtras(bundle);
            if (isAppInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    this.isZoomed = false;
                    this.isFullScreen = false;
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The viewer app is missing: offer its installer instead
                try {
                    Uri downloadUri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                    startActivity(new Intent(Intent.ACTION_VIEW, downloadUri));
                } catch (Exception e) {}
            }
            try {
                // The reopen overlay covers the main page after the viewer is launched.
                this.mWVMainContent.addView(subContainerLayout);
            } catch (Exception e) {}
        }
    }

    @Background
    public void downloadRecord(String url, String filePath) {
        // isLoading is set here; releaseResources spins until it turns false again.
        this.isLoading = true;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // The token is appended as in downloadFileToPath; any existing file at the path is deleted
        // first.
        String tokenUrl = url + sessionProfile.getEqlToken();
        getHelper().download(tokenUrl, file, false, new SessionContentV3DownloadHandler(this, file, filePath));
    }

    public void loadCachedFile(String documentKey, String documentName, String url, boolean checkLocal) {
        String cachedPath = findExistingFile(documentKey, documentName, checkLocal);
        File cachedFile;
        boolean hasCache;
        // A non-empty cached file counts as loaded at once; otherwise it is downloaded into the
        // record directory.
        if (!cachedPath.equals("") && (cachedFile = new File(cachedPath)).exists() && cachedFile.length() > 0L) {
            hasCache = true;
        } else {
            hasCache = false;
        }
        if (!hasCache) {
            String targetPath = buildMediaPath(documentKey, documentName);
            File targetFile = new File(targetPath);
            // A separate HTTP helper with cleared headers, the session cookies, no loading UI, a
            // 3,600,000 ms (one hour) timeout and redirects followed through a FileNameProvider.
            TimedLoadingDialog httpHelper = new TimedLoadingDialog(true, this);
            httpHelper.getClient().removeAllHeaders();
            httpHelper.setCookieStore(this.loadCookieStore());
            httpHelper.setShowLoading(false);
            httpHelper.setTimeout(3600000);
            httpHelper.getClient().setEnableRedirects(true);
            FileNameProvider redirectHandler = new FileNameProvider(true);
            httpHelper.getClient().setRedirectHandler(redirectHandler);
            httpHelper.getClient().get(this, url, new SessionFileResponseHandler(this, targetFile, url, redirectHandler, documentName, documentKey));
        } else {
            // The third argument is the key marked in loadedMap; prepareSessionAssets passes the
            // getSuffix value, the same key it stored.
            markLoaded(url, true);
        }
    }
    String fileUrl, documentFileName;
    ProgressDialog progressDialog;

    public void loadDocument(String fileUrl, String fileName, final boolean isIeServer) {
        getBaseHelper().dismissLoading();
        getBaseHelper().showMessageDefault("", "");
        // Holding hubLock, the main page's tools are reset and any page still loading is shown,
        // and lastLoadTime is set to 0.
        synchronized (hubLock) {
            updateAnswerTools(true);
            isEditing = false;
            mainWebClient.lastLoadTime = 0l;
            if (mainWebClient.loading) {
                mainWebClient.showPage(mWVMainContent, mainWebClient.getContainer());
            }
            this.fileUrl = fileUrl;
            this.documentFileName = fileName;
            getBaseHelper().dismissLoading();
            String path = getTempDir() + "/" + fileName;
            File file = new File(path);
            // E-books and documents already in the temp folder open at once; others download first
            // under a horizontal progress dialog.
            if (fileName.toLowerCase().endsWith(".epub")
                    || (file.exists() && file.length() > 0)) {
                loadContent(path);
            } else {
                try {
                    if (!isFinishing()) {
                        // progressDialog comes from initDocumentViews, which must run before the
                        // first document loads.
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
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
        updateAnswerTools(true);
        if (isMainPage) {
            // The current view is blanked (null URL) behind a retry dialog, whose retry listener
            // gets the same arguments.
            loadWebContentWithState(mWVMainContent, null, null, false, isIeServer);
        } else {
            loadWebContentWithState(mWVSubContent, null, null, false, isIeServer);
        }
        getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_sorry), getString(R.string.load_question_data_failed),
                getString(R.string.operation_retry), getString(R.string.operation_cancel), new SessionContentConfirmDialogListener(this, fileName, isIeServer),
                new SessionContentV3NoOpDialogListener(this));
    }

    void applyQuestionList(List<Recording> items) { setItems(items); refreshImageUploadList(); }

    /**
     * True for anything that is not a Recording, null included.
     */
    boolean isInvalidItem(Object data) { return data == null || !(data instanceof Recording); }
    /**
     * True only for a Recording without a server URL, meaning a local file not yet uploaded.
     */
    boolean hasAnswerText(Object data) { if (isInvalidItem(data)) { return false; } return TextUtils.isEmpty(((Recording) data).getUrl()); }

    /**
     * true closes the panels without touching media; false closes them and resumes page media.
     */
    void toggleSubmit(boolean enabled) { updateLayoutVisibility(false, !enabled); }

    void handleAnswerCompletion(final boolean isReview, final boolean isInteractive, final boolean isResultShown, boolean shouldEndSession) {
        // Without a recorder or mode holder, the activity just leaves. A running submit or upload
        // chain blocks leaving altogether.
        if (recorderHolder != null && modeState != null) {
            if (recorderHolder.state != 1) { return; }
            if (modeState.value != 1) { return; }
            // The sketch is saved under the current page's id, then panels close and the recorder
            // stops.
            mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, isMainPage ? currentUrl : sessionId2);
            prepareLayout(true);
            toggleSubmit(true);
            if (isSubmitReady()) {
                // The sign-out button passes isInteractive true and always ends the session with
                // answer submission. The course-end flag ends it for normal sessions.
                if (isInteractive) { endSession(true, isResultShown, shouldEndSession); return; }
                if (FeatureFlags.isEnabled("questionCourseEnd")
                        && !sessionType.equals("Interactive") && !sessionType.equals("Public")) {
                    endSession(false, isResultShown, shouldEndSession);
                    return;
                }
                // A review with goBackType 1, 4 or 5 restarts the session, then the session is
                // also left below.
                if (isReview && (goBackType == 1 || goBackType == 4 || goBackType == 5)) { restartSession(); }
            } else {
                boolean shouldExit = true;
                // Sessions where answers cannot be submitted show the results or certificate
                // feedback, then leave unless feedback keeps them.
                if (isResultShown) {
                    if (sessionExtend.isCertificate()) { getSessionLoader().submitFeedback(sessionId, sessionTitle); shouldExit = false; }
                    else { ActivityStart.StartSessionResultsActivity(this, sessionId, sessionProfile.getId(), portrait); }
                }
                if (shouldExit) { exitSession(); }
                return;
            }
        }
        exitSession();
    }

    void loadContentPage(boolean isReviewMode, boolean isIeServer) {
        String placeholder = getBaseHelper().language;
        // Result mode is added only when isReviewMode is set and results are shown for every
        // answer.
        String query = (placeholder + (isReviewMode && Session2.isAllSelection(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"));
        final String url = String.format(query, currentQuestion.getId(), sessionId, sessionProfile.getId());
        if (isMainPage) { setInitialScale(mWVMainContent, calculateZoomPercent(true)); loadWebContentWithState(mWVMainContent, null, url, true, isIeServer); mSubmitTool.setVisibility(View.VISIBLE); }
        else { setInitialScale(mWVSubContent, calculateZoomPercent(false)); loadWebContentWithState(mWVSubContent, null, url, true, isIeServer); }
        // Restores the saved answer state after the page starts loading.
        loadAnswerData(currentQuestion.getId());
    }

    void onSubmitResult(Object[] results) {
        String submitUrl = (String) results[0];
        String type = (String) results[1];
        mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, lastSocketUrl);
        // Sketch strokes are saved under the previous id. The flag is true when the new id's label
        // is smaller, and the runnable receives it.
        boolean shouldRefreshIeServer = isSmallerNumber(submitUrl, lastSocketUrl) ? true : false;
        lastSocketUrl = submitUrl;
        runOnUiThread(new SessionContentV3LoadRunnable(this, shouldRefreshIeServer));
    }

    /**
     * A view acts only when its status tag is exactly true; null, false or a missing tag all count
     * as inactive.
     */
    protected boolean isWebViewReady(WebView view) { return view != null && view.getTag(R.id.tag_status) != null && view.getTag(R.id.tag_status).equals(true); }

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitClick() { if (!canAdvancePage()) { return; } validateRecording(false, true); }

    void checkSessionInfo() {
    }

    @Click(resName = "soundRecordTrashBtn")
    void onTrashClick() { if (!canAdvancePage()) { return; } soundRecorder.deleteRecording(buildFileName()); currentQuestion.setRecording(""); refreshSoundRecordUi(); }

    @Override
    public WebView getWebView() { return isMainPage ? mWVMainContent : mWVSubContent; }

    public String buildMediaPath(String name, String extension) {
        String dir = CoreUtils.getRecordPath(this);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // For example ("correct", "gif") gives "<recordDir>/correct.gif"; the directory is created
        // when missing.
        return dir + File.separator + name + "." + extension;
    }

    void confirmRemoveImage(int index) {
        // Out-of-range indexes are ignored; local and server images get different confirmation
        // texts.
        if (index >= 0 && index < imgUploadImgLayout.getChildCount()) {
            View child = imgUploadImgLayout.getChildAt(index);
            Object tag = child.getTag();
            if (hasAnswerText(tag)) {
                getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_remove_info),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new SessionContentDialogPositiveListener(this, child),
                        null);
            } else if (hasContentText(tag)) {
                getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_remove_info2),
                        getString(R.string.operation_yes), getString(R.string.operation_no), new SessionContentDialogNegativeListener(this, child),
                        null);
            }
        }
    }

    void selectQuestion(int index, boolean isIeServer) {
        setToolsVisible(false);
        // Interactive sessions follow the teacher, so selecting from the list does nothing there.
        if (!sessionType.equals("Interactive")) {
            List<Question3> questionList = this.questionList;
            if (questionList != null && questionList.size() > 0) {
                String pageId = this.questionList.get(index).getId();
                if (pageId != null) {
                    // Going backwards leaves the sub page with the reverse animation; on the main
                    // page the sketch is saved first.
                    boolean isPrevious = index < currentIndex.intValue();
                    if (!isMainPage) {
                        switchQuestionMode(false, isPrevious);
                    } else {
                        mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, currentUrl);
                    }
                    currentIndex = index;
                    contentAdapter.setSelectedIndex(index);
                    loadSessionContent(pageId, isPrevious);
                    // If the switch did not leave the sub page, the switcher is forced back to the
                    // main page here.
                    if (!isMainPage) {
                        mVSTypeSwitcher.showPrevious();
                        isMainPage = true;
                    }
                }
            }
        }
    }

    void pauseMedia(WebView view) {
        // Calls the page's media pause through the script runtime.
        view.loadUrl("javascript:window.$.contentRunTime.media.pause();");
    }

    public void loadPdf(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 0L) {
            PDFView.Configurator configurator = null;
            try {
                // First page, annotations on, no scroll handle, 10 spacing, plus page, load and
                // error listeners.
                configurator = pdfView.fromFile(file).defaultPage(0).onPageChange(new SessionContentV3PageChangeListener(this))
                        .enableAnnotationRendering(true).onLoad(new SessionPdfLoadListener(this)).scrollHandle(null).spacing(10)
                        .onPageError(new SessionPageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
            }
            try {
                // A failure in either try leaves the PDF unshown without an error to the user.
                mWVMainContent.addView(mainFloatLayout);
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
            // A full-screen list of unanswered questions that can only be closed with its buttons.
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
            window.findViewById(R.id.mBtnClose).setOnClickListener(new DismissDialogClickListener2(this, dialog));
            window.findViewById(R.id.mBtnClose2).setOnClickListener(new DismissDialogClickListener3(this, dialog));
            TextView closeButton = (TextView) window.findViewById(R.id.mBtnClose2);
            closeButton.setTypeface(titleTypeface);
            closeButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
            RecyclerView resultList = (RecyclerView) window.findViewById(R.id.sessionContentResultList);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            NotAnsweredAdapter adapter = new NotAnsweredAdapter(this);
            adapter.setListener(new SessionContentDismissListener2(this, dialog));
            resultList.setAdapter(adapter);
            adapter.addItems(list);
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
            // Landscape gives the body a weight of 920 and portrait 300, against 40 and 40 for the
            // other parts.
            if (attributes.width > attributes.height) {
                bodyWeight = 920.0F;
            } else {
                bodyWeight = 300.0F;
            }
            body.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, bodyWeight));
            // Minimum content height is height × weight ÷ (weight + 80) minus title, padding and
            // buttons. For example 1080 px in landscape gives 1080 × 920 ÷ 1000 ≈ 993 before the
            // subtractions.
            window.findViewById(R.id.mContentLayout)
                    .setMinimumHeight((int) Math.floor(attributes.height * (bodyWeight / (bodyWeight + 40.0F + 40.0F)) - titleHeight
                    - padding - buttonHeight));
        } catch (Exception e) {

        }
    }

    void prepareLayout(boolean resetUi) {
        // Proceeds when resetUi is set, no recorder exists or the recorder is idle (state 0); a
        // recording in progress with resetUi false is left alone.
        if (!(resetUi || soundRecorder == null || soundRecorder.getState() == 0)) { return; }
        // Stops and pauses the recorder, then closes the panels; media resumes only when resetUi
        // is false.
        stopRecording(); pauseRecording(); updateLayoutVisibility(false, !resetUi);
    }

    void switchQuestionMode(boolean isNextPage, boolean isIeServer) {
        updateAnswerStatus(false, (Object) null); sketchMode = false; mVBody.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        // Only questions with children switch pages; otherwise only the sketch mode below changes.
        if (mainQuestion.getChildren().size() > 0) {
            if (isMainPage) {
                // Going to the sub page saves the main sketch and slides the switcher forward. A
                // video page is blanked, other pages are paused.
                mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, currentUrl); isMainPage = false; mSubmitTool.setVisibility(View.VISIBLE);
                mVSTypeSwitcher.setInAnimation(mainSlideInAnim); mVSTypeSwitcher.setOutAnimation(mainSlideOutAnim); mVSTypeSwitcher.showNext();
                if (currentPageTag != null) { loadWebContentWithState(mWVMainContent, null, "", false, isIeServer); }
                else { pauseMedia(mWVMainContent); }
                if (Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) { mIVMainEbook.setVisibility(View.GONE); }
                boolean pageLoaded;
                // The first visit loads child 0, which also restores its sketch. Later visits
                // restore subQuestion's tools and answer state.
                if (subQuestion == null) {
                    pageCount = 0;
                    if (mainQuestion.getChildren().size() > 0) { loadSessionContent(((Question3) mainQuestion.getChildren().get(pageCount.intValue())).getId(), isIeServer); pageLoaded = true; } else { pageLoaded = false; }
                } else {
                    currentQuestion = subQuestion; QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                    if (!questionType.equals(QuestionType.PaintIn) && !questionType.equals(QuestionType.PaintOut)) { mSketchTool.setVisibility(View.VISIBLE); }
                    else { setToolsVisible(true); setPaintMode2(false); mSketchTool.setVisibility(View.INVISIBLE); }
                    if (isNextPage) { playWebContentVideo(mWVSubContent); }
                    setMenuShown(isNextPage);
                    pageLoaded = false;
                }
                updateAnswerStatus(subAnswerType == 1, pendingState);
                if (!pageLoaded) { mPVPaintSketch.clearActions(); setupPaintView(mPVPaintSketch); mPVPaintSketch.loadActions(sessionProfile.getId(), sessionId, sessionId2); }
            } else {
                // Going back saves the sub sketch and slides the switcher back. A video page
                // reloads from currentPageTag and the main question's state is restored.
                mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, sessionId2);
                isMainPage = true; setToolsVisible(false);
                if (sessionType.equals("Interactive")) {
                    if (mainQuestion.getChildren().size() <= 0) { mSubmitTool.setVisibility(View.INVISIBLE); }
                } else { mSubmitTool.setVisibility(View.VISIBLE); }
                mPVSubPaint.setVisibility(View.GONE); mVSTypeSwitcher.setInAnimation(hideAnimation);
                mVSTypeSwitcher.setOutAnimation(showAnimation); mVSTypeSwitcher.showPrevious(); pauseMedia(mWVSubContent);
                if (currentPageTag != null) { loadWebContentWithState(mWVMainContent, null, currentPageTag, true, isIeServer); }
                if (Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) { mIVMainEbook.setVisibility(View.GONE); }
                QuestionType questionType = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) { setToolsVisible(false); setPaintMode2(false); mLLPaintAnswerContainer_L.setVisibility(View.GONE); mIVPaintAnswer_S.setVisibility(View.GONE); }
                currentQuestion = mainQuestion; updateAnswerStatus(mainAnswerType == 1, lockObject); mSketchTool.setVisibility(View.VISIBLE);
                if (currentPageTag == null && isNextPage) { playWebContentVideo(mWVMainContent); }
                // The main page's sketch strokes are loaded again.
                setMenuShown(isNextPage); mPVPaintSketch.clearActions(); setupPaintView(mPVPaintSketch); mPVPaintSketch.loadActions(sessionProfile.getId(), sessionId, currentUrl);
            }
        }
        // sketchMode was cleared above, so the sketch overlay ends closed.
        setPaintMode(sketchMode);
    }

    void postPageUrl(Object[] results) {
        String pageUrl = (String) results[0];
        // Posts the URL from the message's parameters to the UI thread.
        runOnUiThread(new SessionContentLoadRunnable(this, pageUrl));
    }

    @Click(resName = "studentMenu")
    void onStudentMenuClick() {}

    @Override
    public boolean canHideNavigationBar() {
        return true;
    }

    void setupScrollListeners() {
        contentMenuScroll.setOnScrollChangedListener(new SessionScrollListener(this));
        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    @Click(resName = "mIVRefButton")
    void onRefreshClick() {
        // Does nothing before a page is loaded; otherwise it saves the sketch and reloads the same
        // id.
        if (isMainPage) {
            if (currentUrl.equals("")) return;
            mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, currentUrl);
        } else {
            if (sessionId2.equals("")) return;
            mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, sessionId2);
        }
        loadSessionContent(isMainPage ? currentUrl : sessionId2, false);
    }

    @Override
    public Window getWindow2() {
        return getWindow();
    }

    @Background
    void compressAndUploadImage(int index) {
        // Past the last document the mode returns to idle and the summary is shown.
        if (index >= selectedFileViews.size()) {
            setLoading(true);
            submitRecords();
            return;
        }
        // A file that can no longer be opened is skipped and the chain moves on.
        DocumentFile file = CoreUtils.getDocumentFile(this, ((Recording) selectedFileViews.get(index).getTag()).getContentUri(),
                false);
        if (file != null) {
            uploadImage(file, index);
        } else {
            showNextPage(index);
        }
    }
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    int currentPage;
    boolean isSwitching;
    boolean isAnimating;
    String cookieHeader;

    /**
     * Bridge for the two main-page web views, with the same guards as SubJsBridge.
     */
    private final class ContentJsBridge extends BaseJsBridge {
        ContentJsBridge(WebView webView) { super(webView); }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // 1 only when not blocked, this view is shown, the main page is current and the
            // recording panel is closed.
            if (!activity.blocked && activity.isWebViewReady(webView) && activity.isMainPage && activity.isSideMenuHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!SessionContentV3Activity.this.isWebViewReady(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // Loads into the shown main view, not the bridge's own view.
            activity.loadWebContent(activity.mWVMainContent, null, url, true, false);
        }
    }

    /**
     * Update tool visibility based on the record type of the shown question.
     */
    void updateToolVisibility(int questionIndex, boolean playMedia) {
        EnumType.EnumRecordType recordType;

        // Index -1, used by loadSessionContent, forces no tools; otherwise the current page's
        // record type picks one tool.
        if (FeatureFlags.isEnabled("questionRecordView") && questionIndex != -1) {
            Question3 q = isMainPage ? mainQuestion : subQuestion;
            recordType = (q == null) ? EnumType.EnumRecordType.Nothing : q.getRecordType();
        } else {
            recordType = EnumType.EnumRecordType.Nothing;
        }

        mRecordTool.setVisibility(recordType == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        mImgTool.setVisibility(recordType == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        mFileTool.setVisibility(recordType == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);

        // Then closes panels, resets the timer and recorder, plays a local recording if one exists
        // and redraws all three upload UIs.
        updateLayoutVisibility(false, playMedia);
        resetRecordTimer();
        initSubBottomWebView();
        playRecording();
        refreshSoundRecordUi();
        refreshImageUploadList();
        refreshFileUploadList();
    }

    void playWebContentVideo(WebView webView) {
        // Calls the page's media play through the script runtime.
        webView.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    void handleMessage(String answerStr) {
        try {
            // The message is parsed with fromJson2, so only @Expose fields are filled; any failure
            // drops the message.
            NotificationMessage msg = fromJson2(answerStr, NotificationMessage.class);
            int textRes;
            String text;
            switch (msg.getCode()) {
                // Login and logout redraw the upload views; the others hand their parameters to
                // the matching handlers.
                case StudentLoginSuccessfully:
                    refreshUploadViews();
                    return;
                case StudentLogout:
                    isWebSocketOpen = false;
                    refreshUploadViews();
                    return;
                case SendQuestionToStudent:
                    onSubmitResult(msg.getParams());
                    return;
                case RedoQuestion:
                    handleCallbackOnUi(msg.getParams());
                    return;
                case SetDisplayMode:
                    postPageUrl(msg.getParams());
                    return;
                // These three codes only show a message; every other code returns without one.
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
            showMessage(text);
        } catch (Exception unused) {
        }
    }

    public void storeCookies(List<Cookie> cookies) {
        HashMap<String, String> headers = new HashMap<>();
        for (int index = 0; index < cookies.size(); index++) {
            // Each cookie is appended as "name=value;" to cookieHeader and added to the SignalR
            // credentials. For example a=1 and b=2 append "a=1;b=2;".
            cookieHeader = cookieHeader + cookies.get(index).getName() + "=" + cookies.get(index).getValue() + ";";
            cookieCredentials.addCookie(cookies.get(index).getName(), cookies.get(index).getValue());
        }
        headers.put("Cookie", cookieHeader);
        // The recorder gets the combined header for its own requests.
        soundRecorder.setHeaders(headers);
    }

    void loadContentPage(boolean isSend) {
        // Game page: no result mode, and in Interactive sessions the submit tool is disabled.
        String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), sessionId,
                sessionProfile.getId());

        if (isMainPage) {
            setInitialScale(mWVMainContent, calculateZoomPercent(true));
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            mSubmitTool.setVisibility(View.VISIBLE);
        } else {
            setInitialScale(mWVSubContent, calculateZoomPercent(false));
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
        }

        if (sessionType.equals("Interactive")) {
            updateSubmitButton(false);
        }

        loadAnswerData(currentQuestion.getId());
    }

    void updateLayoutVisibility(boolean showUpload, boolean playMedia) {
        Question3 question = isMainPage ? mainQuestion : subQuestion;
        QuestionType type = (question == null) ? null : QuestionType.valueOf(question.getQuestionTypeId());

        // showUpload true hides both paint views, opens the panel for each visible tool and pauses
        // page media.
        if (showUpload) {
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);
            soundRecordMain.setVisibility(mRecordTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            imgUploadMain.setVisibility(mImgTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            fileUploadMain.setVisibility(mFileTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            pauseMedia(isMainPage ? mWVMainContent : mWVSubContent);
        } else {
            // Otherwise every panel closes, and the paint view of a paint question comes back on
            // its page.
            soundRecordMain.setVisibility(View.GONE);
            imgUploadMain.setVisibility(View.GONE);
            fileUploadMain.setVisibility(View.GONE);
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);
            if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
                if (isMainPage) {
                    mPVMainPaint.setVisibility(View.VISIBLE);
                    mPVSubPaint.setVisibility(View.GONE);
                } else {
                    mPVMainPaint.setVisibility(View.GONE);
                    mPVSubPaint.setVisibility(View.VISIBLE);
                }
            }
            // Media resumes only when asked and nothing is blocked.
            if (!blocked && playMedia) {
                playWebContentVideo(isMainPage ? mWVMainContent : mWVSubContent);
            }
        }
        // Both branches leave sketch mode.
        sketchMode = false;
        mPVPaintSketch.setVisibility(View.GONE);
    }

    boolean hasContentText(Object item) {
        if (isInvalidItem(item)) {
            return false;
        }
        // True only for a Recording that has a server URL.
        return !TextUtils.isEmpty(((Recording) item).getUrl());
    }

    /** Moves the file at sourcePath to targetPath, replacing any existing target. */
    public boolean moveFile(String sourcePath, String targetPath) {
        // Copies in 8 KB chunks until read returns 0 or less, then deletes the source; an existing
        // target is removed first.
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File source = new File(sourcePath);
            input = new FileInputStream(source);
            File target = new File(targetPath);
            if (target.exists()) {
                target.delete();
            }
            output = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            source.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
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
        // Ignored during switches or animations and while the recording panel is open; otherwise
        // the upload panels open.
        if (!isSwitching && !isAnimating) {
            if (!isSideMenuHidden()) {
                return;
            }
            updateLayoutVisibility(true, false);
        }
    }

    void refreshUploadViews() {
        // Redraws the file, image and recording controls after a login or logout.
        refreshFileSubmitButton();
        refreshFileUploadList();
        refreshImageUploadList();
        refreshSoundRecordUi();
        refreshFileTopLayout();
    }

    void initSubBottomWebView() {
        // Only pauses the recorder and refreshes the time display.
        pauseRecording();
    }

    @Override
    public List<WebView> getWebViews() {
        // All four views, shown and alternate, for the main and the sub page.
        List<WebView> webViews = new ArrayList<>();
        webViews.add(mWVMainContent);
        webViews.add(alternateMainWebView);
        webViews.add(mWVSubContent);
        webViews.add(alternateSubWebView);
        return webViews;
    }

    /** Compresses the upload image at index; once past the last one, cleans up and submits. */
    @Background
    void processImageAt(int index) {
        // Past the last image the compression and temp folders are deleted, the mode returns to
        // idle and the summary is shown.
        int size = imageViews.size();
        boolean canCompress = true;
        if (index >= size) {
            CoreUtils.deleteRecursively(new File(CoreUtils.getCompressDir(this)));
            CoreUtils.deleteRecursively(new File(CoreUtils.getTempDir(this)));
            setLoading(true);
            submitRecordings();
            return;
        }
        File file = null;
        Uri uri = ((Recording) imageViews.get(index).getTag()).getContentUri();
        // Content URIs are first copied to a temp file; a failed copy or a null URI skips the
        // image.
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
            // Luban compresses to at most 500 KB and 1920×1080, then the callback receives the
            // index.
            Luban.compress(file, new File(CoreUtils.getCompressDir(this))).setMaxSize(500)
                    .setMaxHeight(1920).setMaxWidth(1080).putGear(4).launch(new SessionContentCompressCallback(this, index));
        } else {
            openItemAfter(index);
        }
    }

    void addPendingMessage(String path) {
        synchronized (pendingMessages) {
            // Ping ids are stored under the same lock used by trimHistoryAfter and clearAnswerSet.
            pendingMessages.add(path);
        }
    }

    void addInteractiveItem(String url, String path) {
        // Interactive only: the list shows just one entry, with the title in url and the type in
        // path; a null or empty url leaves the list empty.
        if (sessionType.equals("Interactive")) {
            contentAdapter.clearContents();
            if (url != null && !url.equals("")) {
                Question3 item = new Question3();
                item.setId(null);
                item.setTitle(url);
                item.setQuestionTypeId(path);
                contentAdapter.addContents(item);
                contentAdapter.setSelectedIndex(0);
            }
        }
    }

    /** Mode: paint only */
    void showPaintMode(boolean isSend) {
        setToolsVisible(true);
        // PaintIn: the content page loads, the half and answer panels are hidden and a single
        // canvas is shown.
        String url = String.format(getBaseHelper().language + "content/html/%1$s", currentQuestion.getId());
        EQ_PaintView paintView;
        if (isMainPage) {
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            mIVMainEbook.setVisibility(View.GONE);
            mVMainPaintHalfLine.setVisibility(View.GONE);
            mVMainPaintAnswerHalf.setVisibility(View.GONE);
            mVMainPaintHalf.setVisibility(View.GONE);
            mPVMainPaint.setVisibility(View.VISIBLE);
            mLLMainPaintContainer.setVisibility(View.VISIBLE);
            mSubmitTool.setVisibility(View.VISIBLE);
            paintView = mPVMainPaint;
        } else {
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
            mVSubPaintHalf.setVisibility(View.GONE);
            mVSubPaintHalfLine.setVisibility(View.GONE);
            mVSubPaintAnswerHalf.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.VISIBLE);
            mLLSubPaintContainer.setVisibility(View.VISIBLE);
            mSubmitTool.setVisibility(View.VISIBLE);
            paintView = mPVSubPaint;
        }
        // release() is called on the canvas of the current page.
        paintView.release();
    }

    void closeSketch() {
        // Does nothing unless sketch mode is on.
        if (sketchMode) {
            sketchMode = false;
            setPaintMode(sketchMode);
        }
    }

    void bindFileUploadViews() {
        // A static limit shared by every Question3: the number of rows defines how many documents
        // a question can hold.
        Question3.maxDocumentRecordings = fileUploadFileLayout.getChildCount();
        fileUploadFileLayout.setOnClickListener(new SessionNoOpClickListener(this));
        for (int index = 0; index < fileUploadFileLayout.getChildCount(); index++) {
            View child = fileUploadFileLayout.getChildAt(index);
            // Each row's close button gets its index, and the body gets a shared listener.
            child.findViewById(R.id.fileClose).setOnClickListener(new SessionItemClickListener(this, index));
            child.findViewById(R.id.fileBody).setOnClickListener(new SessionClickListener3(this));
        }
        refreshFileUploadList();
    }

    void resetRecordTimer() {
        // Zeroes the recorded time and stops the recorder.
        recordDuration = 0L;
        stopRecording();
    }

    /** Turns e-book pages for actions 2 and 3; other actions are ignored. */
    void handleEBookPage(int action) {
        Question3 question = currentQuestion;
        if (question != null && QuestionType.valueOf(question.getQuestionTypeId()).equals(QuestionType.EBook)
                && action != 0 && action != 1) {
            // Only action 2 (page up) and action 3 (page down) do anything, and only for e-book
            // questions.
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
        // Runs on a background thread; the handler gets the same URL.
        getBaseHelper().dataHelper.get(url, new DownloadResponseHandler(this, url));
    }

    void showAllPaintViews(boolean isSend) {
        setToolsVisible(true);
        // PaintOut: like showPaintMode but the half, divider and answer panels are shown too.
        String url = String.format(getBaseHelper().language + "content/html/%1$s", currentQuestion.getId());
        EQ_PaintView paintView;
        if (isMainPage) {
            loadWebContentWithState(mWVMainContent, null, url, true, isSend);
            mIVMainEbook.setVisibility(View.GONE);
            mVMainPaintHalfLine.setVisibility(View.VISIBLE);
            mVMainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mVMainPaintHalf.setVisibility(View.VISIBLE);
            mPVMainPaint.setVisibility(View.VISIBLE);
            mLLMainPaintContainer.setVisibility(View.VISIBLE);
            mSubmitTool.setVisibility(View.VISIBLE);
            paintView = mPVMainPaint;
        } else {
            loadWebContentWithState(mWVSubContent, null, url, true, isSend);
            mVSubPaintHalf.setVisibility(View.VISIBLE);
            mVSubPaintHalfLine.setVisibility(View.VISIBLE);
            mVSubPaintAnswerHalf.setVisibility(View.VISIBLE);
            mPVSubPaint.setVisibility(View.VISIBLE);
            mLLSubPaintContainer.setVisibility(View.VISIBLE);
            mSubmitTool.setVisibility(View.VISIBLE);
            paintView = mPVSubPaint;
        }
        paintView.release();
    }

    @Click(resName = "mMenuContentTool")
    void onMenuContentToolClick() {
        // Shows the content list and updates the scroll arrows.
        mMenuContentTool.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        setNavigationVisible(true);
        updateScrollButtons();
    }

    void initActivity() {
        isClosing = false;
        emptyBgResId = R.color.session_content_bg_v2;
        // The wake lock is acquired without a timeout and released in onDestroy.
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "ExampleApp:MyActivity");
        wakeLock.acquire();
        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        gestureDetector = new SwipeDetector(this, new SessionContentCallback3(this)).buildGestureDetector();
        // Numbering is off for Interactive sessions, and status icons only show offline.
        contentAdapter = new SessionContentAdapter(this, sessionExtend.getCourseBookId(), sessionType, sessionExtend.isAllowClickMenuItems());
        contentAdapter.setNumbered(!sessionType.equals("Interactive"));
        contentAdapter.setStatusEnabled(offlineSession);
        int backType = goBackType;
        TextView view;
        int textRes;
        // goBackType 1, 2 and 3 pick the back-button text; other values use the default text.
        if (backType == 1) {
            view = mIVBackButton;
            textRes = R.string.activity_session_content_v3_back_student;
        } else if (backType == 2) {
            view = mIVBackButton;
            textRes = R.string.activity_session_content_v3_back_lesson;
        } else {
            if (backType != 3) {
                mIVBackButton.setText(CoreUtils.getString(R.string.activity_session_content_v3_back_default, this));
                return;
            }
            view = mIVBackButton;
            textRes = R.string.activity_session_content_v3_back_coursebook;
        }
        view.setText(CoreUtils.getString(textRes, this));
    }

    @Click(resName = "scrollNextBtn")
    void onScrollNextClick() {
        // Scrolls one view height down, capped at the end. For example content 1500 and view 600
        // give a maximum of 900, so 600 + 600 = 1200 becomes 900.
        int maxScroll = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        int nextScroll = contentMenuScroll.getScrollY() + contentMenuScroll.getHeight();
        int target = nextScroll <= maxScroll ? nextScroll : maxScroll;
        contentMenuScroll.smoothScrollTo(0, target);
    }

    void openItemAfter(int index) {
        // Moves the image chain to the next index.
        processImageAt(index + 1);
    }

    void confirmDownload(String fileName) {
        // Only questions that allow downloads, and only share links, get the download prompt.
        if (currentQuestion == null || !currentQuestion.isAllowDownload()) {
            return;
        }
        if (!isShareUrl(fileName)) {
            return;
        }
        getBaseHelper()
                .showCancelableTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.session_content_file_download_info4),
                getString(R.string.session_content_file_download_ok),
                getString(R.string.session_content_file_download_cancel), new SessionPermissionDialogListener(this, fileName), null, true);
    }

    @UiThread
    void onAnswerExported(boolean success) {
        // Closes the progress and shows the export result; a successful export also leaves the
        // session.
        getBaseHelper().dismissProgressDialog();
        getBaseHelper()
                .showMessageWithCode(getString(success ? R.string.activity_session_content_v3_session_answer_export_success
                : R.string.activity_session_content_v3_session_answer_export_failed), 1);
        if (success) {
            exitSession();
        }
    }

    public void clearRecordFile() {
        // Deletes the current question's local recording and rescans the record folder.
        String path = soundRecorder.getFilePath(buildFileName());
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        CoreUtils.registerFile(this, CoreUtils.getRecordPath(this));
    }

    void registerCloseReceiver() {
        // Registered once; this system broadcast goes out when system dialogs close, for example
        // on the home key.
        if (stateReceiver == null) {
            stateReceiver = new CloseSystemDialogsReceiver(this);
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(stateReceiver, filter);
        }
    }

    @Click(resName = "scrollPreBtn")
    void onScrollPreClick() {
        // Scrolls one view height up, floored at 0. For example 700 with a 600 view gives 100, and
        // 300 gives 0.
        int previousScroll = contentMenuScroll.getScrollY() - contentMenuScroll.getHeight();
        int target = previousScroll < 0 ? 0 : previousScroll;
        contentMenuScroll.smoothScrollTo(0, target);
    }

    /** Returns the next index after the given one whose item is shown, or an out-of-range index. */
    int findNextValidIndex(int index) {
        // For example with five questions where index 3 is unavailable, starting from 2 gives 4.
        // With nothing left the result is questionList.size(), and -1 finds the first available
        // question.
        while (++index >= 0 && index < questionList.size() && !CoreUtils.isQuestionAvailable(questionList.get(index), offlineSession, this)) {}
        return index;
    }

    int calculateZoomPercent(boolean isMain) {
        int height;
        int width;
        if (isMain) {
            // The shown view's size is used, or the alternate's when the shown view is not laid
            // out yet (0).
            height = mWVMainContent.getHeight();
            if (height == 0) {
                height = alternateMainWebView.getHeight();
            }
            width = mWVMainContent.getWidth();
            if (width == 0) {
                width = alternateMainWebView.getWidth();
            }
        } else {
            height = mWVSubContent.getHeight();
            if (height == 0) {
                height = alternateSubWebView.getHeight();
            }
            width = mWVSubContent.getWidth();
            if (width == 0) {
                width = alternateSubWebView.getWidth();
            }
        }
        double size;
        int base;
        // Landscape uses width ÷ 696, or height ÷ 458 when screenRatio is 1; portrait uses width ÷
        // 458. For example a 1392 px wide landscape view gives 200.
        if (!portrait) {
            if (screenRatio != 1) {
                size = width * 1.0;
                base = designWidth;
            } else {
                size = height * 1.0;
                base = designHeight;
            }
        } else {
            size = width * 1.0;
            base = designHeight;
        }
        return (int) Math.round(size / base * 100.0);
    }

    String getAnswerFilePath(String name) {
        // For example "a1" gives "<answerDir>/a1.txt".
        return CoreUtils.getAnswerDir(this) + File.separator + name + ".txt";
    }

    @UiThread
    void hideDialogProgress() {
        try {
            if (confirmDialog != null) {
                // The progress bar inside the image preview is hidden; errors are swallowed.
                confirmDialog.getWindow().findViewById(R.id.progressBarBody).setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }


	/**
	 * Host used for the web socket, taken from the settings.
	 */
	String hubUrl;
	/**
	 * Shown in the menu as "(<mediaUrl>)" when online.
	 */
	String mediaUrl;

	/**
	 * Correct answer read from the page by getUserAnswer and compared with userAnswer in
	 * submitAnswer.
	 */
	String expectedAnswer = "";
	/**
	 * Load state of the sub page, with the same values as mainAnswerType.
	 */
	int subAnswerType;
	/**
	 * Base64 canvas captured for paint answers; cleared after each submit result.
	 */
	String answerMediaPath;
	boolean statusFlag;

	interface BaseCallback {
		void onClick(boolean lower);
	}

	void initUploadImageViews() {
		// Static limit shared by every Question3: the number of image rows.
		com.vallevel.domain.Question3.maxImageRecordings = imgUploadImgLayout.getChildCount();
		imgUploadImgLayout.setOnClickListener(new NoOpSessionContentClickListener(this));
		for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
			View child = imgUploadImgLayout.getChildAt(i);
			// The close and body views get row-indexed listeners, then the list is drawn.
			child.findViewById(R.id.imgClose).setOnClickListener(
					new SessionContentClickListener6(this, i));
			child.findViewById(R.id.imgBody).setOnClickListener(
					new SessionContentPositionClickListener(this, i));
		}
		refreshImageUploadList();
	}

	@UiThread
	void refreshFileTopLayout() {
	}

	// walks back to the nearest earlier question that is available
	int findPreviousItemIndex(int index) {
		// Returns -1 when nothing earlier is available, for example from index 0.
		while (--index >= 0 && index < questionList.size()
				&& !CoreUtils.isQuestionAvailable(questionList.get(index), offlineSession, this)) {
		}
		return index;
	}

	public String getContentUrl(String path) {
		return getBaseHelper().language + path;
	}

	@UiThread
	void setLoading(boolean checked) {
		// true gives 1 (idle) and false gives 2 (upload running); handleAnswerCompletion and the
		// panel click test for 1.
		modeState.value = checked ? 1 : 2;
	}

	void releaseConnections() {
		// Removes every post on the handler, including recording ticks and reconnect runnables.
		handler.removeCallbacksAndMessages(null);
		Connection connection = hubConnection;
		if (connection != null && hubProxy != null) {
			// The proxy is cleared before stopping, so later calls see no hub.
			hubProxy = null;
			try {
				connection.stop();
			} catch (Exception e) {
			}
		}
		// The socket logs out before e() is called, then the field is cleared.
		if (webSocket != null) {
			logoutHub();
			try {
				webSocket.e();
			} catch (Exception e) {
			}
			webSocket = null;
		}
	}

	void adjustScreenMargins() {
		Point size = CoreUtils.getScreenSize(this);
		int max = Math.max(size.y, size.x);
		// bars fill the space left around content with a 1.519 aspect ratio
		int barHeight = (Math.min(size.y, size.x) - (int) (max * 1.0F / 1.519)) / 2;
		if (barHeight < 0) {
			barHeight = 0;
		}
		mainScreenTop.getLayoutParams().height = barHeight;
		mainScreenTop.requestLayout();
		mainScreenBottom.getLayoutParams().height = barHeight;
		mainScreenBottom.requestLayout();
		menuTop.getLayoutParams().height = barHeight;
		menuTop.requestLayout();
		menuBottom.getLayoutParams().height = barHeight;
		menuBottom.requestLayout();
		mContentLeft.getLayoutParams().height = barHeight;
		mContentLeft.requestLayout();
		mRLContentBottom.getLayoutParams().height = barHeight;
		mRLContentBottom.requestLayout();
	}

	@UiThread
	void refreshFileSubmitButton() {
	}

	String getQuestionTypeLabel(String type) {
		if (questionTypeLabels == null) {
			questionTypeLabels = new HashMap<>();
			questionTypeLabels.put(QuestionType.SingleChoice.name(), getString(R.string.result_title_single_choice));
			questionTypeLabels.put(QuestionType.MultipleChoice.name(), getString(R.string.result_title_multiple_choice));
			questionTypeLabels.put(QuestionType.FillBlank.name(), getString(R.string.result_title_fill_blank));
			questionTypeLabels.put(QuestionType.OpenEnded.name(), getString(R.string.result_title_open_ended));
			questionTypeLabels.put("questionTypeDrawing", getString(R.string.result_title_drawing));
			questionTypeLabels.put("questionTypeRecording", getString(R.string.result_title_recording));
			questionTypeLabels.put("questionTypePage", getString(R.string.result_title_page));
			questionTypeLabels.put(QuestionType.Video.name(), getString(R.string.result_title_video));
			questionTypeLabels.put(QuestionType.Game.name(), getString(R.string.result_title_game));
		}
		// Unknown keys fall back to the key itself.
		return questionTypeLabels.containsKey(type) ? questionTypeLabels.get(type) : type;
	}

	void showNextPage(int page) {
		// Moves the document chain to the next index.
		compressAndUploadImage(page + 1);
	}

	void toggleSlidingMenu(boolean open) {
		// Opening hides the keyboard and the paint views; closing restores the paint views after
		// the drawer shuts.
		if (open) {
			hideKeyboard();
			setPaintVisible(false);
			slidingLayout.openDrawer(slidingMenuItem, false);
		} else {
			slidingLayout.closeDrawer(slidingMenuItem, false);
			setPaintVisible(true);
		}
	}

	void closeConnections() {
		// Like releaseConnections, but it keeps handler posts and skips the socket logout.
		Connection connection = hubConnection;
		if (connection != null && hubProxy != null) {
			hubProxy = null;
			try {
				connection.stop();
			} catch (Exception e) {
			}
		}
		de.tavendo.autobahn.h socket = this.webSocket;
		if (socket != null) {
			try {
				socket.e();
			} catch (Exception e) {
			}
			this.webSocket = null;
		}
	}

	void resetPaintColors() {
		// Resets all three canvases to the same orange.
		mPVMainPaint.setColor(Color.parseColor("#FF3D00"));
		mPVSubPaint.setColor(Color.parseColor("#FF3D00"));
		mPVPaintSketch.setColor(Color.parseColor("#FF3D00"));
	}

	void loadCourseBookLogo() {
		// The logo stays hidden until an image URL exists.
		courseBookLogo.setVisibility(View.INVISIBLE);
		String logoUrl = courseBookLogoUrl;
		if (logoUrl != null && !logoUrl.equals("")) {
			imageLoader.displayImage(CoreUtils.toImageUri(courseBookLogoUrl), courseBookLogo,
					new CourseBookLogoListener(this));
		}
	}

	void loadItemAt(int index) {
		// Selects the question through selectQuestion, with isIeServer false.
		selectQuestion(index, false);
	}

	void loadAnswerData(String s) {
		if (currentQuestion != null) {
			// Starts open (state 2); a non-empty answer locks it (state 1) with its isCorrect
			// value.
			if (isMainPage) {
				setMainLoadState(2);
			} else {
				setSubLoadState(2);
			}
			try {
				QuizAnswer answer = currentQuestion.getResponse();
				boolean hasAnswer = false;
				Object data = null;
				if (answer != null && !answer.getAnswerContent().equals("")) {
					data = answer.getIsCorrect();
					hasAnswer = true;
				}
				if (isMainPage) {
					setMainLoadState(hasAnswer ? 1 : 2);
					lockObject = data;
				} else {
					setSubLoadState(hasAnswer ? 1 : 2);
					pendingState = data;
				}
				// The UI update runs on the UI thread; the progress dialog closes in every path.
				handleUiUpdate(hasAnswer, data);
			} catch (Exception e) {
				getBaseHelper().dismissProgressDialog();
			} catch (Throwable t) {
				getBaseHelper().dismissProgressDialog();
				throw t;
			}
		}
		getBaseHelper().dismissProgressDialog();
	}

	@UiThread
	void submitAnswer(boolean isSkipped) {
		JSONObject object = new JSONObject();
		Boolean isCorrect = null;
		try {
			// Fields: studentId, questionId and sessionId. Paint answers send answerMedia and an
			// empty answerContent.
			object.put("studentId", sessionProfile.getId());
			object.put("questionId", currentQuestion.getId());
			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
			object.put("sessionId", sessionId);
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
				object.put("answerMedia", answerMediaPath);
				object.put("answerContent", "");
			} else {
				object.put("answerContent", userAnswer);
				// Unless skipped, correctness is a case-insensitive match, for example "Paris"
				// against "paris" gives true.
				if (!isSkipped) {
					isCorrect = userAnswer.equalsIgnoreCase(expectedAnswer);
					object.put("isCorrect", isCorrect.booleanValue());
				}
			}
		} catch (Exception e) {
			getBaseHelper().dismissProgressDialog();
		}
		StringEntity entity;
		try {
			entity = new StringEntity(object.toString(), "UTF-8");
		} catch (Exception e) {
			getBaseHelper().dismissProgressDialog();
			entity = null;
		}
		getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
		String url = getBaseHelper().language + "api/answer";
		getBaseHelper().dataHelper.setCookieStore(getCookieStore());
		// Posts to "api/answer"; the handler gets isCorrect, which is null when skipped or for
		// paint answers.
		getBaseHelper().dataHelper.postWithEntity(this, url, entity, "application/json",
				new SessionContentJsonHandler(this, isCorrect));
	}

	void dismissPopups() {
		// Dismisses the feedback overlay, if one is shown.
		com.vallevel.activity.view.LoadingOverlay.dismissCurrent();
	}

	void configureBaseUrls() {
		// Offline sessions take every address from the offline settings, online sessions from the
		// normal ones.
		if (offlineSession) {
			getBaseHelper().language = sessionSettings.getSystemSettingOfflinePath();
			hubUrl = sessionSettings.getSystemSettingOfflineHost();
			socketUrl = sessionSettings.getSystemSettingOfflinePort();
			mediaUrl = sessionSettings.getSystemSettingOfflinePathSimple();
		} else {
			getBaseHelper().language = sessionSettings.getSystemSettingPath();
			hubUrl = sessionSettings.getSystemSettingHost();
			socketUrl = sessionSettings.getSystemSettingPort();
			mediaUrl = sessionSettings.getSystemSettingPathSimple();
		}
	}

	@LongClick(resName = "mEraserTool")
	void onEraserToolLongClick() {
		// Clears every stroke of the sketch or of the paint question's canvas; ignored while a
		// page is changing.
		if (isEditing) {
			return;
		}
		EQ_PaintView paintView;
		if (sketchMode) {
			paintView = mPVPaintSketch;
		} else {
			QuestionType questionType = Enum.valueOf(QuestionType.class,
					currentQuestion.getQuestionTypeId());
			if (!questionType.equals(QuestionType.PaintIn)
					&& !questionType.equals(QuestionType.PaintOut))
				return;
			paintView = isMainPage ? mPVMainPaint : mPVSubPaint;
		}
		paintView.clearActions();
	}

	void exitSession() {
		try {
			// Stops requests and readers, blanks both shown views, then finishes; errors are
			// swallowed.
			releaseResources();
			loadWebContentWithState(mWVMainContent, null, "", false, false);
			loadWebContentWithState(mWVSubContent, null, "", false, false);
			finish();
		} catch (Exception e) {
		}
	}

	void setMainLoadState(int currentStatus) {
		// Sessions that cannot submit force state 1, which keeps every question read-only.
		mainAnswerType = !isSubmitReady() ? 1 : currentStatus;
	}

	void showImage(String s) {
		// The background is cleared first; a saved answer then shows its image, hides the canvas
		// and locks the page.
		imageLoader.displayImage("", isMainPage ? mPVMainPaintBg : mPVSubPaintBg);
		if (currentQuestion != null) {
			if (isMainPage) {
				setMainLoadState(2);
			} else {
				setSubLoadState(2);
			}
			try {
				QuizAnswer answer = currentQuestion.getResponse();
				boolean hasAnswer = false;
				if (answer != null) {
					imageLoader.displayImage(CoreUtils.toImageUri(answer.getImageUrl()),
							isMainPage ? mPVMainPaintBg : mPVSubPaintBg);
					setPaintVisible(false);
					if (isMainPage) {
						setMainLoadState(1);
						lockObject = null;
					} else {
						setSubLoadState(1);
						pendingState = null;
					}
					hasAnswer = true;
				}
				handleUiUpdate(hasAnswer, null);
			} catch (Exception e) {
				getBaseHelper().dismissProgressDialog();
			} catch (Throwable t) {
				getBaseHelper().dismissProgressDialog();
				throw t;
			}
		}
		getBaseHelper().dismissProgressDialog();
	}

	@UiThread
	void applyMode(boolean active) {
		// active false marks a submit in progress, true ends it, and the controls are redrawn.
		recorderHolder.state = active ? 1 : 2;
		refreshSoundRecordUi();
	}

	public void hideProgressDialog() {
		// hide() keeps the dialog for the next document download.
		try {
			if (progressDialog != null) {
				progressDialog.hide();
			}
		} catch (Exception e) {
		}
	}

	public void initDocumentViews() {
		// Builds the PDF view inside mainFloatLayout, the reopen overlay with its button, and the
		// progress dialog used by loadDocument.
		pdfView = new PDFView(this, null);
		subContainerLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.document_reopen_layout, null);
		RelativeLayout.LayoutParams reopenParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		subContainerLayout.setLayoutParams(reopenParams);
		((ImageView) subContainerLayout.findViewById(R.id.reopenBg))
				.setImageResource(portrait ? R.drawable.reopen_bg_p : R.drawable.reopen_bg);
		subContainerLayout.findViewById(R.id.reopenBtn).setOnClickListener(new SessionContentOnClickListener(this));
		mainFloatLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainFloatLayout.setLayoutParams(containerParams);
		pdfView.setLayoutParams(containerParams);
		mainFloatLayout.addView(pdfView);
		progressDialog = new ProgressDialog(this);
	}

	@Click(resName = "mBrushTool")
	void onBrushToolClick() {
		try {
			Dialog colorPicker;
			// Sketch mode edits the sketch pen; paint questions edit both canvases through one
			// listener.
			if (sketchMode) {
				setupPaintView(mPVPaintSketch);
				colorPicker = new com.vallevel.paint.ColorPickerDialog(this,
						new SessionPaintSettingsListener(this), mPVPaintSketch.getColor(),
						mPVPaintSketch.getSize(), "Pick a color", true);
			} else {
				QuestionType questionType = Enum.valueOf(QuestionType.class,
						currentQuestion.getQuestionTypeId());
				if (!questionType.equals(QuestionType.PaintIn)
						&& !questionType.equals(QuestionType.PaintOut))
					return;
				setupPaintView(mPVMainPaint);
				setupPaintView(mPVSubPaint);
				colorPicker = new com.vallevel.paint.ColorPickerDialog(this,
						new PaintSettingsSyncListener(this), mPVMainPaint.getColor(),
						mPVMainPaint.getSize(), "Pick a color", true);
			}
			CoreUtils.prepareDialogWindow(colorPicker.getWindow());
			colorPicker.show();
			CoreUtils.hideSystemUi(colorPicker.getWindow());
			CoreUtils.clearNotFocusable(colorPicker.getWindow());
		} catch (Exception e) {
		}
	}

	@UiThread
	void advanceToNextItem() {
		boolean moveOn;
		// The sub page moves to the next child while any remains. For example child 1 of 3 moves
		// to child 2, and the last child falls through.
		if (isMainPage || pageCount.intValue() + 1 >= mainQuestion.getChildren().size()) {
			moveOn = true;
		} else {
			showNextSubPage();
			moveOn = false;
		}
		if (moveOn && !sessionType.equals("Interactive")) {
			List<com.vallevel.domain.Question3> questions = this.questionList;
			if (questions != null) {
				// Outside Interactive sessions the question is marked read and the next available
				// one loads.
				questions.get(currentIndex).setIsRead(true);
				int next = findNextValidIndex(currentIndex.intValue());
				if (next < this.questionList.size()) {
					loadItemAt(next);
				} else {
					// At the end of a SelfPaced session, a certificate with unanswered questions
					// lists them; otherwise the results dialog opens when shown for all or the
					// last.
					if (sessionType.equals("SelfPaced")) {
						List<com.vallevel.domain.Question3> certificateQuestions = new ArrayList<>();
						boolean hasCertificate = false;
						if (sessionExtend.isCertificate()) {
							certificateQuestions = buildNumberedQuestions();
							if (certificateQuestions.size() > 0) {
								hasCertificate = true;
							}
						}
						if (hasCertificate) {
							showNotAnsweredDialog(certificateQuestions);
							return;
						}
						if (com.vallevel.domain.Session2.isAllOrLastSelection(clientShowResult)) {
							showResultDialog();
							return;
						}
					} else if (sessionExtend.isRemindReg()) {
						getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
								getString(R.string.message_reg_session),
								getString(R.string.operation_yes), getString(R.string.operation_no),
								new SessionExitDialogListener(this), null);
						return;
					}
					// Otherwise the finish dialog opens.
					updateBottomLayout();
				}
			}
		}
	}

	void setSubLoadState(int currentStatus) {
		// Sub-page twin of setMainLoadState.
		subAnswerType = !isSubmitReady() ? 1 : currentStatus;
	}

	void showMessage(String message) {
		// Safe from any thread: the message is posted to the UI thread.
		runOnUiThread(new MessageRunnable(this, message));
	}

	void updateAnswerTools(boolean reset) {
		boolean showPaintButtons;
		// reset false checks whether the current question was preloaded. It rebuilds the pair from
		// the previous position (currentIndex − 1 and pageCount − 1, floored at 0), so on the main
		// page auxKey lands on the current question.
		if (!reset) {
			int previousPage = pageCount.intValue() - 1;
			int page = previousPage < 0 ? 0 : previousPage;
			HashMap<String, com.vallevel.domain.Question3> questions = buildQuestionMap(
					currentIndex.intValue() - 1, page);
			com.vallevel.domain.Question3 mainPageQuestion = null;
			com.vallevel.domain.Question3 subPageQuestion = null;
			String mainPageUrl;
			String subPageUrl;
			if (questions.containsKey(auxKey)) {
				mainPageQuestion = questions.get(auxKey);
				mainPageUrl = (String) buildContentParams(mainPageQuestion).get(urlKey);
			} else {
				mainPageUrl = "";
			}
			if (questions.containsKey(mainKey)) {
				subPageQuestion = questions.get(mainKey);
				subPageUrl = (String) buildContentParams(subPageQuestion).get(urlKey);
			} else {
				subPageUrl = "";
			}
			// Falls back to reset when that URL is empty, not loaded in the alternate view, or
			// still loading.
			if (isMainPage) {
				if (mainPageUrl == null || "".equals(mainPageUrl)
						|| !isUrlLoaded(alternateMainWebView, mainPageUrl) || alternateMainWebViewClient.loading) {
					reset = true;
				}
				showPaintButtons = !reset && QuestionType.PaintOut == Enum.valueOf(
						QuestionType.class, mainPageQuestion.getQuestionTypeId());
			} else {
				if (subPageUrl == null || "".equals(subPageUrl)
						|| !isUrlLoaded(alternateSubWebView, subPageUrl) || alternateSubWebViewClient.loading) {
					reset = true;
				}
				showPaintButtons = !reset && QuestionType.PaintOut == Enum.valueOf(
						QuestionType.class, subPageQuestion.getQuestionTypeId());
			}
		} else {
			showPaintButtons = false;
		}
		ViewGroup parent = (ViewGroup) (isMainPage.booleanValue() ? mMainWebViewFullLayout
				: mSubWebViewFullLayout).getParent();
		ViewGroup topGroup = (ViewGroup) parent.getChildAt(0);
		ViewGroup bottomGroup = (ViewGroup) parent.getChildAt(1);
		// The bottom group's second child is always hidden, and its tag records the value for
		// setWebViewVisibility.
		bottomGroup.getChildAt(1).setVisibility(View.INVISIBLE);
		bottomGroup.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
		View firstPaintButton = ((ViewGroup) topGroup.getChildAt(0)).getChildAt(1);
		View secondPaintButton = ((ViewGroup) topGroup.getChildAt(0)).getChildAt(2);
		// A preloaded page hides the top layer and shows the two paint buttons for PaintOut; reset
		// shows the layer and hides the buttons.
		if (!reset) {
			topGroup.getChildAt(1).setVisibility(View.INVISIBLE);
			topGroup.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
			firstPaintButton.setVisibility(showPaintButtons ? View.VISIBLE : View.GONE);
			secondPaintButton.setVisibility(showPaintButtons ? View.VISIBLE : View.GONE);
		} else {
			topGroup.getChildAt(1).setVisibility(View.VISIBLE);
			topGroup.getChildAt(1).setTag(Integer.valueOf(View.VISIBLE));
			firstPaintButton.setVisibility(View.GONE);
			secondPaintButton.setVisibility(View.GONE);
		}
	}

	@UiThread
	public void refreshFillBlankStatus() {
		// The page only shows the fill-blank status when results are shown for every answer.
		if (com.vallevel.domain.Session2.isAllSelection(clientShowResult)) {
			(isMainPage.booleanValue() ? mWVMainContent : mWVSubContent)
					.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
		}
	}

    void applyPaddingLayout() {

        Point screenSize = CoreUtils.getScreenSize(this);
        int shortSide = Math.min(screenSize.y, screenSize.x);
        int longSide = Math.max(screenSize.y, screenSize.x);
        double widthRatio = 1.519;
        // Portrait side margin is (short − long × 0.86 ÷ 1.519) ÷ 2. For example 800×1280: 1280 ×
        // 0.86 ÷ 1.519 ≈ 724, so (800 − 724) ÷ 2 = 38.
        int reportWidth1 = (int)(longSide * 0.86 / widthRatio);
        int padding = (shortSide - reportWidth1) / 2;

        if (padding < 0)
            padding = 0;

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBodyLayout.getLayoutParams();
            layoutParams.setMargins(padding, 0, padding, 0);
            mBodyLayout.setLayoutParams(layoutParams);
        }

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainScreenMainLayout.getLayoutParams();
            layoutParams.setMargins(padding, 0, padding, 0);
            mainScreenMainLayout.setLayoutParams(layoutParams);
        }

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuMainLayout.getLayoutParams();
            // The menu gets twice the margin on its right side.
            layoutParams.setMargins(0, 0, padding * 2, 0);
            menuMainLayout.setLayoutParams(layoutParams);
        }

        float ratio = 1.0f * longSide / shortSide;
        // Only screens longer than 16:9 get extra vertical padding.
        if (ratio <= aspectRatio)
            return;

        // (long − short × 1.778) ÷ 4 ÷ 3 × 2. For example 1080×2340: (2340 − 1920.24) ÷ 6 × 1 ≈ 69
        // px.
        int additionalHeight = (int) ((longSide - shortSide * aspectRatio) / 4 / 3 * 2);
        int i, childCount = mContentLeft.getChildCount();
        for (i = 0; i < childCount; i++) {
            ViewGroup viewGroup = (ViewGroup) mContentLeft.getChildAt(i);
            int j, childChildCount = viewGroup.getChildCount();
            for (j = 0; j < childChildCount; j++)
                viewGroup.getChildAt(j).setPadding(0, additionalHeight, 0, additionalHeight);

            viewGroup.requestLayout();
        }

        ViewGroup viewGroup = (ViewGroup) mRLContentBottom.getChildAt(0);
        childCount = viewGroup.getChildCount();
        for (i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            // The record layout's children are padded individually; other children are padded
            // directly.
            if (childView.getId() == R.id.mRecordLayout) {
                ViewGroup childViewGroup = (ViewGroup) childView;
                for (int j = 0; j < childViewGroup.getChildCount(); j++) {
                    View v = childViewGroup.getChildAt(j);
                    v.setPadding(0, additionalHeight, 0, additionalHeight);
                }
            } else {
                childView.setPadding(0, additionalHeight, 0, additionalHeight);
            }
        }
        viewGroup.requestLayout();

        mSlideMenuContentTool.setPadding(0, additionalHeight, 0, additionalHeight);
        mSlideHeadImgLayout.setPadding(0, additionalHeight, 0, additionalHeight);
    }

    void resetPaintAndBackgrounds() {
        // Hides every paint view and answer panel, then gives all backgrounds the same session
        // colour.
        mLLMainPaintContainer.setVisibility(View.GONE);
        mVMainPaintHalf.setVisibility(View.GONE);
        mVMainPaintHalfLine.setVisibility(View.GONE);
        mVMainPaintAnswerHalf.setVisibility(View.GONE);
        mPVMainPaint.setVisibility(View.GONE);
        mLLSubPaintContainer.setVisibility(View.GONE);
        mVSubPaintHalf.setVisibility(View.GONE);
        mVSubPaintHalfLine.setVisibility(View.GONE);
        mVSubPaintAnswerHalf.setVisibility(View.GONE);
        mPVSubPaint.setVisibility(View.GONE);
        mPVSubPaint.setVisibility(View.GONE);
        mLLPaintAnswerContainer_L.setVisibility(View.GONE);
        mIVPaintAnswer_S.setVisibility(View.GONE);

        mVBody.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mMainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mMainBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mSubWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mSubBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mMainWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mMainBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mSubWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mSubBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mainWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mLLMainPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mLLSubPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        int color = getResources().getColor(R.color.session_content_bg_v2);
        mVMainPaintHalf.setBackgroundColor(color);
        mVMainBottomPaintHalf.setBackgroundColor(color);
        mVSubPaintHalf.setBackgroundColor(color);
        mVSubBottomPaintHalf.setBackgroundColor(color);

    }


    void submitAnswer() {
        // Releases the submit guard and closes the progress before moving on.
        getBaseHelper().hub.check(R.id.mSubmitTool);
        getBaseHelper().dismissProgressDialog();

        advanceToNextItem();
    }


    void showImageDialog(int index) {

        // Out-of-range indexes and rows without a Recording are ignored.
        if (index < 0 || index >= imgUploadImgLayout.getChildCount()) {
            return;
        }

        Object uploadedItemTag = imgUploadImgLayout.getChildAt(index).getTag();
        if (isInvalidItem(uploadedItemTag))
            return;

        try {
            if (confirmDialog != null)
                confirmDialog.dismiss();
            confirmDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window window = confirmDialog.getWindow();

            CoreUtils.prepareDialogWindow(window);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.Dialog_NotTitle;
            confirmDialog.show();
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnCancelListener(new SessionContentCancelListener(this));
            confirmDialog.setOnDismissListener(new SessionContentDismissListener3(this));
            confirmDialog.setContentView(R.layout.img_show);
            View view = window.findViewById(R.id.closeBtn);
            view.setOnClickListener(new SessionDismissClickListener2(this));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Point screenSize = CoreUtils.getScreenSize(this);
            // The dialog covers the screen: landscape uses the long side as width, portrait as
            // height.
            if (!portrait) {
                layoutParams.width = Math.max(screenSize.x, screenSize.y);
                layoutParams.height = Math.min(screenSize.x, screenSize.y);
            } else {
                layoutParams.height = Math.max(screenSize.x, screenSize.y);
                layoutParams.width = Math.min(screenSize.x, screenSize.y);
            }

            ImageView imageView = (ImageView) window.findViewById(R.id.imgBody);
            int loadingLength = Math.max(layoutParams.width, layoutParams.height);

            // The longest side is passed as the image height request, without a placeholder
            // background.
            displayImage((Recording) uploadedItemTag, imageView, loadingLength, -1, new SessionContentImageListener(this));

            confirmDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyQuestionReceived(String question) {
        // Needs both the connection and the proxy; the hub is told which question arrived.
        if (hubConnection != null && hubProxy != null)
            hubProxy.invoke("StudentReceivedQuestion", sessionId, question).done(new SessionEmptyAction(this)).onError(new SessionErrorHandler(this));
    }


    void setPaintMode(boolean open) {

        boolean correctFlag = false;
        QuestionType type = null;
        if (isMainPage) {
            if (mainQuestion != null) {
                correctFlag = mainQuestion.getCorrectFlag();

                type = Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());
            }
        } else {
            if (subQuestion != null) {
                correctFlag = subQuestion.getCorrectFlag();

                type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
            }
        }

        // Opening sketch mode shows the tools, hides both question canvases and disables submit.
        if (open) {
            setToolsVisible(true);
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);


            setPaintMode2(false);

            updateSubmitButton(false);
        } else {
            setToolsVisible(false);
            mPVMainPaint.setVisibility(View.GONE);
            mPVSubPaint.setVisibility(View.GONE);

            // Closing restores the canvas of a paint question and its answer state; with no
            // question, submit is enabled.
            if (type != null) {
                if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                    setToolsVisible(true);
                    if (isMainPage) {
                        mPVMainPaint.setVisibility(View.VISIBLE);
                        mPVSubPaint.setVisibility(View.GONE);
                    } else {
                        mPVMainPaint.setVisibility(View.GONE);
                        mPVSubPaint.setVisibility(View.VISIBLE);
                    }
                }

                boolean mode = isMainPage ? mainAnswerType == 1 : subAnswerType == 1;
                updateAnswerStatus(mode, isMainPage ? lockObject : pendingState);
            } else {
                updateSubmitButton(true);
            }
        }
        // The sketch overlay follows open, and the sketch tool shows as selected.
        mPVPaintSketch.setVisibility(open ? View.VISIBLE : View.GONE);
        setHeadSelected(open);

    }

    @Background
    void exportSessionAnswer() {
        // Runs the export on a background thread and hands the result to the UI thread.
        onAnswerExported(getServiceUtils().exportCourseBookSessionAnswer(sessionExtend.getCourseBookId(), sessionId));
    }

    // Places the tool popup beside the active tool (landscape) or centered above the bottom bar (portrait).
    void positionToolPopup() {
        int[] location = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordBtnLayout.getLayoutParams();
        soundRecordMain.measure(0, 0);
        mRecordTool.getLocationOnScreen(location);
        if (!portrait) {
            // screenRatio 1 in landscape: the popup is 0.8 of the tool's height, placed to its
            // right. For example height 100 gives 80 px with a 10 px top offset.
            if (screenRatio == 1) {
                int height = mRecordTool.getHeight();
                int width = mRecordTool.getWidth();
                soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * height)));
                layoutParams.setMargins(width + 10, location[1] + (int) (height * 0.19999999F / 2.0F), 0, 0);
            } else {
                float toolWidth = mRecordTool.getWidth();
                // Other landscape screens: a width of 100 gives 37 px (1.2 × 100 ÷ 2 × 0.625), and
                // the popup sits 10 px above the tool.
                int popupHeight = (int) (1.2F * toolWidth / 2.0F * 0.625F);
                int left = location[0] - (int) (toolWidth * 0.1F);
                if (left < 0)
                    left = 0;
                soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, popupHeight));
                layoutParams.setMargins(left, location[1] - popupHeight - 10, 0, 0);
            }
        } else {
            Point screenSize = CoreUtils.getScreenSize(this);
            int screenWidth = screenSize.x;
            int screenHeight = screenSize.y;
            float widthF = screenWidth;
            // Portrait caps the content height at 1.778 × width; the popup is centered with an
            // estimated width of 6.53 × its height.
            int contentHeight = screenHeight * 1.0F / widthF > aspectRatio ? (int) (aspectRatio * widthF) : screenHeight;
            int toolWidth = mRecordTool.getWidth();
            int toolHeight = mRecordTool.getHeight();
            int popupHeight = (int) ((int) (toolWidth * (contentHeight * 1.0F / widthF) * 1.2F) / 2 * 0.625F);
            int left = (screenWidth - (int) (popupHeight * 6.53)) / 2;
            if (left < 0)
                left = 0;
            soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, popupHeight));
            layoutParams.setMargins(left, 0, 0, toolHeight + 10);
        }
        soundRecordBtnLayout.setLayoutParams(layoutParams);
    }

    @Click(resName = "mEraserTool")
    void onEraserClick() {
        try {
            // Ignored while a page is changing; otherwise the eraser is selected and its size
            // dialog opens.
            if (isEditing)
                return;

            Dialog dialog;
            Window window;
            if (sketchMode) {
                resetPaintView(mPVPaintSketch);
                // Each canvas gets its own size listener, and -1 means no colour.
                dialog = new ColorPickerDialog(this, new EraserSizeListener(this), -1, mPVPaintSketch.getEraserSize(), "Eraser Size", false);
                CoreUtils.prepareDialogWindow(dialog.getWindow());
                dialog.show();
                window = dialog.getWindow();
            } else {
                QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
                    return;

                if (isMainPage) {
                    resetPaintView(mPVMainPaint);
                    dialog = new ColorPickerDialog(this, new EraserSizeSliderListener(this), -1, mPVMainPaint.getEraserSize(), "Eraser Size", false);
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    window = dialog.getWindow();
                } else {
                    resetPaintView(mPVSubPaint);
                    dialog = new ColorPickerDialog(this, new EraserSizeListener2(this), -1, mPVSubPaint.getEraserSize(), "Eraser Size", false);
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    window = dialog.getWindow();
                }
            }
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(dialog.getWindow());
        } catch (Exception e) {
        }
    }

    @UiThread(delay = 500)
    void onDelayedStart() {
        submitAnswer();
    }

    void sendSocketMessage(String question) {
        // Sent only when webSocket exists and g() returns true; errors are swallowed.
        if (webSocket != null && webSocket.g()) {
            RpcRequest request = new RpcRequest();
            request.setMethod("StudentReceivedQuestion");
            request.setParams(new String[]{sessionId, question});
            try {
                String jsonStr = toJson2(request);
                webSocket.a(jsonStr.getBytes());
            } catch (Exception e) {
            }
        }
    }


    void setHeadSelected(boolean selected) {
        // The tool and its first child share the selected state.
        mSketchTool.setSelected(selected);
        ((ViewGroup) mSketchTool).getChildAt(0).setSelected(selected);
    }

    @Click(resName = "mPreTool")
    void onPreClick() {
        // Ignored while guarded or while a page changes; then the view-time rules decide whether
        // the listener runs.
        if (getBaseHelper().hub.check(R.id.mPreTool) || isEditing)
            return;
        hideKeyboard();

        checkViewTimeThen(new SessionContentSuccessListener(this));


    }

    @Background
    void connectHub() {
        // The Android platform component must be loaded before the hub connection is created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connectFuture = new SignalRFuture<>();
        String baseUrl = getBaseHelper().language;

        hubConnection = new HubConnection(baseUrl);
        hubConnection.connected(new SessionContentResultRunnable(this));
        hubConnection.error(new SessionConnectionErrorCallback(this));

        try {
            // Failing to create the ExamHub proxy fails connectFuture.
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException e) {
            connectFuture.triggerError(e);
        }


        // The connection starts, then the five hub events are subscribed.
        restartHub();
        subscribeNotify();
        registerSendQuestionHandler();
        subscribeRedoQuestion();
        subscribeCourseEnd();
        registerDisplayModeHandler();
    }

    @Click(resName = "mIVToolsRight")
    void onToolsRightClick() {
        EQ_PaintView paintView = null;
        // Redo acts on the sketch, or on the paint question's canvas; other questions are ignored.
        if (sketchMode)
            paintView = mPVPaintSketch;
        else {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                paintView = isMainPage ? mPVMainPaint : mPVSubPaint;
            } else {
                return;
            }
        }


        paintView.redo();
    }


    @Override
    public void offlineStatusChange() {

        // Cookies are synced again after the offline state changes.
        List cookies = loadCookieStore().getCookies();
        CoreUtils.syncCookies(this, cookies, new SessionContentReadyListener(this, cookies));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) from request 1 leaves the session through the back flow.
        if (requestCode == 1 && resultCode == -1) {
            onBackClick();
        }


        // Both helpers always receive the result and check the request code themselves.
        getPaintHelper().onActivityResult(requestCode, resultCode, data);
        getAnswerHelper().onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps retrying setup until InitImpl has succeeded once.
        if (!isLandscape)
            InitImpl();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so setup can run once the layout exists.
        isLandscape = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (confirmDialog != null)
                confirmDialog.dismiss();
        } catch (Exception e) {
        }

        // connected set to true makes isConnected false, so scheduleReconnect stops retrying.
        connected = true;
        releaseConnections();

        if (wakeLock != null)
            wakeLock.release();

        // Paint layers are recycled before super.onDestroy.
        mPVMainPaint.recycleLayers();
        mPVSubPaint.recycleLayers();
        mPVPaintSketch.recycleLayers();
        System.gc();

        super.onDestroy();

        // The local recording is deleted when leaving.
        clearRecordFile();

        try {
            // Both receivers are unregistered in one try, so a failure on the first skips the
            // second.
            unregisterReceiver(getRecordingHelper());
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
        }
        try {
            if (stateReceiver != null)
                unregisterReceiver(stateReceiver);
        } catch (Exception e) {
        }

        if (mainWebClient != null)
            mainWebClient.resetTimer(false);
        if (subWebClient != null)
            subWebClient.resetTimer(false);

        // All four views are blanked, their URL tags cleared and their caches emptied.
        if (mWVMainContent != null) {
            mWVMainContent.loadUrl("");
            mWVMainContent.setTag(R.id.tag_url, "");
            mWVMainContent.clearCache(true);
        }

        if (alternateMainWebView != null) {
            alternateMainWebView.loadUrl("");
            alternateMainWebView.setTag(R.id.tag_url, "");
            alternateMainWebView.clearCache(true);
        }

        if (mWVSubContent != null) {
            mWVSubContent.loadUrl("");
            mWVSubContent.setTag(R.id.tag_url, "");
            mWVSubContent.clearCache(true);
        }

        if (alternateSubWebView != null) {
            alternateSubWebView.loadUrl("");
            alternateSubWebView.setTag(R.id.tag_url, "");
            alternateSubWebView.clearCache(true);
        }

        dismissPopups();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the drawer when it is open, otherwise asks before leaving; the key is
            // always consumed.
            if (slidingLayout.isDrawerOpen(slidingMenuItem)) {
                toggleSlidingMenu(false);
            } else {
                showExitDialog();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    Animation panelAnimation;
    int displayMode;
    int displayState;

    boolean isShareUrl(String url) {
        // Share links contain "/share/", ignoring case.
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains("/share/");
    }

    void showNextSubPage() {
        // The sub sketch is saved, then the next child loads; the caller has checked one exists.
        mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, sessionId2);
        pageCount = pageCount + 1;
        loadSessionContent(mainQuestion.getChildren().get(pageCount).getId(), false);
    }

    void showPreviousSubPage() {
        // Going to the previous child uses the reverse animation.
        mPVPaintSketch.saveActions(sessionProfile.getId(), sessionId, sessionId2);
        pageCount = pageCount - 1;
        loadSessionContent(mainQuestion.getChildren().get(pageCount).getId(), true);
    }

    @UiThread
    void goPrevious() {
        boolean goBack = true;
        // The sub page steps back a child only when pageCount − 1 > 0. For example pageCount 2
        // shows child 1, while pageCount 1 goes to the previous top-level question.
        if (!isMainPage && pageCount - 1 > 0) {
            goBack = false;
            showPreviousSubPage();
        }
        if (!goBack)
            return;
        if (sessionType.equals("Interactive") || questionList == null)
            return;
        // Interactive sessions and missing lists stop earlier; without an earlier available
        // question a message is shown.
        int index = findPreviousItemIndex(currentIndex);
        if (index >= 0 && index < questionList.size()) {
            loadItemAt(index);
        } else {
            getBaseHelper().showMessageWithCode(
                    getString(R.string.activity_session_content_v3_no_pre), 1);
        }
    }

    void setBrushSelected(boolean selected) {
        // Brush and eraser are always selected opposite to each other.
        mBrushTool.setSelected(selected);
        ((ViewGroup) mBrushTool).getChildAt(0).setSelected(selected);
        mEraserTool.setSelected(!selected);
        ((ViewGroup) mEraserTool).getChildAt(0).setSelected(!selected);
    }

    @SuppressLint("ResourceAsColor")
    void setToolsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mEraserTool.setVisibility(visibility);
        mBrushTool.setVisibility(visibility);
        mUndoTool.setVisibility(visibility);
        // At alpha 0 the download tool stays in place but ignores clicks; the title shows while
        // the brush is hidden.
        mDownloadTool.setAlpha(show ? 0f : 1f);
        if (sessionTitleTopText != null)
            sessionTitleTopText.setVisibility(mBrushTool.getVisibility() == View.VISIBLE
                    ? View.INVISIBLE : View.VISIBLE);
    }

    void showWaitingOverlay() {
        boolean isLandscape = false;
        // screenRatio 1 counts as landscape for the dialog layout.
        if (screenRatio == 1) {
            isLandscape = true;
        }
        View v = mainScreenTop;
        getBaseHelper().showDelayedLayoutDialog("", getString(R.string.action_waiting), isLandscape,
                portrait, mainScreenMainLayout.getLayoutParams(),
                v == null ? 0 : v.getLayoutParams().height,
                new SessionContentEndCallback2(this));
    }

    void setupDrawer() {
        // Locked closed, so swipes cannot open the drawer; toggleSlidingMenu opens it in code.
        slidingLayout.setDrawerLockMode(FullDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        slidingLayout.setDrawerListener(new SessionDrawerListener(this));
    }

    void submitAnswer2() {
        // Submits in Interactive sessions, or outside Public sessions when answer submit is on and
        // the page can still be answered. Otherwise it just moves on.
        if (sessionType.equals("Interactive")
                || (!sessionType.equals("Public") && (com.vallevel.core.FeatureFlags.isEnabled("questionAnswerSubmit"))
                && (isMainPage ? (mainAnswerType == 2 || isAnswerEnabled()) : (subAnswerType == 2 || isAnswerEnabled())))) {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            try {
                if (isMainPage) {
                    QuestionType type = Enum.valueOf(QuestionType.class,
                            mainQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        // Nothing is submitted until the page has finished loading.
                        if (!mainWebClient.finished) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        // An edited canvas is captured and sent; an unedited one skips ahead,
                        // except in Interactive sessions.
                        if (mPVMainPaint.isModified()) {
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
                        if (mPVMainPaint.isModified()) {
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
                        // Page-type questions first require a needed recording, image or document.
                        // Then children open the sub page; otherwise the session moves on.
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
                        // Runs getUserAnswer in the page with the answer, the correct answer and
                        // the no-right-answer flag. The last value is true when either element is
                        // missing, which makes the bridge move on without submitting.
                        mWVMainContent.loadUrl("javascript:window.androidEQ.getUserAnswer("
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
                        if (mPVSubPaint.isModified()) {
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
                        if (mPVSubPaint.isModified()) {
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
                        mWVSubContent.loadUrl("javascript:window.androidEQ.getUserAnswer("
                                + "document.getElementById('answer') ? document.getElementById('answer').value"
                                + " : '',"
                                + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value"
                                + " : '','" + subQuestion.isNoRightAnswerFlag() + "',"
                                + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                    }
                }
            } catch (Exception ex) {
                // Any failure closes the progress and shows the submit error.
                getBaseHelper().postDismissProgress();
                showSubmitFailed(false);
            }
        } else {
            try {
                advanceToNextItem();
            } catch (Exception ex) {

            }
        }
    }

    void showSubmitFailed(boolean success) {
        // Only false shows a message.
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
        // Landscape vertical margin: (short − long × 0.86 ÷ 1.519) ÷ 2. For example 1920×1200:
        // 1920 × 0.86 ÷ 1.519 ≈ 1087, so (1200 − 1087) ÷ 2 = 56.
        int verticalMargin = (smaller - (int) (larger * 0.86 / 1.519)) / 2;
        if (verticalMargin < 0)
            verticalMargin = 0;
        LinearLayout.LayoutParams focusParams = (LinearLayout.LayoutParams) mBodyLayout.getLayoutParams();
        focusParams.setMargins(0, verticalMargin, 0, verticalMargin);
        mBodyLayout.setLayoutParams(focusParams);
        focusParams = (LinearLayout.LayoutParams) mainScreenMainLayout.getLayoutParams();
        focusParams.setMargins(0, verticalMargin, 0, verticalMargin);
        mainScreenMainLayout.setLayoutParams(focusParams);
        RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) menuMainLayout
                .getLayoutParams();
        posterParams.setMargins(0, verticalMargin, 0, verticalMargin);
        menuMainLayout.setLayoutParams(posterParams);
        // Screens wider than 16:9 get horizontal padding (long − short × 1.778) ÷ 6. For example
        // 2560×1080 gives about 106 px.
        if ((larger * 1f) / smaller > aspectRatio) {
            int paddingVal = (int) (((larger - smaller * aspectRatio) / 4f) / 3f * 2);
            for (int i = 0, n = mContentLeft.getChildCount(); i < n; i++) {
                View child = mContentLeft.getChildAt(i);
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup group = (ViewGroup) child;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        group.getChildAt(j).setPadding(paddingVal, 0, paddingVal, 0);
                    }
                } else {
                    child.setPadding(paddingVal, 0, paddingVal, 0);
                }
            }
            mContentLeft.requestLayout();
            for (int i = 0, n = mRLContentBottom.getChildCount(); i < n; i++) {
                ViewGroup row = (ViewGroup) mRLContentBottom.getChildAt(i);
                for (int j = 0, m = row.getChildCount(); j < m; j++) {
                    row.getChildAt(j).setPadding(paddingVal, 0, paddingVal, 0);
                }
            }
            mRLContentBottom.requestLayout();
            mSlideMenuContentTool.setPadding(paddingVal, 0, paddingVal, 0);
            mSlideHeadImgLayout.setPadding(paddingVal, 0, paddingVal, 0);
        }
    }

    @Click(resName = "mUndoTool")
    void undoPaint() {
        // Undo acts on the sketch, or on the paint question's canvas.
        if (sketchMode) {
            mPVPaintSketch.undo();
            return;
        }
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
            (isMainPage ? mPVMainPaint : mPVSubPaint).undo();
        }
    }

    @Click(resName = "list_begin")
    void startListAnimation() {
        // The listener attached in updateSessionHeader runs when the animation ends.
        list_begin_layout.startAnimation(beginHide);
    }

    void trimHistoryAfter(String hint) {
        synchronized (pendingMessages) {
            // Removes hint and every earlier entry, keeping the later ones. For example [a, b, c]
            // with hint b leaves [c], hint c leaves [], and an unknown hint changes nothing.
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
        // Ignored while guarded or during a page change; the view-time rules run before the
        // listener.
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool)) || isEditing)
            return;
        hideKeyboard();
        checkViewTimeThen(new SessionContentCallback(this));
    }

    @UiThread
    void setPaintMode2(boolean paintMode) {
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        // true shows the large answer view and hides the canvas layers; false shows the small
        // preview. Non-paint types return without changes.
        if (paintMode) {
            switch (type) {
                case PaintIn:
                    mVPaintAnswerHalf.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    mVPaintAnswerHalf.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            mIVPaintAnswer_S.setVisibility(View.GONE);
            mLLPaintAnswerContainer_L.setVisibility(View.VISIBLE);
            mPVMainPaint.hideLayer = true;
            mPVSubPaint.hideLayer = true;
        } else {
            switch (type) {
                case PaintIn:
                    mVPaintAnswerHalf.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    mVPaintAnswerHalf.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            mIVPaintAnswer_S.setVisibility(View.VISIBLE);
            mLLPaintAnswerContainer_L.setVisibility(View.GONE);
            mPVMainPaint.hideLayer = false;
            mPVSubPaint.hideLayer = false;
        }
    }

    public void releaseResources() {
        try {
            // Pending requests and content downloads are cancelled first.
            getBaseHelper().dataHelper.cancelAllRequests();
        } catch (Exception e) {

        }
        try {
            getContentHelper().cancel();
        } catch (Exception e) {

        }
        // When a download runs, finished is set and the caller sleeps in 500 ms steps until
        // isLoading clears.
        if (isLoading) {
            finished = true;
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
        // The recorder is told whether the session is editable; its holder and mode start idle.
        soundRecorder = new RecorderController(this, isSessionEditable());
        recorderHolder = new RecorderHolder(soundRecorder);
        modeState = new IntHolder();
        soundRecorder.setRecordListener(recordListener);
        playbackController = new PlaybackController();
        recordFilePath = getResources().getString(R.string.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The audio type and media receiver are set before the upload rows are bound.
        resolveMimeType(getIntent());
        registerMediaReceiver();
        lastClickTime = 0l;
        lastRecordTime = maxRecordSeconds;
        initUploadImageViews();
        bindFileUploadViews();
    }

    @UiThread
    void reportMessage(String msg) {
        // Marks the question visited only when check-mark submit is on.
        if (isCheckMarkSubmitEnabled()) {
            contentAdapter.markVisited(msg);
        }
    }

    @UiThread
    void initInteractiveUi() {
        // Interactive sessions show the menu and exit tools, then connect over the socket or the
        // SignalR hub.
        onSessionPrepared();
        if (sessionType.equals("Interactive")) {
            mMenuContentTool.setVisibility(View.VISIBLE);
            if (mExitTool != null)
                mExitTool.setVisibility(View.VISIBLE);
            if (sessionTitleTopText != null)
                sessionTitleTopText.setAlpha(1f);
            if (hubStarted) {
                connectWebSocket();
            } else {
                connectHub();
            }
        }
    }

    void refreshMenuState() {
        loadHeadPhoto();
        loadSchoolLogo();
        loadCourseBookLogo();
        updateWatermark();
    }

    void loadHeadPhoto() {
        String userPhoto = sessionProfile.getPhoto();
        // Both head images are cleared to transparent before the new photo loads.
        mSlideHeadImg.setImageDrawable(null);
        mSlideHeadImg.setImageResource(R.color.transparent);
        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(userPhoto), mSlideHeadImg);
        mHeadImg.setImageDrawable(null);
        mHeadImg.setImageResource(R.color.transparent);
        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(userPhoto), mHeadImg,
                new HeadImageLoadingListener(this));
    }

    void loadSchoolLogo() {
        schoolLogo.setVisibility(View.INVISIBLE);
        // The logo stays hidden when the user has none.
        if (!TextUtils.isEmpty(sessionUser.getLogo())) {
            if (sessionUser.getLogo() != null && !sessionUser.getLogo().equals("")) {
                imageLoader.displayImage(
                        com.vallevel.core.CoreUtils.toImageUri(sessionUser.getLogo()),
                        schoolLogo, new SchoolLogoLoadingListener(this));
            }
        }
    }

    @UiThread
    void showMessage2(String message) {
        // Messages are dropped while the app is not in front.
        if (!isAppInForeground()) {
            return;
        }
        getBaseHelper().showMessageWithCode(message, 0);
    }

    @Background
    public void connectWebSocket() {
        webSocket = new WebSocketConnection();
        String url = String.format("ws://%1$s:%2$s", hubUrl,
                Integer.valueOf(socketUrl) + 1);
        List<Cookie> cookies = loadCookieStore().getCookies();
        List<org.apache.http.message.BasicNameValuePair> headers = new ArrayList<org.apache.http.message.BasicNameValuePair>();
        // Each cookie is passed as its own header, named after the cookie.
        for (int i = 0; i < cookies.size(); i++) {
            headers.add(new org.apache.http.message.BasicNameValuePair(cookies.get(i).getName(),
                    cookies.get(i).getValue()));
        }
        try {
            WebSocketOptions ops = new WebSocketOptions();
            ((WebSocketConnection) webSocket).connect(url, null, new SessionContentWebSocketListener(this), ops, headers);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The recorder service is told before super.onPause, and auto-play stops.
        startRecorderService();
        super.onPause();
        isAutoPlay = false;
    }

    public void resetProgress() {
        // cancel() closes the dialog and the next download starts from 0.
        progressDialog.cancel();
        progressDialog.setProgress(0);
    }

    public void openEpub() {
        // Starts the e-book reader with the file URL, a file name from lastSocketUrl, the session
        // key prefix and the orientation; the reopen overlay is then added.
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
            mWVMainContent.addView(subContainerLayout);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // Registers for recorder events before super.onResume, and auto-play resumes.
        registerRecorderReceiver();
        super.onResume();
        isAutoPlay = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus returns on API 19 and later, the system bars are hidden again.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            com.vallevel.core.CoreUtils.hideSystemUi(getWindow());
        }
    }


    /**
     * Set true in onDestroy; isConnected returns its negation.
     */
    boolean connected;

    /**
     * Time of the last scheduled reconnect, used to space attempts 5 s apart.
     */
    long lastReconnectTime;

    /**
     * Page images of the current e-book; ebookIndex points into it.
     */
    List<com.vallevel.domain.ImageUrls> ebookPages;


  // opens the file with an external viewer, if it exists and is not empty
  void openFile(String path) {
    try {
      File file = new File(path);
      if (file.exists() && file.length() > 0L) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (CoreUtils.useFileUriHelper()) {
          // Unlike openWpsDocument, the helper is asked with true here, and the MIME type comes
          // from the path.
          uri = com.vallevel.core.FileUriHelper.getUri(this, path, CoreUtils.getFileUriHelperOption(), true);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= 24) {
          uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
          uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, CoreUtils.getMimeType(path));
        startActivity(intent);
      }
    } catch (Exception e) {

    }
  }

  void setPaintVisible(boolean show) {
    // Sketch mode toggles the sketch; paint questions toggle their canvas and hide its layer while
    // hidden.
    if (sketchMode)
      mPVPaintSketch.setVisibility(show ? View.VISIBLE : View.GONE);
    else {
      QuestionType questionType = null;
      if (isMainPage && mainQuestion != null)
        questionType = QuestionType.valueOf(mainQuestion.getQuestionTypeId());
      else if (!isMainPage && subQuestion != null)
        questionType = QuestionType.valueOf(subQuestion.getQuestionTypeId());
      if (questionType != null && (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut))) {
        if (isMainPage) {
          mPVMainPaint.setVisibility(show ? View.VISIBLE : View.GONE);
          mPVMainPaint.hideLayer = !show;
        }
        else
        {
          mPVSubPaint.setVisibility(show ? View.VISIBLE : View.GONE);
          mPVSubPaint.hideLayer = !show;
        }
      }
    }
  }
  void unlockPaintView() {
    // Touch comes back on for the current page's canvas, if it exists.
    if (isMainPage) {
      if (mPVMainPaint == null)
        return;
      mPVMainPaint.touchEnabled = true;
    }
    else {
      if (mPVSubPaint == null) {
        return;
      }
      mPVSubPaint.touchEnabled = true;
    }
  }


  public synchronized void startInitThread() {
    Log.d("session_content", "init thread");
    // After a reconnect failure, the old polling thread is awaited in 1 s sleeps, then the flags
    // are reset.
    if (isUploading) {
      Log.d("session_content", "Thread restart waiting...");
      while (initThread != null && initThread.isAlive()) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      initThread = null;
      isUploading = false;
      isWebSocketOpen = false;
      isSubPageShown = false;
      isDrawerOpen = true;
      Log.d("session_content", "Thread restart begin");
    }
    // A new polling thread starts only when none exists.
    if (initThread == null) {
      Log.d("session_content", "Thread new start");
      initThread = new Thread(
          new SessionContentPollRunnable(this));
      initThread.start();
    }
  }

  void updateWatermark() {
    // The watermark shows the user name only when the user setting asks for it.
    if (sessionUser.isShowUserIdWatermark()) {
      waterMarkLayout.setVisibility(View.VISIBLE);
      waterMarkText.setText(sessionProfile.getUserName());
    }
    else {
      waterMarkLayout.setVisibility(View.GONE);
      waterMarkText.setText("");
    }
  }

  void resetSession() {
    // Shows progress, then exports answers in the background.
    getBaseHelper().showMessageDefault("", "");
    exportSessionAnswer();
  }

  void setMenuShown(boolean shown) {
    // Index 0 lets the current question's record type pick the tools.
    updateToolVisibility(0, shown);
  }

  @Click(resName = "exitCurrentLesson")
  void exitLesson() {
    this.onBackClick();
  }

  void loadFonts() {
    // Title text uses the italic font and body text the bold font.
    this.titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");
    this.bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");

    studentMenuTitle.setTypeface(bodyTypeface);
    if(sessionTitleText!=null)
      sessionTitleText.setTypeface(bodyTypeface);

    if(sessionTitleTopText!=null)
      sessionTitleTopText.setTypeface(bodyTypeface);

    mIVBackButton.setTypeface(titleTypeface);
    mSignOutButton.setTypeface(titleTypeface);
    mMenuUserName.setTypeface(titleTypeface);
    if(mMenuUserName2!=null)
      mMenuUserName2.setTypeface(titleTypeface);

    if(mSignOutButton2!=null)
      mSignOutButton2.setTypeface(titleTypeface);

    mMenuIP.setTypeface(titleTypeface);

  }

  void showEbookPage() {
    // Only the main page shows e-book images.
    if (isMainPage) {
      imageLoader.displayImage(CoreUtils.toImageUri(ebookPages.get(ebookIndex).getImageUrl()), mIVMainEbook, imageListener);
    }
  }

  void resetMenu() {
    // Starts the image chain at 0 with the mode set to busy.
    setLoading(false);
    processImageAt(0);
  }

  /**
   * Rules for the submit tool. In Interactive sessions it needs answers enabled, or an answer type
   * of 2 (mainAnswerType on the main page, subAnswerType on the sub page). Game questions never
   * show it. A failed type lookup leaves questionType null and skips the Game rule.
   */
  void updateSubmitButton(boolean show) {
    QuestionType questionType = null;
    try {
      questionType = QuestionType.valueOf(currentQuestion.getQuestionTypeId());
    } catch (Exception e) {

    }
    boolean isAnswerEnable = true;
    if (sessionType.equals("Interactive")) {
      isAnswerEnable = isAnswerEnabled();
      if (isMainPage) {
        if (mainAnswerType == 2)
          isAnswerEnable = true;
      }else
      {
        if (subAnswerType == 2)
          isAnswerEnable = true;
      }
    }
    if (!isAnswerEnable)
      show = false;
    if (sessionType.equals("Interactive") && questionType != null && questionType.equals(QuestionType.Game))
      show = false;
    mSubmitTool.setEnabled(show);
    mSubmitTool.setAlpha(show ? 1f : 0.6f);
    // Disabled submit shows at 60% alpha; canvas touch follows the same answerable rule.
    if (isMainPage)
      mPVMainPaint.touchEnabled = mainAnswerType == 2 || isAnswerEnabled();
    else
      mPVSubPaint.touchEnabled = subAnswerType == 2 || isAnswerEnabled();
  }

  void showExitDialog() {
    // Confirming leaves the session through the listener.
    getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
        getString(R.string.message_exit_session),
        getString(R.string.operation_yes), getString(R.string.operation_no),
        new SessionContentDialogClickListener2(this),
        null);
  }

  void positionFileUploadMenu() {
    int[] location1= new int[2];

    RelativeLayout.LayoutParams fileMenuLayoutParams = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
    fileUploadMain.measure(0, 0);
    mFileTool.getLocationOnScreen(location1);
    if(!portrait) {
      // screenRatio 1 in landscape: the menu is 0.8 of the tool's height, right of the tool and
      // raised by that height.
      if (screenRatio == 1) {
        int height = mFileTool.getHeight();
        int fileWidth = mFileTool.getWidth();
        // menu sidebar height is 0.8 of the file icon's height
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (height * 0.8f));
        fileUploadBtnMainLayout.setLayoutParams(params2);
        fileMenuLayoutParams.setMargins(fileWidth + 10, location1[1] - (int) (height * 0.8f), 0, 0);
      } else {
        int fileW = mFileTool.getWidth();

        int sidebar_h = (int) (fileW * 1.2f / 2 * 0.625f);

        int left = location1[0] - (int) (fileW * 0.1f);
        if (left < 0)
          left = 0;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
        fileUploadBtnMainLayout.setLayoutParams(params2);
        // Other landscape: a width of 100 gives 37 px, raised by ceil(37 × 2.92) = 109 plus 10.
        fileMenuLayoutParams.setMargins(left, location1[1] - (int) Math.ceil(sidebar_h * 2.92) - 10, 0, 0);
      }
    }else
    {
      //portrait
      Point screenSize = CoreUtils.getScreenSize(this);
      int screenWidth = screenSize.x;
      int screenHeight = screenSize.y;
      float ratio = screenHeight * 1f / screenWidth;
      // Portrait caps the screen height at 1.778 × width, then centers the menu using an estimated
      // width of 6.53 × its height.
      if (ratio > aspectRatio)
        screenHeight = (int) (aspectRatio * screenWidth);
      ratio = screenHeight * 1f / screenWidth;
      int fileW = mFileTool.getWidth();
      int fileH = mFileTool.getHeight();
      int sidebar_h = (int) (fileW * ratio * 1.2f);
      sidebar_h = (int) (sidebar_h / 2 * 0.625f);
      int sidebar_w = (int) (sidebar_h * 6.53);
      int left = (screenWidth - sidebar_w) / 2;
      if (left < 0)
        left = 0;

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
      fileUploadBtnMainLayout.setLayoutParams(params2);
      fileMenuLayoutParams.setMargins(left, 0, 0, fileH + 10);
    }
    fileUploadBtnLayout.setLayoutParams(fileMenuLayoutParams);

  }

  void ebookPageDown() {
    // Stops at the last page with a message.
    if (ebookIndex + 1 < ebookPages.size()) {
      ebookIndex++;
      showEbookPage();
    }
    else
      getBaseHelper().showMessageWithCode(getString(R.string.ebook_last), 0);
  }


  void resetPanels() {
    // Starts the document chain at 0 with the mode set to busy.
    setLoading(false);
    compressAndUploadImage(0);
  }

  boolean isConnected() {
    return !connected;
  }

  void scheduleReconnect(boolean reconnect) {
    // Does nothing after onDestroy.
    if (isConnected()) {
      boolean retry = false;
      if (reconnect) {
        long newTime = (new Date()).getTime();
        // For example an attempt 2 s after the last one is posted again 3 s later. Otherwise a
        // refresh runs 5 s from now and the time is recorded.
        if (newTime - lastReconnectTime < 5000) {
          long delta = 5000 - (newTime - lastReconnectTime);
          handler.postDelayed(new SessionContentFlagRunnable(this, reconnect), delta);
        }
        else {
          lastReconnectTime = (new Date()).getTime();
          handler.postDelayed(new SessionContentRefreshRunnable2(this), 5000);
          retry = true;
        }
      }
      else {
        // Without reconnect, scrolling is re-enabled and a refresh runs at once.
        isScrollEnabled = true;
        handler.post(new SessionContentRefreshTask2(this));
        retry = true;
      }
      if (retry) {
        // The text says reconnecting when an earlier failure was already seen; isUploading then
        // lets startInitThread restart polling.
        showMessage2(getString(isUploading ? R.string.connect_fail_reconnect : R.string.connect_fail));
        isUploading = true;
      }
    }
  }

  @UiThread
  void submitRecords() {
    getBaseHelper().postDismissProgress();
    refreshFileUploadList();
    int failCount = 0;
    List<Recording> items = currentItems();
    for (Recording r : items) {
      if (hasAnswerText(r))
        failCount++;
    }
    if (failCount == 0) {
      reportMessage(currentQuestion.getId());
      getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
    } else if (failCount == 1) {
      getBaseHelper().showMessage(
          getString(R.string.dialog_warning),
          String.format(getResources().getString(R.string.file_submit_failed1), String.valueOf(failCount)));
    }else{
      this.getBaseHelper().showMessage(
          getString(R.string.dialog_warning),
          String.format(getResources().getString(R.string.file_submit_failed2), String.valueOf(failCount)));
    }
  }

  void positionImgUploadMenu() {
    int[] location1= new int[2];
    RelativeLayout.LayoutParams fileMenuLayoutParams = (RelativeLayout.LayoutParams) imgUploadBtnLayout.getLayoutParams();
    imgUploadMain.measure(0, 0);
    mImgTool.getLocationOnScreen(location1);
    if(!portrait) {
      if (screenRatio == 1) {
        int height = mImgTool.getHeight();
        int fileWidth = mImgTool.getWidth();
        // menu sidebar height is 0.8 of the image icon's height
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (height * 0.8f));
        imgUploadBtnMainLayout.setLayoutParams(params2);
        // screenRatio 1 in landscape: the menu is centered on the tool's height. For example
        // height 100 gives a 10 px offset.
        fileMenuLayoutParams.setMargins(fileWidth + 10, location1[1] + (int) ((height * (1 - 0.8f)) / 2), 0, 0);
      } else {
        int fileW = mImgTool.getWidth();

        int sidebar_h = (int) (fileW * 1.2f / 2 * 0.625f);
        int left = location1[0] - (int) (fileW * 0.1f);
        if (left < 0)
          left = 0;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
        imgUploadBtnMainLayout.setLayoutParams(params2);
        // Other landscape: raised by ceil(37 × 1.96) = 73 plus 10 for a tool width of 100.
        fileMenuLayoutParams.setMargins(left, location1[1] - (int) Math.ceil(sidebar_h * 1.96) - 10, 0, 0);
      }
    }else
    {
      //portrait
      Point screenSize = CoreUtils.getScreenSize(this);
      int screenWidth = screenSize.x;
      int screenHeight = screenSize.y;
      float ratio = screenHeight * 1f / screenWidth;
      if (ratio > aspectRatio)
        screenHeight = (int) (aspectRatio * screenWidth);
      ratio = screenHeight * 1f / screenWidth;
      int fileW = mImgTool.getWidth();
      int fileH = mImgTool.getHeight();
      int sidebar_h = (int) (fileW * ratio * 1.2f);
      sidebar_h = (int) (sidebar_h / 2 * 0.625f);
      int sidebar_w = (int) (sidebar_h * 6.53);
      int left = (screenWidth - sidebar_w) / 2;
      if (left < 0)
        left = 0;

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
      imgUploadBtnMainLayout.setLayoutParams(params2);
      fileMenuLayoutParams.setMargins(left, 0, 0, fileH + 10);
    }
    imgUploadBtnLayout.setLayoutParams(fileMenuLayoutParams);
  }

  void ebookPageUp() {
    // Stops at the first page with a message.
    if (ebookIndex > 0) {
      ebookIndex--;
      showEbookPage();
    }
    else
      getBaseHelper().showMessageWithCode(getString(R.string.ebook_first), 0);
  }

  boolean isSideMenuHidden() {
    // True when the recording panel is missing or not visible.
    return (soundRecordMain == null || soundRecordMain.getVisibility() != View.VISIBLE);
  }

  public void closeReader() {
    try {
      // Closes the e-book reader if one is registered, then the FolioReader; errors are swallowed.
      EPubActivity ep = EQLApplication.getInstance().getEpubActivity();
      if (EQLApplication.getInstance().getEpubActivity() != null)
        ep.closeReader(null, true);
    } catch (Exception e) {

    }
    try {
      FolioReader.get().close();

    } catch (Exception e) {

    }
  }

  void updateSessionHeader() {
    // Offline shows a status text; online shows the media address in brackets.
    this.mMenuIP.setText(offlineSession ? getString(R.string.Status_Offline) : String.format("(%1$s)", mediaUrl));
    checkQuestionChanged(blocked, false);
    if(sessionTitleText!=null)
      sessionTitleText.setText(sessionTitle);
    if(sessionTitleTopText!=null)
      sessionTitleTopText.setText(sessionTitle);
    if(sessionType.equals("Interactive")){
      welcomeInfo.setVisibility(View.VISIBLE);
    }else {
      welcomeInfo.setVisibility(View.GONE);
    }
    // All tools stay hidden until the first question loads.
    mSubmitTool.setVisibility(View.INVISIBLE);
    mMenuContentTool.setVisibility(View.INVISIBLE);
    if(mExitTool !=null)
      mExitTool.setVisibility(View.INVISIBLE);
    if (sessionTitleTopText!=null)
      sessionTitleTopText.setAlpha(0);
    mSketchTool.setVisibility(View.INVISIBLE);
    mPreTool.setVisibility(View.INVISIBLE);
    String studentName = sessionProfile.getFullName();
    mMenuUserName.setText(studentName);
    if(mMenuUserName2!=null)
      mMenuUserName2.setText(studentName);

    // The content list uses the adapter built in initActivity.
    sessionContentList.setAdapter(contentAdapter);
    sessionContentList.setOnItemClickListener(new SessionContentItemClickListener(this));
    // The switcher animations get listeners that run when the sub page slides in or out.
    recordInAnim = AnimationUtils.loadAnimation(this, R.anim.scale_out_in);
    mainSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
    mainSlideInAnim.setAnimationListener(new AnimationCallbackListener(new SessionContentStartListener(this), null, null));
    mainSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
    mainSlideOutAnim.setAnimationListener(new AnimationCallbackListener(null, new SessionEndHandler(this), null));
    hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
    hideAnimation.setAnimationListener(new AnimationCallbackListener(new SessionContentStartCallback(this), null, null));
    showAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
    showAnimation.setAnimationListener(new AnimationCallbackListener(null, new SessionContentV3EndListener(this), null));
    beginHide = AnimationUtils.loadAnimation(this, R.anim.begin_hide);
    beginHide.setAnimationListener(new AnimationCallbackListener(null, new SessionEndCallback(this), null));
    resetPaintAndBackgrounds();
    resetPaintColors();
    setToolsVisible(false);
    updateAnswerStatus(false, null);
    // Runs before initRecorder; the recorder steps it triggers return early while the recorder and
    // its holder are null.
    setMenuShown(true);
    // Must precede any document load, because it creates the PDF view and the progress dialog.
    initDocumentViews();
    registerCloseReceiver();
    initRecorder();
    setupDrawer();
    boolean isSecured = this.secured;
    welcomeInfo.setText(CoreUtils.getString(R.string.session_content_welcome_info, this));
    studentMenuTitle.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_menu, this));
    studentMenuTitle.setVisibility(View.INVISIBLE);
    updateDownloadTool(false,null);

    setupScrollListeners();
  }


  @Click(resName = "mIVPaintAnswer_S")
  void onPaintAnswerClick() {
    // A tap on the small preview opens the large answer view.
    setPaintMode2(true);
  }

  List<String> subFileNames;

  List<String> getQuestionTypeKeys() {
    // Fixed order of the statistics: the choice types, OpenEnded, drawing, recording, page, Video
    // and Game.
    if (subFileNames == null) {
      this.subFileNames = new ArrayList<>();
      this.subFileNames.addAll(this.getChoiceTypeNames());
      this.subFileNames.add(QuestionType.OpenEnded.name());
      this.subFileNames.add("questionTypeDrawing");
      this.subFileNames.add("questionTypeRecording");
      this.subFileNames.add("questionTypePage");
      this.subFileNames.add(QuestionType.Video.name());
      this.subFileNames.add(QuestionType.Game.name());
    }
    return subFileNames;
  }

    int emptyBgResId;

    void setupWebViews() {
        // Hardware acceleration is switched on for the whole window.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mWVMainContent.setTag(R.id.tag_color, 0);
        // The shown views start active and the alternates inactive, so only the shown ones act on
        // bridge calls.
        mWVMainContent.setTag(R.id.tag_status, true);
        mainWebClient =
                setupWebView(
                        mWVMainContent,
                        mMainWebViewLayout,
                        new ContentJsBridge(mWVMainContent),
                        "main",
                        mainWebProgress);

        // The alternate views copy the shown view's layout and sit in the bottom layouts.
        alternateMainWebView = new WebView(this);
        alternateMainWebView.setId(R.id.web_view1);
        alternateMainWebView.setLayoutParams(mWVMainContent.getLayoutParams());
        alternateMainWebView.setTag(R.id.tag_color, 0);
        alternateMainWebView.setTag(R.id.tag_status, false);
        mMainBottomWebViewLayout.addView(alternateMainWebView);

        alternateMainWebViewClient =
                setupWebView(
                        alternateMainWebView,
                        mMainBottomWebViewLayout,
                        new ContentJsBridge(alternateMainWebView),
                        "main",
                        mainWebProgress);

        mWVSubContent.setTag(R.id.tag_color, 0);
        mWVSubContent.setTag(R.id.tag_status, true);
        subWebClient =
                setupWebView(
                        mWVSubContent,
                        mSubWebViewLayout,
                        new SubJsBridge(mWVSubContent),
                        "sub",
                        subWebProgress);

        alternateSubWebView = new WebView(this);
        alternateSubWebView.setId(R.id.web_view2);
        alternateSubWebView.setTag(R.id.tag_color, 0);
        alternateSubWebView.setTag(R.id.tag_status, false);
        alternateSubWebView.setLayoutParams(mWVSubContent.getLayoutParams());
        mSubBottomWebViewLayout.addView(alternateSubWebView);
        alternateSubWebViewClient =
                setupWebView(
                        alternateSubWebView,
                        mSubBottomWebViewLayout,
                        new SubJsBridge(alternateSubWebView),
                        "sub",
                        subWebProgress);

        mWVMainContent.setOnTouchListener(touchListener);
        alternateMainWebView.setOnTouchListener(touchListener);
        mWVSubContent.setOnTouchListener(touchListener);
        alternateSubWebView.setOnTouchListener(touchListener);

        // The main view's scale as a percentage, for example 1.5 gives 150.
        initialScale = (int) (mWVMainContent.getScale() * 100);

        // Web debugging follows whether the app build is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
    }

    void showResultDialog() {
        try {
            // Any feedback overlay closes first.
            LoadingOverlay.dismissCurrent();
            if (isFinishing()) return;
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle)
                    .create();
            Window window = dialog.getWindow();
            CoreUtils.prepareDialogWindow(window);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // Make window transparent
            dialog.show();
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setContentView(R.layout.dialog_session_content_result);
            TextView title = window.findViewById(R.id.mTitle);
            title.setTypeface(titleTypeface);
            title.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_summary, SessionContentV3Activity.this));
            window.findViewById(R.id.mBtnClose).setOnClickListener(new DismissDialogClickListener3(this, dialog));
            TextView exitBtn = window.findViewById(R.id.mBtnExit);
            exitBtn.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_exit, SessionContentV3Activity.this));
            exitBtn.setTypeface(titleTypeface);
            exitBtn.setOnClickListener(new DismissDialogClickListener4(this, dialog));
            final boolean showExportAnswer = isSdCardExportEnabled();
            final boolean canComplete = canCompleteAndShowResult();

            // The result button shows when the session can be completed; export shows only when it
            // cannot and export is enabled.
            window.findViewById(R.id.mBtnResultLayout).setVisibility(canComplete ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnExportAnswerLayout).setVisibility(showExportAnswer && !canComplete ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView1).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultText).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView2).setVisibility(canComplete || showExportAnswer ? View.VISIBLE : View.GONE);

            TextView mBtnResult = window.findViewById(R.id.mBtnResult);
            mBtnResult.setTypeface(titleTypeface);
            mBtnResult.setOnClickListener(new DismissRetryClickListener(this, dialog));
            TextView mBtnExportAnswer = window.findViewById(R.id.mBtnExportAnswer);
            mBtnExportAnswer.setTypeface(titleTypeface);
            mBtnExportAnswer.setOnClickListener(new SessionDismissClickListener(this, dialog));

            RecyclerView resultList = window.findViewById(R.id.sessionContentResultList);
            // Two columns in portrait, three in landscape.
            int spanCount = portrait
                    ? 2
                    : 3;
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            resultList.setLayoutManager(layoutManager);
            ResultAdapter adapter = new ResultAdapter(this);
            resultList.setAdapter(adapter);
            adapter.addItems(buildAnswerStatistics());

            resultList.setFocusable(false);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            Point size = CoreUtils.getScreenSize(this);
            params.width = size.x;
            params.height = size.y;

            dialog.getWindow().setAttributes(params);

            window.findViewById(R.id.mTitleLayout).measure(0, 0);
            final int titleHeight = window.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            final int resultBodyPadding = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);
            window.findViewById(R.id.mBtnLayout).measure(0, 0);
            final int buttonHeight = window.findViewById(R.id.mBtnLayout).getMeasuredHeight();
            final float e = 40, f = 40;
            // Same weight rule as showNotAnsweredDialog: 920 in landscape, 300 in portrait,
            // against 80 for the rest.
            final float bodyWeight = params.width > params.height
                    ? 920
                    : 300;
            final float totalWeightSum = bodyWeight + e + f;
            window.findViewById(R.id.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, bodyWeight));
            window.findViewById(R.id.mContentLayout).setMinimumHeight((int) Math.floor(params.height * (bodyWeight / totalWeightSum) - titleHeight - resultBodyPadding - buttonHeight));
        } catch (Exception e) {
        }
    }

    boolean isSubmitReady() {
        // Whether answers can be submitted, decided by the session extension.
        return sessionExtend.canSubmitAnswer(offlineSession, sessionType);
    }

    boolean isAnswerEnabled() {
        // Answers can be changed only when submitting is allowed and editing after submit is on.
        if (!isSubmitReady()) return false;
        return allowEditAfterSubmit;
    }

    void loginStudent() {
        // Hub login under the same lock and flag as the socket login; the flag is not set here.
        if (hubConnection == null || hubProxy == null) return;
        synchronized (webSocketLock) {
            if (isWebSocketOpen) return;
            hubProxy.invoke("StudentLogin", sessionId)
                    .done(new SessionContentActionCallback(this))
                    .onError(new SessionContentErrorCallback(this));
        }
    }

    void updateBottomLayout() {
        boolean isFullScreen = this.screenRatio == 1;
        int top = this.mainScreenTop != null ? this.mainScreenTop.getLayoutParams().height : 0;
        // The dialog gets the layout values and both result options.
        getBaseHelper().showSessionFinishDialog(
                isFullScreen,
                portrait,
                mainScreenMainLayout.getLayoutParams(),
                top,
                canCompleteAndShowResult(),
                isSdCardExportEnabled(),
                new SessionContentButtonClickListener(this)
        );
    }

    /**
     * Per-view load state. loading and finished track the page, lastLoadTime feeds the MinViewTime
     * check, and a timer and network monitor watch slow loads.
     */
    public class ContentWebViewClient extends WebViewClient {
        public long lastLoadTime;//for test url load time
        final SessionContentV3Activity activity = SessionContentV3Activity.this;
        private WebView webView;
        private ViewGroup container;
        private Timer timer;
        private NetworkSlowMonitor helper;

        public boolean loading = false;
        private int timeoutMs = 60 * 1000;
        public boolean finished = false;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.helper = new NetworkSlowMonitor(SessionContentV3Activity.this, webView);
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void showPage(WebView webView, ViewGroup container) {
            showPageAnimated(webView, container, true);
        }

        /**
         * Marks the page done and stops its timer. A shown view then swaps the loading layer out;
         * the animation choice is read before the state changes.
         */
        public void showPageAnimated(WebView webView, ViewGroup container, boolean animate) {
            boolean canAnim = isAnimating(webView, container);
            loading = false;
            finished = true;

            resetTimer(false);
            if (animate && isWebViewReady(webView)) {
                animateSwap(
                        webAnimLayout,
                        container,
                        new AnimationCallbackListener(
                                null,
                                new AnimationEndCallback() {
                                    @Override
                                    public void End(boolean hasEnded) {
                                        webAnimLayout.setVisibility(View.GONE);
                                    }
                                },
                                null),
                        new AnimationCallbackListener(
                                null,
                                new AnimationEndCallback() {
                                    @Override
                                    public void End(boolean hasEnded) {
                                    }
                                },
                                null),
                        false,
                        canAnim);
            }
        }

        /**
         * The old timer and monitor always stop; a new timer is made only when newTimer is set.
         */
        public void resetTimer(boolean newTimer) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception ex) {
            }
            try {
                helper.stop();
            } catch (Exception ex) {
            }
            timer = newTimer ? new Timer() : null;
        }

        public WebView getWebView() {
            return this.webView;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            // A blank URL, or one matching tag_url, resets lastLoadTime to 0, so the view time
            // counts from the finish.
            boolean startLoadTime = false;
            if (isBlankUrl(url)) {
                startLoadTime = true;
            } else if (isSameOrigin(url, url, webView.getTag(R.id.tag_url))) {
                startLoadTime = true;
            }
            if (startLoadTime) {
                lastLoadTime = 0;
                Log.d("urlLoadTime", (isWebViewReady(webView) ? "Active" : "UnActive") + "_start_" + lastLoadTime + "_" + url);
            }

            super.onPageStarted(webView, url, favicon);
            // Blank pages neither start the timer nor mark loading.
            if (isBlankUrl(url))
                return;
            finished = false;
            resetTimer(true);
            // The timeout task fires every 60 s after a 60 s delay until the timer is reset.
            timer.schedule(new SessionTimerTask(this, url), timeoutMs, timeoutMs);
            helper.start();
            loading = true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Only a finish for the view's current, non-blank URL counts; finishes for other URLs
            // are ignored.
            if (url.equals(webView.getUrl()) && !isBlankUrl(url)) {
                lastLoadTime = (new Date()).getTime();
                Log.d("urlLoadTime", (isWebViewReady(webView) ? "Active" : "UnActive") + "_end_" + lastLoadTime + "_" + url);
                showPage(webView, container);
            }

            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Errors stop loading and the timer, then show the error page.
            loading = false;
            resetTimer(false);

            showLoadError(webView, this.container, failingUrl, isAnimating(webView, container));
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // The zoom is stored as a float percentage on the client's own view.
            webView.setTag(R.id.tag_cur_scale, newScale * 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Always returns true, so the view never navigates by itself. Web and blank URLs are
            // loaded again, share links ask to download, and other schemes are dropped.
            if (isBlankUrl(url)
                    || url.toLowerCase().startsWith("http://")
                    || url.toLowerCase().startsWith("https://")) {
                if (isShareUrl(url))
                    confirmDownload(url);
                else
                    webView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Methods reachable from page script as window.androidEQ; they run on a JavaScript thread, not
     * the UI thread.
     */
    class BaseJsBridge {
        protected WebView webView;

        BaseJsBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String getToken() {
            return sessionProfile.getToken();
        }

        @JavascriptInterface
        public void setEBookPage(String folder, String page) {
            // Page "1" shows nothing; any other page shows "<folder>/<page>".
            if (!isWebViewReady(this.webView)) return;
            if (!"1".equals(page)) {
                getBaseHelper().showMessageWithCode(folder + "/" + page, 0);
            }
        }

        @JavascriptInterface
        public String emptyBg() {
            // Returns the string for emptyBgResId, which initActivity sets to the session
            // background colour.
            return getResources().getString(emptyBgResId);
        }

        @JavascriptInterface
        public void setContentBg(String bgColor) {
        }

        @JavascriptInterface
        public void getUserAnswer(String userAnswer, String answer, String autoComplete, boolean isNextPage) {
            if (!isWebViewReady(this.webView)) return;
            SessionContentV3Activity.this.userAnswer = userAnswer.trim();
            SessionContentV3Activity.this.expectedAnswer = answer.trim();
            boolean complete = "true".equals(autoComplete);
            // A no-right-answer question is submitted without grading; one with a known answer is
            // graded. Without one, the history is fetched and the session moves on.
            if (!isNextPage) {
                if (complete) {
                    submitAnswer2(true);
                    return;
                } else {
                    if (!expectedAnswer.equals("")) {
                        submitAnswer2(false);
                        return;
                    }
                    fetchContentHistory(sessionId, currentQuestion.getId(), new SessionCallbackHandler(this));
                }
            }
            advanceToNextItem();
        }
    }

    /**
     * Optional repeat hook; no listener here uses it.
     */
    public interface AnimationRepeatListener {
        void onRepeat();
    }
}
