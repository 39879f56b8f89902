/*
 * Runs a student's lesson screen. It loads the session's questions and shows each one as a web
 * page, either in a main pane or, for child questions, in a sub pane. It collects answers as typed
 * input read back from the page, drawings on paint views, audio recordings, images and documents,
 * and sends them over HTTP. Each pane has a front web view and a back one: the next item is
 * preloaded into the back view, swapWebViews exchanges the two when that item is shown, and the
 * tag_status tag marks which view is live. isMainContent, currentQuestion, subQuestion and
 * activeQuestion are the shared state that many methods read to pick their pane, question and
 * views. InitImpl builds the screen in a fixed order once orientation and settings are ready, live
 * sessions connect a SignalR hub or a websocket depending on interactiveMode, and onDestroy logs
 * out, closes both channels and releases the receivers and the wake lock.
 */
package com.vallevel.activity.zoom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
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
import app.ui.list.SessionContentAdapter;
import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.SessionManager;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.SoundRecorder.RecorderController;
import java.io.File;
import android.Manifest;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Environment;
import android.util.Log;
import com.vallevel.activity.EPubActivity_;
import com.vallevel.standard.service.permission.PermissionUtils;
import cz.msebera.android.httpclient.cookie.Cookie;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.util.Arrays;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.apache.http.message.BasicNameValuePair;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.list.ResultAdapter;
import com.vallevel.activity.EPubActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.folioreader.FolioReader;
import android.app.ActivityManager;
import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.FilePicker;
import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.standard.SoundRecorder.RecorderService;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import androidx.documentfile.provider.DocumentFile;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.net.URLEncoder;
import java.util.UUID;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.net.Uri;
import android.os.Bundle;
import android.widget.BaseAdapter;
import androidx.core.content.FileProvider;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Session2;
import java.net.URLDecoder;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.ui.list.NotAnsweredAdapter;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.FileNameProvider;
import com.vallevel.api.domain.Session;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.NotificationMessage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import me.shaohui.advancedluban.Luban;
import com.vallevel.paint.ColorPickerDialog;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import android.webkit.WebViewClient;
import com.vallevel.core.timer.NetworkSlowMonitor;
import java.util.Timer;
import android.content.res.Configuration;
import com.vallevel.domain.ImageUrls;
import org.androidannotations.annotations.LongClick;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewResizer.Host {


	/**
	 * Holds the upload-batch state. setLoading(true) stores 1 and setLoading(false) stores 2.
	 * resetPages and resetPageZero set 2 before starting the file or image upload chain, and
	 * setIndex or compressImage set 1 again when the chain runs past its last item. navigateBack
	 * and the image panel click do nothing unless mode is 1.
	 */
	public static class CounterHolder {
		public int mode = 1;
	}

	/**
	 * Pairs the recorder with a submit state. setRecordState(false) sets state to 2 just before an
	 * audio upload starts, and setRecordState(true) restores 1. updateRecordUi shows only the
	 * "submitting" layout while state is not 1, and navigateBack and the record panel click refuse
	 * to act during that time.
	 */
	public static class RecorderHolder {
		public com.vallevel.standard.SoundRecorder.RecorderController recorder;
		public int state;

		public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController recorder) {
			super();
			this.recorder = recorder;
			this.state = 1;
		}
	}

	@ViewById(resName = "mEraserTool")
	View mEraserTool;
	String currentUrl;
	@ViewById(resName = "fileUploadSelectBtn")
	ViewGroup fileUploadSelectBtn;
	@ViewById(resName = "mBrushTool")
	View mBrushTool;
	/**
	 * Client of whichever web view is currently the front view of the main pane. swapWebViews
	 * exchanges it with mainBackWebClient, so after a swap it still belongs to the live view. Its
	 * loading, pageReady, loadFailed and loadTime flags drive submit checks and the minimum view
	 * time rule.
	 */
	ContentWebViewClient mainWebClient;
	@ViewById(resName = "fileUploadSubmitBtn")
	ViewGroup fileUploadSubmitBtn;
	private RelativeLayout mainOverlayLayout;
	@ViewById(resName = "mUndoTool")
	View mUndoTool;
	ContentWebViewClient subWebClient;
	@ViewById(resName = "mRecordImg")
	ImageView recordImage;
	private PDFView pdfView;
	long lastActionTime;
	@ViewById(resName = "mSubmitTool")
	View submitTool;
	ContentWebViewClient mainBottomWebClient;
	@ViewById(resName = "soundRecordTimeCalculatorLayout")
	View soundRecordTimeCalculatorLayout;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	@ViewById(resName = "mPreTool")
	View preTool;
	ContentWebViewClient subBottomWebClient;
	@ViewById(resName = "time_calculator")
	TextView timeCalculator;
	private RelativeLayout subOverlayLayout;
	/**
	 * Top-level questions of the session, indexed by currentIndex. Child questions are reached
	 * through getChildren and are shown in the sub pane, indexed by questionIndex. Many methods
	 * return early or skip work while this list is null.
	 */
	List<Question3> questions;
	@ViewById(resName = "mRecordTool")
	View recordTool;
	@ViewById(resName = "mLLMainPaintContainer")
	RelativeLayout mainPaintContainer;
	@ViewById(resName = "mLLMainContainer")
	FrameLayout mLLMainContainer;
	SessionContentAdapter contentAdapter;
	@ViewById(resName = "mImgTool")
	View imgTool;
	@ViewById(resName = "mLLMainPaintMask")
	View mainPaintMask;
	@ViewById(resName = "mLLSubContainer")
	FrameLayout mLLSubContainer;
	@ViewById(resName = "mFileTool")
	View fileTool;
	@ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	RelativeLayout mainBottomWebViewFullLayout;
	Question3 mainQuestion;
	@ViewById(resName = "mSketchTool")
	View sketchTool;
	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;
	@ViewById(resName = "mMainBottomWebViewMask")
	View mainBottomWebViewMask;
	List<View> toolViews;
	Question3 subQuestion;
	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;
	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;
	@ViewById(resName = "mMainBottomWebViewLayout")
	RelativeLayout mainBottomWebViewLayout;
	List<View> menuViews;
	/**
	 * Top-level question selected through selectQuestion or showContent in the main pane. It stays
	 * set while the sub pane shows one of its children, because the sub pane reads the child list
	 * from it.
	 */
	Question3 currentQuestion;
	@ViewById(resName = "mExitTool")
	View exitTool;
	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mainBottomPaintHalfLine;
	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleText;
	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout subPaintContainer;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaintHalf;
	HashMap<String, Boolean> loadedFlags;
	@ViewById(resName = "mHeadImg")
	RoundedImageView headImage;
	@ViewById(resName = "mLLSubPaintMask")
	View subPaintMask;
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebViewFullLayout;
	private Thread workerThread;
	EQLServiceUtils serviceUtils;
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImg;
	@ViewById(resName = "mVSubPaintHalf")
	View subPaintHalf;
	@ViewById(resName = "mSubBottomWebViewMask")
	View subBottomWebViewMask;
	private SessionManager sessionManager;
	@ViewById(resName = "mMenuUserName")
	TextView menuUserName;
	@ViewById(resName = "mVSubPaintHalfLine")
	View subPaintHalfLine;
	@ViewById(resName = "mSubBottomWebViewLayout")
	RelativeLayout subBottomWebViewLayout;
	int questionCount;
	@ViewById(resName = "mMenuIP")
	TextView menuIp;
	@ViewById(resName = "mVSubPaintAnswerHalf")
	View subPaintAnswerHalf;
	@ViewById(resName = "mVSubBottomPaintHalfLine")
	View subBottomHalfLine;
	@ViewById(resName = "waterMarkLayout")
	View waterMarkLayout;
	@ViewById(resName = "slidingLayout")
	FullDrawerLayout slidingLayout;
	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;
	@ViewById(resName = "mVSubBottomPaintHalf")
	View subBottomPaintHalf;
	/**
	 * Single recorder instance created in initRecorder and shared through recordState.recorder.
	 * Many record methods check it for null, because it does not exist before initRecorder runs.
	 */
	com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;
	List<String> imagePaths;
	@ViewById(resName = "waterMarkText")
	WaterMarkText waterMarkText;
	@ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;
	@ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;
	@ViewById(resName = "soundRecordStartStopLayout")
	View soundRecordStartStopLayout;
	private RecordingStateReceiver recorderReceiver;
	List<String> filePaths;
	@ViewById(resName = "mIVBackButton")
	TextView backButton;
	@ViewById(resName = "contentMenu")
	View contentMenu;
	@ViewById(resName = "mVPaintAnswerHalf")
	View mVPaintAnswerHalf;
	@ViewById(resName = "soundRecordStartBtn")
	View soundRecordStartBtn;
	HashMap<String, String> answerMap;
	@ViewById(resName = "mSignOutButton")
	TextView signOutButton;
	@ViewById(resName = "studentMenu")
	View studentMenu;
	@ViewById(resName = "mIVPaintAnswer_L")
	ImageView mIVPaintAnswer_L;
	@ViewById(resName = "soundRecordStopBtn")
	View soundRecordStopBtn;
	@ViewById(resName = "scrollPreBtn")
	ImageButton scrollPreBtn;
	@ViewById(resName = "mSignOutButton2")
	TextView signOutButton2;
	@ViewById(resName = "sessionContentList")
	ListView sessionContentList;
	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerSmall;
	@ViewById(resName = "soundRecordPlayStopLayout")
	View soundRecordPlayStopLayout;
	@ViewById(resName = "scrollNextBtn")
	ImageButton scrollNextBtn;
	@ViewById(resName = "mainScreenLayout")
	RelativeLayout mainScreenLayout;
	@ViewById(resName = "mPVMainPaintBg")
	ImageView mainPaintBg;
	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView sketchPaintView;
	@ViewById(resName = "soundRecordPlayBtn")
	View soundRecordPlayBtn;
	@ViewById(resName = "contentMenuScroll")
	CustomScrollView contentMenuScroll;
	@ViewById(resName = "mVSTypeSwitcher")
	ViewSwitcher typeSwitcher;
	@ViewById(resName = "mPVSubPaintBg")
	ImageView subPaintBg;
	List<Question3> contentItems;
	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopBtn;
	@ViewById(resName = "scrollBtnLayout")
	ViewGroup scrollBtnLayout;
	@ViewById(resName = "mTVUserName")
	TextView mTVUserName;
	@ViewById(resName = "mIVAnswerStatus")
	View answerStatusIcon;
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View soundRecordPlayStopRemoteLayout;
	boolean recordingActive;
	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;
	@ViewById(resName = "mIVAnswerStatusImg")
	ImageView answerStatusImg;
	@ViewById(resName = "soundRecordPlayRemoteBtn")
	View remotePlayButton;
	private long recordStartTime;
	@ViewById(resName = "mSubWebViewLayout")
	RelativeLayout subWebViewLayout;
	@ViewById(resName = "welcomeInfo")
	TextView welcomeInfo;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View soundPlayStopRemoteBtn;
	private String recordFilePath;
	@ViewById(resName = "sessionTitleText")
	TextView sessionTitleText2;
	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;
	String uploadFileName;
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout subWebViewFullLayout;
	@ViewById(resName = "mMenuUserName2")
	TextView menuUserName2;
	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;
	@ViewById(resName = "mSubWebViewMask")
	View subWebViewMask;
	@ViewById(resName = "studentMenuTitle")
	TextView studentMenuTitle;
	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;
	@ViewById(resName = "exitCurrentLesson")
	TextView exitCurrentLesson;
	SignalRFuture<Void> connectFuture;
	@ViewById(resName = "soundRecordTrashBtn")
	View soundRecordTrashBtn;
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	@ViewById(resName = "mainBgLayout")
	RelativeLayout mainBgLayout;
	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;
	@ViewById(resName = "mMainWebViewLayout")
	RelativeLayout mainWebViewLayout;
	Animation menuShowAnim;
	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoBtn;
	private RecorderHolder recordState;
	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mainWebViewFullLayout;
	Animation menuHideAnim;
	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;
	private CounterHolder loadState;
	@ViewById(resName = "mMainWebViewMask")
	View mainWebViewMask;
	Animation toolShowAnim;
	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundRecordSubmittingBtn;
	@ViewById(resName = "subWebProgress")
	ProgressBar subWebProgress;
	Animation toolHideAnim;
	@ViewById(resName = "soundRecordBtnMain")
	View soundRecordBtnMain;
	WebView activeWebView;
	@ViewById(resName = "mIVMainEbook")
	ImageView ebookImage;
	Animation webShowAnim;
	@ViewById(resName = "soundRecordMain")
	RelativeLayout soundRecordMain;
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;
	WebView previousWebView;
	@ViewById(resName = "mVBody")
	FrameLayout bodyLayout;
	@ViewById(resName = "soundRecordBtnLayout")
	View soundRecordBtnLayout;
	Animation recordShowAnim;
	@ViewById(resName = "list_begin_layout")
	LinearLayout listBeginLayout;
	GestureDetector gestureDetector;
	@ViewById(resName = "soundRecordBtnMainLayout")
	View soundRecordBtnMainLayout;
	Animation recordHideAnim;
	@ViewById(resName = "schoolLogo")
	ImageView schoolLogo2;
	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View soundRecordBtnMainBodyTopLayout;
	Animation recordBodyShowAnim;
	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;
	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View soundRecordBtnBottomLayout;
	Animation recordBodyHideAnim;
	@ViewById(resName = "mainLayout")
	LinearLayout mainLayout;
	@ViewById(resName = "imgUploadMain")
	RelativeLayout imgUploadMain;
	Animation imgUploadShowAnim;
	BroadcastReceiver sessionReceiver;
	@ViewById(resName = "mBodyLayout")
	RelativeLayout bodyLayout2;
	@ViewById(resName = "imgUploadBtnLayout")
	View imgUploadBtnLayout;
	Animation imgUploadHideAnim;
	String fontName;
	@ViewById(resName = "mainScreenMainLayout")
	LinearLayout mainScreenLayout2;
	@ViewById(resName = "imgUploadBtnMainLayout")
	View imgUploadBtnLayout2;
	Animation imgUploadBodyShowAnim;
	Typeface regularTypeface;
	@ViewById(resName = "menuMainLayout")
	LinearLayout menuLayout;
	@ViewById(resName = "imgUploadBtnMainBodyTopLayout")
	View imgUploadBtnMainBodyTopLayout;
	Animation imgUploadBodyHideAnim;
	Typeface boldTypeface;
	@ViewById(resName = "mContentLeft")
	ViewGroup contentLeft;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup imgUploadImgLayout;
	Animation fileUploadShowAnim;
	@ViewById(resName = "mRLContentBottom")
	ViewGroup contentBottom;
	@ViewById(resName = "imgUploadCameraBtn")
	ViewGroup imgUploadCameraBtn;
	Animation fileUploadHideAnim;
	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;
	@ViewById(resName = "imgUploadLibBtn")
	ViewGroup imgUploadLibBtn;
	Animation fileUploadBodyShowAnim;
	@ViewById(resName = "mainScreenBottom")
	View mainScreenBottom;
	@ViewById(resName = "imgUploadSubmitBtn")
	ViewGroup imgUploadSubmitBtn;
	Animation fileUploadBodyHideAnim;
	@ViewById(resName = "mSlideMenuContentTool")
	View slideMenuContentTool;
	@ViewById(resName = "fileUploadMain")
	RelativeLayout fileUploadLayout;
	Animation scrollShowAnim;
	@ViewById(resName = "mSlideHeadImgLayout")
	View slideHeadImgLayout;
	@ViewById(resName = "fileUploadBtnLayout")
	View fileUploadBtnLayout;
	Animation scrollHideAnim;
	@ViewById(resName = "menuTop")
	View menuTop;
	@ViewById(resName = "fileUploadBtnMainLayout")
	View fileUploadBtnMainLayout;
	private ProgressDialog uploadProgressDialog;
	@ViewById(resName = "menuBottom")
	View menuBottom;
	String mainUrl;
	@ViewById(resName = "fileUploadBtnMainBodyTopLayout")
	View fileUploadBtnMainBodyTopLayout;
	@ViewById(resName = "mDownloadTool")
	View downloadTool;
	String subUrl;
	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadLayout2;
	/**
	 * Collects the session cookies in setCookies. reconnectHub applies it to the hub connection
	 * before each start, so the hub requests carry the same session as the HTTP calls.
	 */
	final CookieCredentials cookieCredentials = new CookieCredentials();
	/**
	 * Created with the activity on the main thread, so everything posted to it runs on the UI
	 * thread. It is used for the 500 ms recording ticker and for the delayed reconnect attempts.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Position in questions of the selected top-level question, or -1 before any is chosen.
	 * selectQuestion compares the new index against it to decide whether the page transition runs
	 * in reverse.
	 */
	Integer currentIndex = -1;
	/**
	 * True while the main pane is shown and false while a child question is shown in the sub pane.
	 * switchQuestionMode flips it. Most methods use it to choose between currentQuestion and
	 * subQuestion, the two web views, and the two paint views.
	 */
	Boolean isMainContent = true;
	/**
	 * Answer values reported by the page through the bridge's getUserAnswer, trimmed. submitAnswer
	 * compares them case-insensitively when it has to work out isCorrect.
	 */
	String correctAnswer = "";
	String userAnswer = "";
	boolean isSubmitted;
	Integer selectedIndex;
	int pageIndex;
	/**
	 * Id of the content shown in each pane. showContent compares the incoming id with these to
	 * decide whether the page changed, and the sketch layer saves and loads its strokes under
	 * them.
	 */
	String mainContentId;
	String subContentId;
	/**
	 * Set in setupWebViews to the main web view's starting scale times 100; a scale of 1.5 gives
	 * 150. buildQuestionParams uses it as the scale for paint questions, and onContentShown
	 * applies it to the pane's web view.
	 */
	int mainPageState;
	Object mainPayload;
	int subPageState;
	Object subPayload;
	/**
	 * Acquired in initSession without a timeout and released in onDestroy only if it is still
	 * held.
	 */
	PowerManager.WakeLock wakeLock;
	String pendingUrl;
	boolean contentLoaded;
	boolean firstLoad;
	int contentWidth;
	int contentHeight;
	Integer selectedSubIndex;
	ImageLoadingListener headImageListener;
	String headImageUrl;
	boolean recordingActive2;
	HubConnection hubConnection;
	HubProxy hubProxy;
	boolean connected;
	String connectionId;
	/**
	 * Serializes the login checks in sendStudentLogin and sendLoginMessage, so that a login is
	 * sent only while loggedIn is false.
	 */
	Object connectionLock;
	boolean reconnecting;
	boolean disconnected;
	boolean webSocketConnected;
	private Object webSocketLock;
	String pendingMainUrl;
	String pendingSubUrl;
	boolean mResumed;
	boolean pausedByUser;
	boolean mainPageLoaded;
	boolean subPageLoaded;
	boolean answerShown;
	boolean toolsEnabled;
	String audioMimeType;
	private BroadcastReceiver mediaReceiver;
	String recordUploadPath;
	boolean recordSubmitted;
	long recordLength;
	int playingIndex;
	/**
	 * Posted again every 500 ms by updateRecordLabels while the recorder reports state 1.
	 */
	private Runnable recordTicker;
	int maxRecordSeconds;
	private long recordDuration;
	com.vallevel.standard.SoundRecorder.RecorderController.StateListener recorderListener;
	boolean imageUploaded;
	boolean fileUploaded;
	boolean imageUploading;
	boolean fileUploading;
	boolean fullScreen;
	/**
	 * Height-to-width cap used in the portrait layout maths. A 1080 x 2400 screen has a ratio of
	 * 2.22, which is above 1.778, so the usable height is cut to 1.778 x 1080 = 1920.
	 */
	float aspectRatio;
	/**
	 * Installed on all four web views in setupWebViews.
	 */
	View.OnTouchListener maskTouchListener;
	String lastMessage;
	private String mainKey;
	private String subKey;
	private String scaleKey;
	private String urlKey;
	private String mainUrlKey;
	private String subUrlKey;
	List<String> loadedUrls;
	Dialog activeDialog;
	List<Animation> runningAnimations;
	private final String questionTypeDrawing;
	private final String questionTypePage;
	private final String questionTypeRecording;

	public SessionContentV3Activity() {
		Integer zero = 0;
		isSubmitted = false;
		selectedIndex = zero;
		pageIndex = 0;
		mainContentId = "";
		subContentId = "";
		mainPageState = 0;
		mainPayload = null;
		subPageState = 0;
		subPayload = null;
		wakeLock = null;
		pendingUrl = null;
		contentLoaded = false;
		firstLoad = true;
		contentWidth = 696;
		contentHeight = 458;
		selectedSubIndex = zero;
		headImageListener = new ProgressImageLoadingListener(this);
		headImageUrl = null;
		recordingActive2 = false;
		hubConnection = null;
		hubProxy = null;
		connected = false;
		connectionId = "";
		connectionLock = new Object();
		reconnecting = false;
		disconnected = false;
		socketClient = null;
		webSocketConnected = false;
		webSocketLock = new Object();
		pendingMainUrl = null;
		pendingSubUrl = null;
		mResumed = true;
		pausedByUser = false;
		mainPageLoaded = false;
		subPageLoaded = false;
		answerShown = false;
		toolsEnabled = true;
		audioMimeType = "audio/*";
		mediaReceiver = null;
		recordUploadPath = null;
		recordSubmitted = false;
		recordLength = -1L;
		playingIndex = -1;
		recordTicker = new DeferredLoadRunnable(this);
		maxRecordSeconds = 30;
		recordDuration = 0L;
		recorderListener = new SoundRecorderStateListener(this);
		imageUploaded = false;
		fileUploaded = false;
		imageUploading = false;
		fileUploading = false;
		fullScreen = false;
		aspectRatio = 1.778F;
		maskTouchListener = new SessionTouchListener(this);
		lastMessage = "";
		mainKey = "main";
		subKey = "sub";
		scaleKey = "Scale";
		urlKey = "url";
		mainUrlKey = "mainUrl";
		subUrlKey = "subUrl";
		loadedUrls = new ArrayList<>();
		activeDialog = null;
		runningAnimations = new ArrayList<>();
		questionTypeDrawing = "questionTypeDrawing";
		questionTypePage = "questionTypePage";
		questionTypeRecording = "questionTypeRecording";
	}

	/**
	 * Enables or disables the local play and stop-playback buttons together.
	 */
	private void setPlayControls(boolean show) {
		soundRecordPlayBtn.setEnabled(show);
		soundRecordPlayStopBtn.setEnabled(show);
	}

	private void setRedoEnabled(boolean show) {
		soundRecordRedoBtn.setEnabled(show);
	}

	/**
	 * Enables the start and stop record buttons; which of the two is visible is decided in
	 * updateRecordUi.
	 */
	private void setRecordButtonsEnabled(boolean show) {
		soundRecordStartBtn.setEnabled(show);
		soundRecordStopBtn.setEnabled(show);
	}

	/**
	 * Enables only the recording's submit button.
	 */
	private void setRedoControls(boolean show) {
		soundRecordSubmitBtn.setEnabled(show);
	}

	/**
	 * Enables only the trash button, which throws the local recording away.
	 */
	private void setSubmitControls(boolean show) {
		soundRecordTrashBtn.setEnabled(show);
	}

	////////////////////////////////////////WebView 创建过程///////////////////////////////////////////////////////////

	private ContentWebViewClient createWebClient(WebView webView, ViewGroup container, WebBridge bridge, String logTag, ProgressBar progressBar) {
		// Wraps the web view in a DoubleClickWebView that is added to the container, then
		// configures the view for the lesson pages and returns a ContentWebViewClient bound to the
		// same view and container. Each of the four web views goes through here once in
		// setupWebViews. The bridge is registered under the name androidEQ; the page scripts call
		// window.androidEQ, and submitAnswer2 injects a call to getUserAnswer through it.
		DoubleClickWebView clickWebView = new DoubleClickWebView(this);
		clickWebView.setWebView(webView);
		container.addView(clickWebView);

		// JavaScript must stay on: the bridge and every loadUrl("javascript:...") call in this
		// class, such as media pause and play or answer reading, depend on it.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setTextZoom(100);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets an HTTPS page load HTTP resources; the constant exists only from Lollipop,
			// hence the version check.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.setTag(R.id.tag_touch, false);
		ContentWebViewClient client = new ContentWebViewClient(webView, container);
		webView.setWebViewClient(client);
		// The chrome client receives the pane's progress bar and a tag, so main and sub loads
		// update their own bars.
		webView.setWebChromeClient(new WebProgressClient(this, logTag, progressBar));
		webView.addJavascriptInterface(bridge, "androidEQ");

		// Three calls make the view fully transparent, so the pane's background colour set in
		// applyContentBackground shows behind the page.
		webView.setBackgroundResource(R.drawable.transparent);
		webView.setBackgroundColor(0x00000000);
		webView.getBackground().setAlpha(0);

		WebSettings wsettings = webView.getSettings();
		// Pinch zoom is on but the on-screen zoom buttons are hidden; onScaleChanged records the
		// zoom that results.
		wsettings.setBuiltInZoomControls(true);
		wsettings.setSupportZoom(true);
		wsettings.setDisplayZoomControls(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Lets page audio and video start without a tap.
			wsettings.setMediaPlaybackRequiresUserGesture(false);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			// Third-party cookies need a per-view switch from API 21.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		return client;
	}

	/**
	 * Same as fromJsonType with a Class, which is itself a Type.
	 */
	public static <T> T fromJson3(String json, Class<T> cls) {
		return fromJsonType(json, cls);
	}

	public static <T> T fromJsonType(String json, Type typeOfT) {
		GsonBuilder builder = new GsonBuilder();
		builder = builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.fromJson(json, typeOfT);
	}

	public static String toJson3(Object src) {
		GsonBuilder builder = new GsonBuilder();
		builder = builder.setPrettyPrinting();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		builder = builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.toJson(src);
	}

	// Resolves the audio MIME type used for recording
	private void handleIntent(Intent intent) {
		// audioMimeType is fixed to audio/amr before the checks, so getAudioFileName produces
		// names ending in .amr.
		audioMimeType = "audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = com.vallevel.standard.SoundRecorder.RecordPrefs.getRecordType(this);
		} else if ("*/*".equals(audioMimeType)) {
			audioMimeType = "audio/3gpp";
		}
	}

	boolean isAnswering;

	boolean isReplaying;

	String recordKey;

	HashMap<String, Boolean> loadStates;

	List<View> mainItems;

	List<View> subItems;

	List<Animation> animations;

	boolean interactiveMode;

	Animation slideInAnimation2;

	Animation slideOutAnimation;

	Animation fadeInAnimation;

	Animation translateOutShort;

	Animation translateInShort;

	Animation showAnimation;

	Animation fadeInAnimation2;

	Animation alphaInNoDuration;

	Animation alphaIn;

	Animation alphaOut;

	Animation alphaInReverse;

	Animation alphaOutReverse;

	Animation alphaInNoDurationReverse;

	/**
	 * Loads each transition once; the null checks make later calls cheap. setFillAfter keeps a
	 * view in its final animated state after the animation ends. The reverse variants, chosen when
	 * the caller's isDel flag is true, are also added to animations, and isAnimating looks for
	 * those.
	 */
	private void loadAnimations() {
		if (alphaInNoDurationReverse == null) {
			alphaInNoDurationReverse = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_in_no_duration_reverse);
			alphaInNoDurationReverse.setFillAfter(true);
			alphaInNoDurationReverse.setDetachWallpaper(true);
			animations.add(alphaInNoDurationReverse);
		}

		if (alphaInNoDuration == null) {
			alphaInNoDuration = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_in_no_duration);
			alphaInNoDuration.setFillAfter(true);
			alphaInNoDuration.setDetachWallpaper(true);
		}

		if (slideOutAnimation == null) {
			slideOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_out);
			slideOutAnimation.setFillAfter(true);
			slideOutAnimation.setDetachWallpaper(true);
		}

		if (fadeInAnimation == null) {
			fadeInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_out_reverse);
			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setDetachWallpaper(true);
			animations.add(fadeInAnimation);
		}

		if (translateOutShort == null) {
			translateOutShort = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_out_short_duration);
			translateOutShort.setFillAfter(true);
			translateOutShort.setDetachWallpaper(true);
		}

		if (showAnimation == null) {
			showAnimation = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_out_short_duration_reverse);
			showAnimation.setFillAfter(true);
			showAnimation.setDetachWallpaper(true);
			animations.add(showAnimation);
		}

		if (translateInShort == null) {
			translateInShort = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_in_short_duration);
			translateInShort.setFillAfter(true);
			translateInShort.setDetachWallpaper(true);
		}

		if (fadeInAnimation2 == null) {
			fadeInAnimation2 = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_in_short_duration_reverse);
			fadeInAnimation2.setFillAfter(true);
			fadeInAnimation2.setDetachWallpaper(true);
			animations.add(fadeInAnimation2);
		}

		if (alphaOut == null) {
			alphaOut = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_out);
			alphaOut.setFillAfter(true);
			alphaOut.setDetachWallpaper(true);
		}

		if (alphaOutReverse == null) {
			alphaOutReverse = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_out_reverse);
			alphaOutReverse.setFillAfter(true);
			alphaOutReverse.setDetachWallpaper(true);
			animations.add(alphaOutReverse);
		}

		if (slideInAnimation2 == null) {
			slideInAnimation2 = AnimationUtils.loadAnimation(this,
					R.anim.web_page_translate_in);
			slideInAnimation2.setFillAfter(true);
			slideInAnimation2.setDetachWallpaper(true);
		}

		if (alphaIn == null) {
			alphaIn = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_in);
			alphaIn.setFillAfter(true);
			alphaIn.setDetachWallpaper(true);
		}

		if (alphaInReverse == null) {
			alphaInReverse = AnimationUtils.loadAnimation(this,
					R.anim.web_page_alapha_in_reverse);
			alphaInReverse.setFillAfter(true);
			alphaInReverse.setDetachWallpaper(true);
			animations.add(alphaInReverse);
		}
	}

	/**
	 * Animates two views together: view1 gets the "out" animation with callbacks1, and view2 gets
	 * the "in" animation with callbacks2. isTransOut picks the short translate pair over the alpha
	 * pair, and isDel picks the reverse variants. The Animation objects are shared fields, so
	 * setAnimationListener replaces the listener left by the previous caller.
	 */
	private void animateViewPair(final View view1, final View view2,
			final AnimationCallbacks callbacks1,
			final AnimationCallbacks callbacks2, final boolean isTransOut,
			final boolean isDel) {
		loadAnimations();
		// When both arguments are the same view, no pair is possible, so the single-view sequence
		// in animateView is used.
		if (view1.getId() == view2.getId()) {
			animateView(view1, callbacks1, callbacks2, isDel);
		} else {
			if (isTransOut) {
				Animation anim1;
				if (isDel) {
					anim1 = showAnimation;
				} else {
					anim1 = translateOutShort;
				}

				anim1.setAnimationListener(callbacks1);
				// clearAnimation stops whatever the view was doing, so the new animation starts
				// from a clean state.
				view1.clearAnimation();
				view1.startAnimation(anim1);
				Animation anim2;
				if (isDel) {
					anim2 = fadeInAnimation2;
				} else {
					anim2 = translateInShort;
				}

				anim2.setAnimationListener(callbacks2);
				view2.clearAnimation();
				view2.startAnimation(anim2);
			} else {

				Animation anim1;
				if (isDel) {
					anim1 = alphaOutReverse;
				} else {
					anim1 = alphaOut;
				}

				anim1.setAnimationListener(callbacks1);
				view1.clearAnimation();
				view1.startAnimation(anim1);
				Animation anim2;
				if (isDel) {
					anim2 = alphaInReverse;
				} else {
					anim2 = alphaIn;
				}

				anim2.setAnimationListener(callbacks2);
				view2.clearAnimation();
				view2.startAnimation(anim2);
			}
		}
	}

	/**
	 * Plays the out animation on the view. AnimationCallbacks gives SessionStartCallbackListener
	 * the start event and SessionAnimationChainListener the end event; the end listener is handed
	 * anim2, callbacks2 and the view. With isDel true, the reverse variants are used.
	 */
	private void animateView(final View view,
			final AnimationCallbacks callbacks1,
			final AnimationCallbacks callbacks2, final boolean isDel) {
		loadAnimations();

		Animation anim1;
		if (isDel) {
			anim1 = fadeInAnimation;
		} else {
			anim1 = slideOutAnimation;
		}

		Animation anim2;
		if (isDel) {
			anim2 = alphaInNoDurationReverse;
		} else {
			anim2 = alphaInNoDuration;
		}

		anim1.setAnimationListener(new AnimationCallbacks(
				new SessionStartCallbackListener(this, callbacks1),
				new SessionAnimationChainListener(this, callbacks1, anim2,
						callbacks2, view), null));
		view.clearAnimation();
		view.startAnimation(anim1);
	}

	/**
	 * Sets the page's starting zoom in percent and records it under tag_scale and tag_cur_scale;
	 * onScaleChanged later overwrites tag_cur_scale as the user zooms. A value of 150 opens the
	 * page at 150%.
	 */
	private void setWebProgress(WebView childWebView, int scale) {
		childWebView.setInitialScale(scale);
		childWebView.setTag(R.id.tag_scale, scale);
		childWebView.setTag(R.id.tag_cur_scale, scale);
	}

	/**
	 * Adds the recording to the question of the pane being shown; with no question there, nothing
	 * happens. handleTagClick calls it before refreshing the slot list.
	 */
	void addRecord(Recording record) {
		Question3 question;
		if (isMainContent) {
			question = currentQuestion;
			if (question == null) {
				return;
			}
		} else {
			question = subQuestion;
			if (question == null) {
				return;
			}
		}
		question.saveRecording(record);
	}

	/**
	 * Walks the directory depth-first and deletes the children after their own contents; any
	 * deletion error is ignored.
	 */
	private void deleteFileTree(File dir) {
		File[] fileTempFile = dir.listFiles();
		if (fileTempFile != null) {
			for (File tempFile : fileTempFile) {
				if (tempFile.isDirectory() || tempFile.exists()) {
					deleteFileTree(tempFile);
					try {
						tempFile.delete();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Progress contract used by prepareContentFile: onStart before any work and onComplete with
	 * the final result.
	 */
	public interface ProgressCallback {

		void onStart();

		void onProgress(int uploadSize);

		void onComplete(boolean success);
	}

	/**
	 * Called by AnimationCallbacks when an animation ends, with Animation.hasEnded(), or false for
	 * a null animation.
	 */
	public interface AnimationEndListener {
		void End(boolean hasEnded);

	}

	public interface AnimationStartListener {
		void Start();

	}

	/**
	 * A NameNotFoundException means the package is missing, so the method returns false.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		return packageInfo == null ? false : true;
	}

	/**
	 * Makes sure both the storage root and its Temp subfolder exist, and returns the subfolder
	 * path without a trailing separator. openContentFile adds "/" + fileName to it.
	 */
	private String getTempDir() {
		String tempPath = CoreUtils.getStoragePath(this);
		File file = new File(tempPath);
		if (!file.exists()) { // 文件夹不存在，创建文件夹
			file.mkdirs();
		}
		tempPath += "/Temp";
		file = new File(tempPath);
		if (!file.exists()) { // 文件夹不存在，创建文件夹
			file.mkdirs();
		}
		return tempPath;
	}

	// 移除一条录音;
	private void removeRecord(Recording record) {
		Question3 question;
		if (isMainContent) {
			question = currentQuestion;
			if (question == null) {
				return;
			}
		} else {
			question = subQuestion;
			if (question == null) {
				return;
			}
		}
		question.removeRecording(record);
	}

	/**
	 * Adds a batch of recordings to the pane's question; callers refresh the image or file slots
	 * afterwards.
	 */
	private void populateItems(List<Recording> recordList) {
		Question3 question;
		if (isMainContent) {
			question = currentQuestion;
			if (question == null) {
				return;
			}
		} else {
			question = subQuestion;
			if (question == null) {
				return;
			}
		}
		question.addRecordings(recordList);
	}

	/**
	 * Returns how many document slots the pane's question still has free, or 0 without a question.
	 * onFileUploadSelectClick opens the picker only when this is above 0.
	 */
	final int getPageIndex() {
		Question3 question;
		if (isMainContent) {
			question = currentQuestion;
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

	/**
	 * Returns the free image slots of the pane's question, or 0. The camera and gallery clicks
	 * open only when this is above 0, and the gallery is given this number as its limit.
	 */
	private int getPageTotal() {
		Question3 question;
		if (isMainContent) {
			question = currentQuestion;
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
	 * Searches the answer directory for a file whose name before the last dot equals fileName,
	 * ignoring case. With isType set, the part after the dot must also equal suffix. Returns the
	 * full path, or an empty string when nothing matches or the directory is missing. Names
	 * without a dot are skipped.
	 */
	private String buildUrl(String fileName, String suffix, boolean isType) {
		String result = "";
		String path = CoreUtils.getAnswerDir(this);
		File fileDir = new File(path);
		if (fileDir.exists()) {
			String[] fils = fileDir.list();
			if (fils.length > 0) {
				for (String name : fils) {
					File f = new File(name);
					String fileName1 = f.getName();
					int len = fileName1.lastIndexOf(".");
					if (len < 0) {
						continue;
					} else {
						String fn = fileName1.substring(0, len);
						if (fn.equalsIgnoreCase(fileName)) {
							String path2 = path + File.separator + name;
							// Example: fileName "correct" with the directory holding correct.gif
							// returns that path at once when isType is false; with isType true it
							// also needs suffix "gif".
							if (isType) {
								String tp = fileName1.substring(len + 1);
								if (tp.equalsIgnoreCase(suffix)) {
									return path2;
								}
							} else {
								return path2;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Asks for confirmation before a new recording replaces an existing local file for this
	 * question; the OK button is handled by SessionRdDialogListener. Without an existing file it
	 * goes straight to checkStorage. The dialog is skipped while the activity is finishing, and
	 * any error while building it is swallowed.
	 */
	private void showOverwriteDialog() {
		String fileName = getAudioFileName();
		if (soundRecorder.hasRecording(fileName)) {
			try {
				if (!isFinishing()) {
					ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(
							this);
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle(getString(R.string.overwrite_dialog_title));
					builder.setPositiveButton(android.R.string.ok,
							new SessionRdDialogListener(this));
					builder.setNegativeButton(android.R.string.cancel,
							new SessionEmptyDialogListener(this));
					AlertDialog alertDialog = builder.create();
					// The same three CoreUtils calls wrap every dialog shown in this class:
					// prepare the window before show, then hide the system UI and clear the
					// not-focusable flag after show.
					CoreUtils.prepareDialogWindow(alertDialog.getWindow());
					alertDialog.show();
					CoreUtils.hideSystemUi(alertDialog.getWindow());
					CoreUtils.clearNotFocusable(alertDialog.getWindow());
				}
			} catch (Exception e) {
			}
		} else {
			checkStorage();
		}
	}

	/**
	 * Any failure, such as no window yet, is ignored, because hiding the keyboard is only
	 * cosmetic.
	 */
	final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	// Compares the number labels the questions give for both keys
	final boolean isNumericLess(String question, String suffix) {
		if (questions == null || TextUtils.isEmpty(question)
				|| TextUtils.isEmpty(suffix)) {
			return false;
		}

		String num1 = "";
		String num2 = "";
		String numLabel1;
		String numLabel2;

		// Looks up a label for both keys across all questions. A non-empty label replaces the one
		// kept for its key, and the loop stops as soon as both keys have one.
		for (int i = 0; i < questions.size(); i++) {
			Question3 question2 = questions.get(i);
			numLabel1 = question2.buildNumberLabel(i, question);
			if (!TextUtils.isEmpty(numLabel1)) {
				num1 = numLabel1;
			}

			numLabel2 = question2.buildNumberLabel(i, suffix);
			if (!TextUtils.isEmpty(numLabel2)) {
				num2 = numLabel2;
			}

			if (!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2)) {
				break;
			}
		}

		if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
			return false;
		}

		// True only when both labels are of the same kind (both have a dot, like child labels, or
		// neither does) and the first is numerically smaller. "2.1" against "2.3" gives true; "2"
		// against "2.1" gives false because the kinds differ.
		return (!num1.contains(".")) == (!num2.contains("."))
				&& Float.valueOf(num1) < Float.valueOf(num2);
	}

	/**
	 * Without a question there is nothing to record into. A question with no recording yet can
	 * always record. Once it has a recording, more changes also need isAnswerReady, meaning
	 * answers can be submitted and editing after submit is allowed.
	 */
	private boolean canRecord() {
		if (isMainContent) {
			return currentQuestion == null ? false
					: currentQuestion.hasRecording() ? (currentQuestion
							.hasRecording() && isAnswerReady()) : true;
		} else {
			return subQuestion == null ? false : subQuestion.hasRecording() ? (subQuestion
					.hasRecording() && isAnswerReady()) : true;
		}
	}

	/**
	 * Plays the local recording of the current question from the start, if one exists;
	 * setIndexEnabled calls it after each question change.
	 */
	private void playRecordedSound() {
		if (recordState == null) {
			return;
		}
		RecorderController recorder = recordState.recorder;
		if (recorder.hasRecording(getAudioFileName())) {
			recorder.play(getAudioFileName(), 0);
		}
	}

	/**
	 * Only for non-interactive sessions with the questionRecordSubmit feature on. It refreshes the
	 * image slots, then collects into subItems the slots holding a local, not yet uploaded image
	 * whose file still exists. A confirm dialog follows only when there is at least one;
	 * SecondExitDialogListener handles yes, and compressImage later walks subItems.
	 */
	private void confirmImageSubmit() {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			refreshImageList();
			subItems = new ArrayList<View>();
			for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
				View view = imgUploadImgLayout.getChildAt(i);
				Object data = view.getTag();
				if (isEmptyQuestion(data)) {
					Recording r = (Recording) data;
					String url = r.getUrl();
					File file = new File(url);
					if (file.exists()) {
						subItems.add(view);
					}
				}
			}
			if (subItems.size() > 0) {
				getBaseHelper().showTwoButtonDialog(
						getString(R.string.dialog_prompt),
						getString(R.string.img_submit_alert),
						getString(R.string.operation_yes),
						getString(R.string.operation_no),
						new SecondExitDialogListener(this), null);
			}
		}
	}

	/**
	 * File counterpart of confirmImageSubmit: local documents that can still be opened through
	 * their content URI go into mainItems. ExitDialogOkListener handles yes, and setIndex walks
	 * mainItems when uploading.
	 */
	private void confirmFileSubmit() {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			refreshFileList();
			mainItems = new ArrayList<View>();
			for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
				View view = fileUploadLayout2.getChildAt(i);
				Object data = view.getTag();
				if (isEmptyQuestion(data)) {
					Recording r = (Recording) data;
					if (CoreUtils.getDocumentFile(this, r.getContentUri(), false) != null) {
						mainItems.add(view);
					}
				}
			}
			if (mainItems.size() > 0) {
				getBaseHelper().showTwoButtonDialog(
						getString(R.string.dialog_prompt),
						getString(R.string.file_submit_alert),
						getString(R.string.operation_yes),
						getString(R.string.operation_no),
						new ExitDialogOkListener(this), null);
			}
		}
	}

	/**
	 * needSubmit picks the message shown when no recording file exists: "record failed" after a
	 * stop, "file does not exist" after a submit tap. checkRecording, when a file does exist,
	 * starts submitRecording. The stop button passes (true, false) and the submit button passes
	 * (false, true).
	 */
	private void checkRecordAndSubmit(boolean needSubmit,
			boolean checkRecording) {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			if (!canRecord()) {
				return;
			}
			String fileName = getAudioFileName();
			if (!soundRecorder.hasRecording(fileName)) {
				ActivityDelegate helper;
				if (needSubmit) {
					helper = getBaseHelper();
					helper.showMessageWithCode(
							getResources()
									.getString(
											R.string.sound_record_record_failed),
							0);
				} else {
					helper = getBaseHelper();
					helper.showMessageWithCode(
							getResources()
									.getString(
											R.string.sound_record_submit_file_not_existed),
							0);
				}
			} else {
				if (checkRecording) {
					submitRecording();
				}
			}
		}
	}

	/**
	 * Turns answering mode on and sends the login over both channels; each sender returns at once
	 * when its channel was never set up.
	 */
	final void resetAnswerState() {
		isAnswering = true;
		isReplaying = false;
		sendStudentLogin();
		sendLoginMessage();
	}

	/**
	 * finished ends true only if every value in loadStates is true; an empty map also counts as
	 * finished. When finished, the contents request is sent on the UI thread.
	 */
	private void checkAllLoaded() {
		boolean finished = true;
		for (String stateString : loadStates.keySet()) {
			if (finished && loadStates.get(stateString)) {
				finished = true;
			} else {
				finished = false;
			}
		}
		if (finished) {
			loadContentsOnUiThread();
		}
	}

	/**
	 * The key is "<userId>_<questionId>" for the pane's question, for example "u1_q9", or "" when
	 * the user or question is missing. getAudioFileName appends the extension, so a missing
	 * question gives just ".amr".
	 */
	private String buildRecordKey() {
		recordKey = "";
		if (isMainContent) {
			if (null != userInfo && null != currentQuestion
					&& null != currentQuestion.getId()) {
				recordKey = userInfo.getId() + "_" + currentQuestion.getId();
			}
		} else {
			if (null != userInfo && null != subQuestion
					&& null != subQuestion.getId()) {
				recordKey = userInfo.getId() + "_" + subQuestion.getId();
			}
		}
		return recordKey;
	}

	/**
	 * Never returns null: a missing question or list gives a new empty list, so callers can
	 * iterate it directly.
	 */
	final List<Recording> getRecords() {
		List<Recording> list;
		if (isMainContent) {
			list = currentQuestion == null ? null : currentQuestion
					.getRecordings();
		} else {
			list = subQuestion == null ? null : subQuestion.getRecordings();
		}
		if (list == null) {
			return new ArrayList<Recording>();
		} else {
			return list;
		}
	}

	private String getAudioFileName() {
		String fn = buildRecordKey()
				+ ("audio/mp3".equals(audioMimeType) ? ".mp3" : "audio/amr"
						.equals(audioMimeType) ? ".amr" : ".3gpp");
		return fn;
	}

	/**
	 * Registered once. The "file" data scheme is needed because the media mount and eject
	 * broadcasts carry a file URI, and a filter without a scheme would not match them.
	 */
	private void registerMediaReceiver() {
		if (mediaReceiver == null) {
			mediaReceiver = new SessionRecorderReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addDataScheme("file");
			registerReceiver(mediaReceiver, filter);
		}
	}

	/**
	 * Prepares the correct and incorrect feedback images (gif) and sounds (mp3) before the
	 * contents are loaded. Without sessionAnim, the contents load at once. Otherwise each property
	 * is keyed by getSuffix(): only the first property with a given non-empty suffix is
	 * downloaded, and its key is set to false in loadStates. loadPageContent reports that same
	 * value back through postMessage, and the contents load once every key is true.
	 */
	final void initAnswerResources() {
		if (sessionAnim == null) {
			loadContentsOnUiThread();
			return;
		}
		loadStates = new HashMap<String, Boolean>();
		List<SessionAnim.AnimProperty> lst = new ArrayList<SessionAnim.AnimProperty>();
		sessionAnim.setSessionId(sessionId);
		SessionAnim.AnimProperty animProperty = new SessionAnim.AnimProperty(
				sessionAnim.getCorrectImageFileName(), "gif",
				sessionAnim.getCorrectImage());
		lst.add(animProperty);
		sessionAnim.setCorrectImageProperty(animProperty);
		animProperty = new SessionAnim.AnimProperty(
				sessionAnim.getInCorrectImageFileName(), "gif",
				sessionAnim.getInCorrectImage());
		lst.add(animProperty);
		sessionAnim.setInCorrectImageProperty(animProperty);
		animProperty = new SessionAnim.AnimProperty(
				sessionAnim.getCorrectAudioFileName(), "mp3",
				sessionAnim.getCorrectAudio());
		lst.add(animProperty);
		sessionAnim.setCorrectAudioProperty(animProperty);
		animProperty = new SessionAnim.AnimProperty(
				sessionAnim.getInCorrectAudioFileName(), "mp3",
				sessionAnim.getInCorrectAudio());
		lst.add(animProperty);
		sessionAnim.setInCorrectAudioProperty(animProperty);

		List<SessionAnim.AnimProperty> needDownloads = new ArrayList<SessionAnim.AnimProperty>();

		String suffix;
		for (SessionAnim.AnimProperty prop : lst) {
			suffix = prop.getSuffix();
			if (suffix != null && !suffix.equals("")) {
				if (!loadStates.containsKey(suffix)) {
					loadStates.put(suffix, Boolean.valueOf(false));
					needDownloads.add(prop);
				}
			}
		}
		// When there is nothing to download, the contents load immediately, so the screen still
		// fills.
		if (needDownloads.size() > 0) {
			String name;
			String url;
			boolean deleteOnExit;
			for (SessionAnim.AnimProperty prop : needDownloads) {
				name = prop.getName();
				url = prop.getPath();
				suffix = prop.getSuffix();
				deleteOnExit = prop.isDefault();
				loadPageContent(name, url, suffix, deleteOnExit);
			}
		} else {
			loadContentsOnUiThread();
		}
	}

	/**
	 * Records one finished download and checks whether all are done. synchronized makes concurrent
	 * reports update and scan loadStates one at a time.
	 */
	synchronized void postMessage(String what, boolean state) {
		loadStates.put(what, Boolean.valueOf(state));
		checkAllLoaded();
	}

	/**
	 * Bridge object for the sub pane's two web views. isWebViewReady ignores calls coming from the
	 * view that is not currently in front.
	 */
	private final class ContentBridge extends WebBridge {

		ContentBridge(WebView aWebView) {
			super(aWebView);
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) {
				return;
			} else {
				loadContent(subWebView, null, url, true, false);
			}
		}

		/**
		 * Returns 1 only when no audio is playing, the calling view is live, the sub pane is shown
		 * and the record panel is hidden; in every other case it returns 0.
		 */
		@JavascriptInterface
		public int audioPlayHandler() {
			int ret = 0;
			if (!audioPlaying) {
				if (isWebViewReady(webView)) {
					ret = isMainContent ? 0 : 1;
					if (!isMainContent) {
						if (isSoundRecordHidden()) {
							ret = 1;
						} else {
							ret = 0;
						}
					} else {
						ret = 0;
					}
				}
			}
			return ret;
		}

	}
	/**
	 * Websocket client used when interactiveMode is on. connectWebSocket creates it, and the
	 * senders check it before each use.
	 */
	private WebSocketConnection socketClient;
	/**
	 * Consulted for the remaining recording time, the limit reason and free space in
	 * checkRecordLimit and checkStorage.
	 */
	com.vallevel.standard.SoundRecorder.PlaybackController recordLimiter;
	/**
	 * Recording limit in seconds copied from initialCount in initRecorder; -1 means no limit in
	 * updateRecordLabels.
	 */
	int recordLimitSeconds;
	int initialCount;
	ContentWebViewClient subClient;
	String baseUrl;
	String serverHost;
	String serverPort;
	/**
	 * Set by downloadToFile. stopChannelsAndClose waits while it stays true.
	 */
	boolean downloading;
	boolean waitingForStop;
	Animation beginHideAnimation;
	Animation fadeOutAnimation;
	Question3 activeQuestion;

	int mainPageStatus;
	Object pendingPayload;
	String currentFileName;
	String currentFolder;
	boolean ebookReady;
	boolean ebookLaunched;
	String errorMessage;
	boolean storageError;
	boolean contentReady;
	private long lastClickTime;
	private String timerFormat;

	/**
	 * Counts null, empty, about:blank and the bundled pages under the loading asset folder as no
	 * real content. The page-load callbacks and the load routines use it to skip timers, load-time
	 * tracking and the loading overlay.
	 */
	private boolean isBlankUrl(String url) {
		return url == null || url.isEmpty()
				|| url.equals("file:///android_asset/loading/loading.html")
				|| url.equals("about:blank")
				|| url.startsWith("file:///android_asset/loading/");
	}

	/**
	 * Rebuilds the record panel from scratch: every layout is hidden and every button disabled
	 * first, then the current state decides what to show. While not submitting (state 1), recorder
	 * state 1 shows the timer and the stop button. Recorder state 2 shows the stop-playback
	 * controls, for the local file if there is one and otherwise for the remote one. Any other
	 * recorder state shows play, submit and trash for a local file, remote play and redo for an
	 * uploaded one, or just the start button.
	 */
	final void updateRecordUi() {
		if (recordState == null)
			return;
		soundRecordTimeCalculatorLayout.setVisibility(View.GONE);
		soundRecordStartStopLayout.setVisibility(View.GONE);

		soundRecordPlayStopLayout.setVisibility(View.GONE);
		soundRecordPlayStopRemoteLayout.setVisibility(View.GONE);
		soundRecordSubmitLayout.setVisibility(View.GONE);
		soundRecordTrashLayout.setVisibility(View.GONE);
		soundRecordRedoLayout.setVisibility(View.GONE);
		soundRecordSubmittingLayout.setVisibility(View.GONE);
		setRecordButtonsEnabled(false);
		setPlayControls(false);
		setRemotePlayEnabled(false);
		setRedoControls(false);
		setSubmitControls(false);
		setRedoEnabled(false);

		com.vallevel.standard.SoundRecorder.RecorderController controller = recordState.recorder;
		boolean hasLocalRecording = controller.hasRecording(getAudioFileName());
		String remoteUrl = activeQuestion != null ? activeQuestion.getRecording() : null;
		boolean hasRemoteRecording = remoteUrl != null && !"".equals(remoteUrl);
		if (recordState.state == 1) {

			if (soundRecordBtnBottomLayout != null)
				soundRecordBtnBottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			if (controller.getState() == 1) {
				soundRecordTimeCalculatorLayout.setVisibility(View.VISIBLE);
				soundRecordStartStopLayout.setVisibility(View.VISIBLE);
				soundRecordStartBtn.setVisibility(View.GONE);
				soundRecordStopBtn.setVisibility(View.VISIBLE);
				setRecordButtonsEnabled(true);
			} else if (controller.getState() == 2) {
				if (hasLocalRecording)
				{
					soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
					soundRecordPlayBtn.setVisibility(View.GONE);
					soundRecordPlayStopBtn.setVisibility(View.VISIBLE);
					soundRecordSubmitLayout.setVisibility(View.VISIBLE);
					soundRecordTrashLayout.setVisibility(View.VISIBLE);
					setPlayControls(true);
				}
				else {
					soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
					remotePlayButton.setVisibility(View.GONE);
					soundPlayStopRemoteBtn.setVisibility(View.VISIBLE);
					soundRecordRedoLayout.setVisibility(View.VISIBLE);
					setRemotePlayEnabled(true);
				}
			} else {
				if (hasLocalRecording)
				{
					soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
					soundRecordPlayBtn.setVisibility(View.VISIBLE);
					soundRecordPlayStopBtn.setVisibility(View.GONE);
					soundRecordSubmitLayout.setVisibility(View.VISIBLE);
					soundRecordTrashLayout.setVisibility(View.VISIBLE);
					setPlayControls(true);
					setRedoControls(true);
					setSubmitControls(true);
				}
				else if (hasRemoteRecording) {
					soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
					remotePlayButton.setVisibility(View.VISIBLE);
					soundPlayStopRemoteBtn.setVisibility(View.GONE);
					soundRecordRedoLayout.setVisibility(View.VISIBLE);
					setRemotePlayEnabled(true);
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

			// Status icon priority: a local unsent file wins over an uploaded one, which wins over
			// none.
			if (hasLocalRecording)
				recordImage.setImageResource(R.drawable.sound_record_status_update_v3);
			else if (hasRemoteRecording)
				recordImage.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			else
				recordImage.setImageResource(R.drawable.sound_record_status_normal_v3);
		}
		else {
			if (soundRecordBtnBottomLayout != null)
				soundRecordBtnBottomLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
			recordImage.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			soundRecordSubmittingLayout.setVisibility(View.VISIBLE);
		}

		updateRecordLabels();

		// Passing true leaves the redo container itself alone and sets only its direct children,
		// which are enabled only when canRecord allows changes.
		setGroupEnabledDeep(((ViewGroup) soundRecordRedoBtn), canRecord(), true);
	}
	/**
	 * Runs only when the limiter has no time left. Reason 1 shows "maximum length reached", reason
	 * 2 shows "storage full", and any other reason shows nothing. The recorder is stopped in every
	 * case.
	 */
	private void checkRecordLimit() {
		if(recordLimiter.getRemainingTime() <= 0)
		{
			storageError = true;
			switch(recordLimiter.getLimitReason()) {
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

			if(errorMessage != null)
				getBaseHelper().showMessageWithCode(errorMessage, 0);
			soundRecorder.stop();
		}
	}

	/**
	 * Stops the limiter first, then checks that external storage is mounted and has free space;
	 * either failure stores and shows a message and refreshes the panel. On success it asks for
	 * RECORD_AUDIO and returns, leaving the next step to SessionPermissionCallback.
	 */
	final void checkStorage() {
		recordLimiter.stop();
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			storageError = true;
			errorMessage = getResources().getString(R.string.insert_sd_card);
			getBaseHelper().showMessageWithCode(errorMessage,0);
		}
		else if(!recordLimiter.hasFreeSpace())
		{
			storageError = true;
			errorMessage = getResources().getString(R.string.storage_is_full);
			getBaseHelper().showMessageWithCode(errorMessage,0);
		}
		else
		{
			PermissionUtils.Start(this, Arrays.asList(Manifest.permission.RECORD_AUDIO), false, new SessionPermissionCallback(this));
			return;
		}
		updateRecordUi();
	}
	/**
	 * Asks the platform music service to pause through its command broadcast.
	 */
	final void pauseMusicPlayer() {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		sendBroadcast(intent);
	}
	/**
	 * Switches to replay mode, the reverse of resetAnswerState: it logs out on both channels and
	 * closes any open e-book reader.
	 */
	final void startRecordingSession() {
		isReplaying = true;
		isAnswering = false;
		sendStudentLogout();
		sendLogoutMessage();
		closeReaders();
	}

	/**
	 * An empty answer stops the submit with a message. Otherwise submitFlag becomes submitAnswer's
	 * overrideCorrectFlag: true sends no isCorrect field, false sends the compared value.
	 */
	private void checkAnswerAndSubmit(boolean submitFlag) {
		if (userAnswer.equals("")) {
			getBaseHelper().postDismissProgress();
			getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(submitFlag);
		}
	}

	/**
	 * The logo stays invisible unless the school enables the watermark and a logo address exists;
	 * the load listener then shows it.
	 */
	void loadSchoolLogo() {
		schoolLogo2.setVisibility(View.INVISIBLE);
		if (!schoolInfo.isShowLogoWatermark())
			return;
		String local_url = schoolLogo;
		if (local_url != null && !local_url.equals(""))
			imageLoader.displayImage(CoreUtils.toImageUri(local_url), schoolLogo2, new SchoolLogoLoadListener(this));
	}
	private void setRemotePlayEnabled(boolean enabled) {
		remotePlayButton.setEnabled(enabled);
		soundPlayStopRemoteBtn.setEnabled(enabled);
	}

	@Click(resName = "list_begin")
	void list_begin() {
		listBeginLayout.startAnimation(beginHideAnimation);
	}
	/**
	 * Acts only when hub.check returns false for this button and contentReady is false. It then
	 * hides the keyboard and passes the submit through checkViewTime, so minimum-view-time and
	 * no-skip rules apply first.
	 */
	@Click(resName = "mSubmitTool")
	void mSubmitTool()
	{
		if( (!getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool))) && !contentReady )
		{
			hideKeyboard();
			checkViewTime(new SessionCompletionCallbackListener(this));
		}
	}
	@Click(resName = "list_begin_layout")
	void list_begin_layout() {}

	/**
	 * Cancels both downloaders, ignoring errors, then waits if a download is still marked as
	 * running. waitingForStop is raised for the length of the wait. The calling thread sleeps in
	 * 500 ms steps until another part of the code clears downloading; the readers are closed
	 * afterwards.
	 */
	public void stopChannelsAndClose()
	{
		try {
			getDocHelper().cancel();
		} catch (Exception e) {}
		try {
			getSecondaryDownloader().cancel();
		} catch (Exception e) {}
		// wait for the running download to finish before closing
		if (downloading) {
			waitingForStop = true;
			while (downloading) {
				try {
					Thread.sleep(500L);
				} catch (Exception e) {}
			}
			waitingForStop = false;
		}
		closeReaders();
	}

	/**
	 * Order matters: the recorder and its holders exist before the listener is attached, and the
	 * limiter before any recording starts. The volume keys are tied to the music stream used for
	 * playback. The image and file slots are wired last, because their refresh methods need the
	 * recorder state.
	 */
	void initRecorder()
	{
		soundRecorder = new com.vallevel.standard.SoundRecorder.RecorderController(this, true);
		recordState = new RecorderHolder(soundRecorder);
		loadState = new CounterHolder();
		soundRecorder.setRecordListener(recorderListener);
		recordLimiter = new com.vallevel.standard.SoundRecorder.PlaybackController();
		timerFormat = getResources().getString(R.string.timer_format);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		handleIntent(getIntent());
		registerMediaReceiver();
		lastClickTime = 0;
		recordLimitSeconds = initialCount;

		initWebViews();
		bindFileButtons();
	}
	/**
	 * Locked closed so a swipe cannot open the side menu; showSlidingMenu opens and closes it in
	 * code.
	 */
	void setupDrawer() {
		slidingLayout.setDrawerLockMode(FullDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		slidingLayout.setDrawerListener(new DrawerListener(this));
	}
	/**
	 * Passes the layout geometry to the helper's delayed dialog; the top bar height is 0 when the
	 * layout has no top view.
	 */
	void showWaitingDialog()
	{
		boolean isTopVisible = screenRatio == 1;
		View topView = mainScreenTop;
		int sub_height = topView != null ? topView.getLayoutParams().height : 0;
		getBaseHelper().showDelayedLayoutDialog("", getString(R.string.action_waiting), isTopVisible, portrait, this.mainScreenLayout2.getLayoutParams(), sub_height, new RecordingTimeEndCallback(this));
	}
	/**
	 * Interactive sessions reveal the menu, exit tool and title here, then connect the websocket
	 * when interactiveMode is on or the SignalR hub otherwise. Other session types only get
	 * onSessionPrepared.
	 */
	@UiThread
	void onInteractiveReady()
	{
		onSessionPrepared();
		if(sessionType.equals("Interactive"))
		{
			menuContentTool.setVisibility(View.VISIBLE);
			if(exitTool != null)
				exitTool.setVisibility(View.VISIBLE);
			if (sessionTitleText != null)
				sessionTitleText.setAlpha(1.0f);
			if(interactiveMode)
				connectWebSocket();
			else
				connectHub();
		}
	}
	/**
	 * Marks an upload as running (mode 2), then starts the document upload chain at the first
	 * entry of mainItems.
	 */
	public void resetPages()
	{
		setLoading(false);
		setIndex(0);
	}

	/**
	 * Opens the selected e-book file in EPubActivity with its folder, name and prefix, then covers
	 * the main web view with subOverlayLayout. addView throws IllegalStateException when the
	 * overlay already has a parent; the catch covers that case.
	 */
	public void openEbook()
	{
		if(currentQuestion != null)
		{
			ebookReady = false;
			ebookLaunched = false;
			try {
				EPubActivity_.intent(this)
				.extra("url", currentFolder)
				.extra("fileName", currentFileName)
				.extra("fileNamePrefix", getFileNamePrefix())
				.extra("isPortrait", portrait)
				.start();
			} catch(Exception ex) {}
			try { mainWebView.addView(subOverlayLayout); } catch(Exception ex) {}
		}
	}
	public void cancelProgress()
	{
		progressDialog.cancel();
		progressDialog.setProgress(0);
	}
	/**
	 * Both images are cleared to transparent before loading, so the previous user's photo never
	 * shows while the new one arrives.
	 */
	void loadUserPhoto()
	{
		String url = userInfo.getPhoto();
		slideHeadImg.setImageDrawable(null);
		slideHeadImg.setImageResource(R.color.transparent);
		imageLoader.displayImage(CoreUtils.toImageUri(url), slideHeadImg);
		headImage.setImageDrawable(null);
		headImage.setImageResource(R.color.transparent);
		imageLoader.displayImage(CoreUtils.toImageUri(url), headImage);
	}

	@Background
	public void connectWebSocket() {
		socketClient = new WebSocketConnection();
		String url = String.format("ws://%1$s:%2$s", serverHost, Integer.valueOf(serverPort).intValue() + 1);
		List<Cookie> cookies = getCookieStore().getCookies();
		List<BasicNameValuePair> headers = new ArrayList<>();
		for (int i = 0; i < cookies.size(); i++) {
			headers.add(new BasicNameValuePair(cookies.get(i).getName(), cookies.get(i).getValue()));
		}
		try {
			WebSocketOptions options = new WebSocketOptions();
			socketClient.connect(url, null, new WebSocketEventHandler(this), options, headers);
		} catch (WebSocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-enables touch drawing on the pane's paint view.
	 */
	void refreshPaintView() {
		EQ_PaintView view = isMainContent ? mainPaintView : subPaintView;
		if (view == null)
			return;
		view.touchEnabled = true;
	}
	/**
	 * synchronized so only one caller at a time can start the worker. After a failed reconnect, it
	 * waits in 1 s steps for the old worker thread to end, resets the answer and login flags and
	 * clears reconnectFailed. A new SessionPollingRunnable thread starts only when no worker
	 * exists.
	 */
	public synchronized void startInitThread() {
		Log.d("session_content", "init thread");

		if (reconnectFailed) {
			Log.d("session_content", "Thread restart waiting...");

			while (workerThread != null && workerThread.isAlive()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			workerThread = null;

			isReplaying = true;
			isAnswering = false;
			loggedIn = false;
			reconnectFailed = false;

			Log.d("session_content", "Thread restart begin");

		}

		if (workerThread == null) {
			Log.d("session_content", "Thread new start");
			workerThread = new Thread(new SessionPollingRunnable(this));
			workerThread.start();
		}
	}

	/**
	 * The watermark shows the user name only when the school setting asks for it; otherwise the
	 * text is cleared as well as hidden.
	 */
	void updateUserName()
	{
		if(schoolInfo.isShowUserIdWatermark())
		{
			waterMarkLayout.setVisibility(View.VISIBLE);
			waterMarkText.setText(userInfo.getUserName());
		}
		else
		{
			waterMarkLayout.setVisibility(View.GONE);
			waterMarkText.setText("");
		}
	}
	/**
	 * Shows the progress dialog, then runs the export on a background thread; showExportResult
	 * finishes on the UI thread.
	 */
	void beginSubmit()
	{
		getBaseHelper().showMessageDefault("", "");
		exportSessionAnswer();
	}
	@Click(resName = "exitCurrentLesson")
	void exitCurrentLesson()
	{
		exitLesson();
	}
	/**
	 * typeface gets the italic font and boldTypeface the bold one. Views checked for null are
	 * optional in the layout, because AndroidAnnotations leaves a field null when the id is not
	 * found.
	 */
	void applyTypefaces() {
		typeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");
		studentMenuTitle.setTypeface(boldTypeface);
		if (sessionTitleText2 != null)
			sessionTitleText2.setTypeface(boldTypeface);
		if(sessionTitleText != null)
			sessionTitleText.setTypeface(boldTypeface);
		backButton.setTypeface(typeface);
		signOutButton.setTypeface(typeface);
		menuUserName.setTypeface(typeface);
		if (menuUserName2 != null)
			menuUserName2.setTypeface(typeface);
		if (signOutButton2 != null)
			signOutButton2.setTypeface(typeface);
		menuIp.setTypeface(typeface);
	}

	/**
	 * Loads the page image of itemList at lastStatus into ebookImage, only for the main pane.
	 */
	void loadEbookPage()
	{
		if(isMainContent)
			imageLoader.displayImage( CoreUtils.toImageUri(itemList.get(lastStatus).getImageUrl()), ebookImage, headImageListener);
	}

	/**
	 * Steps to the next page while one exists; on the last page it shows "last page" instead.
	 */
	void nextEbookPage()
	{
		if(lastStatus + 1 < itemList.size())
		{
			lastStatus++;
			loadEbookPage();
		}
		else
			getBaseHelper().showMessageWithCode(getString(R.string.ebook_last), 0);
	}
	/**
	 * Marks an upload as running, then starts the image compress-and-upload chain at subItems[0].
	 */
	void resetPageZero()
	{
		setLoading(false);
		compressImage(0);
	}

	void confirmExit() {
		getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.message_exit_session), getString(R.string.operation_yes), getString(R.string.operation_no), new CancelActionClickListener(this), null);
	}

	/**
	 * Places the file upload popup next to the file tool. In landscape with screenRatio 1 it sits
	 * right of the tool, at 80% of the tool's height. In other landscape layouts it sits above the
	 * tool. In portrait it is centred horizontally above the bottom bar.
	 */
	void layoutFileTool() {
		int location[] = new int[2];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
		fileUploadLayout.measure(0, 0);
		fileTool.getLocationOnScreen(location);
		if (!portrait) {
			if (screenRatio == 1) {
				int h = fileTool.getHeight();
				int w = fileTool.getWidth();
				// Example: a tool 100 px high gives a popup 80 px high, placed 10 px right of the
				// tool and ending where the tool's top edge is.
				int h2 = (int) (h * 0.8f);
				fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h2));
				layoutParams.setMargins(w + 10, location[1] - h2, 0, 0);
			} else {
				float fileToolWidth = (float) fileTool.getWidth();
				// Example: a tool 100 px wide gives (int)(1.2 x 100 / 2 x 0.625) = 37 px. The
				// popup starts 10 px left of the tool, clamped at 0, and its top sits ceil(37 x
				// 2.92) + 10 = 119 px above the tool.
				int panelHeight = (int) (1.2f * fileToolWidth / 2.0f * 0.625f);
				int leftMargin = location[0] - (int) (fileToolWidth * 0.1f);
				int leftMargin2 = leftMargin < 0 ? 0 : leftMargin;
				fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, panelHeight));
				layoutParams.setMargins(leftMargin2, location[1] - (int) Math.ceil(panelHeight * 2.92) - 10, 0, 0);
			}
		} else {
			Point screen_size = CoreUtils.getScreenSize(this);
			int width4 = screen_size.x;
			int height4 = screen_size.y;
			float width6 = (float) width4;
			float ratio = this.aspectRatio;
			// limit the usable height to the configured aspect ratio
			int usedHeight = height4 * 1.0f / width6 > ratio ? (int) (ratio * width6) : height4;
			int toolWidth = fileTool.getWidth();
			int toolHeight = fileTool.getHeight();
			// Example: a 1080 x 2400 screen gives usedHeight 1920. A tool 120 px wide then gives
			// (int)(120 x 1.778 x 1.2) = 256, halved to 128, times 0.625 = 80 px. The left margin
			// is (1080 - 522) / 2 = 279, and the bottom margin is the tool height plus 10.
			int height2 = (int) ((int) (toolWidth * (usedHeight * 1.0f / width6) * 1.2f) / 2 * 0.625f);
			int l = (width4 - (int) (height2 * 6.53)) / 2;
			int marginLeft = l < 0 ? 0 : l;
			fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height2));
			toolHeight += 10;
			layoutParams.setMargins(marginLeft, 0, 0, toolHeight);
		}
		fileUploadBtnLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Counts the recordings that still have no id, meaning their upload failed. With none, it
	 * marks the question visited and reports success; otherwise it shows a warning with that
	 * count, using a separate string for exactly one failure.
	 */
	@UiThread
	void showSubmitResult()
	{
		getBaseHelper().postDismissProgress();
		refreshFileList();
		int content = 0;
		for (com.vallevel.domain.Recording rec : getRecords())
			if(isEmptyQuestion(rec))
				content++;
		if(content == 0)
		{
			sendMessage(activeQuestion.getId());
			getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
		}
		else
		{
			if(content == 1){
				getBaseHelper().showMessage(getString(R.string.dialog_warning), String.format(getResources().getString(R.string.file_submit_failed1), String.valueOf(content)));
			}
			else {
				getBaseHelper().showMessage(getString(R.string.dialog_warning), String.format(getResources().getString(R.string.file_submit_failed2), String.valueOf(content)));
			}
		}
	}
    String contentTitle;
    ContentWebViewClient mainBackWebClient;
    ContentWebViewClient subBackWebClient;
    SessionContentAdapter adapter;
    List<String> questionTypeNames;
    Animation slideBottomInAnimation;
    Animation slideInAnimation;
    Animation slideBottomOutAnimation;
    /**
     * Back web view of the main pane, created in setupWebViews; showQuestionPair preloads the next
     * top-level page into it.
     */
    WebView mainBackWebView;
    /**
     * Second web view of the sub pane, created in setupWebViews next to subWebView;
     * showQuestionPair preloads the next child page into it.
     */
    WebView answerWebView;
    Animation scaleOutInAnimation;
    String lastUrl;
    /**
     * When true, WebPage and Video questions load the bundled empty page instead of their content,
     * and the bridges report that audio may not start.
     */
    boolean audioPlaying;
    String contentPath;
    int pageCount;
    /**
     * Index into itemList of the e-book page on screen.
     */
    Integer lastStatus;
    boolean isDestroyed;

    /**
     * Bridge object for the main pane's two web views; like ContentBridge, calls from the view
     * that is not in front are ignored.
     */
    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when no audio is playing, the calling view is live, the main pane is
            // shown and the record panel is hidden.
            return !audioPlaying && isWebViewReady(webView) && isMainContent && isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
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
        imgUploadMain.measure(0, 0);
        int[] loc = new int[2];
        imgTool.getLocationOnScreen(loc);

        if (portrait) {
            Point screen = CoreUtils.getScreenSize(this);
            int screenWidth = screen.x;
            int screenHeight = screen.y;
            final int toolWidth = imgTool.getWidth();
            final int toolHeight = imgTool.getHeight();

            // Tall screens are measured as if their height were aspectRatio times their width, the
            // same cap the other panel layouts use.
            if (screenHeight * 1.0F / screenWidth > aspectRatio) {
                screenHeight = (int) (aspectRatio * screenWidth);
            }

            float f = (screenHeight) * 1.0F / screenWidth;
            // Example: 1080 x 2400 with a tool 120 px wide: f = 1.778, the button width is 256,
            // scaled = (int)(128 x 0.625) = 80, and the left spacing is (1080 - 522) / 2 = 279.
            final int buttonWidth = (int) (toolWidth * f * 1.2F);
            int scaled = (int) ((buttonWidth / 2) * 0.625F);
            int spacing = (screenWidth - (int) (scaled * 6.53)) / 2;
            leftPx = spacing >= 0 ? spacing : 0;
            topPx = toolHeight + 10;

            imgUploadBtnLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, scaled));
            imgLayout.setMargins(leftPx, 0, 0, topPx);
        } else {
            if (screenRatio == 1) {
                final int toolHeight2 = imgTool.getHeight();
                final int toolWidth2 = imgTool.getWidth();
                imgUploadBtnLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * toolHeight2)));
                leftPx = toolWidth2 + 10;
                // A tool 100 px high gives a panel 80 px high whose top sits (int)(100 x 0.2 / 2)
                // = 9 px below the tool's top, so the panel lines up with the tool's middle.
                topPx = loc[1] + (int) (toolHeight2 * 0.19999999F / 2.0F);
            } else {
                final int toolWidth = imgTool.getWidth();
                int scaled2 = (int) ((1.2F * toolWidth) / 2 * 0.625F);
                int spacing2 = (int) (toolWidth * 0.1F);
                int leftPx2 = loc[0] - spacing2;
                leftPx = leftPx2 >= 0 ? leftPx2 : 0;
                // Example: a tool 100 px wide gives scaled2 = 37, so the panel's top sits ceil(37
                // x 1.96) + 10 = 83 px above the tool.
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

    /**
     * Steps back one e-book page while lastStatus is above 0; on the first page it shows "first
     * page" instead.
     */
    void retryOrWarn() {
        if (lastStatus > 0) {
            int lastStatus2 = lastStatus;
            lastStatus = lastStatus2 - 1;
            loadEbookPage();
        } else {
            getBaseHelper().showMessageWithCode(getString(R.string.ebook_first), 0);
        }
    }

    /**
     * Closes the application's open EPub reader, if any, and the FolioReader instance; each close
     * ignores its own failure, so one missing reader does not stop the other.
     */
    public void closeReaders() {
        try {
            EPubActivity epubActivity = EQLApplication.getInstance().getEpubActivity();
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

    /**
     * Binds the static parts of the screen once: the menu status line (offline text or the last
     * address in brackets), titles and user name, and the content list adapter. It hides the tools
     * until content is shown and loads the ViewSwitcher transitions used by switchQuestionMode. It
     * then runs the paint, PDF, receiver, recorder and drawer setup. initRecorder must run here,
     * after the upload slot views are bound, because it wires those slots.
     */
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

        // The transitions below get their listeners once; switchQuestionMode only assigns them to
        // the switcher, so their callbacks fire on every pane change.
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

        applyContentBackground();
        setPaintColors();
        setToolsVisible(false);
        showAnswerStatus(false, null);
        setIndexEnabled(0, true);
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

    /**
     * Tapping the small answer picture shows the answer container in place of the drawing.
     */
    @Click(resName = {"mIVPaintAnswer_S"})
    void onPaintSubmitClick() {
        setPaintMode(true);
    }

    /**
     * False once onDestroy has started; reconnect checks it so no retry is scheduled on a dead
     * screen.
     */
    boolean isEditable() {
        return !isDestroyed;
    }

    /**
     * Built once. The answer types come first, then open ended, drawing, recording, page, video
     * and game. buildQuestionStats lists its result rows in this order.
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
        // Hardware acceleration is set on the window before the web views render.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // tag_status marks the live view of each pane: true for the views declared in the layout,
        // false for the back views made in code. isWebViewReady and loadWebViewContent read it, so
        // bridge calls and load animations act only on the live view, while back views just load
        // silently.
        mainWebView.setTag(R.id.tag_color, 0);
        mainWebView.setTag(R.id.tag_status, true);
        mainWebClient = createWebClient(mainWebView, mainWebViewLayout, new WebJsBridge(mainWebView), "main", mainWebProgress);

        mainBackWebView = new WebView(this);
        // Fixed ids matter: animateViewPair compares view ids to decide between one view and a
        // pair.
        mainBackWebView.setId(R.id.web_view1);
        // The back view reuses the front view's layout params so both occupy the same box.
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

        mainWebView.setOnTouchListener(maskTouchListener);
        mainBackWebView.setOnTouchListener(maskTouchListener);
        subWebView.setOnTouchListener(maskTouchListener);
        answerWebView.setOnTouchListener(maskTouchListener);

        // Stores the starting scale in percent; getScale() 1.5 gives 150.
        mainPageState = (int) (mainWebView.getScale() * 100.0F);

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of the pages is on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled(CoreUtils.isDebuggable(this));
        }
    }

    /**
     * Builds the full-screen session summary with a per-type result grid (2 columns in portrait, 3
     * in landscape) and close, exit, result and export buttons. The result button shows when
     * results may be displayed; the export button shows only when export is allowed and there is
     * no result button. The separators and label show when either of the two applies. Any error
     * while building is swallowed, so the summary may just not appear.
     */
    void showSessionResultDialog() {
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
            dialog.setContentView(R.layout.dialog_session_content_result);

            ((TextView) window.findViewById(R.id.mTitle)).setTypeface(typeface);
            ((TextView) window.findViewById(R.id.mTitle)).setText(CoreUtils.getString(R.string.activity_session_content_v3_session_summary, (Context) this));

            window.findViewById(R.id.mBtnClose).setOnClickListener(new DismissClickListener(this, dialog));

            TextView exitBtn = (TextView) window.findViewById(R.id.mBtnExit);
            exitBtn.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_exit, (Context) this));
            exitBtn.setTypeface(typeface);
            exitBtn.setOnClickListener(new ExitLessonClickListener(this, dialog));

            boolean canExport = shouldExportToSdCard();

            window.findViewById(R.id.mBtnResultLayout).setVisibility(canShowResultButton() ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnExportAnswerLayout).setVisibility((canExport && !canShowResultButton()) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView1).setVisibility((canShowResultButton() || canExport) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultText).setVisibility((canShowResultButton() || canExport) ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.mBtnResultView2).setVisibility((canShowResultButton() || canExport) ? View.VISIBLE : View.GONE);

            TextView doneBtn = (TextView) window.findViewById(R.id.mBtnResult);
            doneBtn.setTypeface(typeface);
            doneBtn.setOnClickListener(new NavigateBackClickListener(this, dialog));

            TextView exportBtn = (TextView) window.findViewById(R.id.mBtnExportAnswer);
            exportBtn.setTypeface(typeface);
            exportBtn.setOnClickListener(new ReloadSessionClickListener(this, dialog));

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

            // The body weight is 920 in landscape and 300 in portrait, against 40 + 40 for the
            // other parts.
            float weight = lp.width > lp.height ? 920.0f : 300.0f;
            window.findViewById(R.id.mBodyLayout).setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));

            // Example: landscape 1080 px high with a 100 px title, 20 px padding and 120 px
            // buttons: floor(1080 x 920 / 1000 - 240) = 753 px minimum content height.
            int contentHeight = (int) Math.floor(lp.height * (weight / (weight + 40.0f + 40.0f)) - titleHeight - padding - btnHeight);
            window.findViewById(R.id.mContentLayout).setMinimumHeight(contentHeight);

        } catch (Exception e) {
        }
    }

    /**
     * Returns without doing anything until the screen is in the expected orientation and settings
     * and data helper exist; onConfigurationChanged calls it again while isLayoutReady is false.
     * The steps depend on each other in this order: base address and server first, then session
     * objects and adapter, view binding, fonts, the record key, the web views, and finally the
     * cookie sync whose CompletionListener continues the start.
     */
    @Override
    public void InitImpl() {
        if (!isScreenOrientationValid() || systemSettings == null || getBaseHelper().dataHelper == null) {
            return;
        }

        isLayoutReady = true;
        applyLayout();
        initLanguageStrings();
        initSession();
        bindViewsAndAnimations();
        applyTypefaces();
        buildRecordKey();
        setupWebViews();

        List cookies = getCookieStore().getCookies();
        CoreUtils.syncCookies(this, cookies, new CompletionListener(this, cookies));
    }

    /**
     * Delegates to the session settings, which decide from offline mode and session type whether
     * answers can be sent at all.
     */
    boolean canSubmitAnswer() {
        return sessionExtend.canSubmitAnswer(offlineSession, sessionType);
    }

    /**
     * Changes after submitting need both a submittable session and allowEditAfterSubmit.
     */
    boolean isAnswerReady() {
        return canSubmitAnswer() && allowEditAfterSubmit;
    }

    /**
     * Hub login, sent only once both the connection and proxy exist and loggedIn is false. The
     * check runs under connectionLock. ResumeAction handles success and IgnoringErrorCallback
     * handles errors.
     */
    void sendStudentLogin() {
        if (hubConnection == null || hubProxy == null) {
            return;
        }

        synchronized (connectionLock) {
            if (!loggedIn) {
                hubProxy.invoke("StudentLogin", sessionId)
                        .done(new ResumeAction(this))
                        .onError(new IgnoringErrorCallback(this));
            }
        }
    }

    /**
     * Hands the current layout geometry, the top bar height (0 without a top view) and the result
     * and export options to the helper's session finish dialog.
     */
    void refreshLayout() {
        boolean isLeft = screenRatio == 1;
        int topHeight = mainScreenTop != null ? mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().showSessionFinishDialog(isLeft, portrait, mainScreenLayout2.getLayoutParams(),
                topHeight, canShowResultButton(), shouldExportToSdCard(), new ButtonClickListener(this));
    }

    /**
     * Toggles the sketch overlay mode, in which the sketch layer and paint tools cover the page;
     * hub.check with 1000 guards against quick repeats.
     */
    @Click(resName = {"mSketchTool"})
    void onSketchToolClick() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSketchTool), 1000)) {
            return;
        }
        answerShown = !answerShown;
        updateQuestionView(answerShown);
    }

    /**
     * Created on first use and then reused.
     */
    public com.vallevel.core.SessionResultDialog getResultExporter() {
        if (resultExporter == null) {
            resultExporter = new com.vallevel.core.SessionResultDialog(this, getBaseHelper(), userInfo, new SessionEventListener(this));
        }
        return resultExporter;
    }

    /**
     * Hub logout. StopAction runs on success and RefreshOnErrorCallback on error; nothing is sent
     * without a connection or proxy.
     */
    void sendStudentLogout() {
        if (hubConnection == null) {
            return;
        }

        HubProxy proxy = hubProxy;
        if (proxy != null) {
            proxy.invoke("StudentLogout", sessionId)
                    .done(new StopAction(this))
                    .onError(new RefreshOnErrorCallback(this));
        }
    }

    @Click(resName = {"mIVPaintAnswer_L"})
    void onPaintAnswerLeftClick() {
        setPaintMode(false);
    }

    /**
     * Newer systems are checked through process importance and older ones through the top task.
     */
    public boolean isSocketReady() {
        return Build.VERSION.SDK_INT > 20 ? isAppInForeground() : isAppTaskOnTop();
    }

    /**
     * Example: session s7 with question q3 gives "s7_q3_"; without a current question it gives
     * "s7_". getContentUrl and the e-book launch build file names from it.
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

    /**
     * Websocket counterpart of sendStudentLogin: the login request is serialized with toJson3 and
     * handed to the socket client as bytes. loggedIn is set only when that call did not throw; an
     * exception leaves it false so a later call tries again.
     */
    void sendLoginMessage() {
        if (socketClient == null || !socketClient.g()) {
            return;
        }

        synchronized (connectionLock) {
            if (!loggedIn) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{sessionId});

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

    /**
     * setToolsVisible makes the tool fully transparent while the paint tools are shown, so taps on
     * the invisible tool are ignored.
     */
    @Click(resName = {"mDownloadTool"})
    void onDownloadClick() {
        if (downloadTool.getAlpha() == 0.0F) {
            return;
        }
        downloadDocument();
    }

    /**
     * Created on first use and then reused.
     */
    public EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }

    /**
     * Websocket logout; loggedIn is cleared only when the send did not throw.
     */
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
     * Restarts the hub connection: the cookie credentials are applied, any running connection is
     * stopped and a new start begins. ReconnectSuccessAction receives completion and
     * ErrorTriggerCallback receives failure. The event handlers bound in connectHub stay on the
     * proxy across restarts.
     */
    void reconnectHub() {
        recordingActive2 = false;
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.stop();
        SignalRFuture<Void> signalRFuture = hubConnection.start();
        signalRFuture.done(new ReconnectSuccessAction(this));
        signalRFuture.onError(new ErrorTriggerCallback(this));
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    WebView subBackWebView;

    private FilePicker paintHelper;

    FileDownloader docHelper;

    private ImageCaptureHelper mediaHelper;

    int contentMode;

    List<String> pageStack;

    List<String> answerTypes;

    boolean recorderPaused;

    String placeholderText;

    String paintAnswerMedia;

    boolean strictForegroundCheck;

    /**
     * Works only for Documentation questions. It builds the document's file name, reuses or
     * creates a local name for its address, and asks for confirmation; the dialog text says
     * whether the file is already downloaded. FileOverwriteClickListener receives the file, path,
     * address and name to continue.
     */
    void downloadDocument() {
        String fileName = "";
        if (activeQuestion != null
                && Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId()) == QuestionType.Documentation) {
            String title;
            try {
                title = currentQuestion.getTitle();
                if (title == null) {
                    title = "";
                }
            } catch (Exception e) {
                title = "";
            }
            try {
                // The name comes from the question's custom attribute JSON. DocumentName "Plan"
                // with FileExtension "pdf" gives "Plan.pdf"; "Plan.PDF" already ends with the
                // extension, ignoring case, and stays as it is. A parse failure leaves the name
                // empty, and the missing dot then ends the method.
                JSONObject object = new JSONObject(currentQuestion.getCustomAttribute());
                fileName = object.getString("DocumentName");
                String extension = object.getString("FileExtension");
                if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                    fileName = fileName + "." + extension;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                String url = CoreUtils.toImageUri(currentQuestion.getBody());
                String localName = CoreUtils.getSavedFileName(url);
                // A saved name keeps repeat downloads of the same address on one file; the first
                // time it is "<questionId>_<millis><extension>".
                if (TextUtils.isEmpty(localName)) {
                    String suffix = fileName.substring(dotIndex);
                    localName = currentQuestion.getId() + "_" + new Date().getTime() + suffix;
                    CoreUtils.saveFileName(localName, url);
                }
                String path = new File(CoreUtils.getDownloadDir(this)) + File.separator + localName;
                File file = new File(path);
                getBaseHelper()
                        .showCancelableTwoButtonDialog(getString(R.string.dialog_prompt),
                                getString(file.exists() ? R.string.session_content_file_download_info2
                                        : R.string.session_content_file_download_info1),
                                getString(R.string.session_content_file_download_ok),
                                getString(R.string.session_content_file_download_cancel),
                                new FileOverwriteClickListener(this, file, path, url, fileName), null,
                                true);
            }
        }
    }

    // Lazily builds a 200-digit zero-padded placeholder string.
    String getPlaceholderText() {
        String text = placeholderText;
        // Built only once. sendHeartbeat sends this 200-character string when more than three
        // pings are unanswered.
        if (text == null || text.equals("")) {
            placeholderText = String.format("%0200d", Integer.valueOf(1));
        }
        return placeholderText;
    }

    /**
     * The process scan runs only when no document, image panel or file panel is shown, or when
     * strictForegroundCheck forces it. Otherwise the method reports true without checking.
     * showToast drops messages when this is false.
     */
    public boolean isAppInForeground() {
        if (!isNonPdfDocumentShown() && !isImagePanelShown() && !isFileToolShown() || strictForegroundCheck) {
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
            return false;
        }
        return true;
    }

    /**
     * AndroidAnnotations runs this on a background thread 5 s after the call.
     */
    @Background(delay = 5000L)
    void refreshContentDelayed() {
        reconnectHub();
    }

    /**
     * Returns false when the pane's drawing is unchanged or its background has no image. Otherwise
     * it passes an empty address to the image loader for that background view and returns true.
     */
    boolean checkPaintBackground() {
        boolean isMain = isMainContent;
        boolean result = true;
        ImageLoader loader;
        ImageView view;
        if (isMain) {
            if (!mainPaintView.isModified() || mainPaintBg.getDrawable() == null) {
                return false;
            }
            loader = imageLoader;
            view = mainPaintBg;
        } else {
            if (!subPaintView.isModified() || subPaintBg.getDrawable() == null) {
                return false;
            }
            loader = imageLoader;
            view = subPaintBg;
        }
        loader.displayImage("", view);
        return result;
    }

    /**
     * Created on first use and then reused.
     */
    FileDownloader getDocHelper() {
        if (docHelper == null) {
            docHelper = new FileDownloader(this);
        }
        return docHelper;
    }

    /**
     * Old-API check: true when the top task of the first running task belongs to this package,
     * with the same panel exceptions as isAppInForeground.
     */
    public boolean isAppTaskOnTop() {
        if (!isNonPdfDocumentShown() && !isImagePanelShown() && !isFileToolShown() || strictForegroundCheck) {
            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            String packageName = getPackageName();
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            return runningTasks.size() > 0 && runningTasks.get(0).topActivity.getPackageName().equals(packageName);
        }
        return true;
    }

    /**
     * Marks the recorder as paused and, only if the recorder service is running, sends it an
     * intent with action_type 3. onPause calls this.
     */
    void pauseRecording() {
        recorderPaused = true;
        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 3);
            startService(intent);
        }
    }

    /**
     * Chooses the layout adjustment for the orientation and screen ratio, then calls
     * refreshLayout.
     */
    void applyLayout() {
        if (!portrait) {
            if (screenRatio == 1) {
                adjustLayoutForScreen();
            } else {
                showSplitLayout();
            }
        } else {
            adjustLayoutMargins();
        }
        refreshLayout();
    }

    /**
     * Created on first use; DocumentPickCompleteListener receives the picked documents.
     */
    FilePicker getPaintHelper() {
        if (paintHelper == null) {
            paintHelper = new FilePicker(this, new DocumentPickCompleteListener(this));
        }
        return paintHelper;
    }

    /**
     * The result button needs a completable session type and the display-result setting.
     */
    boolean canShowResultButton() {
        return sessionExtend.isCanCompleteType(offlineSession, sessionType) && sessionExtend.isDisplayResultButton();
    }

    /**
     * Called from onResume: registers the state receiver, clears the paused flag, refreshes the
     * panel and, if the recorder service is running, sends it action_type 4. The same receiver
     * instance is used each time so onDestroy can unregister it.
     */
    void registerRecorderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RecorderService.getActionName(this));
        registerReceiver(getRecorderReceiver(), filter);
        recorderPaused = false;
        updateRecordUi();
        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 4);
            startService(intent);
        }
    }

    /**
     * True while at most three heartbeat pings are waiting for a reply; sendHeartbeat treats a
     * fourth unanswered ping as a dead link.
     */
    boolean hasRoomForUpload() {
        synchronized (pageStack) {
            return pageStack.size() <= 3;
        }
    }

    /**
     * Created on first use; ImagePickCompleteListener receives images from the camera and gallery.
     */
    ImageCaptureHelper getMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = new ImageCaptureHelper(this);
            mediaHelper.setListener(new ImagePickCompleteListener(this));
        }
        return mediaHelper;
    }

    /**
     * Export needs the session's SD card check, the exportSDCardAnswers feature and the session's
     * SD card setting.
     */
    boolean shouldExportToSdCard() {
        if (sessionExtend.isNeedCheckSDCard() && FeatureFlags.isEnabled("exportSDCardAnswers")) {
            return sessionExtend.isSDCard();
        }
        return false;
    }

    void stopRecorderPlayback() {
        RecorderController recorder = soundRecorder;
        if (recorder != null) {
            recorder.stopPlayer();
        }
    }

    /**
     * Clears the response, correct flag and recordings of every question and every child, clears
     * the student status, then reselects the first available question, provided the list adapter
     * has items.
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
            selectQuestion(findNextIndex(-1));
        }
    }

    @Background
    void saveMainPaintWithContent() {
        paintAnswerMedia = mainPaintView.captureBase64(mainWebView, mainPaintBg);
        submitAnswer(true);
    }

    /**
     * Closes the content menu and returns to the first available question; with an empty list it
     * only dismisses the progress dialog.
     */
    void refreshAnswers() {
        setMenuVisible(false);
        SessionContentAdapter currentAdapter = adapter;
        if (currentAdapter != null && currentAdapter.getCount() > 0) {
            selectQuestion(findNextIndex(-1));
        } else {
            getBaseHelper().dismissProgressDialog();
        }
    }

    /**
     * Stops the recorder, then updates the timer text.
     */
    void stopRecorderRecording() {
        RecorderController recorder = soundRecorder;
        if (recorder != null) {
            recorder.stopRecorder();
        }
        updateRecordLabels();
    }

    void clearPageStack() {
        synchronized (pageStack) {
            pageStack.clear();
        }
    }

    /**
     * Captures the main paint view over its background only, without the page, then submits.
     */
    @Background
    void saveMainPaintOnly() {
        paintAnswerMedia = mainPaintView.captureBase64(null, mainPaintBg);
        submitAnswer(true);
    }

    /**
     * Requests "<base>api/app/session/<sessionId>/Contents" with the session cookies;
     * QuestionListResponseHandler receives the question list.
     */
    void loadContents() {
        String url = String.format(getBaseHelper().language + "api/app/session/%1$s/Contents", sessionId);
        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.get(url, new QuestionListResponseHandler(this));
    }

    @Click(resName = "mHeadImg")
    void onHeadImageClick() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        showSlidingMenu(true);
    }

    @Click(resName = "contentMenu")
    void onContentMenuClick() {
    }

    /**
     * Built once: the three types whose responses carry an isCorrect value. Result counts and
     * unanswered checks treat these types differently.
     */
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
     * Exchanges the front and back views of the shown pane, together with their clients, full and
     * inner layouts and paint half views, so the page preloaded in the back becomes live without
     * reloading. tag_status is flipped on both views, so bridges and loads follow the new front
     * view. It must run before the layouts are brought to front in onContentShown.
     */
    void swapWebViews() {
        boolean isMain = isMainContent;
        Boolean inactive = false;
        Boolean active = true;
        if (isMain) {
            WebView view = mainWebView;
            mainWebView = mainBackWebView;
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
        confirmExit();
    }

    /**
     * Lists the answerable questions and their answerable children with display labels. A parent
     * at index 2 is labelled "3" and its second child "3.2"; both get position 2. The parent index
     * is kept so a dialog entry can jump to the right top-level question.
     */
    List<Question3> getAnswerQuestions() {
        List<Question3> result = new ArrayList<>();
        if (questions != null) {
            List<String> types = getAnswerTypes();
            for (int index = 0; index < questions.size(); index++) {
                Question3 question = questions.get(index);
                if (isAnswerType(question, types)) {
                    question.setLabel(String.valueOf(index + 1));
                    question.setPosition(index);
                    result.add(question);
                }
                List<Question3> children = question.getChildren();
                if (children.size() > 0) {
                    for (int childIndex = 0; childIndex < children.size(); childIndex++) {
                        Question3 child = children.get(childIndex);
                        if (isAnswerType(child, types)) {
                            child.setLabel(index + 1 + "." + (childIndex + 1));
                            child.setPosition(index);
                            result.add(child);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Closes any open panel, shows the panel of the visible tool, places it next to the file tool
     * and refreshes its slots.
     */
    @Click(resName = "mFileTool")
    void onFileToolClick() {
        hideUploadPanels();
        setControlsEnabled(true, false);
        layoutFileTool();
        refreshFileList();
    }

    /**
     * overflow is how much taller the list is than the visible menu. The up button needs overflow
     * and a scroll offset; the down button needs content left below the view. With both off, the
     * button bar becomes invisible (4). Example: content 1200, menu 500: at scrollY 0 only down is
     * on; at scrollY 700 only up is on.
     */
    void updateScrollButtons() {
        int height = contentMenu.getHeight();
        int visibility = 0;
        int overflow;
        if (height > 0) {
            overflow = contentMenuScroll.getChildAt(0).getMeasuredHeight() - contentMenu.getHeight();
        } else {
            overflow = 0;
        }
        int scrollY = contentMenuScroll.getScrollY();
        contentMenuScroll.measure(0, 0);
        if (overflow > 0 && scrollY != 0) {
            setNextButtonEnabled(true, scrollPreBtn);
        } else {
            setNextButtonEnabled(false, scrollPreBtn);
        }
        if (overflow > 0 && contentMenuScroll.getChildAt(0).getMeasuredHeight() > scrollY + contentMenu.getHeight()) {
            setNextButtonEnabled(true, scrollNextBtn);
        } else {
            setNextButtonEnabled(false, scrollNextBtn);
        }
        ViewGroup group;
        if (!scrollPreBtn.isEnabled() && !scrollNextBtn.isEnabled()) {
            group = scrollBtnLayout;
            visibility = 4;
        } else {
            group = scrollBtnLayout;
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
        hideUploadPanels();
        setControlsEnabled(true, false);
        adjustImgUploadLayout();
        refreshImageList();
    }

    boolean supportsRemoteControl() {
        return false;
    }

    @Click(resName = "fileUploadMain")
    void onFileUploadMainClick() {
        setNavigationHidden(false);
    }

    void onSubPaintReset() {
    }

    /**
     * The record key is rebuilt first, so the panel checks the file of the question on screen.
     */
    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        hideUploadPanels();
        buildRecordKey();
        setControlsEnabled(true, false);
        positionToolTip();
        updateRecordUi();
    }

    /**
     * Fills the file slots in order from the pane's recordings. A slot's tag and name change only
     * when the recording id differs, so repeated refreshes avoid redrawing. Local, unsent files
     * show the local mark and a close button. Uploaded files can be closed only while canRecord
     * allows it. Leftover slots are cleared and counted as free. Submit is enabled when a local
     * file exists, and selection when editing is allowed and a slot is free.
     */
    void refreshFileList() {
        List<Recording> files = getRecords();
        boolean editable = canRecord();
        Math.max(fileTool.getHeight(), fileTool.getWidth());
        boolean hasEmptySlot = false;
        boolean hasLocalFile = false;
        for (int index = 0; index < fileUploadLayout2.getChildCount(); index++) {
            View item = fileUploadLayout2.getChildAt(index);
            ImageView closeView = (ImageView) item.findViewById(R.id.fileClose);
            TextView bodyView = (TextView) item.findViewById(R.id.fileBody);
            ImageView localView = (ImageView) item.findViewById(R.id.fileLocal);
            localView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            bodyView.setVisibility(View.VISIBLE);
            if (index < files.size()) {
                Recording file = files.get(index);
                Recording tag = (Recording) item.getTag();
                if (tag == null || !file.getId().equals(tag.getId())) {
                    item.setTag(file);
                    bodyView.setText(file.getDisplayName());
                }
                if (isEmptyQuestion(file)) {
                    localView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);
                    hasLocalFile = true;
                } else if (editable) {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                item.setTag(null);
                bodyView.setText("");
                if (!editable) {
                    bodyView.setVisibility(View.INVISIBLE);
                }
                hasEmptySlot = true;
            }
        }
        boolean canSelect = editable ? hasEmptySlot : false;
        setGroupEnabled(fileUploadSubmitBtn, hasLocalFile);
        setGroupEnabled(fileUploadSelectBtn, canSelect);
    }

    /**
     * hub.check returning true means the tap is ignored; otherwise the picker opens only while
     * document slots remain.
     */
    @Click(resName = "fileUploadSelectBtn")
    void onFileUploadSelectClick() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSelectBtn))) {
            return;
        }
        if (getPageIndex() > 0) {
            getPaintHelper().requestPermissionAndPick();
        }
    }

    /**
     * Shares the secondaryDownloader field with getSecondaryDownloader, so both return the same
     * instance.
     */
    FileDownloader getSecondaryDocHelper() {
        if (secondaryDownloader == null) {
            secondaryDownloader = new FileDownloader(this);
        }
        return secondaryDownloader;
    }

    /**
     * 0 is View.VISIBLE: the image tool and its panel must both be showing.
     */
    boolean isImagePanelShown() {
        View panel = imgTool;
        return panel != null && panel.getVisibility() == 0 && imgUploadMain.getVisibility() == 0;
    }

    /**
     * Image version of refreshFileList. Thumbnails are requested at the larger side of the image
     * tool, and the gallery and camera buttons are enabled only when editing is allowed and a slot
     * is free.
     */
    void refreshImageList() {
        List<Recording> files = getRecords();
        boolean editable = canRecord();
        int size = Math.max(imgTool.getHeight(), imgTool.getWidth());
        boolean canSelect = false;
        boolean hasLocalFile = false;
        boolean hasEmptySlot = false;
        for (int index = 0; index < imgUploadImgLayout.getChildCount(); index++) {
            View item = imgUploadImgLayout.getChildAt(index);
            ImageView closeView = (ImageView) item.findViewById(R.id.imgClose);
            ImageView bodyView = (ImageView) item.findViewById(R.id.imgBody);
            ImageView localView = (ImageView) item.findViewById(R.id.imgLocal);
            localView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            bodyView.setVisibility(View.VISIBLE);
            if (index < files.size()) {
                Recording file = files.get(index);
                Recording tag = (Recording) item.getTag();
                if (tag == null || !file.getId().equals(tag.getId())) {
                    item.setTag(file);
                    displayQuestionImage(file, bodyView, size, R.drawable.shape_rectangle_dash, null);
                }
                if (isEmptyQuestion(file)) {
                    localView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);
                    hasLocalFile = true;
                } else if (editable) {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                item.setTag(null);
                displayQuestionImage(null, bodyView, size, R.drawable.shape_rectangle_dash, null);
                if (!editable) {
                    bodyView.setVisibility(View.INVISIBLE);
                }
                hasEmptySlot = true;
            }
        }
        if (editable) {
            canSelect = hasEmptySlot;
        }
        setGroupEnabled(imgUploadSubmitBtn, hasLocalFile);
        setGroupEnabled(imgUploadLibBtn, canSelect);
        setGroupEnabled(imgUploadCameraBtn, canSelect);
    }

    @Click(resName = "fileUploadSubmitBtn")
    void onFileUploadSubmitClick() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.fileUploadSubmitBtn))) {
            return;
        }
        confirmFileSubmit();
    }

    /**
     * Always the same instance, so the register in onResume and the unregister in onDestroy refer
     * to one object.
     */
    RecordingStateReceiver getRecorderReceiver() {
        if (recorderReceiver == null) {
            recorderReceiver = new RecordingStateReceiver();
        }
        return recorderReceiver;
    }

    /**
     * True only in interactive mode for a Documentation item whose file name does not end in .pdf.
     * When the custom attribute cannot be parsed the name stays empty and also counts as not a
     * PDF.
     */
    boolean isNonPdfDocumentShown() {
        if (interactiveMode) {
            com.vallevel.domain.QuestionBase2 question = activeQuestion;
            if (question != null
                    && Enum.valueOf(QuestionType.class, question.getQuestionTypeId()).equals(QuestionType.Documentation)) {
                String fileName = "";
                try {
                    JSONObject object = new JSONObject(activeQuestion.getCustomAttribute());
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

	static interface SuccessCallback {

		void onSuccess();
	}

	interface BooleanCallback {

		void onAnswerSent(boolean success);
	}

	private String modeKey;
	private String subQuestionKey;
	private String mainQuestionKey;

	/**
	 * While recording (state 1) with a limit set, the label shows the seconds left, floored at 0;
	 * otherwise it shows the elapsed seconds. Example: limit 60 and 45 s elapsed shows 15. At 0
	 * the recorder is stopped and checkRecordAndSubmit(true, false) reports a missing file. Before
	 * that, each tick asks checkRecordLimit for storage or length limits. The label keeps updating
	 * every 500 ms through recordTicker while recording.
	 */
	void updateRecordLabels() {
		if (soundRecorder == null) return;
		int state = soundRecorder.getState();
		boolean recording = state == 1;
		long remaining = soundRecorder.getElapsedSeconds();
		if (recording) {
			if (recordLimitSeconds != -1) {
				remaining = recordLimitSeconds - remaining;
				if (remaining < 0)
					remaining = 0;
			}
		}

		String display = String.format(getString(R.string.sound_record_time_calculator), String.valueOf(remaining));
		timeCalculator.setText(display);
		if (recording) {

			if (recordLimitSeconds != -1 && remaining == 0) {

				soundRecorder.stop();
				checkRecordAndSubmit(true, false);
			} else {
				checkRecordLimit();
			}
		}

		if (recording)
			mHandler.postDelayed(recordTicker, 500);
	}

	@Click(resName = "imgUploadBtnLayout")
	void onUploadBtnClicked() {
	}

	/**
	 * Builds one result row per question type over the top-level questions only. Only tags listed
	 * in getQuestionTypes count. Each question adds to its row's total; answer types add to
	 * correct when their response says isCorrect true. Other types add when a recording exists
	 * (record-type e-books) or the question was read. Rows follow getQuestionTypes order. Example:
	 * three single-choice questions with two right give correct 2, total 3.
	 */
	List<ResultAdapter.ResultItem> buildQuestionStats() {

		List<ResultAdapter.ResultItem> items = new ArrayList<>();
		if (questions != null) {

			List<String> validTypes = getQuestionTypes();
			List<String> markedTypes = getAnswerTypes();
			HashMap<String, ResultAdapter.ResultItem> itemMap = new HashMap<>();
			for (com.vallevel.domain.Question3 question : questions) {

				boolean audioMode = question.hasRecordType();
				String questionTypeTag = getQuestionTypeTag(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), audioMode);
				if (!validTypes.contains(questionTypeTag)) continue;
				ResultAdapter.ResultItem typeStats = itemMap.get(questionTypeTag);
				if (!itemMap.containsKey(questionTypeTag)) {
					typeStats = new ResultAdapter.ResultItem();
					typeStats.title = getLocalizedTypeName(questionTypeTag);
					typeStats.correct = 0;
					typeStats.total = 0;
					itemMap.put(questionTypeTag, typeStats);
				}

				typeStats.total++;
				if (markedTypes.contains(questionTypeTag)) {
					com.vallevel.domain.QuizAnswer answer = question.getResponse();
					if (answer == null) continue;
					Object result = answer.getIsCorrect();
					if (result == null) continue;
					if (!(Boolean) result) continue;
				} else {
					if (audioMode ? !question.hasRecording() : !question.isIsRead())
						continue;
				}

				typeStats.correct++;
			}

			for (String type : validTypes) {
				if (!itemMap.containsKey(type)) continue;
				items.add(itemMap.get(type));
			}
		}
		return items;
	}

	/**
	 * Both the file tool and its panel must be visible.
	 */
	boolean isFileToolShown() {
		return fileTool != null &&
				fileTool.getVisibility() == View.VISIBLE &&
				fileUploadLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Runs on a background thread 5 s after each call. Without a connected socket it clears the
	 * pending pings and stops. After more than three unanswered pings it clears them, resets
	 * reconnecting and sends the placeholder text; the chain ends there. Otherwise it records a
	 * new UUID as pending, sends it, and calls itself, which queues the next delayed run.
	 * removeAfter drops pings once their replies arrive.
	 */
	@Background(delay = 5 * 1000)
	void sendHeartbeat() {
		if (socketClient == null || !socketClient.g()) {
			clearPageStack();
			return;
		}

		if (!hasRoomForUpload()) {
			clearPageStack();
			reconnecting = false;
			socketClient.b(getPlaceholderText().getBytes());
		} else {
			String file = UUID.randomUUID().toString();
			addPendingFile(file);

			Log.d("webSocketHeartBeat", "ping:" + file);
			socketClient.b(file.getBytes());
			sendHeartbeat();
		}
	}

	@Background
	void loadPaintView() {
		String outMedia = subPaintView.captureBase64(subWebView, subPaintBg);
		this.paintAnswerMedia = outMedia;
		submitAnswer(true);
	}

	/**
	 * The check mark after a submit is only for non-interactive, non-public sessions with the
	 * questionCheckMarkSubmit feature.
	 */
	boolean isCheckMarkSubmitEnabled() {
		return com.vallevel.core.FeatureFlags.isEnabled("questionCheckMarkSubmit") &&
				!sessionType.equals("Interactive") &&
				!sessionType.equals("Public");
	}

	void closeWebSocket() {
		if (socketClient != null) {
			socketClient.h();
		}
	}

	/**
	 * Maps a type to the tag used for result rows and answer checks. PaintIn and PaintOut become
	 * the drawing tag, and WebPage and Documentation the page tag. EBook becomes the recording tag
	 * when audioMode is set and the page tag otherwise. Every other type keeps its enum name, such
	 * as "SingleChoice".
	 */
	String getQuestionTypeTag(QuestionType questionType, boolean audioMode) {
		switch (questionType) {
			case PaintIn:
			case PaintOut:
				return "questionTypeDrawing";
			case WebPage:
			case Documentation:
				return "questionTypePage";
			case EBook:
				return audioMode ? "questionTypeRecording" : "questionTypePage";
		}

		return questionType.name();
	}

	/**
	 * Works out which items to preload next. In the main pane, the first child of currentQuestion
	 * goes under mainQuestionKey and the next available top-level question under subQuestionKey.
	 * In the sub pane, the child after subPosition goes under mainQuestionKey; on the last child,
	 * the next top-level question goes under subQuestionKey. parentPosition is passed to
	 * findNextIndex, so callers give the index before the wanted one.
	 */
	HashMap<String, com.vallevel.domain.Question3> buildQuestionMap(int parentPosition, int subPosition) {
		HashMap<String, com.vallevel.domain.Question3> questionMap = new HashMap<>();
		com.vallevel.domain.Question3 question = null;
		boolean nextParent = false;
		if (isMainContent) {
			if (currentQuestion.getChildren().size() > 0) {
				questionMap.put(mainQuestionKey, (com.vallevel.domain.Question3) currentQuestion.getChildren().get(0));
			}
			nextParent = true;
		} else {
			if (subPosition + 1 < currentQuestion.getChildren().size()) {
				if (subPosition + 1 < currentQuestion.getChildren().size())
					question = (com.vallevel.domain.Question3) currentQuestion.getChildren().get(subPosition + 1);
			} else {
				nextParent = true;
			}
		}

		if (nextParent && questions != null) {

			int parentIndex = findNextIndex(parentPosition);
			if (parentIndex >= 0 && parentIndex < questions.size())
				question = questions.get(parentIndex);
		}

		if (question != null)
			questionMap.put(nextParent ? subQuestionKey : mainQuestionKey, question);

		return questionMap;
	}

	/**
	 * Returns the page address (urlKey) and starting scale (modeKey) for a question. Most types
	 * use "<base>content/html/<id>?sessionid=..&userId=..". Fill-blank and open-ended add
	 * &source=result when all results are shown. Paint pages carry no query and use the stored
	 * starting scale. Documentation gets an address only for a non-PDF, non-EPUB file outside
	 * interactive mode, with &source=pc added. Every other case keeps an empty address, which the
	 * load methods treat as blank.
	 */
	HashMap<String, Object> buildQuestionParams(com.vallevel.domain.Question3 question) {
		HashMap<String, Object> questionParams = new HashMap<>();
		String url = "";
		QuestionType typeMode = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
		int scroll = computeScalePercent(isMainContent);

		switch (typeMode) {
			case SingleChoice:
			case Game:
			case MultipleChoice:
				url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), sessionId, userInfo.getId());
				break;
			case OpenEnded:
			case FillBlank:
				url = (Session2.isAllSelection(clientShowResult)) ?
						String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result", question.getId(), sessionId, userInfo.getId())
						: String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), sessionId, userInfo.getId());
				break;
			case Documentation:
				try {
					String body = question.getBody();

					if (body != null) {
						body = URLEncoder.encode(body, "utf-8");
					}
					String fileName = "";
					final JSONObject jObject;
					try {
						jObject = new JSONObject(question.getCustomAttribute());
						fileName = jObject.getString("DocumentName");
						String fileExt = jObject.getString("FileExtension");

						if (!TextUtils.isEmpty(fileExt)) {
							if (!fileName.toLowerCase().endsWith("." + fileExt.toLowerCase())) {
								fileName = fileName + "." + fileExt;
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!interactiveMode && !fileName.toLowerCase().endsWith(".pdf") && !fileName.toLowerCase().endsWith(".epub")) {
						url = getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc";

						url = String.format(url, question.getId(), sessionId, userInfo.getId());
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PaintIn:
			case PaintOut:
				url = String.format(getBaseHelper().language + "content/html/%1$s", question.getId());
				scroll = mainPageState;
				break;
			case WebPage:
				url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", activeQuestion.getId(), sessionId, userInfo.getId());
				break;
			case EBook:
				url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), sessionId, userInfo.getId());
				break;
		}

		questionParams.put(modeKey, scroll);
		questionParams.put(urlKey, url);
		return questionParams;
	}

	/**
	 * Preloads the neighbours into the back views: the next child into answerWebView and the next
	 * top-level question into mainBackWebView. Both views are not live, so loadWebViewContent only
	 * loads their addresses.
	 */
	void showQuestionPair(int parentPosition, int subPosition, boolean animate) {

		HashMap<String, com.vallevel.domain.Question3> questionMap = buildQuestionMap(parentPosition, subPosition);
		if (questionMap.containsKey(mainQuestionKey)) {
			loadQuestionInto(questionMap.get(mainQuestionKey), answerWebView, animate);
		}

		if (questionMap.containsKey(subQuestionKey)) {
			loadQuestionInto(questionMap.get(subQuestionKey), mainBackWebView, animate);
		}
	}

	/**
	 * E-book page load in the main pane at the computed scale. In interactive sessions the submit
	 * tool is hidden on the first item, when parentPosition is 0 or less.
	 */
	void loadMainContent(int parentPosition, boolean animate) {
		String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), sessionId,
				userInfo.getId());
		setWebProgress(mainWebView, computeScalePercent(true));
		loadWebViewContent(mainWebView, null, url, true, animate);
		ebookImage.setVisibility(View.GONE);

		if (sessionType.equals("Interactive") && parentPosition <= 0) {
			submitTool.setVisibility(View.GONE);
		} else {
			submitTool.setVisibility(View.VISIBLE);
		}

		getBaseHelper().dismissProgressDialog();
	}

	/**
	 * When the bitmap fits the view, it is redrawn into a view-sized bitmap aligned to the
	 * top-right corner. Example: view 200 x 80 and bitmap 120 x 60 is drawn at x 80 to 200, y 0 to
	 * 60. A bitmap too large is left as the loader set it. The view is made visible either way.
	 */
	@UiThread
	void showCourseBookLogo(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int logoWidth = courseBookLogo.getWidth();
		int logoHeight = courseBookLogo.getHeight();
		if (width <= logoWidth && height <= logoHeight) {
			Bitmap newBitmap = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(logoWidth - width, 0, logoWidth, height), null);
			courseBookLogo.setImageBitmap(newBitmap);
		}
		courseBookLogo.setVisibility(View.VISIBLE);
	}

	/**
	 * Tags that are not recordings are ignored. Otherwise the recording is added to the pane's
	 * question and either the image slots (batch true) or the file slots are redrawn.
	 */
	void handleTagClick(View view, boolean batch) {
		Object tag = view.getTag();
		if (isNotQuestionItem(tag)) {
			return;
		}
		com.vallevel.domain.Recording recording = (com.vallevel.domain.Recording) tag;
		addRecord(recording);
		if (batch) {
			refreshImageList();
		} else
			refreshFileList();

	}

	void setGroupEnabled(ViewGroup view, boolean enabled) {
		setGroupEnabledDeep(view, enabled, false);
	}

	/**
	 * When the third flag is true the group itself keeps its state and only its direct children
	 * change; deeper descendants are never touched.
	 */
	void setGroupEnabledDeep(ViewGroup view, boolean enabled, boolean fuckInCheckboxOnClick) {
		if (!fuckInCheckboxOnClick) {

			view.setEnabled(enabled);
		}

		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setEnabled(enabled);
		}
	}

	/**
	 * A null argument means the live view of the pane on screen. The script checks each part of
	 * $.contentRunTime with && before calling, so pages without the function are left alone.
	 */
	void enableEditAnswer(WebView mWebView$spies) {
		final WebView mWebView = mWebView$spies != null ? mWebView$spies :
				(isMainContent ? mainWebView : subWebView);

		mWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
	}

	/**
	 * A non-empty address is loaded unless the view already shows it. If it is already there and
	 * the pane's client is not loading, the load is treated as finished: handlePageLoad runs and
	 * the bar goes to 100. The finished path uses the pane's front client whichever view was
	 * passed. An empty address clears the view's tag and loads "". contentReady is cleared at the
	 * end in every case.
	 */
	void loadWebUrl(WebView mWebView, ViewGroup mWebViewLayout, String url, boolean resume) {
		if (url != null && !"".equals(url)) {
			updateNavigationArrows(true);
			if (!isUrlLoaded(mWebView, url)) {
				mWebView.setTag(R.id.tag_color, 0);
				mWebView.setTag(R.id.tag_url, url);
				mWebView.loadUrl(url);
				Log.d("web_view_url", mWebView.getId() + ":active_" + url);
			} else {
				if (isMainContent) {
					if (!mainWebClient.loading) {
						mainWebClient.handlePageLoad(mainWebView, mWebViewLayout, resume);
						setProgressValue(mainWebProgress, 100);
					}
				} else {
					if (!subClient.loading) {
						subClient.handlePageLoad(subWebView, mWebViewLayout, resume);
						setProgressValue(subWebProgress, 100);
					}
				}
			}
		} else {
			mWebView.setTag(R.id.tag_color, 0);
			mWebView.setTag(R.id.tag_url, "");
			mWebView.loadUrl("");
		}
		contentReady = false;
	}

	/**
	 * Central page loader. A view that is not live just loads the address, or "" for null, and
	 * returns; this is how back views preload. For the live view, blank pages are loaded directly
	 * and, with resume, reported finished. A real address shows the loading overlay and animates
	 * it in with the layout, unless the page is already loaded and its client idle. A null layout
	 * argument means the pane's own inner layout.
	 */
	void loadWebViewContent(WebView mWebView, ViewGroup mWebViewLayout$spies, String url, boolean resume,
	                        boolean animate) {
		final ViewGroup mWebViewLayout = mWebViewLayout$spies != null ? mWebViewLayout$spies : (isMainContent ? mainWebViewLayout : subWebViewLayout);
		if (mWebView.getTag(R.id.tag_status) == null || !mWebView.getTag(R.id.tag_status).equals(true)) {
			mWebView.setTag(R.id.tag_color, 0);

			if (url != null) {
				mWebView.setTag(R.id.tag_url, url);
				mWebView.loadUrl(url);
				Log.d("web_view_url", mWebView.getId() + ":unactive_" + url);
			} else {
				mWebView.setTag(R.id.tag_url, "");
				mWebView.loadUrl("");
			}

			return;
		} else {
			contentReady = false;
		}

		// Blank targets (empty, about:blank, loading assets) need no overlay; with resume the
		// client is told the load finished, so the progress bar closes.
		if (isBlankUrl(url)) {

			if (url != null && !"".equals(url)) {
				if (!isUrlLoaded(mWebView, url)) {
					updateNavigationArrows(true);
					mWebView.setTag(R.id.tag_color, 0);
					mWebView.setTag(R.id.tag_url, url);
					mWebView.loadUrl(url);
				}
			} else {
				mWebView.setTag(R.id.tag_color, 0);
				mWebView.setTag(R.id.tag_url, "");
				mWebView.loadUrl("");
			}

			if (resume) {
				if (isMainContent) {
					mainWebClient.handlePageLoad(mainWebView, mWebViewLayout, false);
					setProgressValue(mainWebProgress, 100);
				} else {
					subClient.handlePageLoad(subWebView, mWebViewLayout, false);
					setProgressValue(subWebProgress, 100);
				}
			} else {
				webAnimLayout.setVisibility(View.GONE);
			}
		} else {
			// contentReady marks a real page transition in progress; isOperationBlocked keeps the
			// paint tools idle until loadWebUrl clears it.
			contentReady = true;
			boolean isSkipPage = url == null || "".equals(url);
			if (!isSkipPage) {
				// A page not yet loaded first gets "", and the real address waits for the
				// animation: WebViewEndCallback receives the view, layout and address when it
				// ends.
				if (!isUrlLoaded(mWebView, url)) {
					mWebView.setTag(R.id.tag_color, 0);
					mWebView.setTag(R.id.tag_url, "");
					mWebView.loadUrl("");
					isSkipPage = true;
				} else {
					// Already loaded: the overlay is needed only while the client is still loading
					// that page.
					isSkipPage = (isMainContent ? mainWebClient
							: subClient).loading;

					if (isSkipPage) {
						updateNavigationArrows(true);
					}
				}
			}

			webAnimLayout.setVisibility(isSkipPage ? View.VISIBLE : View.GONE);
			if (isSkipPage) {
				if (url != null && !"".equals(url)) {
					if (!isUrlLoaded(mWebView, url)) {
						updateNavigationArrows(true);
					}
				}

				setWebViewVisible(mWebView, true);

				animateViewPair(mWebViewLayout, webAnimLayout, null, new AnimationCallbacks(
						new NoOpStartListener(this),
						new WebViewEndCallback(this, mWebView, mWebViewLayout, url),
						null), true, animate);
			} else {
				loadWebUrl(mWebView, mWebViewLayout, url, false);
			}
		}
	}

	void hideFillBlankStatus(WebView mWebView$spies, boolean hide) {

		final WebView mWebView = mWebView$spies != null ? mWebView$spies : (isMainContent ? mainWebView : subWebView);
		if (hide) {

			mWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
		}
	}

	/**
	 * Values of 100 or more fill and hide the bar; lower values show it at that value.
	 */
	void setProgressValue(ProgressBar progressBar, int progress) {
		if (progress >= 100) {
			progressBar.setProgress(100);
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}

	/**
	 * Reads the document, base64-encodes it into an upload request of type Documentation and posts
	 * it. If reading or encoding fails, the upload moves on to the next entry, so one bad file
	 * does not stop the batch.
	 */
	void uploadDocumentFile(DocumentFile documentFile, int index) {
		byte[] byteArray;
		com.vallevel.domain.Question3 question = isMainContent ? currentQuestion : subQuestion;
		String questionId = question.getId();
		String sessionId = this.sessionId;
		String studentId = userInfo.getId();

		StringEntity entity = null;
		com.vallevel.domain.UploadRequest uploadRequest = new com.vallevel.domain.UploadRequest();

		try {
			byteArray = CoreUtils.readUriBytes(this, documentFile.getUri());
			uploadRequest.setSessionId(sessionId);
			uploadRequest.setContentId(questionId);
			uploadRequest.setStudentId(studentId);
			uploadRequest.setFileName(documentFile.getName());
			uploadRequest.setType("Documentation");
			uploadRequest.setData(Base64.encodeToString(byteArray, 0, byteArray.length, Base64.DEFAULT));

			entity = new StringEntity(CoreUtils.toJson(uploadRequest), "UTF-8");
		} catch (Exception e) {
			uploadNext(index);
			return;
		}

		if (entity == null) return;
		postRecord(entity, index);
	}

	/**
	 * Applies the question's skip rule before callback runs. PreventSkipping asks for confirmation
	 * through two dialog listeners. MinViewTime shows the question's message until
	 * hasMinTimePassed accepts the client's load time. Any other rule, or no question at all,
	 * calls callback at once when one was given.
	 */
	void checkViewTime(final SuccessCallback callback) {
		com.vallevel.domain.QuestionBase2 q = null;
		ContentWebViewClient client = null;
		if (isMainContent) {
			q = currentQuestion;
			client = mainWebClient;
		} else {
			q = subQuestion;
			client = subClient;
		}

		if (q != null) {
			String preventMode = q.getPreventMode();
			if ("PreventSkipping".equalsIgnoreCase(preventMode)) {

				getBaseHelper().showTwoButtonDialog(
						getString(R.string.dialog_prompt), q.getSkipMsg(), q.getSkipYesBtnLabel(), q.getSkipNoBtnLabel(),
						new SessionCompletionDialogListener(this, callback),
						new SessionCancelDialogListener(this));
				return;
			} else if ("MinViewTime".equalsIgnoreCase(preventMode)) {
				if (!q.hasMinTimePassed(client.loadTime)) {
					getBaseHelper().showMessageWithCode(q.getMinTimeMsg(), 1);
					return;
				} else if (callback != null) {
					callback.onSuccess();
					return;
				}
			} else if (callback != null) {
				callback.onSuccess();
				return;
			}
		} else if (callback != null) {
			callback.onSuccess();
			return;
		}
	}

	/**
	 * Acts only when the page is still under 100% progress: the client stops counting as loading,
	 * its timer stops, and the page is reloaded through reloadWithAnimation.
	 */
	@UiThread
	void reloadWebClient(ContentWebViewClient client, String url) {
		if (client.getWebView().getProgress() < 100) {
			client.loading = false;
			client.resetTimeout(false);

			reloadWithAnimation(client.getWebView(), client.getContainer(), url, isAnimating(client.getWebView(), client.getContainer()));
		}
	}

	/**
	 * Applies the scale and address from buildQuestionParams to the given view.
	 */
	void loadQuestionInto(com.vallevel.domain.Question3 question, WebView webView, boolean animate) {
		HashMap<String, Object> questionParams = buildQuestionParams(question);
		setWebProgress(webView, (Integer) questionParams.get(modeKey));
		loadWebViewContent(webView, null, (String) questionParams.get(urlKey), true, animate);
	}
    private static final int AUDIO_PLAY_STOP = 0;

    private static final int AUDIO_PLAY_START = 1;

    Object mainAnswer;

    String contentUrl;

    boolean contentLoading;

    boolean isNewWebMainContent;

    boolean isNewWebSubContent;

    /**
     * Local images (no id yet) load from their content URI. Uploaded ones load from the server
     * with &height=<fixedHeight> added, for example &height=240 for a 240 px slot. With no
     * address, a positive drawable id becomes the placeholder background; -1 keeps the current
     * one. The loader is called even with an empty address, using the loading and broken-image
     * drawables.
     */
    void displayQuestionImage(com.vallevel.domain.Recording answer, ImageView view, int fixedHeight, int drawableIdOrNone, ImageLoadingListener customListener) {
        DisplayImageOptions options = CoreUtils.getImageOptionsBuilder().showImageOnLoading(R.drawable.image_loading)
                .showImageOnFail(R.drawable.image_picker_broken_img).build();
        String imgUrl = "";
        if (this.isEmptyQuestion(answer)) {
            imgUrl = answer.getContentUri().toString();
        } else if (isItemNotEmpty(answer)) {
            imgUrl = CoreUtils.toImageUri(getBaseHelper().language + answer.getUrl())
                    + "&height=" + fixedHeight;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            if(drawableIdOrNone > 0) {
                view.setBackgroundResource(drawableIdOrNone);
            }
        } else {
            view.setBackground(null);
        }
        imageLoader.displayImage(imgUrl, view, options, customListener);
    }

    void setEraserMode(EQ_PaintView targetPaintView) {
        targetPaintView.setEraser();
        setBrushSelected(false);
    }

    /**
     * POSTs the JSON upload to api/Session/addRecord with the session cookies; TagResponseHandler
     * receives the slot index to continue the batch.
     */
    @UiThread
    void postRecord(StringEntity jsonEntity, final int recordBtnId) {

        String requestServerURL = getBaseHelper().language + "api/Session/addRecord";

        getBaseHelper().dataHelper.setCookieStore(getCookieStore());

        getBaseHelper().dataHelper.postWithEntity(SessionContentV3Activity.this, requestServerURL, jsonEntity,
                "application/json", new TagResponseHandler(SessionContentV3Activity.this, recordBtnId));
    }

    /**
     * Image upload: the file is base64-encoded into a request of type Image and posted;
     * ResourceUploadHandler receives the index. If reading fails, uploadNext is called and, with
     * no entity, nothing is posted.
     */
    void uploadRecordFile(File recordFile, int recordActionButtonId) {
        StringEntity jsonEntity = null;
        String tag_id = (isMainContent.booleanValue() ? currentQuestion : subQuestion).getId();
        String sessionID = sessionId;
        String creator_userID = userInfo.getId();
        String action_name = "Image";
        String requestServerURL = getBaseHelper().language + "api/Session/addRecord";

        try {
            byte[] recordFileInByteArray = CoreUtils.readFileBytes(recordFile.getPath());
            com.vallevel.domain.UploadRequest record = new com.vallevel.domain.UploadRequest();
            record.setSessionId(sessionID);
            record.setContentId(tag_id);
            record.setStudentId(creator_userID);
            record.setType(action_name);
            record.setData(Base64.encodeToString(recordFileInByteArray, 0, recordFileInByteArray.length, 0));
            jsonEntity = new StringEntity(CoreUtils.toJson(record), "UTF-8");
        } catch (Exception e) {
            uploadNext(recordActionButtonId);
        }

        if (jsonEntity == null)
            return;

        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.postWithEntity(SessionContentV3Activity.this, requestServerURL, jsonEntity,
                "application/json", new ResourceUploadHandler(this, recordActionButtonId));
    }

    /**
     * A failed download deletes the partial file. A good one is registered with the system and
     * opened. Both outcomes show a message.
     */
    @UiThread
    void onFileDownloaded(File file, boolean success) {
        getBaseHelper().dismissProgressDialog();

        getBaseHelper().showMessageWithCode(
                getString(success ? R.string.session_content_file_download_success
                        : R.string.session_content_file_download_failed), 1);

        if (!success) {
            if (file.exists())
                file.delete();
        } else {
            CoreUtils.registerFile(this, file.getPath());
            openFile(file.getPath());
        }
    }

    /**
     * For interactive and self-paced sessions, a submitted answer-type question with a result
     * shows the correct or incorrect feedback animation and sound. Their files are found in the
     * answer folder through buildUrl, and DismissFlagListener carries submitSuccess. If no
     * feedback was shown and the submit succeeded, finishSubmit moves on directly.
     */
    @UiThread
    void checkAnswer(Object result, boolean submitSuccess) {
        boolean processed = false;

        if (sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
            com.vallevel.domain.Question3 question = null;
            if (isMainContent) {
                question = currentQuestion;
                if (question == null) {
                    return;
                }
            } else {
                question = subQuestion;
                if (question == null) {
                    return;
                }
            }

            QuestionType questionType = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
            if ((questionType.equals(QuestionType.SingleChoice) || questionType.equals(QuestionType.MultipleChoice) ||
                    questionType.equals(QuestionType.FillBlank) || questionType.equals(QuestionType.Game) ||
                    questionType.equals(QuestionType.OpenEnded)) &&
                    result != null && Session2.isAllSelection(clientShowResult)) {
                processed = true;
                DismissFlagListener positive = new DismissFlagListener(this, submitSuccess);

                SessionAnim.AnimProperty correctImage;
                SessionAnim.AnimProperty correctAudio;
                // result is the correctness value from the submit response and must be a Boolean
                // here.
                if ((Boolean) result) {
                    correctImage = sessionAnim.getCorrectImageProperty();
                    correctAudio = sessionAnim.getCorrectAudioProperty();
                } else {
                    correctImage = sessionAnim.getInCorrectImageProperty();
                    correctAudio = sessionAnim.getInCorrectAudioProperty();
                }
                if(com.vallevel.activity.view.LoadingOverlay.showResult(this,
                        buildUrl(correctImage.getName(), correctImage.getPath(), correctImage.isDefault()),
                        buildUrl(correctAudio.getName(), correctAudio.getPath(), correctAudio.isDefault()),
                        portrait, positive)) {
                    getBaseHelper().dismissProgressDialog();
                }
            }
        }
        if (!processed && submitSuccess) {
            finishSubmit();
        }
    }

    /**
     * Empties the main view and resets its load time, then removes both overlays from wherever
     * they are attached, so the opener can add the one it needs. The file extension decides the
     * opener: epub goes to the e-book reader, pdf to the PDF overlay, and anything else to the
     * external office app.
     */
    @UiThread
    public void openMainContent(String url) {
        isNewWebMainContent = false;
        isNewWebSubContent = false;
        WebView view = mainWebView;
        if (view != null) {
            view.loadUrl("");
            mainWebView.setTag(R.id.tag_url, "");
            mainWebClient.loadTime = new Date().getTime();
        }
        // Detach the overlay layouts from the main web view, wherever they are attached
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
        if (url.toLowerCase().endsWith(".epub")) {
            openEbook();
        } else if (url.toLowerCase().endsWith(".pdf")) {
            loadPdf(url);
        } else {
            openWithWps(url);
        }
    }

    /**
     * Background download through the secondary downloader; SessionDownloadHandler receives the
     * target file.
     */
    @Background
    void downloadFile(String url, File file) {
        getSecondaryDocHelper().download(url, file, false, new SessionDownloadHandler(this, file, file));
    }

    /**
     * An existing file is never overwritten: "notes.pdf" becomes "notes_<millis>.pdf", and a name
     * without a dot gets the timestamp at the end.
     */
    void downloadWithUniqueName(String url, String fileName) {
        File directory = new File(CoreUtils.getDownloadDir(this));
        File target = new File(directory + File.separator + fileName);
        if (target.exists()) {
            // Keep the existing file and add a timestamp to the new name
            int lastIndexOf = fileName.lastIndexOf(".");
            String uniqueName = lastIndexOf >= 0
                    ? fileName.substring(0, lastIndexOf) + "_" + new Date().getTime() + fileName.substring(lastIndexOf)
                    : fileName + "_" + new Date().getTime();
            target = new File(directory + File.separator + uniqueName);
        }
        downloadFile(url, target);
    }

    /**
     * Sends the answer over the hub when one is connected; ReadyCallbackAction and
     * ErrorHandlerCallback report to the callback. An exception reports false. Without a hub or
     * proxy the callback gets true at once.
     */
    void sendAnswer(String answer, String contentId, BooleanCallback callback) {
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                try {
                    hubProxy.invoke("ReceiveAnswer", answer, sessionId, contentId)
                            .done(new ReadyCallbackAction(this, callback))
                            .onError(new ErrorHandlerCallback(this, callback));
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
     * With check-mark submit off, it reports success immediately. Otherwise it fetches
     * "<base>api/Session/<session>/content/<id>/history", and ServerRequestResponseHandler reports
     * the outcome. Any exception while sending reports Failed.
     */
    void loadAnswerHistory(String session, String contentId, ResultCallback callback) {
        try {
            if (!isCheckMarkSubmitEnabled()) {
                callback.Success();
            } else {
                String requestServerURL = String.format(new StringBuilder().append(getBaseHelper().language)
                        .append("api/Session/%1$s/content/%2$s/history").toString(), session, contentId);
                getBaseHelper().dataHelper.setCookieStore(getCookieStore());
                getBaseHelper().dataHelper.get(requestServerURL, new ServerRequestResponseHandler(this, contentId, callback));
            }
        } catch (Exception e) {
            callback.Failed();
        }
    }

    /**
     * The history is fetched only for types that are not interactive answer types and not blocked
     * e-books; those two cases report success at once.
     */
    void checkAnswerHistory(String session, String contentId, QuestionType type, boolean retryable, boolean skippable, ResultCallback callback) {
        if (!isInteractiveType(type) && !isEBookBlocked(type, retryable, skippable)) {
            loadAnswerHistory(session, contentId, callback);
        } else {
            callback.Success();
        }
    }

    /**
     * Shows the waiting dialog, then prepares the file in the background; SessionProgressListener
     * receives the local path.
     */
    void downloadContent(String url, String fileName, String localPath, boolean overwrite) {
        getBaseHelper().showMessageDefault("", "");
        prepareContentFile(url, localPath, fileName, overwrite, new SessionProgressListener(this, localPath));
    }

    /**
     * Background task. An existing file is kept and reported as success unless overwrite is set. A
     * PDF is copied from the temp folder and an EPUB from "<epubDir>/<userId>/<prefix><name>" when
     * a copy exists there. Other files, or missing copies, are downloaded from the address with
     * the user's token appended. The shared results array carries the copy result. A failed result
     * deletes the file, a good one registers it, and onComplete reports it.
     */
    @Background
    public void prepareContentFile(String url, String localPath, String fileName, boolean overwrite, ProgressCallback callback) {
        File file = new File(localPath);
        callback.onStart();
        if (file.exists()) {
            if (!overwrite) {
                callback.onComplete(true);
                return;
            }
            file.delete();
        }
        boolean[] results = {true};
        boolean exists;
        // Copy from the local content folders when possible, else download
        if (fileName.toLowerCase().endsWith(".pdf")) {
            String source = getTempDir() + File.separator + fileName;
            exists = new File(source).exists();
            if (exists) {
                results[0] = CoreUtils.copyFile(source, localPath);
            }
        } else if (fileName.toLowerCase().endsWith(".epub")) {
            String source = CoreUtils.getEpubDir(this) + File.separator + userInfo.getId()
                    + File.separator + getContentUrl(fileName);
            exists = new File(source).exists();
            if (exists) {
                results[0] = CoreUtils.copyFile(source, localPath);
            }
        } else {
            exists = false;
        }
        if (!exists) {
            String source = url + userInfo.getEqlToken();
            File target = new File(localPath);
            getDocHelper().download(source, target, false, new SessionFileSuccessHandler(this, target, results, callback));
        }
        if (!results[0]) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            CoreUtils.registerFile(this, localPath);
        }
        callback.onComplete(results[0]);
    }

    /**
     * A good response starts the real download under a unique name; a failure closes the progress
     * dialog and shows a message.
     */
    @UiThread
    void onDownloadResult(String url, String fileName, boolean success) {
        if (success) {
            downloadWithUniqueName(url, fileName);
        } else {
            getBaseHelper().dismissProgressDialog();
            getBaseHelper().showMessageWithCode(getString(R.string.session_content_file_download_failed), 1);
        }
    }

    /**
     * Switches the pane on screen to the content with this id. It clears the animations and tool
     * state, stops downloads (which may wait for a running one), and loads the sketch strokes
     * saved for the id. changed is true when the id differs from the pane's current one. The
     * question is looked up, set as active and checked for answer history. Then the old page
     * animates out when it holds real content, or the right layout comes to front and
     * onContentShown runs. A missing question or any error ends in the retry dialog.
     */
    void showContent(String contentId, boolean animate) {
        getBaseHelper().showMessageDefault("", "");
        setWelcomeVisible(false, (com.vallevel.domain.Question3) null);
        if (sessionType.equals("Interactive")) {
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
        stopChannelsAndClose();
        showSlidingMenu(false);
        welcomeInfo.setVisibility(View.GONE);
        setIndexEnabled(-1, false);
        addInteractiveItem(null, null);
        answerShown = false;
        updateQuestionView(answerShown);
        subQuestion = null;
        showAnswerStatus(false, (Object) null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        setPaintColors();
        setToolsVisible(false);
        mainPaintView.clearActions();
        enablePaint(mainPaintView);
        subPaintView.clearActions();
        enablePaint(subPaintView);
        sketchPaintView.clearActions();
        enablePaint(sketchPaintView);
        sketchPaintView.loadActions(userInfo.getId(), sessionId, contentId);
        boolean changed;
        if (isMainContent.booleanValue() ? !mainContentId.equalsIgnoreCase(contentId) : !subContentId.equalsIgnoreCase(contentId)) {
            changed = true;
        } else {
            changed = false;
        }
        // Opening top-level content empties the sub pane, forgets the child id, resets the page
        // state and detaches the PDF and document overlays.
        if (isMainContent) {
            loadWebViewContent(subWebView, null, "", false, animate);
            mainContentId = contentId;
            subContentId = "";
            setMainPageState(0);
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
            setSubPageState(0);
            pendingPayload = null;
        }
        contentLoading = false;
        com.vallevel.domain.Question3 question = com.vallevel.domain.Question3.findQuestion(questions, contentId);
        if (question != null) {
            try {
                QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
                checkAnswerHistory(sessionId, contentId, type, question.hasRecording(), question.hasRecordType(),
                        new SessionResultListener(this));
                activeQuestion = question;
                if (isMainContent) {
                    currentQuestion = activeQuestion;
                } else {
                    subQuestion = activeQuestion;
                }
                int size;
                if (currentQuestion != null && currentQuestion.getChildren() != null) {
                    size = currentQuestion.getChildren().size();
                } else {
                    size = 0;
                }
                WebView view;
                if (isMainContent) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
                configureWebView(view);
                // Passing false lets updateNavigationArrows check whether the back view already
                // holds this content and set the masks accordingly.
                updateNavigationArrows(false);
                if (!isBlankUrl(view.getUrl())) {
                    getBaseHelper().dismissProgressDialog();
                    contentLoading = true;
                    RelativeLayout layout = isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout;
                    animateView(layout, new AnimationCallbacks(null, new NavigationEndCallback(this, animate, changed), null),
                            new AnimationCallbacks(null, new AnimationEndCallback(this, layout, changed, size, animate), null), animate);
                    return;
                }
                (changed ? isMainContent.booleanValue() ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout
                        : isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout).bringToFront();
                applyContentBackground();
                onContentShown(changed, size, animate);
                return;
            } catch (Exception e) {}
        }
        getBaseHelper().dismissProgressDialog();
        showLoadFailure(contentId, animate);
    }

    void updateAnswerOptions(List<com.vallevel.domain.Recording> list) {
        populateItems(list);
        refreshFileList();
    }

    /**
     * Finishes showing content: swaps in the back view if the content changed, records the view
     * start time, restores the title and tools, and loads by type. Answer types load their page,
     * paint types also load the answer image, page types go through loadQuestion, and custom types
     * only close the progress dialog. Finally it enables the tools of the record type and preloads
     * the neighbours.
     */
    @UiThread
    void onContentShown(boolean changed, int optionCount, boolean animate) {
        setWebViewVisible(isMainContent.booleanValue() ? mainWebView : subWebView, false);
        isNewWebMainContent = false;
        isNewWebSubContent = false;
        if (changed) {
            swapWebViews();
        }
        (isMainContent.booleanValue() ? mainWebViewFullLayout : subWebViewFullLayout).bringToFront();
        activeQuestion.setViewStartMillis(new Date().getTime());
        canSubmitAnswer();
        sketchTool.setVisibility(View.VISIBLE);
        addInteractiveItem(activeQuestion.getTitle(), activeQuestion.getQuestionTypeId());
        setMainScreenVisible(audioPlaying, false);
        QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
        ebookImage.setVisibility(View.GONE);
        setWebProgress(isMainContent.booleanValue() ? mainWebView : subWebView, mainPageState);
        switch (type) {
            case SingleChoice:
            case MultipleChoice:
                loadQuestionHtml(false, animate);
                break;
            case Game:
                loadQuestionContent(animate);
                break;
            case FillBlank:
            case OpenEnded:
                loadQuestionHtml(true, animate);
                break;
            case PaintIn:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaint(animate);
                loadContentImage(activeQuestion.getId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintWithHints(animate);
                loadContentImage(activeQuestion.getId());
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
                loadQuestion(optionCount, animate);
                break;
            default:
                break;
        }
        setIndexEnabled(0, true);
        showQuestionPair(currentIndex.intValue(), questionIndex.intValue(), animate);
    }

    /**
     * After a server delete, success removes the slot's recording by handing the view to
     * handleTagClick; mainContent picks which slot list is redrawn.
     */
    @UiThread
    void onDeleteResult(boolean success, final View tagSlaveId, final boolean mainContent) {
        getBaseHelper().dismissProgressDialog();

        if (success) {
            getBaseHelper().showMessageWithCode(getString(R.string.offline_delete_success), 1);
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
     * On success, the response is stored on the active question. Paint answers show the returned
     * image in both answer views, the question is flagged, and text answers close the keyboard.
     * Interactive sessions show the status but do not move on (checkAnswer gets false); other
     * sessions mark the item visited and may move on after the feedback. The finally block calls
     * setSubmitEnabled(true), which shows nothing. A failure clears the captured drawing and shows
     * the failure message.
     */
    void onSubmitResult(boolean success, com.vallevel.domain.QuizAnswer answer, Object detail) {
        if (success) {
            try {
                activeQuestion.setResponse(answer);
                paintAnswerMedia = null;
                String questionType = answer.getQuestionType().toLowerCase();
                String img = answer.getImageUrl();
                if (questionType.equals(QuestionType.PaintIn.name().toLowerCase()) || questionType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(CoreUtils.toImageUri(img), mIVPaintAnswer_L);
                    imageLoader.displayImage(CoreUtils.toImageUri(img), paintAnswerSmall);
                    setPaintMode(false);
                }
                activeQuestion.updateCorrectFlag(Boolean.valueOf(true));

                if (questionType.equalsIgnoreCase(QuestionType.FillBlank.name()) ||
                        questionType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    hideKeyboard();
                }

                if (sessionType.equals("Interactive")) {
                    markFirstAnswered();
                    if (isMainContent) {
                        setMainPageState(1);
                        mainAnswer = detail;
                    } else {
                        setSubPageState(1);
                        pendingPayload = detail;
                    }
                    updateWithState(true, detail);
                    checkAnswer(detail, false);

                    getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool));
                    getBaseHelper().dismissProgressDialog();
                } else {
                    if (isMainContent) {
                        setMainPageState(1);

                        mainAnswer = detail;
                    } else {
                        setSubPageState(1);
                        pendingPayload = detail;
                    }
                    updateWithState(true, detail);
                    sendMessage(activeQuestion.getId());
                    checkAnswer(detail, true);
                }
            } catch (Exception e) {
                getBaseHelper().dismissProgressDialog();
            } finally {
                setSubmitEnabled(true);
            }
        } else {
            getBaseHelper().dismissProgressDialog();
            paintAnswerMedia = null;
            setSubmitEnabled(false);
        }
    }

    /**
     * Only sets the download tool's visibility; interactive sessions keep it hidden whatever is
     * passed.
     */
    void setWelcomeVisible(boolean visible, com.vallevel.domain.Question3 question) {
        if (sessionType.equals("Interactive")) {
            visible = false;
        }

        downloadTool.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Index into currentQuestion's children of the child shown in the sub pane.
     */
    Integer questionIndex;

    /**
     * Hides the status icon and re-enables submit first. Then, for interactive and self-paced
     * sessions with interactive true, interactive paint questions already correct lose the submit
     * button. Answer types show a right or wrong icon when status is given and all results are
     * shown; the icon comes in a landscape (_l) or portrait (_p) variant by screenRatio.
     * Interactive answer types already correct also lose submit.
     */
    void showAnswerStatus(boolean interactive, Object status) {
        answerStatusIcon.setVisibility(View.GONE);
        updateSubmitState(true);

        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && interactive) {
            QuestionType type;
            boolean isCorrect;
            if (isMainContent) {
                if (currentQuestion == null) return;
                type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                isCorrect = currentQuestion.getCorrectFlag();
            } else {
                if (subQuestion == null) return;
                type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                isCorrect = subQuestion.getCorrectFlag();
            }
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                if (sessionType.equals("Interactive") && isCorrect)
                    updateSubmitState(false);
            } else if (type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) ||
                    type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) ||
                    type.equals(QuestionType.OpenEnded)) {

                if (status != null && Session2.isAllSelection(clientShowResult)) {
                    boolean firstAnswered = (Boolean) status;
                    answerStatusImg.setImageResource(firstAnswered ? (screenRatio == 1 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p) : (screenRatio == 1 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p));
                    answerStatusIcon.setVisibility(View.VISIBLE);
                }
                if (sessionType.equals("Interactive")) {
                    if (isCorrect) updateSubmitState(false);
                }
            }
        }
    }

    @UiThread
    void showDownloadResult(boolean succeed, String url) {
        getBaseHelper().dismissProgressDialog();
        String message = succeed ? getString(R.string.session_content_file_download_success) : getString(R.string.session_content_file_download_failed);
        getBaseHelper().showMessageWithCode(message, 1);
        if (succeed) openFile(url);
    }

    /**
     * The main screen layout shows only for Video and WebPage, and only when visible is true; on
     * first open those types reload their content. Other types pause page media on a visible first
     * open.
     */
    void setMainScreenVisible(boolean visible, boolean isFirstOpen) {
        mainScreenLayout.setVisibility(View.GONE);
        if (activeQuestion == null) return;
        QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
        switch (type) {
            case Video:
            case WebPage:
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (isFirstOpen)
                    showContent(activeQuestion.getId(), false);
                break;
            default:
                if (isFirstOpen && visible)
                    configureWebView(mainWebView);
                break;
        }
    }

    /**
     * POSTs the end of the session for this student; switchActivity adds status=IsFinished.
     * FlaggedResponseHandler receives the three flags.
     */
    void endSession(boolean needFinish, boolean switchActivity, boolean fromMeetingEnd) {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String URI = String.format(getBaseHelper().language + (switchActivity ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"), sessionId, userInfo.getId());
        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.postWithParams(URI,
                null,
                new FlaggedResponseHandler(this, needFinish, switchActivity, fromMeetingEnd));
    }

    /**
     * When ending for good, success broadcasts the finish, sets RESULT_OK and finishes the status.
     * Certificate sessions then submit feedback and keep the screen open; others open the results
     * screen. A failure shows a message and the summary or finish dialog and returns without
     * closing. A plain end only closes the dialog and, with needFinish, clears the session and
     * returns to login. The screen closes through onServiceBound except in the certificate case.
     */
    @UiThread
    void finishAfterSubmit(boolean needFinish, boolean switchActivity, boolean success, boolean fromMeetingEnd) {
        boolean isChange = true;
        if (switchActivity) {
            if (success) {
                BroadcastManager.sendSessionFinished(this, sessionId);
                setResult(RESULT_OK);
                sessionExtend.finishSessionStudentStatus();
                if (sessionExtend.isCertificate()) {
                    isChange = false;
                    getResultExporter().submitFeedback(sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissLoading();
                    ActivityStart.StartSessionResultsActivity(this, sessionId, userInfo.getId(), portrait);
                }
            } else {
                getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.answer_submit_failed));

                if (fromMeetingEnd) showSessionResultDialog();
                else refreshLayout();
                getBaseHelper().dismissLoading();
                return;
            }
        } else {
            getBaseHelper().dismissLoading();
            if (success) setResult(RESULT_OK);
            if (needFinish) {
                getBaseHelper().clearSession();
                goToLogin();
            }
        }
        if (isChange)
            onServiceBound();
    }

    /**
     * The three parameters must be strings or the casts throw; they are read but the work is done
     * by SessionSwitchRunnable on the UI thread.
     */
    void handleWebMessage(Object[] parameters) {
        String webViewID = (String) parameters[0];
        String currIndex = (String) parameters[1];
        String posIndex = (String) parameters[2];

        runOnUiThread(new SessionSwitchRunnable(this));
    }

    // Debounces clicks: 300 ms in general, 1.5 s for the record stop button
    public boolean isClickAllowed(int action) {
        // Every allowed click restarts the window. Example: start tapped, then stop 1000 ms later:
        // 1000 passes the 300 ms rule but fails the 1500 ms rule for stop, so the stop is refused.
        if (System.currentTimeMillis() - lastClickTime < 300L) return false;
        if (action == R.id.soundRecordStopBtn && System.currentTimeMillis() - lastClickTime < 1500L)
            return false;
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Takes the first animation found on the view, its container or the loading overlay, and
     * reports true only when it is one of the reverse transitions held in animations.
     */
    public boolean isAnimating(WebView view, ViewGroup group) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation == null) {
                animation = group.getAnimation();
            }
            if (animation == null) {
                animation = webAnimLayout.getAnimation();
            }
            if (animation != null) {
                return animations.contains(animation);
            }
        }
        return false;
    }

    /**
     * A page counts as loaded only when both the view's original address and its tag_url tag match
     * the target.
     */
    boolean isUrlLoaded(WebView view, String url) {
        view.getOriginalUrl();
        return isSameUrl(view.getOriginalUrl(), url, view.getTag(R.id.tag_url));
    }

    /**
     * Decides whether a question still counts as unanswered for the reminder list. Its tag must be
     * in the given list. Without a response, any question except a no-right-answer one counts.
     * With a response, no-right-answer questions never count, and others count only while a
     * correct answer exists but isCorrect is still null.
     */
    boolean needsLoading(Question3 question, List<String> recordings) {
        boolean isRecord = question.hasRecordType();
        if (!recordings.contains(getQuestionTypeTag(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), isRecord)))
            return false;
        QuizAnswer quizAnswer = question.getResponse();
        if (quizAnswer == null)
            return !question.isNoRightAnswerFlag();
        if (question.isNoRightAnswerFlag())
            return false;
        if (!TextUtils.isEmpty(quizAnswer.getCorrectAnswer()) && quizAnswer.getIsCorrect() == null)
            return true;
        return false;
    }

    /**
     * The types answered inside the page or on the paint layer; their answer history is not
     * fetched.
     */
    boolean isInteractiveType(QuestionType questionType) {
        return questionType == QuestionType.FillBlank || questionType == QuestionType.OpenEnded
                || questionType == QuestionType.SingleChoice || questionType == QuestionType.MultipleChoice
                || questionType == QuestionType.PaintIn || questionType == QuestionType.PaintOut;
    }

    /**
     * A self-paced e-book with a record type, outside interactive mode and with check-mark submit
     * on, stays blocked until something has been recorded.
     */
    boolean isEBookBlocked(QuestionType questionType, boolean interactive, boolean isSelfPaced) {
        if (isCheckMarkSubmitEnabled() && questionType == QuestionType.EBook && !interactiveMode && isSelfPaced) {
            return !interactive;
        }
        return false;
    }

    // Compares two URLs ignoring a trailing slash and the default ports; the tagged URL must match as well
    boolean isSameUrl(String loadedUrl, String url, Object taggedUrl) {
        boolean same = false;
        if (loadedUrl != null && url != null) {
            // Both sides lose one trailing slash and every ":443" and ":80": "x:443/a/" becomes
            // "x/a". ":8080" becomes "80" because the ":80" inside it is removed too, but both
            // sides change the same way.
            String target = (url.endsWith("/") ? url.substring(0, url.lastIndexOf("/")) : url).replace(":443", "")
                    .replace(":80", "");
            String loaded = (loadedUrl.endsWith("/") ? loadedUrl.substring(0, loadedUrl.lastIndexOf("/")) : loadedUrl).replace(":443", "")
                    .replace(":80", "");
            boolean loadedMatches = target.equalsIgnoreCase(loaded);
            boolean tagMatches;
            // The tag is compared only when the loaded page is real; a blank or loading page never
            // counts as loaded.
            if (taggedUrl != null && !isBlankUrl(loaded)) {
                String tag = (String) taggedUrl;
                tagMatches = target.equalsIgnoreCase((tag.endsWith("/") ? tag.substring(0, tag.lastIndexOf("/")) : tag)
                        .replace(":443", "").replace(":80", ""));
            } else {
                tagMatches = false;
            }
            if (loadedMatches && tagMatches) {
                same = true;
            }
        }
        return same;
    }

    /**
     * True when no recording has this display name, and also for a null list.
     */
    public boolean isNewItem(List<Recording> recordings, String name) {
        if (recordings != null) {
            Iterator<Recording> iterator = recordings.iterator();
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (!name.equals(iterator.next().getDisplayName()));
            return false;
        }
        return true;
    }

    /**
     * Camera click: ignored by hub.check repeats, and the camera opens only while image slots
     * remain.
     */
    @Click(resName = "imgUploadCameraBtn")
    void cleanupAudio() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.imgUploadCameraBtn))) {
            return;
        }
        if (getPageTotal() > 0) {
            getMediaHelper().openCamera();
        }
    }

    /**
     * Sub-pane drawing captured over its background only, then submitted.
     */
    @Background
    void saveSignature() {
        paintAnswerMedia = subPaintView.captureBase64(null, subPaintBg);
        submitAnswer(true);
    }

    /**
     * Flags the current top-level question outside interactive sessions when the main pane is on
     * screen.
     */
    @UiThread
    void markFirstAnswered() {
        if (isMainContent && !sessionType.equals("Interactive")) {
            if (questions != null) {
                questions.get(currentIndex).updateCorrectFlag(Boolean.valueOf(true));
            }
        }
    }

    @Override
    public View getRootView2() {
        return typeSwitcher;
    }

    /**
     * Out-of-range indexes are ignored. A local file asks before removing it from the list; an
     * uploaded file asks before deleting it on the server. Each confirm goes to its own listener
     * with the slot view.
     */
    void confirmRemoveFile(int index) {
        if (index < 0 || index >= fileUploadLayout2.getChildCount()) return;
        View childView = fileUploadLayout2.getChildAt(index);
        Object data = childView.getTag();

        if (isEmptyQuestion(data)) {
            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_remove_info), getString(R.string.operation_yes), getString(R.string.operation_no), new ViewCloseClickListener(this, childView), null);
        } else if (isItemNotEmpty(data)) {
            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_remove_info2), getString(R.string.operation_yes), getString(R.string.operation_no), new ViewConfirmClickListener(this, childView), null);
        }
    }

    /**
     * Loads the page-type question in the main pane and marks it unanswered (state 2). E-books go
     * through loadMainContent. WebPage and Video load their page, or the empty asset while audio
     * plays. Documentation in interactive mode, or as PDF or EPUB, empties the view and opens the
     * file named by the question body. Other documents load the &source=pc page, and the break
     * inside the try leaves the switch before any file is opened.
     */
    void loadQuestion(int index, boolean isAnswerShown) {
        ebookReady = false;
        ebookLaunched = false;
        if (isMainContent) setMainPageState(2);
        else setSubPageState(2);

        updateSubmitState(true);
        if (sessionType.equals("Interactive") && index <= 0)
            submitTool.setVisibility(View.INVISIBLE);
        else submitTool.setVisibility(View.VISIBLE);

        questionIndex = 0;

        QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        String fileUrl = "";
        switch (questionType) {
            case EBook:
                loadMainContent(index, isAnswerShown);
                break;
            case WebPage:
                fileUrl = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", activeQuestion.getId(), sessionId, userInfo.getId());
                setWebProgress(mainWebView, computeScalePercent(true));
                if (audioPlaying)
                    loadWebViewContent(mainWebView, null, "file:///android_asset/loading/empty.html", true, isAnswerShown);
                else
                    loadWebViewContent(mainWebView, null, fileUrl, true, isAnswerShown);
                break;
            case Documentation: {
                loadAnswerFromContent(currentQuestion.getId());
                try {
                    String questionnaireInfo = currentQuestion.getBody();
                    String info = "";
                    questionnaireInfo = questionnaireInfo != null ? URLEncoder.encode(questionnaireInfo, "utf-8") : "";
                    String fileName = "";
                    try {
                        JSONObject jsonObject = new JSONObject(currentQuestion.getCustomAttribute());
                        fileName = jsonObject.getString("DocumentName");
                        info = jsonObject.getString("FileExtension");
                        if (!TextUtils.isEmpty(info) && !fileName.toLowerCase().endsWith("." + info.toLowerCase()))
                            fileName += "." + info;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    if (interactiveMode) {
                        mainWebView.loadUrl("");
                        loadWebViewContent(mainWebView, null, "", true, isAnswerShown);
                    } else {
                        if (fileName.toLowerCase().endsWith(".pdf") || fileName.toLowerCase().endsWith(".epub")) {
                            loadWebViewContent(mainWebView, null, "", true, isAnswerShown);
                        } else {
                            fileUrl = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc", activeQuestion.getId(), sessionId, userInfo.getId());
                            setWebProgress(mainWebView, computeScalePercent(true));
                            loadWebViewContent(mainWebView, null, fileUrl, true, isAnswerShown);
                            break;
                        }
                    }

                    // The body was URL-encoded above and is decoded back here; the decoded body is
                    // the folder address passed to openContentFile.
                    questionnaireInfo = URLDecoder.decode(questionnaireInfo);

                    openContentFile(questionnaireInfo, fileName, isAnswerShown);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case Video:
                contentUrl = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", activeQuestion.getId(), sessionId, userInfo.getId());
                setWebProgress(mainWebView, computeScalePercent(true));
                if (audioPlaying)
                    loadWebViewContent(mainWebView, null, "file:///android_asset/loading/empty.html", true, isAnswerShown);
                else
                    loadWebViewContent(mainWebView, null, contentUrl, true, isAnswerShown);
                break;
            default:
                break;
        }
        getBaseHelper().dismissProgressDialog();
    }

    // Draws the logo into the bottom-right corner of a bitmap sized like the view
    @UiThread
    void showSchoolLogo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int viewWidth = schoolLogo2.getWidth();
        int viewHeight = schoolLogo2.getHeight();
        if (width <= viewWidth && height <= viewHeight) {
            Bitmap logo = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            new Canvas(logo)
                    .drawBitmap(bitmap, new Rect(0, 0, width, height),
                    new RectF(viewWidth - width, viewHeight - height, viewWidth, viewHeight), null);
            schoolLogo2.setImageBitmap(logo);
        }
        schoolLogo2.setVisibility(View.VISIBLE);
    }

    /**
     * Calls "<base>api/Session/record/<recordingId>/delete" with the session cookies;
     * ViewResponseHandler gets the slot view and passes the result on.
     */
    void deleteRecording(View view, boolean fromRecording) {
        getBaseHelper().showMessageDefault("", "");
        String fileName = ((Recording) view.getTag()).getId();
        String URI = String.format(getBaseHelper().language + "api/Session/record/%1$s/delete", fileName);
        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.get(URI, new ViewResponseHandler(this, view, fromRecording));
    }

    /**
     * A live view plays the overlay-out animation, and WebLoadEndListener receives the address
     * when it ends. A view that is not live instead loads the bundled error page for the app
     * language, with the failed address after "url=".
     */
    void reloadWithAnimation(WebView view, ViewGroup group, String url, boolean isAnswerShown) {
        if (isWebViewReady(view)) {
            animateViewPair(webAnimLayout, group, new AnimationCallbacks(null, new WebLoadEndListener(this, view, group, url, isAnswerShown), null), new AnimationCallbacks(null, new ActivityEndCallback(this), null), false,
                    isAnswerShown);
        } else {
            loadWebViewContent(view, group,
                    String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this)) + url,
                    false, isAnswerShown);
        }
    }

    @UiThread
    void loadContent(WebView currView, ViewGroup refreshLoadingView, String url, boolean startAnim, boolean isAnswerShown) {
        loadWebViewContent(currView, refreshLoadingView, url, startAnim, isAnswerShown);
    }

    /**
     * The pane's paint mask follows visible. The web view's layout mask is the second child of its
     * great-grandparent; a mask tagged 0 stays visible whatever is passed. updateNavigationArrows
     * writes those 0 and 4 tags.
     */
    void setWebViewVisible(WebView currView, boolean visible) {
        (isMainContent ? mainPaintMask : subPaintMask).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        View maskView = ((ViewGroup) currView.getParent().getParent().getParent()).getChildAt(1);
        int tag = maskView.getTag() != null ? ((Integer) maskView.getTag()).intValue() : -1;
        maskView.setVisibility(tag == 0 ? View.VISIBLE : (visible ? View.VISIBLE : View.INVISIBLE));
    }

    /**
     * Resets the question to unanswered: no response, flag false, no recordings; the list adapter
     * redraws if it exists.
     */
    void clearAnswer(Question3 question) {
        question.setResponse((QuizAnswer) null);
        question.setCorrectFlag(Boolean.valueOf(false));
        question.clearRecordings();
        BaseAdapter listAdapter = adapter;
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the layer to the pen and marks the brush tool selected and the eraser unselected.
     */
    void enablePaint(EQ_PaintView eq_paintView) {
        eq_paintView.setPen();
        setBrushSelected(true);
    }

    /**
     * Opens a local document read-only in an external office app, addressed by explicit package
     * and activity. Missing or empty files are ignored, and the app's background processes are
     * killed first. The URI comes from MediaStore where CoreUtils.useMediaStore says so, from the
     * FileProvider on Android 7 and later, or as a plain file URI before. Without the app
     * installed, its download page opens instead. The main web view is then covered by
     * subOverlayLayout.
     */
    public void openWithWps(final String path) {
        ebookReady = false;
        ebookLaunched = false;
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) return;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            String pName = "cn.wps.moffice_eng";
            am.killBackgroundProcesses(pName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("OpenMode", "ReadOnly"); // 打开模式
        bundle.putBoolean("SendCloseBroad", true); // 关闭时是否发送广播
        bundle.putString("ThirdPackage", getPackageName()); // 第三方应用的包名
        bundle.putBoolean("ClearBuffer", true); // 清除上次使用的文件记录
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

        Uri data = null;

        if (CoreUtils.useMediaStore()) {
            data = DownloadFileHelper.obtainDownloadUri(this, path, CoreUtils.getSharedFolder(), false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//使之兼容安卓7.0及以上app的file为private的问题
            data = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setData(data);
        intent.putExtras(bundle);

        if (isAppInstalled(this, "cn.wps.moffice_eng")) {
            try {
                ebookReady = false;
                ebookLaunched = false;
                startActivity(intent); // 启动
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // 提示用户下载
            try {
                Uri uri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                Intent download = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(download);
            } catch (Exception e) {
            }
        }
        try {
            mainWebView.addView(subOverlayLayout);
        } catch (Exception e) {
        }
    }
    Typeface typeface;

    String previousAnswer;

    /**
     * Used by computeScalePercent as the design size the web view's height, or portrait width, is
     * divided by.
     */
    int retryCount;

    boolean sessionClosing;

    @Override
    public Window getWindow2() {
        return getWindow();
    }
    /**
     * Guards openContentFile, so two file opens cannot interleave their state changes and
     * downloads.
     */
    Object lock;


    /**
     * Background task. It marks a download as running, deletes any old file, appends the user's
     * token to the address and downloads through docHelper; SessionDownloadHandler2 receives the
     * file and path.
     */
    @Background
    public void downloadToFile(String urlSuffix, String targetPath) {
        downloading = true;
        final File fileOut = new File(targetPath);
        if (fileOut.exists()) {
            fileOut.delete();
        }
        urlSuffix = urlSuffix + userInfo.getEqlToken();
        docHelper.download(urlSuffix, fileOut, false, new SessionDownloadHandler2(this, fileOut, targetPath));
    }

    /**
     * Uses a cached file when buildUrl finds a non-empty one; otherwise it downloads into the
     * record folder. The download client sends no default headers, carries the session cookies,
     * shows no loading UI, waits up to 3,600,000 ms (one hour) and follows redirects through
     * FileNameProvider. SessionFileDownloadHandler gets the target and redirect handler. A cached
     * hit reports its key as done to postMessage at once.
     */
    public void loadPageContent(String folder, String fileBase, String contentUrl, boolean withAnimation) {
        String cachedPath = this.buildUrl(folder, fileBase, withAnimation);
        File cachedFile = cachedPath.equals("") ? null : new File(cachedPath);
        boolean cached = cachedFile != null && cachedFile.exists() && cachedFile.length() > 0;

        if (!cached) {
            String finalPath = buildPath(folder, fileBase);
            File finalFile = new File(finalPath);

            ApiRequest client = new ApiRequest(this);
            client.getClient().removeAllHeaders();
            client.setCookieStore(getCookieStore());
            client.setShowLoading(false);
            client.setTimeout(3600000);
            client.getClient().setEnableRedirects(true);

            FileNameProvider redirectHandler = new FileNameProvider(true);
            client.getClient().setRedirectHandler(redirectHandler);

            client.getClient().get(this, contentUrl, new SessionFileDownloadHandler(this, finalFile, contentUrl, redirectHandler, finalPath, folder));
        } else {
            this.postMessage(contentUrl, true);
        }
    }

    /**
     * Under lock: any page still loading is marked finished, the load time is reset and the folder
     * and file name are remembered. An EPUB, or a non-empty copy in the temp folder, opens at once
     * from "<temp>/<fileName>". Otherwise a horizontal progress dialog appears and the file
     * downloads to that path. Nothing is shown while the activity is finishing, and errors while
     * showing are ignored.
     */
    public void openContentFile(String folder, String fileName, boolean withAnimation) {
        getBaseHelper().dismissLoading();
        getBaseHelper().showMessageDefault("", "");
        synchronized (lock) {
            updateNavigationArrows(true);
            contentReady = false;
            mainWebClient.loadTime = 0;

            if (mainWebClient.loading) {
                mainWebClient.handlePageLoad(mainWebView, mainWebClient.getContainer());
            }

            currentFolder = folder;
            currentFileName = fileName;
            getBaseHelper().dismissLoading();
            final String targetPath = getTempDir() + "/" + fileName;
            final File localFile = new File(targetPath);
            if (fileName.toLowerCase().endsWith(".epub") || (localFile.exists() && localFile.length() > 0)) {
                openMainContent(targetPath);
            } else {
                try {
                    if (!isFinishing()) {

                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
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

    /**
     * Empties the pane (a null address loads "") and offers retry or cancel;
     * ConfirmSaveClickListener receives the id and animation flag for the retry.
     */
    void showLoadFailure(final String fileName, final boolean withAnimation) {
        updateNavigationArrows(true);
        if (isMainContent) loadWebViewContent(mainWebView, null, null, false, withAnimation);
        else loadWebViewContent(subWebView, null, null, false, withAnimation);
        getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_sorry), getString(R.string.load_question_data_failed),
                getString(R.string.operation_retry), getString(R.string.operation_cancel), new ConfirmSaveClickListener(this, fileName, withAnimation), new NoOpDialogClickListener(this));
    }

    /**
     * Adds the recordings to the pane's question and redraws the image slots.
     */
    void onQuestionsLoaded(List<Recording> result) {
        populateItems(result);
        refreshImageList();
    }

    /**
     * With the content menu open, the top tools and exit button are hidden, the title becomes
     * fully transparent and the list start layout shows; closing reverses all of it.
     */
    void setMenuVisible(boolean visible) {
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

    /**
     * loadExam adds &source=result for fill-blank and open-ended pages when all results are shown.
     * Only the main pane shows the submit tool here. The saved answer state is loaded afterwards.
     */
    void loadQuestionHtml(boolean loadExam, boolean noAnimation) {
        String schemeUrl = String.format(getBaseHelper().language +
                        (loadExam && Session2.isAllSelection(clientShowResult) ?
                                "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" :
                                "content/html/%1$s?sessionid=%2$s&userId=%3$s"),
                activeQuestion.getId(), sessionId, userInfo.getId());
        if (isMainContent) {
            setWebProgress(mainWebView, this.computeScalePercent(true));
            loadWebViewContent(mainWebView, null, schemeUrl, true, noAnimation);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            setWebProgress(subWebView, this.computeScalePercent(false));
            loadWebViewContent(subWebView, null, schemeUrl, true, noAnimation);
        }
        loadAnswerFromContent(activeQuestion.getId());
    }

    /**
     * Leaves the lesson. Without recorder or upload state it closes at once; while an audio upload
     * or batch upload is running it does nothing. Otherwise it saves the sketch, stops recording
     * and hides the panels. When answers can be sent, the end button, or the questionCourseEnd
     * feature outside interactive and public sessions, ends the session on the server; otherwise
     * some back types also go to login before closing. Without answers, checkSkipAnswer leads to
     * feedback or the results screen.
     */
    void navigateBack(boolean checkQuestionType, boolean clickEndBtn, boolean checkSkipAnswer, boolean skipAnswer) {
        if (this.recordState == null) {
            this.onServiceBound();
            return;
        }

        if (this.loadState == null) {
            this.onServiceBound();
            return;
        }

        if (this.recordState.state != 1) return;
        if (this.loadState.mode != 1) return;

        sketchPaintView.saveActions(userInfo.getId(), sessionId, isMainContent ? mainContentId : subContentId);

        refreshSoundState(true);
        setNavigationHidden(true);
        boolean hasQuestions = canSubmitAnswer();
        boolean callback = false;
        if (hasQuestions) {
            if (clickEndBtn) {
                endSession(true, checkSkipAnswer, skipAnswer);
            } else {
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
                    getResultExporter().submitFeedback(sessionId, sessionTitle);
                } else {
                    ActivityStart.StartSessionResultsActivity(this, sessionId, userInfo.getId(), portrait);
                    callback = true;
                }
            } else {
                callback = true;
            }
            if (callback) this.onServiceBound();
        }
    }

    /**
     * The first parameter is the new key and the second the HTML. Strokes are saved under the
     * previous key before it is replaced. isNumericLess tells the runnable whether the new key's
     * label comes before the previous one.
     */
    void onAnswerSaved(final Object[] result) {
        String plainAnswer = (String) result[0];
        String htmlContent = (String) result[1];

        sketchPaintView.saveActions(userInfo.getId(), sessionId, previousAnswer);

        boolean isNumberLess = isNumericLess(plainAnswer, previousAnswer);
        previousAnswer = plainAnswer;
        runOnUiThread(new SessionLoadRunnable(this, isNumberLess));
    }

    /**
     * Only the first message parameter is used; ModeParseRunnable handles it on the UI thread.
     */
    void onMessageReceived(Object[] messages) {
        String messageBody = (String) messages[0];
        runOnUiThread(new ModeParseRunnable(this, messageBody));
    }

    /**
     * The live view of a pane is the one whose tag_status is Boolean true; null views and back
     * views give false.
     */
    protected boolean isWebViewReady(WebView view) {

        return view != null
                && view.getTag(R.id.tag_status) != null
                && view.getTag(R.id.tag_status).equals(true);
    }

    boolean isNotQuestionItem(Object data) {
        return data == null || !(data instanceof Recording);
    }

    /**
     * A tap on the image panel background closes the panels, except while an upload batch runs.
     */
    @Click(resName = "imgUploadMain")
    void onImageUploadClick() {
        if (this.loadState.mode != 1) return;
        this.setNavigationHidden(false);
    }

    @Click(resName = "imgUploadLibBtn")
    void onImageLibraryClick() {
        Integer selector = R.id.imgUploadLibBtn;
        if (getBaseHelper().hub.check(selector))
            return;
        int pageNum = getPageTotal();
        if (pageNum > 0) {
            getMediaHelper().openGallery(pageNum);
        }
    }

    FileDownloader secondaryDownloader;

    FileDownloader getSecondaryDownloader() {
        if (secondaryDownloader == null)
            secondaryDownloader = new FileDownloader(this);
        return secondaryDownloader;
    }

    /**
     * Accepts 1 or 9 in portrait and 0 or 8 in landscape; InitImpl waits until this holds.
     */
    boolean isScreenOrientationValid() {
        int rot = CoreUtils.getScreenOrientation(this);
        return portrait ? rot == 1 || rot == 9 : rot == 0 || rot == 8;
    }

    @Override
    public WebView getWebView() {
        return isMainContent ? mainWebView : subWebView;
    }

    /**
     * Creates the record folder if needed and returns "<folder>/<name>.<ext>"; "correct" with
     * "gif" ends in "/correct.gif".
     */
    public String buildPath(String fileName, String extension) {
        String rootDir = CoreUtils.getRecordPath(this);
        File freeDir = new File(rootDir);
        if (!freeDir.exists()) {
            freeDir.mkdirs();
        }
        return rootDir + File.separator + fileName + "." + extension;
    }

    /**
     * Image version of confirmRemoveFile: local images ask to remove from the list and uploaded
     * ones ask to delete on the server.
     */
    void confirmImageRemoval(int imageIndex) {
        if (0 <= imageIndex && imageIndex < this.imgUploadImgLayout.getChildCount()) {
            final View checkLayout = this.imgUploadImgLayout.getChildAt(imageIndex);
            final Object checkObj = checkLayout.getTag();
            if (this.isEmptyQuestion(checkObj)) {
                this.getBaseHelper().showTwoButtonDialog(this.getString(R.string.dialog_prompt), this.getString(R.string.img_remove_info),
                        this.getString(R.string.operation_yes), this.getString(R.string.operation_no), new TagConfirmDialogClickListener(this, checkLayout), null);
            } else if (this.isItemNotEmpty(checkObj)) {
                this.getBaseHelper().showTwoButtonDialog(this.getString(R.string.dialog_prompt), this.getString(R.string.img_remove_info2),
                        this.getString(R.string.operation_yes), this.getString(R.string.operation_no), new DeleteConfirmDialogClickListener(this, checkLayout), null);
            }
        }
    }

    /**
     * Interactive sessions ignore it. The transition runs in reverse when moving to a lower index.
     * Leaving a child first switches back to the main pane; otherwise the main sketch is saved.
     * The pending flag moves from the old question to the new one before showContent runs.
     */
    void selectQuestion(int index, boolean isBack) {
        this.showSlidingMenu(false);
        if (sessionType.equals("Interactive")) {
            return;
        }
        if (questions != null && questions.size() > 0) {

            String htmlContent = questions.get(index).getId();
            if (htmlContent == null)
                return;

            boolean reverse = index < currentIndex;
            if (!isMainContent) {
                this.switchQuestionMode(false, reverse);
            } else {
                sketchPaintView.saveActions(userInfo.getId(), sessionId, mainContentId);
            }

            if (currentIndex > -1) {
                questions.get(currentIndex).setPendingFlag(false);
            }
            currentIndex = index;
            questions.get(currentIndex).setPendingFlag(true);
            adapter.setSelectedIndex(index);
            showContent(htmlContent, reverse);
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

    /**
     * Missing or empty files are ignored. The viewer starts on the first page with annotations, 10
     * px spacing and no scroll handle; page, load and error listeners are attached.
     * mainOverlayLayout is placed over the main web view before the load, and any error there is
     * swallowed.
     */
    public void loadPdf(String path) {

        File pdfFile = new File(path);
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

    /**
     * Plays the local file and rewinds to 0 when play accepts it.
     */
    @Click(resName = "soundRecordPlayBtn")
    void onSoundPlayClick() {
        if (soundRecorder != null && soundRecorder.play(null, getAudioFileName(), 0))
            soundRecorder.seekTo(0f);
    }

    /**
     * Same full-screen sizing as the session summary, listing the unanswered questions;
     * PageJumpDialogListener receives a tap on an entry together with the dialog. Errors while
     * building are swallowed.
     */
    public void showUnansweredDialog(final List<Question3> checkList) {
        try {
            getBaseHelper().dismissLoading();
            if (isFinishing())
                return;

            // custom dialog
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window dialogWindow = dialog.getWindow();
            CoreUtils.prepareDialogWindow(dialogWindow);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            int titleWidth = dialogWindow.findViewById(R.id.mTitleLayout).getMeasuredHeight();
            int size20 = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

            int size40 = 40;
            dialogWindow.findViewById(R.id.mBtnLayout).measure(0, 0);
            int btnWidth = dialogWindow.findViewById(R.id.mBtnLayout).getMeasuredHeight();

            dialogWindow
                    .findViewById(R.id.mBodyLayout)
                    .setLayoutParams(
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, lp.width > lp.height ? 920f : 300f));

            // Example: landscape 1080 px high, 100 px title, 20 px padding and 120 px buttons:
            // floor(1080 x 920 / 1000 - 240) = 753 px minimum list height.
            float height = lp.width > lp.height ? 920f : 300f;

            int minHeight = (int) Math.floor(lp.height
                    * (height / (height + size40 + size40)) - titleWidth - size20 - btnWidth);

            dialogWindow.findViewById(R.id.mContentLayout)
                    .setMinimumHeight(minHeight);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides the upload panels and paint views; a false argument also resumes page media.
     */
    void setNavigationHidden(boolean useNavigationBar) {
        this.setControlsEnabled(false, !useNavigationBar);
    }

    /**
     * Only acts when the current question has children. Going to the sub pane saves the main
     * sketch, slides the switcher forward and either empties the main page or pauses its media. A
     * first visit shows the first child; otherwise the saved child state is restored. Going back
     * saves the child sketch, slides back, pauses child media and reloads contentUrl if set.
     * toMain lets media resume in the pane being entered; toPending is passed on as the animation
     * and reverse flag.
     */
    void switchQuestionMode(boolean toMain, boolean toPending) {
        this.showAnswerStatus(false, null);
        this.answerShown = false;
        this.bodyLayout.setBackgroundColor(this.getResources().getColor(R.color.session_content_bg_v2));
        boolean animate;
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
                if (Enum.valueOf(QuestionType.class, this.currentQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                animate = false;
                if (this.subQuestion == null) {
                    this.questionIndex = 0;
                    if (this.currentQuestion.getChildren().size() > 0) {
                        this.showContent(this.currentQuestion.getChildren().get(this.questionIndex).getId(), toPending);
                        animate = true;
                    }
                } else {
                    this.activeQuestion = subQuestion;
                    QuestionType subType = Enum.valueOf(QuestionType.class, this.subQuestion.getQuestionTypeId());
                    if (subType.equals(QuestionType.PaintIn) || subType.equals(QuestionType.PaintOut)) {
                        this.setToolsVisible(true);
                        this.setPaintMode(false);
                        this.sketchTool.setVisibility(View.INVISIBLE);
                    } else {
                        this.sketchTool.setVisibility(View.VISIBLE);
                    }
                    if (toMain) attachWebView(subWebView);
                    this.setIndexEnabled(0, toMain);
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
                if (Enum.valueOf(QuestionType.class, this.currentQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                QuestionType mainType = Enum.valueOf(QuestionType.class, this.subQuestion.getQuestionTypeId());
                if (mainType.equals(QuestionType.PaintIn) || mainType.equals(QuestionType.PaintOut)) {
                    this.setToolsVisible(false);
                    this.setPaintMode(false);
                    this.paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerSmall.setVisibility(View.GONE);
                }
                this.activeQuestion = this.currentQuestion;
                this.showAnswerStatus(this.mainPageStatus == 1, this.mainAnswer);
                this.sketchTool.setVisibility(View.VISIBLE);
                if (this.contentUrl == null && toMain) attachWebView(mainWebView);
                this.setIndexEnabled(0, toMain);
                this.sketchPaintView.clearActions();
                this.enablePaint(this.sketchPaintView);
                this.sketchPaintView.loadActions(userInfo.getId(), sessionId, mainContentId);
            }
        }
        this.updateQuestionView(this.answerShown);
    }

    /**
     * True for a Recording whose id is empty, meaning it exists only on the device and has not
     * been uploaded.
     */
    boolean isEmptyQuestion(Object data) {
        if (isNotQuestionItem(data))
            return false;
        return TextUtils.isEmpty(((Recording) data).getId());
    }
    Animation dismissAnimation;
    Integer pendingIndex;
    boolean isRecordSubmitted;
    boolean loggedIn;

    private String cookieHeader;

    // ===============================================================
    // User events
    // ===============================================================

    @Click(resName = "mainScreenLayout")
    void mainScreenLayout() {
    }

    /**
     * Background step of the document upload chain over mainItems. Past the last entry, it marks
     * the batch finished and shows the result. A file that can no longer be opened is skipped by
     * moving to the next index.
     */
    @Background
    void setIndex(int index) {
        if (index >= mainItems.size()) {
            setLoading(true);
            showSubmitResult();

            return;
        }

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
     * Shows at most one upload tool, matching the pane question's record type (audio, image or
     * document). Index -1, or the questionRecordView feature off, hides them all. It then closes
     * the panels, stops and pauses recording, plays the local recording if any and refreshes all
     * three panels.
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

        recordTool.setVisibility(type == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        imgTool.setVisibility(type == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        fileTool.setVisibility(type == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);

        setControlsEnabled(false, end);
        resetRecordTimer();
        refreshPaintLayout();
        playRecordedSound();
        updateRecordUi();
        refreshImageList();
        refreshFileList();
    }

    /**
     * Resumes page media through the page's own runtime.
     */
    void attachWebView(WebView view) {
        view.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    void handleCommand(String data) {
        try {
            NotificationMessage msg = fromJson3(data, NotificationMessage.class);

            switch (msg.getCode()) {
                case StudentLoginSuccessfully:
                    refreshUploadPanels();
                    break;
                case StudentLogout:
                    loggedIn = false;
                    refreshUploadPanels();
                    break;
                case SendQuestionToStudent:
                    onAnswerSaved(msg.getParams());
                    break;
                case RedoQuestion:
                    handleWebMessage(msg.getParams());
                    break;
                case SetDisplayMode:
                    onMessageReceived(msg.getParams());
                    break;
                case StudentLoginFromOtherTerminal:
                    showOnUiThread(getResources().getString(R.string.student_login_from_other_terminal));
                    break;
                case StudentLimitOnline:
                    showOnUiThread(CoreUtils.getString(R.string.student_limit_online, (Context) this));
                    break;
                case StudentCompletedSession:
                    showOnUiThread(CoreUtils.getString(R.string.student_completed_session, (Context) this));
                    break;
                case CourseEnd:
                    updateContentViews();
                    break;
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Appends each cookie as name=value; to cookieHeader and adds it to the hub credentials. The
     * recorder then gets a Cookie header built from the accumulated string.
     */
    public void setCookies(List<Cookie> cookies) {
        HashMap<String, String> header = new HashMap<>();
        for (int i = 0; i < cookies.size(); i++) {
            cookieHeader += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        header.put("Cookie", cookieHeader);

        soundRecorder.setHeaders(header);
    }

    void refreshSoundState(boolean clickPlay) {
        // Leave a running recorder alone unless the user asked for it
        if (!clickPlay && soundRecorder != null && soundRecorder.getState() != 0) {
            return;
        }

        stopRecorderRecording();
        pauseRecording();
        setControlsEnabled(false, !clickPlay);
    }

    /**
     * ended true shows the panels whose tool is visible and pauses page media. false hides every
     * panel and shows the pane's paint view only for paint questions; media resumes when end is
     * set and no audio is playing. Both branches leave sketch mode.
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

            if (!audioPlaying && end) {
                attachWebView(isMainContent ? mainWebView : subWebView);
            }
        }
        answerShown = false;
        sketchPaintView.setVisibility(View.GONE);
    }

    /**
     * True for a Recording that has an id, meaning it is already on the server.
     */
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

            if (file.exists()) {
                file.delete();
            }

            fs = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int byteSize;

            while ((byteSize = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteSize);
            }

            new File(oldPath).delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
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
        if (getBaseHelper().hub.check(
                Integer.valueOf(R.id.imgUploadSubmitBtn))) {
            return;
        }

        confirmImageSubmit();
    }

    /**
     * Passes the session's settings to the student register screen.
     */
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

        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }

    /**
     * Streams the uploaded recording from the server address, rewinding to 0 when play accepts it.
     */
    @Click(resName = "soundRecordPlayRemoteBtn")
    void soundRecordPlayRemoteBtn() {
        if (soundRecorder == null) {
            return;
        }

        if (soundRecorder.play(getBaseHelper().language + activeQuestion.getRecording(), null,
                0)) {
            soundRecorder.seekTo(0.0f);
        }
    }

    /**
     * Lists the four views in a fixed order of fields: main front, main back, sub front and the
     * sub pane's second view. After swaps, the front and back fields hold the current views.
     */
    @Override
    public List<WebView> getWebViews() {
        List<WebView> views = new ArrayList<WebView>();
        views.add(mainWebView);
        views.add(mainBackWebView);
        views.add(subWebView);
        views.add(answerWebView);

        return views;
    }

    /**
     * Background step of the image upload chain over subItems. Content URIs are first copied to a
     * temp file, file URIs are used as they are, and a missing URI is skipped. Luban compresses
     * the file with max size 500, 1920 x 1080 bounds and gear 4, and ImageCompressCallback
     * receives the index. Past the last entry, the compress and temp folders are deleted, the
     * batch is marked finished and the result is shown.
     */
    @Background
    void compressImage(int index) {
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

    /**
     * Records a ping id as waiting for its reply.
     */
    void addPendingFile(String root) {
        synchronized (pageStack) {
            pageStack.add(root);
        }
    }

    /**
     * In interactive sessions the content list holds only the item on screen: it is cleared, and a
     * non-empty title adds one selected entry.
     */
    void addInteractiveItem(String path, String questionTypeId) {
        if (sessionType.equals("Interactive")) {
            adapter.clearContents();
            if (path != null && !path.equals("")) {
                Question3 question3 = new Question3();
                question3.setId(null);
                question3.setTitle(path);
                question3.setQuestionTypeId(questionTypeId);
                adapter.addContents(question3);
                adapter.setSelectedIndex(0);
            }
        }
    }

    /**
     * Game page load; interactive sessions keep submit disabled for games.
     */
    void loadQuestionContent(boolean clear) {
        String url = String.format(
                getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                activeQuestion.getId(), sessionId, userInfo.getId());

        if (isMainContent) {
            setWebProgress(mainWebView, computeScalePercent(true));
            loadContent(mainWebView, null, url, true, clear);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            setWebProgress(subWebView, computeScalePercent(false));
            loadContent(subWebView, null, url, true, clear);
        }

        if (sessionType.equals("Interactive")) {
            updateSubmitState(false);
        }

        loadAnswerFromContent(activeQuestion.getId());
    }

    @Click(resName = "mSignOutButton2")
    void mSignOutButton2() {
        confirmExit();
    }

    // ===============================================================
    // Notification Handlers
    // ===============================================================
    void bindCourseEnd() {
        // The hub handlers must be bound before the connection starts, so connectHub calls these
        // before reconnectHub; each does nothing without a connection and proxy.
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd", new SignalRMessageHandler(this), String.class);
        }
    }

    @Click(resName = "soundRecordPlayStopBtn")
    void soundRecordPlayStopBtn() {
        pauseRecording();
    }

    /**
     * Acts only on e-book questions: 2 shows the previous page and 3 the next one.
     */
    void handleEBookAction(int eBookAction) {
        if (activeQuestion == null) {
            return;
        }

        QuestionType type = Enum.valueOf(QuestionType.class,
                activeQuestion.getQuestionTypeId());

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

    /**
     * Background GET; ContentDispositionHandler receives the address.
     */
    @Background
    void downloadFile(String fileUrl) {
        getBaseHelper().dataHelper.get(fileUrl,
                new ContentDispositionHandler(this, fileUrl));
    }

    /**
     * Free drawing (PaintIn): the page loads and the paint view covers it completely, with the
     * half panels hidden; the layer is released before use.
     */
    void showPaint(boolean clear) {
        setToolsVisible(true);

        String url = String.format(getBaseHelper().language + "content/html/%1$s",
                activeQuestion.getId());

        if (isMainContent) {
            loadContent(mainWebView, null, url, true, clear);

            ebookImage.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);

            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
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

    /**
     * Moves the document upload chain to the next index.
     */
    void uploadNext(int index) {
        setIndex(index + 1);
    }

    /**
     * Offers a download only when web downloads are allowed and the link's MIME type is audio;
     * StoragePermissionClickListener continues.
     */
    void confirmDownload(String fileUrl) {
        if (!canDownloadFromWeb) {
            return;
        }

        if (!isAudioUrl(fileUrl)) {
            return;
        }

        getBaseHelper().showCancelableTwoButtonDialog(getString(R.string.dialog_prompt),
                getString(R.string.session_content_file_download_info4),
                getString(R.string.session_content_file_download_ok),
                getString(R.string.session_content_file_download_cancel),
                new StoragePermissionClickListener(this, fileUrl), null, true);
    }

    /**
     * PaintOut variant of showPaint: the half panels and divider stay visible over the page.
     */
    void showPaintWithHints(boolean clear) {
        setToolsVisible(true);

        String url = String.format(getBaseHelper().language + "content/html/%1$s",
                activeQuestion.getId());

        if (isMainContent) {
            loadContent(mainWebView, null, url, true, clear);

            ebookImage.setVisibility(View.GONE);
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
        showSlidingMenu(false);
    }

    void bindRedoQuestion() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("RedoQuestion",
                    new SignalRStringSubscriptionHandler(this), String.class, String.class,
                    String.class);
        }
    }

    /**
     * Forgets the uploaded recording address locally, so the panel returns to the start button;
     * needs canRecord.
     */
    @Click(resName = "soundRecordRedoBtn")
    void soundRecordRedoBtn() {
        if (!canRecord()) {
            return;
        }

        activeQuestion.setRecording("");
        updateRecordUi();
    }

    /**
     * Returns the first index after index that CoreUtils accepts, or questions.size() when none is
     * left. Example: five questions, index 3 and question 4 unavailable gives 5. findNextIndex(-1)
     * finds the first available one.
     */
    int findNextIndex(int index) {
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
        getBaseHelper().showMessageWithCode(
                getString(
                        succeed ? R.string.activity_session_content_v3_session_answer_export_success
                                : R.string.activity_session_content_v3_session_answer_export_failed),
                1);

        if (succeed) {
            exitLesson();
        }
    }

    @Click(resName = "mSlideHeadImg")
    void mSlideHeadImg() {
        showSlidingMenu(false);
    }

    void bindSendQuestion() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("SendQuestionToStudent",
                    new AnswerChangeSubscriptionHandler(this), String.class, String.class);
        }
    }

    /**
     * canRecord must allow changes and the tap passes the debounce; then an overwrite check, a
     * storage check and a permission request run in turn before recording.
     */
    @Click(resName = "soundRecordStartBtn")
    void soundRecordStartBtn() {
        if (!canRecord()) {
            return;
        }

        if (isClickAllowed(R.id.soundRecordStartBtn)) {
            showOverwriteDialog();
        }
    }

    /**
     * Returns the nearest available index below index, or -1 when there is none.
     */
    int findPrevIndex(int index) {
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
            webViewHeight = mainWebView.getHeight();
            // A web view that has not been laid out reports 0, so the back view of the same pane
            // supplies the size.
            if (webViewHeight == 0) {
                webViewHeight = mainBackWebView.getHeight();
            }

            webViewWidth = mainWebView.getWidth();
            if (webViewWidth == 0) {
                webViewWidth = mainBackWebView.getWidth();
            }
        } else {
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
            switch (screenRatio) {
                case 1:
                    percent = webViewHeight * 1.0 / (retryCount * 1.0);
                    break;
                default:
                    percent = webViewWidth * 1.0 / (contentMode * 1.0);
                    break;
            }
        } else {
            percent = webViewWidth * 1.0 / (retryCount * 1.0);
        }


        // Example: portrait width 1080 and retryCount 720 give 1.5, returned as 150. Landscape
        // with screenRatio 1 divides the height by retryCount, and other landscape layouts divide
        // the width by contentMode.
        return (int) Math.round(percent * 100);
    }

    /**
     * Example: prefix "s7_q3_" and "book.epub" give "s7_q3_book.epub", the name prepareContentFile
     * looks for in the e-book folder.
     */
    public String getContentUrl(String fileName) {
        return getFileNamePrefix() + fileName;
    }

    @Click(resName = "mSlideMenuContentTool")
    void mSlideMenuContentTool() {
        showSlidingMenu(false);
    }

    void bindSetDisplayMode() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("SetDisplayMode",
                    new IntegerSubscriptionHandler(this), Integer.class);
        }
    }

    /**
     * Uses the 1.5 s stop debounce, stops the recorder and reports if no file was written.
     */
    @Click(resName = "soundRecordStopBtn")
    void soundRecordStopBtn() {
        if (!canRecord()) {
            return;
        }

        if (isClickAllowed(R.id.soundRecordStopBtn)) {
            stopRecorderRecording();
            checkRecordAndSubmit(true, false);
        }
    }

    /**
     * Handles the recorder service broadcasts. A recording flag passes the state on and resets the
     * duration when recording starts. An error code goes to the recorder. A stop stores the whole
     * seconds since the start, for example 12 for 12,500 ms, and refreshes the timer.
     */
    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    recordDuration = 0L;
                }

                soundRecorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                long stopTime = (System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L;
                recordDuration = (int) stopTime;
                updateRecordLabels();
            }
        }
    }

    HashMap<String, String> localizedTypeTitles;

    /**
     * The table is built once; an unknown tag is returned as it is.
     */
    String getLocalizedTypeName(String type) {
        if (localizedTypeTitles == null) {
            localizedTypeTitles = new HashMap<>();
            localizedTypeTitles.put(QuestionType.SingleChoice.name(), getString(R.string.result_title_single_choice));
            localizedTypeTitles.put(QuestionType.MultipleChoice.name(), getString(R.string.result_title_multiple_choice));
            localizedTypeTitles.put(QuestionType.FillBlank.name(), getString(R.string.result_title_fill_blank));
            localizedTypeTitles.put(QuestionType.OpenEnded.name(), getString(R.string.result_title_open_ended));
            localizedTypeTitles.put("questionTypeDrawing", getString(R.string.result_title_drawing));
            localizedTypeTitles.put("questionTypeRecording", getString(R.string.result_title_recording));
            localizedTypeTitles.put("questionTypePage", getString(R.string.result_title_page));
            localizedTypeTitles.put(QuestionType.Video.name(), getString(R.string.result_title_video));
            localizedTypeTitles.put(QuestionType.Game.name(), getString(R.string.result_title_game));
        }

        if (localizedTypeTitles.containsKey(type)) {
            return localizedTypeTitles.get(type);
        }

        return type;
    }

    /**
     * With no content in the pane, nothing happens. Otherwise the saved sketch is reloaded and the
     * same content is shown again without animation.
     */
    @Click(resName = "mIVRefButton")
    void onRefreshButtonClicked() {
        if (isMainContent) {
            if (mainContentId.equals(""))
                return;
            else
                sketchPaintView.loadActions(userInfo.getId(), sessionId, mainContentId);
        } else {
            if (subContentId.equals(""))
                return;
            else
                sketchPaintView.loadActions(userInfo.getId(), sessionId, subContentId);
        }
        showContent(isMainContent ? mainContentId : subContentId, false);
    }

    @Click(resName = "soundRecordBtnLayout")
    void onRecordButtonClicked() {
    }

    void bindScrollListeners() {
        contentMenuScroll.setOnScrollChangedListener(new ScrollListener(this));
        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    @Click(resName = "studentMenu")
    void onStudentMenuClicked() {

    }

    /**
     * A tap on the record panel background closes it, unless an audio upload is running.
     */
    @Click(resName = "soundRecordMain")
    void onRecordMainClicked() {
        if (recordState.state != 1) {
            return;
        }

        setNavigationHidden(false);
    }

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitRecordClicked() {
        if (!canRecord()) return;

        checkRecordAndSubmit(false, true);
    }

    /**
     * Image version of showSubmitResult: images without an id are counted as failed uploads.
     */
    @UiThread
    void onRecordsSubmitted() {
        getBaseHelper().postDismissProgress();
        refreshImageList();
        int failedCount = 0;
        Iterator<com.vallevel.domain.Recording> iterator = getRecords().iterator();

        while (iterator.hasNext()) {
            com.vallevel.domain.Recording record = iterator.next();
            if (isEmptyQuestion(record)) {
                failedCount++;
            }
        }

        if (failedCount == 0) {
            sendMessage(activeQuestion.getId());
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
        } else {
            if (failedCount == 1) {
                getBaseHelper().showMessage(
                        getString(R.string.dialog_warning),
                        String.format(getResources().getString(R.string.img_submit_failed1), String.valueOf(failedCount))
                );
            } else {
                getBaseHelper().showMessage(
                        getString(R.string.dialog_warning),
                        String.format(getResources().getString(R.string.img_submit_failed2), String.valueOf(failedCount))
                );
            }
        }
    }

    /**
     * After the upload the local file is deleted, so the panel shows the uploaded state and offers
     * remote play.
     */
    @UiThread
    void onRecordSubmitSuccess() {
        sendMessage(activeQuestion.getId());
        resetRecordTimer();
        refreshPaintLayout();
        soundRecorder.deleteRecording(getAudioFileName());
        updateRecordUi();
        getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
    }

    /**
     * Clears the stored duration and stops the recorder.
     */
    void resetRecordTimer() {
        recordDuration = 0L;
        stopRecorderRecording();
    }

    void refreshPaintLayout() {
        pauseRecording();
    }

    void readColorScheme() {
        com.vallevel.domain.ColorScheme currentColorScheme = colorConfigs;
    }

    /**
     * Resets the recorder and forgets the uploaded address, returning the panel to the start
     * button; needs canRecord.
     */
    @Click(resName = "soundRecordTrashBtn")
    void onTrashRecordClicked() {
        if(!canRecord()) return;
        soundRecorder.reset();
        activeQuestion.setRecording("");
        updateRecordUi();
    }

    /**
     * true restores state 1 and false sets 2 (submitting); the panel redraws either way.
     */
    @UiThread
    void setRecordState(boolean recording) {
        recordState.state = recording ? 1 : 2;
        updateRecordUi();
    }

    /**
     * Uploads the local recording of the pane's question to the per-student record address. The
     * panel switches to submitting before the file is read; a read failure restores it and shows
     * the failure message. The body is the base64 text inside double quotes, a JSON string; base64
     * is plain ASCII, so the entity's default charset keeps it unchanged.
     * SessionDataResponseHandler receives the response.
     */
    void submitRecording() {
        String contentId = isMainContent ? currentQuestion.getId() : subQuestion.getId();
        String submitUrl = getBaseHelper().language
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, contentId, userInfo.getId());

        if (!soundRecorder.hasRecording(getAudioFileName())) {
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
            return;
        }

        setRecordState(false);
        StringEntity encodedRecord = null;

        try {
            byte[] audioBytes = com.vallevel.core.CoreUtils.readFileBytes(soundRecorder.getFilePath(getAudioFileName()));
            encodedRecord = new StringEntity("\"" + Base64.encodeToString(audioBytes, 0, audioBytes.length, 0) + "\"");
        } catch (Exception e) {
            setRecordState(true);
        }

        if (encodedRecord == null) {
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_failed), 0);
            return;
        }

        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.postWithEntity(
                this,
                submitUrl,
                encodedRecord,
                "application/json",
                new SessionDataResponseHandler(this));
    }

    /**
     * Builds the answer JSON with student, question and session ids. Paint questions send the
     * captured image as answerMedia and an empty answerContent. Other types send the typed answer
     * and, unless overrideCorrectFlag is set, an isCorrect value from a case-insensitive compare:
     * "B" against "b" gives true. SessionContentResponseHandler gets that value.
     */
    @UiThread
    void submitAnswer(boolean overrideCorrectFlag) {
        JSONObject params = new JSONObject();
        Boolean isCorrect = null;
        StringEntity requestEntity = null;

        try {
            params.put("studentId", userInfo.getId());
            params.put("questionId", activeQuestion.getId());
            QuestionType questionType = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            params.put("sessionId", sessionId);

            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                params.put("answerMedia", paintAnswerMedia);
                params.put("answerContent", "");
            } else {
                params.put("answerContent", userAnswer);

                if (!overrideCorrectFlag) {
                    isCorrect = userAnswer.equalsIgnoreCase(correctAnswer);
                    params.put("isCorrect", isCorrect);
                }
            }
        } catch (Exception e2) {
            getBaseHelper().postDismissProgress();
        }

        try {
            requestEntity = new StringEntity(params.toString(), "UTF-8");
        } catch (Exception e) {
            getBaseHelper().postDismissProgress();
        }

        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String submitUrl = getBaseHelper().language + "api/answer";
        getBaseHelper().dataHelper.setCookieStore(getCookieStore());
        getBaseHelper().dataHelper.postWithEntity(
                this,
                submitUrl,
                requestEntity,
                "application/json",
                new SessionContentResponseHandler(this, isCorrect));
    }
    int listPosition;
    int pendingState;

    /**
     * Stores 1 for answered and 2 for open. Sessions that cannot take answers always store 1, so
     * their pages stay read-only.
     */
    void setMainPageState(int newState) {
        if (!canSubmitAnswer()) {
            newState = 1;
        }

        mainPageStatus = newState;
    }

    /**
     * Sub-pane counterpart, stored in pendingState.
     */
    void setSubPageState(int newState) {
        if (!canSubmitAnswer()) {
            newState = 1;
        }

        pendingState = newState;
    }

    /**
     * Sets the back layout's masks before content appears. With false, it finds the item about to
     * be shown: for the main pane, findNextIndex(currentIndex - 1) lands on currentIndex when
     * available; for the sub pane, the child at questionIndex. If the back view lacks that page or
     * failed to load it, the call counts as changing content. A ready page hides the content mask
     * and shows the arrows only for PaintOut; otherwise the mask shows and is tagged 0, and the
     * arrows hide.
     */
    void updateNavigationArrows(boolean willChangeQuestion) {
        int targetVisibleExpr = 0;

        if (!willChangeQuestion) {
            int selected = questionIndex.intValue() - 1;
            int target = selected < 0 ? 0 : selected;

            HashMap<String, com.vallevel.domain.Question3> map = buildQuestionMap(currentIndex.intValue() - 1, target);

            com.vallevel.domain.Question3 subQuestionItem = null;
            String subQuestionUrl = "";
            if (map.containsKey(subQuestionKey)) {
                subQuestionItem = map.get(subQuestionKey);
                subQuestionUrl = (String) buildQuestionParams(subQuestionItem).get(urlKey);
            }

            com.vallevel.domain.Question3 mainQuestionItem = null;
            String mainQuestionUrl = "";
            if (map.containsKey(mainQuestionKey)) {
                mainQuestionItem = map.get(mainQuestionKey);
                mainQuestionUrl = (String) buildQuestionParams(mainQuestionItem).get(urlKey);
            }

            if (isMainContent) {
                if ((subQuestionUrl == null) || ("".equals(subQuestionUrl)) || !this.isUrlLoaded(this.mainBackWebView, subQuestionUrl) || this.mainBackWebClient.loadFailed) {
                    willChangeQuestion = true;
                }
                if (willChangeQuestion) {
                    targetVisibleExpr = 0;
                } else {
                    QuestionType questionType = Enum.valueOf(QuestionType.class, subQuestionItem.getQuestionTypeId());
                    targetVisibleExpr = QuestionType.PaintOut == questionType ? 1 : 0;
                }
            } else {
                if ((mainQuestionUrl == null) || ("".equals(mainQuestionUrl)) || !this.isUrlLoaded(this.subBackWebView, mainQuestionUrl) || this.subBackWebClient.loadFailed) {
                    willChangeQuestion = true;
                }
                if (willChangeQuestion) {
                    targetVisibleExpr = 0;
                } else {
                    QuestionType questionType = Enum.valueOf(QuestionType.class, mainQuestionItem.getQuestionTypeId());
                    targetVisibleExpr = QuestionType.PaintOut == questionType ? 1 : 0;
                }
            }
        }

        ViewGroup contentLayout = (ViewGroup) ((ViewGroup) (isMainContent ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout).getParent()).getChildAt(0);
        ViewGroup paintLayout = (ViewGroup) ((ViewGroup) (isMainContent ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout).getParent()).getChildAt(1);

        // Tags 4 and 0 are read back by setWebViewVisible: 0 keeps a mask visible whatever it is
        // asked.
        paintLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        paintLayout.getChildAt(1).setTag(4);

        View prevArrow = ((ViewGroup) contentLayout.getChildAt(0)).getChildAt(1);
        View nextArrow = ((ViewGroup) contentLayout.getChildAt(0)).getChildAt(2);

        if (!willChangeQuestion) {
            contentLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            contentLayout.getChildAt(1).setTag(4);
            prevArrow.setVisibility(targetVisibleExpr != 0 ? View.VISIBLE : View.GONE);
            nextArrow.setVisibility(targetVisibleExpr != 0 ? View.VISIBLE : View.GONE);
        } else {
            contentLayout.getChildAt(1).setVisibility(View.VISIBLE);
            contentLayout.getChildAt(1).setTag(0);
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the panels only when no page is loading or switching and the record panel is hidden.
     */
    @Click(resName = "mIVContentGifType")
    void onContentGifTypeClicked() {
        if (!contentLoading && !contentReady) {
            if (!isSoundRecordHidden()) {
                return;
            }

            setControlsEnabled(true, false);
        }
    }


    /**
     * Fills the user-dependent views and then shows the waiting dialog.
     */
    void initAllViews() {
        updateUserName();
        loadSchoolLogo();
        loadImage();
        loadUserPhoto();
        showWaitingDialog();
    }

    void updateContentViews() {
        runOnUiThread(new SessionStartRunnable(this));
    }

    void showOnUiThread(String value) {
        runOnUiThread(new ShowWarningDialogRunnable(this, value));
    }

    /**
     * true stores 1 (no upload running) and false stores 2.
     */
    @UiThread
    void setLoading(boolean mode) {
        loadState.mode = (mode) ? 1 : 2;
    }

    /**
     * Opening the side menu hides the keyboard and stops the paint layers taking strokes; closing
     * restores both.
     */
    void showSlidingMenu(boolean show) {
        if (show) {
            hideKeyboard();
            setPaintVisible(false);
            slidingLayout.openDrawer(slidingMenuItem, false);
            return;
        }

        slidingLayout.closeDrawer(slidingMenuItem, false);
        setPaintVisible(true);
    }

    /**
     * For paint questions: the background gets an empty address first and the page state is 2. A
     * saved response loads its image as the background, switches to answer view and sets state 1.
     * The status is then shown without a correctness value. The progress dialog is dismissed on
     * every path, including the rethrown Throwable.
     */
    void loadContentImage(String backUrl) {
        imageLoader.displayImage("", isMainContent ? mainPaintBg : subPaintBg);
        if (activeQuestion == null) {
            getBaseHelper().postDismissProgress();
            return;
        }

        if (isMainContent) {
            setMainPageState(2);
        } else {
            setSubPageState(2);
        }
        try {
            try {
                com.vallevel.domain.QuizAnswer answer = activeQuestion.getResponse();
                boolean hasAnswer = false;
                Object correctFlag = null;
                if (answer != null) {
                    if (isMainContent) {
                        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(answer.getImageUrl()), mainPaintBg);
                    } else {
                        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(answer.getImageUrl()), subPaintBg);
                    }
                    setPaintMode(false);
                    if (isMainContent) {
                        setMainPageState(1);
                        mainAnswer = null;
                    } else {
                        setSubPageState(1);
                        pendingPayload = null;
                    }
                    hasAnswer = true;
                }

                updateWithState(hasAnswer, correctFlag);
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
            }
        } catch (Throwable th) {
            getBaseHelper().postDismissProgress();
            throw th;
        }

        getBaseHelper().postDismissProgress();
    }

    /**
     * An answer counts when a response with non-empty content exists; its isCorrect becomes the
     * pane's status payload. The page state follows (1 answered, 2 open), and the status icon is
     * updated. The progress dialog is dismissed on every path.
     */
    void loadAnswerFromContent(String path) {
        if (activeQuestion == null) {
            getBaseHelper().postDismissProgress();
            return;
        } else if (isMainContent) {
            setMainPageState(2);
        } else {
            setSubPageState(2);
        }
        try {
            try {
                com.vallevel.domain.QuizAnswer answer = activeQuestion.getResponse();
                boolean hasAnswer = false;
                Object correctFlag = null;
                if (answer != null) {
                    if (!answer.getAnswerContent().equals("")) {
                        hasAnswer = true;
                        correctFlag = answer.getIsCorrect();
                    }
                }

                if (isMainContent) {
                    setMainPageState(hasAnswer ? 1 : 2);
                    mainAnswer = correctFlag;
                } else {
                    setSubPageState(hasAnswer ? 1 : 2);
                    pendingPayload = correctFlag;
                }

                showAnswerStatus(hasAnswer, correctFlag);
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
            }
        } catch (Throwable th) {
            getBaseHelper().postDismissProgress();
            throw th;
        }

        getBaseHelper().postDismissProgress();
    }

    /**
     * Moves the image chain to the next index.
     */
    void openItemAfter(int index) {
        compressImage(index + 1);
    }

    void selectQuestion(int index) {
        selectQuestion(index, false);
    }

    /**
     * Tells the hub the question arrived; success and errors both go to empty handlers.
     */
    void notifyHubQuestionReceived(String questionId) {
        if (hubConnection == null) {
            return;
        }

        HubProxy proxy = this.hubProxy;
        if (proxy == null) {
            return;
        }

        proxy.invoke("StudentReceivedQuestion", sessionId, questionId)
                .done(new NoOpAction(this))
                .onError(new EmptyErrorCallback(this));
    }

    /**
     * Websocket counterpart of notifyHubQuestionReceived; nothing is sent without a connected
     * client, and send errors are ignored.
     */
    void sendStudentQuestionReceived(String questionId) {
        de.tavendo.autobahn.h client = this.socketClient;
        if (client == null || !client.g()) {
            return;
        }

        com.vallevel.domain.RpcRequest rpcRequest = new com.vallevel.domain.RpcRequest();
        rpcRequest.setMethod("StudentReceivedQuestion");
        rpcRequest.setParams(new String[]{sessionId, questionId});

        try {
            this.socketClient.a(toJson3(rpcRequest).getBytes());
        } catch (Exception ignored) {
        }
    }

    /**
     * state true enters sketch mode: paint tools on, paint views hidden, submit disabled and the
     * sketch layer shown. state false leaves it: paint tools and the pane's paint view return only
     * for paint questions, and the answer status is restored from the pane's saved state. The
     * sketch tool's selected look follows state.
     */
    void updateQuestionView(boolean state) {
        com.vallevel.domain.QuestionBase2 question = isMainContent ? currentQuestion : subQuestion;
        QuestionType questionType = null;

        if (question != null) {
            question.getCorrectFlag().booleanValue();
            questionType = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
        }

        if (state) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintMode(false);
            updateSubmitState(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            if (questionType != null && (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut))) {
                setToolsVisible(true);

                if (isMainContent) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }

            if (questionType == null) {
                updateSubmitState(true);
            } else {
                boolean statusOk = isMainContent ? (mainPageStatus == 1) : (pendingState == 1);
                Object answerData = isMainContent ? mainAnswer : pendingPayload;
                showAnswerStatus(statusOk, answerData);
            }
        }

        sketchPaintView.setVisibility(state ? View.VISIBLE : View.GONE);
        setRecordingPaused(state);
    }

    /**
     * Leaves sketch mode if it is on.
     */
    void refreshIfChanged() {
        if (answerShown) {
            answerShown = false;
            updateQuestionView(answerShown);
        }
    }

    /**
     * Sets the shared document slot limit to the number of slot views, which is a static value for
     * all questions. Panel background taps are swallowed, a close mark removes slot i, and body
     * taps are consumed. The slots are filled once at the end.
     */
    void bindFileButtons() {
        com.vallevel.domain.Question3.maxDocumentRecordings = fileUploadLayout.getChildCount();
        fileUploadLayout.setOnClickListener(new EmptyClickListener(this));
        int childCount = fileUploadLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = fileUploadLayout.getChildAt(i);
            childAt.findViewById(R.id.fileClose).setOnClickListener(new RemoveFileClickListener(this, i));
            childAt.findViewById(R.id.fileBody).setOnClickListener(new ClickConsumingListener(this));
        }
        refreshFileList();
    }

    /**
     * Shows one large image at a time; a previous zoom dialog is dismissed first. The dialog takes
     * the longer screen side as its width in landscape and as its height in portrait, and the
     * image is requested at that size with no placeholder (-1). Errors are printed only.
     */
    void showZoomedImage(int index) {
        if (index < 0 || index >= imgUploadImgLayout.getChildCount()) return;
        Object tag = imgUploadImgLayout.getChildAt(index).getTag();
        if (isNotQuestionItem(tag)) return;

        try {
            if (activeDialog != null) {
                activeDialog.dismiss();
            }

            activeDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();

            Window window = activeDialog.getWindow();
            com.vallevel.core.CoreUtils.prepareDialogWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = R.style.Dialog_NotTitle;
            activeDialog.show();
            com.vallevel.core.CoreUtils.hideSystemUi(window);
            com.vallevel.core.CoreUtils.clearNotFocusable(window);
            activeDialog.setCancelable(true);
            activeDialog.setCanceledOnTouchOutside(false);
            activeDialog.setOnCancelListener(new DialogCancelListener(this));
            activeDialog.setOnDismissListener(new DialogDismissListener(this));
            activeDialog.setContentView(R.layout.img_show);
            window.findViewById(R.id.closeBtn).setOnClickListener(new DismissButtonClickListener(this));
            WindowManager.LayoutParams params = window.getAttributes();
            Point displaySize = com.vallevel.core.CoreUtils.getScreenSize(this);

            // The dialog fills the screen along its longer side for the current orientation
            if (!portrait) {
                params.width = Math.max(displaySize.x, displaySize.y);
                params.height = Math.min(displaySize.x, displaySize.y);
            } else {
                params.height = Math.max(displaySize.x, displaySize.y);
                params.width = Math.min(displaySize.x, displaySize.y);
            }

            displayQuestionImage((com.vallevel.domain.Recording) tag, (ImageView) window.findViewById(R.id.imgBody), Math.max(params.width, params.height), -1, new ImageLoadingCallback(this));
            activeDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    long lastConnectTime;
    int mainLayoutWidth;
    int mainLayoutHeight;
    // 标记是不是已经出现过连不上而重连的现象了
    boolean reconnectFailed;

    /**
     * In the sub pane, each call steps to the next child until the last one. On the last child, or
     * in the main pane, the current question is marked read and the next available one is
     * selected. Interactive sessions never leave the current item here. Past the last question,
     * self-paced sessions check unanswered items (certificate sessions only) and then show that
     * list, the summary or the finish dialog. Other sessions may first ask about registration.
     */
    @UiThread
    void goNext() {
        final boolean canMover = isMainContent || questionIndex + 1 >= currentQuestion.getChildren().size();
        if (!canMover) {
            showNextSubPage();
        }
        if (!canMover || sessionType.equals("Interactive")) {
            return;
        }
        if (questions == null)
            return;
        questions.get(currentIndex).setIsRead(true);
        int nextQuestionIndex = findNextIndex(currentIndex);
        if (nextQuestionIndex < questions.size()) {
            selectQuestion(nextQuestionIndex);
        } else {
            boolean allAnswered = true;
            if (sessionType.equals("SelfPaced")) {
                List<Question3> notAnsweredList = new ArrayList<>();
                if (sessionExtend.isCertificate()) {
                    notAnsweredList = collectQuestions();
                    if (notAnsweredList.size() > 0)
                        allAnswered = false;
                }
                if (!allAnswered)
                    showUnansweredDialog(notAnsweredList);
                else if (Session2.isAllOrLastSelection(clientShowResult)) {
                    showSessionResultDialog();
                } else {
                    refreshLayout();
                }
            } else {
                if (sessionExtend.isRemindReg())
                    getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
                            getString(R.string.message_reg_session), getString(R.string.operation_yes),
                            getString(R.string.operation_no), new SessionContentBackClickListener(this), null);
                else
                    refreshLayout();
            }
        }
    }

    /**
     * In interactive sessions, submit needs editable answers or an unanswered page, and games can
     * never be submitted. A disabled submit is drawn at 60% alpha. The pane's paint layer accepts
     * strokes while unanswered or while edits are allowed.
     */
    void updateSubmitState(boolean enabled) {
        QuestionType currentQuestionType = null;
        try {
            currentQuestionType = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
        } catch (Exception ex) {
        }
        boolean canSubmit = true;
        if (sessionType.equals("Interactive")) {
            canSubmit = isAnswerReady();
            if (isMainContent ? mainPageStatus == 2 : pendingState == 2) {
                canSubmit = true;
            }
        }
        if (!canSubmit || (sessionType.equals("Interactive") && currentQuestionType != null && currentQuestionType.equals(QuestionType.Game))) {
            enabled = false;
        }
        submitTool.setEnabled(enabled);
        submitTool.setAlpha(enabled ? 1f : 0.6f);
        EQ_PaintView paintView = isMainContent ? mainPaintView : subPaintView;
        paintView.touchEnabled = (isMainContent ? mainPageStatus == 2 : pendingState == 2) || isAnswerReady();
    }

    /**
     * Runs only when all results are shown; the page script shows the fill-blank marks if it has
     * that function.
     */
    @UiThread
    public void refreshFillBlankStatus() {
        if (Session2.isAllSelection(clientShowResult))
            (isMainContent ? mainWebView : subWebView).loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
    }

    /**
     * Portrait layout: w is the short side and h the long one. The body width is h x 0.86 / 1.519,
     * and l centres it; the side menu gets 2l on the right. Example 1200 x 1920: 1087 wide, so l =
     * 56.
     */
    void adjustLayoutMargins() {
        Point p = CoreUtils.getScreenSize(this);
        int w = Math.min(p.x, p.y);
        int h = Math.max(p.x, p.y);
        int l = (w - (int) (h * 0.86 / 1.519)) / 2;
        if (l < 0)
            l = 0;

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) bodyLayout2.getLayoutParams();
        linearLayoutParams.setMargins(l, 0, l, 0);
        bodyLayout2.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) mainScreenLayout2.getLayoutParams();
        linearLayoutParams.setMargins(l, 0, l, 0);
        mainScreenLayout2.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
        linearLayoutParams.setMargins(0, 0, l * 2, 0);
        menuLayout.setLayoutParams(linearLayoutParams);

        if ((float) h * 1.0f / (float) w > aspectRatio) {
            // Example: 1080 x 2400 exceeds the 1.778 cap, so the tools get (int)((2400 - 1920.24)
            // / 4 / 3 x 2) = 79 px padding above and below.
            int tp = (int) (((h - (aspectRatio * w)) / 4f) / 3f * 2f);

            int count = contentLeft.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup linearLayout = (ViewGroup) contentLeft.getChildAt(i);
                int childCount = linearLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = linearLayout.getChildAt(j);
                    child.setPadding(0, tp, 0, tp);
                }
                linearLayout.requestLayout();
            }

            ViewGroup linearLayout = (ViewGroup) contentBottom.getChildAt(0);
            int childCount = linearLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = linearLayout.getChildAt(j);
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup group = (ViewGroup) child;
                    for (int k = 0; k < group.getChildCount(); k++) {
                        View view = group.getChildAt(k);
                        view.setPadding(0, tp, 0, tp);
                    }
                } else {
                    child.setPadding(0, tp, 0, tp);
                }
            }
            linearLayout.requestLayout();

            slideMenuContentTool.setPadding(0, tp, 0, tp);
            slideHeadImgLayout.setPadding(0, tp, 0, tp);
        }
    }

    /**
     * Hides every paint layer and half view and gives every pane layer the same background colour,
     * so no stale drawing shows before the next question.
     */
    void applyContentBackground() {
        mainPaintContainer.setVisibility(View.GONE);
        mainPaintHalf.setVisibility(View.GONE);
        mainPaintHalfLine.setVisibility(View.GONE);
        mainPaintAnswerHalf.setVisibility(View.GONE);
        mainPaintView.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        subPaintHalf.setVisibility(View.GONE);
        subPaintHalfLine.setVisibility(View.GONE);
        subPaintAnswerHalf.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        paintAnswerContainer.setVisibility(View.GONE);
        paintAnswerSmall.setVisibility(View.GONE);
        bodyLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        int backgroundColor = getResources().getColor(R.color.session_content_bg_v2);
        mainPaintHalf.setBackgroundColor(backgroundColor);
        mainBottomPaintHalf.setBackgroundColor(backgroundColor);
        subPaintHalf.setBackgroundColor(backgroundColor);
        subBottomPaintHalf.setBackgroundColor(backgroundColor);
    }

    /**
     * Calls hub.check for the submit tool, closes the loading dialog and advances with goNext.
     */
    void finishSubmit() {
        getBaseHelper().hub.check(R.id.mSubmitTool);
        getBaseHelper().dismissLoading();
        goNext();
    }

    /**
     * Does nothing after onDestroy. A scheduled retry within 5 s of the last attempt is postponed
     * for the rest of the window without a toast: 3,200 ms since then gives a retry in 1,800 ms.
     * Otherwise the time is stored and a retry is posted 5 s later. An immediate retry marks
     * reconnecting and posts at once. The first failure shows "connect failed", later ones the
     * reconnect text, and reconnectFailed lets startInitThread restart the worker.
     */
    void reconnect(boolean shouldSchedule) {
        if (!isEditable()) {
            return;
        }
        boolean isShowError = true;
        if (shouldSchedule) {
            long maxRetryIntervalMs = 5000;
            long timespan = new Date().getTime() - lastConnectTime;
            if (timespan < maxRetryIntervalMs) {
                // 距上次连接不足5秒，延后再试
                mHandler.postDelayed(new ActivityFlagRunnable(this, shouldSchedule), maxRetryIntervalMs - timespan);
                isShowError = false;
            } else {
                lastConnectTime = new Date().getTime();
                mHandler.postDelayed(new DelayedUpdateRunnable(this), 5000);
            }
        } else {
            reconnecting = true;
            mHandler.post(new ActivityUpdateRunnable(this));
        }
        if (isShowError) {
            showToast(getString(reconnectFailed ? R.string.connect_fail_reconnect : R.string.connect_fail));
            reconnectFailed = true;
        }
    }

    /**
     * Background export of the course-book answers; the result is shown on the UI thread.
     */
    @Background
    void exportSessionAnswer() {
        showExportResult(getServiceUtils().exportCourseBookSessionAnswer(sessionExtend.getCourseBookId(), sessionId));
    }

    // 根据工具按钮的位置摆放提示框
    void positionToolTip() {
        int[] location = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordBtnLayout.getLayoutParams();
        soundRecordMain.measure(0, 0);
        recordTool.getLocationOnScreen(location);
        if (!portrait) {
            if (screenRatio == 1) {
                int height = recordTool.getHeight();
                int width = recordTool.getWidth();
                float anchorHeight = height;
                // Example: a tool 100 px high gives a panel 80 px high, 10 px right of the tool,
                // with its top 9 px below the tool's top.
                soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * anchorHeight)));
                layoutParams.setMargins(width + 10, location[1] + (int) (anchorHeight * 0.19999999F / 2.0F), 0, 0);
            } else {
                float anchorWidth = recordTool.getWidth();
                // Example: a tool 100 px wide gives a panel 37 px high whose top sits 37 + 10 px
                // above the tool, with its left edge 10 px left of the tool, clamped at 0.
                int tipHeight = (int) (1.2F * anchorWidth / 2.0F * 0.625F);
                int left = location[0] - (int) (anchorWidth * 0.1F);
                int leftMargin = left < 0 ? 0 : left;
                soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tipHeight));
                layoutParams.setMargins(leftMargin, location[1] - tipHeight - 10, 0, 0);
            }
        } else {
            Point point = CoreUtils.getScreenSize(this);
            int screenWidth = point.x;
            int screenHeight = point.y;
            float widthF = screenWidth;
            float ratio = this.aspectRatio;
            int contentHeight = screenHeight * 1.0F / widthF > ratio ? (int) (ratio * widthF) : screenHeight;
            int width = recordTool.getWidth();
            int height = recordTool.getHeight();
            // Example: 1080 x 2400 with a tool 120 px wide gives 80 px and a left margin of (1080
            // - 522) / 2 = 279.
            int tipHeight = (int) ((int) (width * (contentHeight * 1.0F / widthF) * 1.2F) / 2 * 0.625F);
            int left = (screenWidth - (int) (tipHeight * 6.53)) / 2;
            int leftMargin = left < 0 ? 0 : left;
            soundRecordBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tipHeight));
            height += 10;
            layoutParams.setMargins(leftMargin, 0, 0, height);
        }
        soundRecordBtnLayout.setLayoutParams(layoutParams);
    }

    /**
     * Ignored while a page is switching or loading. In sketch mode the eraser works on the sketch
     * layer; otherwise only paint questions take it, on the pane's own paint view. The size
     * dialog's listener matches the chosen layer. Errors are swallowed.
     */
    @Click(resName = "mEraserTool")
    void onEraserToolClick() {
        try {
            if (isOperationBlocked()) {
                return;
            }
            Dialog dialog;
            if (answerShown) {
                setEraserMode(sketchPaintView);
                dialog = new ColorPickerDialog(this, new EraserVbSizeListener(this), -1, sketchPaintView.getEraserSize(), "Eraser Size", false);
            } else {
                QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
                if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                    return;
                }
                if (isMainContent) {
                    setEraserMode(mainPaintView);
                    dialog = new ColorPickerDialog(this, new EraserKbListener(this), -1, mainPaintView.getEraserSize(), "Eraser Size", false);
                } else {
                    setEraserMode(subPaintView);
                    dialog = new ColorPickerDialog(this, new EraserQbListener(this), -1, subPaintView.getEraserSize(), "Eraser Size", false);
                }
            }
            CoreUtils.prepareDialogWindow(dialog.getWindow());
            dialog.show();
            CoreUtils.hideSystemUi(dialog.getWindow());
            CoreUtils.clearNotFocusable(dialog.getWindow());
        } catch (Exception ex) {
        }
    }

    /**
     * Advances 500 ms later on the UI thread.
     */
    @UiThread(delay = 500L)
    void finishSubmitDelayed() {
        finishSubmit();
    }

    /**
     * Pauses page media and passes through checkViewTime; ignored during hub.check repeats or
     * while content is loading.
     */
    @Click(resName = "mPreTool")
    void onPreToolClick() {
        if (!getBaseHelper().hub.check(R.id.mPreTool) && !contentLoading) {
            configureWebView(isMainContent ? mainWebView : subWebView);
            checkViewTime(new SuccessCallbackListener(this));
        }
    }

    /**
     * Background task. It registers the Android platform component, creates the hub connection at
     * the base address and attaches the connected and error callbacks. It then creates the proxy
     * for the hub named in the code; a state error is reported through connectFuture. The five
     * event handlers are bound before reconnectHub starts the connection.
     */
    @Background
    void connectHub() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connectFuture = new SignalRFuture<>();
        String hubUrl = getBaseHelper().language;
        hubConnection = new HubConnection(hubUrl);
        hubConnection.connected(new SessionResultClearRunnable(this));
        hubConnection.error(new SignalRErrorCallback(this));
        try {
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException e) {
            connectFuture.triggerError(e);
        }
        bindNotify();
        bindSendQuestion();
        bindSetDisplayMode();
        bindRedoQuestion();
        bindCourseEnd();
        reconnectHub();
    }

    /**
     * Redo on the sketch layer in sketch mode, otherwise on the pane's paint view for paint
     * questions only.
     */
    @Click(resName = "mIVToolsRight")
    void onToolsRightClick() {
        EQ_PaintView paintView;
        if (answerShown) {
            paintView = sketchPaintView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                return;
            }
            paintView = isMainContent ? mainPaintView : subPaintView;
        }
        paintView.redo();
    }

    /**
     * In the sub pane, a call steps back one child only while questionIndex is at least 2; at
     * index 1 or 0 the previous top-level question is selected instead. With no earlier available
     * question a message says so. Interactive sessions never change the top-level item here.
     */
    @UiThread
    void goPrevious() {
        boolean canMover = isMainContent || questionIndex - 1 <= 0;
        if (!canMover) {
            showPreviousSubPage();
        }
        if (canMover && !sessionType.equals("Interactive") && questions != null) {
            int preQuestionIndex = findPrevIndex(currentIndex);
            if (preQuestionIndex >= 0 && preQuestionIndex < questions.size()) {
                selectQuestion(preQuestionIndex);
            } else {
                getBaseHelper().showMessageWithCode(getString(R.string.activity_session_content_v3_no_pre), 1);
            }
        }
    }
    int backgroundColorRes;

    /**
     * Undo on the sketch layer in sketch mode, otherwise on the pane's paint view for paint
     * questions only.
     */
    @Click(resName = "mUndoTool")
    void undo() {
        EQ_PaintView paintView;
        if (answerShown) {
            paintView = sketchPaintView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                paintView = isMainContent ? mainPaintView : subPaintView;
            } else {
                return;
            }
        }
        paintView.undo();
    }

    /**
     * Submit entry point. Interactive sessions may always submit; others need a non-public
     * session, the questionAnswerSubmit feature and an open or editable page, and otherwise just
     * advance. Paint questions wait for pageReady and submit only a changed drawing, advancing
     * otherwise. Main-pane page types check recording rules and empty slots before moving into
     * children or ahead. Answer types ask the page to report its fields through
     * androidEQ.getUserAnswer.
     */
    void submitAnswer2() {
        boolean canSubmit = sessionType.equals("Interactive") || (!sessionType.equals("Public") && FeatureFlags.isEnabled("questionAnswerSubmit") &&
                (isMainContent ? mainPageStatus == 2 || isAnswerReady() : pendingState == 2 || isAnswerReady()));
        if (canSubmit) {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            try {
                if (isMainContent) {
                    QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (mainPaintView.isModified()) {
                            saveMainPaintWithContent();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (mainPaintView.isModified()) {
                            saveMainPaintOnly();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video) ||
                            type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
                        getBaseHelper().postDismissProgress();
                        if (isEBookBlocked(type, currentQuestion.hasRecording(), currentQuestion.hasRecordType())) {
                            EnumType.EnumRecordType recordType = currentQuestion.getRecordType();
                            int messageResId = (recordType == EnumType.EnumRecordType.Audio) ? R.string.question_submit_with_recording :
                                    (recordType == EnumType.EnumRecordType.Image) ? R.string.question_submit_with_img : R.string.question_submit_with_file;
                            getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(messageResId));
                        } else if (currentQuestion.hasEmptyImage()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.img_submit_info),
                                    getString(R.string.img_submit_btn_cancel), getString(R.string.img_submit_btn_continue),
                                    new SessionEmptyDialogListener(this), new SessionBackDialogListener(this));
                        } else if (currentQuestion.hasEmptyDocument()) {
                            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.file_submit_info),
                                    getString(R.string.file_submit_btn_cancel), getString(R.string.file_submit_btn_continue),
                                    new SessionCancelDialogListener(this), new SessionExitDialogListener(this));
                        } else {
                            if (currentQuestion.getChildren().size() > 0) {
                                switchQuestionMode(false, false);
                            } else if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else {
                        if (!mainWebClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        // The script reads the answer and correctAnswer fields, passes the
                        // no-right-answer flag as text and sets the last argument to true when
                        // either field is missing; getUserAnswer then skips the submit.
                        String url = "javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','" + currentQuestion.isNoRightAnswerFlag() + "',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)";
                        mainWebView.loadUrl(url);
                    }
                } else {
                    QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            loadPaintView();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else if (type.equals(QuestionType.PaintOut)) {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        if (subPaintView.isModified()) {
                            saveSignature();
                        } else {
                            getBaseHelper().postDismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                goNext();
                            }
                        }
                    } else {
                        if (!subClient.pageReady) {
                            getBaseHelper().postDismissProgress();
                            return;
                        }
                        String url = "javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','" + subQuestion.isNoRightAnswerFlag() + "',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);";
                        subWebView.loadUrl(url);
                    }
                }
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
                setSubmitEnabled(false);
            }
        } else {
            try {
                goNext();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Landscape with screenRatio 1: the body height is the long side x 0.86 / 1.519, centred by
     * equal top and bottom margins. Example 1920 x 1200: 1087, margins 56. Only screens wider than
     * 1.778 also get horizontal tool padding.
     */
    void adjustLayoutForScreen() {
        Point size = CoreUtils.getScreenSize(this);
        int height = Math.max(size.y, size.x);
        int width = Math.min(size.y, size.x);
        int bodyWidth = (int) (height * 0.86 / 1.519);
        int margin = (width - bodyWidth) / 2;
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.bodyLayout2.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        this.bodyLayout2.setLayoutParams(params);
        LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) this.mainScreenLayout2.getLayoutParams();
        mainParams.setMargins(0, margin, 0, margin);
        this.mainScreenLayout2.setLayoutParams(mainParams);
        RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) this.menuLayout.getLayoutParams();
        menuParams.setMargins(0, margin, 0, margin);
        this.menuLayout.setLayoutParams(menuParams);
        if (1.0f * height / width > this.aspectRatio) {
            float targetHeight = height;
            float targetWidth = width;
            // Example: 2400 x 1080 gives (int)((2400 - 1920.24) / 4 / 3 x 2) = 79 px of padding on
            // each side of the tools.
            int padding = (int) (((targetHeight - (this.aspectRatio * targetWidth)) / 4.0f) / 3.0f * 2.0f);
            int childCount = this.contentLeft.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.contentLeft.getChildAt(i);
                if (child.getId() == R.id.mRecordLayout) {
                    ViewGroup recordLayout = (ViewGroup) child;
                    int recordChildCount = recordLayout.getChildCount();
                    for (int j = 0; j < recordChildCount; j++) {
                        recordLayout.getChildAt(j).setPadding(padding, 0, padding, 0);
                    }
                } else {
                    child.setPadding(padding, 0, padding, 0);
                }
            }
            this.contentLeft.requestLayout();
            int bottomCount = this.contentBottom.getChildCount();
            for (int i2 = 0; i2 < bottomCount; i2++) {
                ViewGroup bottomChild = (ViewGroup) this.contentBottom.getChildAt(i2);
                int grandChildCount = bottomChild.getChildCount();
                for (int k = 0; k < grandChildCount; k++) {
                    bottomChild.getChildAt(k).setPadding(padding, 0, padding, 0);
                }
            }
            this.contentBottom.requestLayout();
            this.slideMenuContentTool.setPadding(padding, 0, padding, 0);
            this.slideHeadImgLayout.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Adapts the three small listener interfaces to Animation.AnimationListener; any part passed
     * as null is skipped.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {
        private AnimationStartListener startListener;
        private AnimationEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(AnimationStartListener start, AnimationEndListener end, AnimationRepeatListener repeat) {
            this.startListener = start;
            this.endListener = end;
            this.repeatListener = repeat;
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
                endListener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) {
                repeatListener.Run();
            }
        }
    }

    public interface AnimationRepeatListener {
        public void Run();
    }


    /**
     * Tracks one web view's loads: loading while a real page loads, pageReady when it finished,
     * loadFailed after an error, and loadTime when it finished (0 while loading). A repeating
     * timer and a network monitor run during each load. The handlers reach into the activity for
     * the loading overlay, the blank-page rules and reloads.
     */
    public class ContentWebViewClient extends WebViewClient {
        final SessionContentV3Activity activity = SessionContentV3Activity.this;
        private WebView webView;
        private ViewGroup container;
        private NetworkSlowMonitor networkMonitor;

        public void handlePageLoad(WebView webView, ViewGroup viewGroup) {
            this.handlePageLoad(webView, viewGroup, true);
        }

        public boolean loading = false;
        private Timer timer;
        /**
         * The first timeout check fires 60 s after a real page starts, then every 60 s until
         * resetTimeout cancels it.
         */
        private int timeoutLimit = 60000; // 超时限制（毫秒）
        public boolean pageReady = false;
        public boolean loadFailed = false;
        public long loadTime;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.networkMonitor = new NetworkSlowMonitor(SessionContentV3Activity.this, this.webView);
        }

        public ViewGroup getContainer() {
            return container;
        }

        /**
         * Marks the load finished and stops the timer and monitor. For the live view with
         * animation on, the loading overlay fades out and the container fades in, reversed if a
         * reverse transition was already running.
         */
        public void handlePageLoad(WebView webView, ViewGroup viewGroup, boolean isAnimate) {
            boolean isAnimating = isAnimating(webView, viewGroup);
            loading = false;
            pageReady = true;
            resetTimeout(false);
            if (isAnimate && SessionContentV3Activity.this.isWebViewReady(webView)) {
                animateViewPair(webAnimLayout, viewGroup,
                        new AnimationCallbacks(null, new LoadEndListener(this), null),
                        new AnimationCallbacks(null, new SessionEndHolderListener(this), null),
                        false, isAnimating);
            }
        }

        /**
         * Cancels and purges any running timer and stops the monitor, ignoring errors. A fresh
         * Timer exists only when a load starts, so onPageStarted can schedule on it.
         */
        public void resetTimeout(boolean isStart) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception e) {
            }
            try {
                this.networkMonitor.stop();
            } catch (Exception e) {
            }
            timer = isStart ? new Timer() : null;
        }

        public WebView getWebView() {
            return webView;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Finish events for an address other than the view's current one are ignored, and so
            // are blank pages, so only the real page sets loadTime and ends the loading state.
            if (url.equals(webView.getUrl())) {
                if (isBlankUrl(url)) {
                    // ignore
                } else {
                    loadTime = new Date().getTime();
                    String status = isWebViewReady(webView) ? "Active" : "UnActive";
                    Log.d("urlLoadTime", status + "_end_" + loadTime + "_" + url);
                    handlePageLoad(webView, container);
                }
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // loadTime goes to 0 at the start of a blank load or of the tagged page, so the
            // minimum view time counts from the next finish.
            if (isBlankUrl(url) || isSameUrl(url, url, webView.getTag(R.id.tag_url))) {
                loadTime = 0L;
                String status = isWebViewReady(webView) ? "Active" : "UnActive";
                Log.d("urlLoadTime", status + "_start_" + loadTime + "_" + url);
            }
            super.onPageStarted(webView, url, favicon);
            // Real pages reset the flags, start the timeout (DelayedNameTask receives the
            // address), start the monitor and mark the client as loading.
            if (!isBlankUrl(url)) {
                pageReady = false;
                loadFailed = false;
                resetTimeout(true);
                timer.schedule(new DelayedNameTask(this, url), timeoutLimit, timeoutLimit);
                networkMonitor.start();
                loading = true;
            }
        }

        /**
         * A load error ends the load state and marks the failure, so updateNavigationArrows will
         * not reuse this back page. reloadWithAnimation then shows the bundled error page for
         * views that are not live.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            loading = false;
            loadFailed = true;
            resetTimeout(false);
            boolean isAnimating = isAnimating(webView, container);
            reloadWithAnimation(webView, container, failingUrl, isAnimating);
        }

        /**
         * Stores the new zoom in percent, 1.25 becoming 125.0, under tag_cur_scale.
         */
        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
            float scaleValue = newScale * 100f;
            this.webView.setTag(R.id.tag_cur_scale, Float.valueOf(scaleValue));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true below means the WebView never navigates by itself. Blank and http(s)
            // links are loaded into the same view, audio links become a download prompt instead,
            // and any other scheme is dropped.
            if (isBlankUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                if (!isAudioUrl(url)) {
                    webView.loadUrl(url);
                } else {
                    confirmDownload(url);
                }
            }
            return true;
        }
    }

    class WebBridge {
        protected WebView webView;

        WebBridge(WebView webView) {
            this.webView = webView;
        }

        /**
         * Returns the user's token to the page scripts.
         */
        @JavascriptInterface
        public String getToken() {
            return userInfo.getToken();
        }

        /**
         * Ignored for a view that is not live. Both values are trimmed and stored. When both
         * fields exist, no-right-answer questions submit without a correctness value, and a known
         * correct answer submits with the compared one. With an empty correct answer, the history
         * is requested and the call goes on to goNext. When a field is missing, it goes straight
         * to goNext.
         */
        @JavascriptInterface
        public void getUserAnswer(String userAnswer, String correctAnswer, String noRightAnswerFlag, boolean answerFieldsMissing) {
            if (!isWebViewReady(this.webView)) {
                return;
            }
            SessionContentV3Activity.this.userAnswer = userAnswer.trim();
            SessionContentV3Activity.this.correctAnswer = correctAnswer.trim();
            boolean isNoRightAnswer = "true".equals(noRightAnswerFlag);
            if (!answerFieldsMissing) {
                if (isNoRightAnswer) {
                    SessionContentV3Activity.this.checkAnswerAndSubmit(true);
                    return;
                }
                if (!SessionContentV3Activity.this.correctAnswer.equals("")) {
                    SessionContentV3Activity.this.checkAnswerAndSubmit(false);
                    return;
                }
                SessionContentV3Activity.this.loadAnswerHistory(SessionContentV3Activity.this.sessionId, SessionContentV3Activity.this.activeQuestion.getId(), new EmptyOutcomeListener(this));
            }
            SessionContentV3Activity.this.goNext();
        }

        @JavascriptInterface
        public void setContentBg(String color) {
        }

        /**
         * Returns the text form of backgroundColorRes for the page to use as its empty background.
         */
        @JavascriptInterface
        public String emptyBg() {
            return getResources().getString(SessionContentV3Activity.this.backgroundColorRes);
        }

        /**
         * Ignored for a view that is not live; any page other than "1" is shown as "<url>/<page>".
         */
        @JavascriptInterface
        public void setEBookPage(String url, String page) {
            if (!isWebViewReady(this.webView)) {
                return;
            }
            if (!"1".equals(page)) {
                getBaseHelper().showMessageWithCode(url + "/" + page, 0);
            }
        }
    }

    /**
     * E-book page images indexed by lastStatus.
     */
    List<ImageUrls> itemList;

    @ViewById(resName = "meetingContentRoot")
    View exportLayout;

    @ViewById(resName = "meetingContent")
    View contentLayout;

    @ViewById(resName = "meetingBtnLayout")
    View slidingButtonLayout;

    @ViewById(resName = "meetingDrag")
    View dragButton;

    com.vallevel.core.SessionResultDialog resultExporter;

    /**
     * Stays false until InitImpl passes its checks; onConfigurationChanged uses it to retry the
     * setup.
     */
    boolean isLayoutReady;

    boolean animationRunning;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked files and images arrive here and are handed to the pickers that asked for them.
        getPaintHelper().onActivityResult(requestCode, resultCode, data);
        getMediaHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen is set up again when it was not ready for the orientation it had.
        if (!isLayoutReady)
            InitImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before the base class runs.
        isLayoutReady = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Tears down in order: the flag stops reconnects, then the dialog, logout, the websocket and
     * the hub, the wake lock if still held, and the paint bitmaps. The receivers are unregistered
     * after super; each unregister is guarded because unregisterReceiver throws for a receiver
     * that was never registered.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        try {
            if (activeDialog != null)
                activeDialog.dismiss();
        } catch (Exception e) {
        }
        sendStudentLogout();
        closeWebSocket();
        if (hubConnection != null) {
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        mainPaintView.recycleLayers();
        subPaintView.recycleLayers();
        sketchPaintView.recycleLayers();
        super.onDestroy();
        try {
            unregisterReceiver(getRecorderReceiver());
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // The recorder service is paused with the screen and resumed in onResume.
        pauseRecording();
        // mResumed is cleared after the base class pauses.
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onResume() {
        // The receiver is registered before super, so recorder broadcasts are handled as soon as
        // the screen resumes.
        registerRecorderReceiver();
        super.onResume();
        mResumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            CoreUtils.hideSystemUi(getWindow());
        }
    }

    void initLanguageStrings() {
        // The offline and online settings each give the API address and the host and port the
        // socket connects to, so they never mix.
        if (offlineSession) {
            getBaseHelper().language = systemSettings.getSystemSettingOfflinePath();
            serverHost = systemSettings.getSystemSettingOfflineHost();
            serverPort = systemSettings.getSystemSettingOfflinePort();
        } else {
            getBaseHelper().language = systemSettings.getSystemSettingPath();
            serverHost = systemSettings.getSystemSettingHost();
            serverPort = systemSettings.getSystemSettingPort();
        }
    }

    /**
     * The wake lock keeps the screen bright for the whole lesson, with no timeout, until onDestroy
     * releases it. The list adapter numbers items except in interactive sessions. goBackType 1, 2
     * and 3 choose the back button text; any other value gets the default text.
     */
    void initSession() {
        backgroundColorRes = R.color.session_content_bg_v2;
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Brightclass:SessionContent");
        wakeLock.acquire();
        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        adapter = new SessionContentAdapter(this, sessionExtend.getCourseBookId(), sessionType, sessionExtend.isAllowClickMenuItems());
        adapter.setNumbered(!sessionType.equals("Interactive"));
        adapter.setStatusEnabled(offlineSession);
        int textRes;
        if (goBackType == 1) {
            textRes = R.string.activity_session_content_v3_back_student;
        } else if (goBackType == 2) {
            textRes = R.string.activity_session_content_v3_back_lesson;
        } else if (goBackType == 3) {
            textRes = R.string.activity_session_content_v3_back_coursebook;
        } else {
            textRes = R.string.activity_session_content_v3_back_default;
        }
        backButton.setText(CoreUtils.getString(textRes, this));
    }

    void initPdfViews() {
        // The PDF view sits in an overlay that loadPdf puts over the main web view; the second
        // overlay covers the web view while an e-book or an office document is open.
        mainOverlayLayout = new RelativeLayout(this);
        pdfView = new PDFView(this, null);
        mainOverlayLayout.addView(pdfView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        subOverlayLayout = new RelativeLayout(this);
    }

    void registerCloseReceiver() {
        // The home and recent-apps keys stop a running recording, as a removed card does.
        if (sessionReceiver == null) {
            sessionReceiver = new SessionRecorderReceiver(this);
            registerReceiver(sessionReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    void initWebViews() {
        // Each image slot removes its picture from the close mark and shows it large from the body.
        Question3.maxImageRecordings = imgUploadImgLayout.getChildCount();
        for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
            View child = imgUploadImgLayout.getChildAt(i);
            child.findViewById(R.id.imgClose).setOnClickListener(new IndexClickListener(this, i));
            child.findViewById(R.id.imgBody).setOnClickListener(new ZoomImageClickListener(this, i));
        }
        refreshImageList();
    }

    void loadImage() {
        // The course book logo stays hidden without an address; the listener shows it once loaded.
        courseBookLogo.setVisibility(View.INVISIBLE);
        if (courseBookLogoUrl != null && !courseBookLogoUrl.equals("")) {
            imageLoader.displayImage(CoreUtils.toImageUri(courseBookLogoUrl), courseBookLogo, new CourseBookLogoLoadListener(this));
        }
    }

    /**
     * The download tool becomes fully transparent while the paint tools show and opaque when they
     * hide; onDownloadClick ignores taps at alpha 0. The title hides while the brush tool is
     * visible.
     */
    void setToolsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mEraserTool.setVisibility(visibility);
        mBrushTool.setVisibility(visibility);
        mUndoTool.setVisibility(visibility);
        downloadTool.setAlpha(show ? 0f : 1f);
        if (sessionTitleText != null)
            sessionTitleText.setVisibility(mBrushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @UiThread
    void setPaintMode(boolean paintMode) {
        // Shows the submitted drawing in place of the paint layers, or the paint layers again.
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        // Reads the type of currentQuestion even when the sub pane is shown; types other than
        // PaintIn and PaintOut return without changes.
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
        mIVPaintAnswer_L.setVisibility(paintMode ? View.GONE : View.VISIBLE);
        paintAnswerContainer.setVisibility(paintMode ? View.VISIBLE : View.GONE);
        mainPaintView.hideLayer = paintMode;
        subPaintView.hideLayer = paintMode;
    }

    /**
     * All three paint layers start with the same red pen colour.
     */
    void setPaintColors() {
        mainPaintView.setColor(Color.parseColor("#FF3D00"));
        subPaintView.setColor(Color.parseColor("#FF3D00"));
        sketchPaintView.setColor(Color.parseColor("#FF3D00"));
    }

    void setPaintVisible(boolean visible) {
        // While the side menu is open the paint layers take no strokes.
        mainPaintView.touchEnabled = visible;
        subPaintView.touchEnabled = visible;
        sketchPaintView.touchEnabled = visible;
    }

    /**
     * Marks the sketch tool and its first child selected while sketch mode is on.
     */
    void setRecordingPaused(boolean selected) {
        sketchTool.setSelected(selected);
        ((ViewGroup) sketchTool).getChildAt(0).setSelected(selected);
    }

    /**
     * Brush and eraser are shown as exclusive: one selected means the other is not.
     */
    void setBrushSelected(boolean selected) {
        mBrushTool.setSelected(selected);
        ((ViewGroup) mBrushTool).getChildAt(0).setSelected(selected);
        mEraserTool.setSelected(!selected);
        ((ViewGroup) mEraserTool).getChildAt(0).setSelected(!selected);
    }

    /**
     * Only a failure shows the "submit failed" message; success shows nothing.
     */
    void setSubmitEnabled(boolean success) {
        if (!success) {
            try {
                getBaseHelper().showMessageWithCode(getString(R.string.answer_submit_failed), 0);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens the file in any app that handles its MIME type: through the FileProvider with read
     * permission from API 24, or as a file URI before. Empty or missing files are ignored, and
     * errors, including no matching app, are swallowed.
     */
    void openFile(String path) {
        try {
            File file = new File(path);
            if (file.exists() && file.length() > 0L) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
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

    @UiThread
    void sendMessage(String contentId) {
        // The content list marks the question as done once its answer is in.
        if (isCheckMarkSubmitEnabled()) {
            adapter.markVisited(contentId);
        }
    }

    /**
     * True when CoreUtils maps the address to a MIME type starting with "audio/".
     */
    boolean isAudioUrl(String url) {
        String type = CoreUtils.getMimeType(url);
        return type != null && type.startsWith("audio/");
    }

    @UiThread
    void refreshUploadPanels() {
        refreshFileList();
        refreshImageList();
        updateRecordUi();
    }

    @UiThread
    void hideUploadPanels() {
        soundRecordMain.setVisibility(View.GONE);
        imgUploadMain.setVisibility(View.GONE);
        fileUploadLayout.setVisibility(View.GONE);
    }

    /**
     * Decides by the type tag, so record-type e-books match "questionTypeRecording" and other
     * e-books match "questionTypePage".
     */
    boolean isAnswerType(Question3 question, List<String> types) {
        return types.contains(getQuestionTypeTag(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), question.hasRecordType()));
    }

    List<Question3> collectQuestions() {
        // The numbered answer questions that still lack an answer.
        List<Question3> result = new ArrayList<>();
        for (Question3 question : getAnswerQuestions()) {
            if (needsLoading(question, getQuestionTypes())) {
                result.add(question);
            }
        }
        return result;
    }

    /**
     * goNext checks first that a further child exists before calling this.
     */
    void showNextSubPage() {
        questionIndex = questionIndex + 1;
        showContent(currentQuestion.getChildren().get(questionIndex).getId(), false);
    }

    void showPreviousSubPage() {
        questionIndex = questionIndex - 1;
        showContent(currentQuestion.getChildren().get(questionIndex).getId(), true);
    }

    boolean isOperationBlocked() {
        // Tools wait while a page is being switched or loaded.
        return contentLoading || contentReady;
    }

    void showSplitLayout() {
        // The bars above and below the content take the height the 1.519 content ratio leaves.
        Point size = CoreUtils.getScreenSize(this);
        int max = Math.max(size.y, size.x);
        // Example: a 1440 x 1080 screen gives 1440 / 1.519 = 947, so each bar is (1080 - 947) / 2
        // = 66 px; wider screens clamp to 0.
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
        contentLeft.getLayoutParams().height = barHeight;
        contentLeft.requestLayout();
        contentBottom.getLayoutParams().height = barHeight;
        contentBottom.requestLayout();
    }

    @UiThread
    void showToast(String message) {
        // Messages that come while the app is in the background are dropped.
        if (!isAppInForeground()) {
            return;
        }
        getBaseHelper().showMessageWithCode(message, 0);
    }

    void onServiceBound() {
        // Leaves the lesson: downloads stop, both pages are emptied and the screen closes.
        try {
            stopChannelsAndClose();
            loadWebViewContent(mainWebView, null, "", false, false);
            loadWebViewContent(subWebView, null, "", false, false);
            finish();
        } catch (Exception e) {
        }
    }

    @Click(resName = "mBrushTool")
    void toggleBrush() {
        try {
            Dialog colorPicker;
            // The sketch layer has its own colour; otherwise only paint questions take the brush.
            if (answerShown) {
                enablePaint(sketchPaintView);
                colorPicker = new ColorPickerDialog(this, new BrushVbSizeListener(this), sketchPaintView.getColor(),
                        sketchPaintView.getSize(), "Pick a color", true);
            } else {
                QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
                if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
                    return;
                enablePaint(mainPaintView);
                enablePaint(subPaintView);
                colorPicker = new ColorPickerDialog(this, new DualBrushSizeListener(this), mainPaintView.getColor(),
                        mainPaintView.getSize(), "Pick a color", true);
            }
            CoreUtils.prepareDialogWindow(colorPicker.getWindow());
            colorPicker.show();
            CoreUtils.hideSystemUi(colorPicker.getWindow());
            CoreUtils.clearNotFocusable(colorPicker.getWindow());
        } catch (Exception ex) {
        }
    }

    @LongClick(resName = "mEraserTool")
    boolean showEraserMenu() {
        // A long press clears the strokes of the layer the eraser works on.
        if (isOperationBlocked()) {
            return true;
        }
        EQ_PaintView paintView;
        if (answerShown) {
            paintView = sketchPaintView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
                return true;
            paintView = isMainContent ? mainPaintView : subPaintView;
        }
        paintView.resetSession();
        return true;
    }

    @Click(resName = "mMenuContentTool")
    void onTopMenuWordsClick() {
        menuContentTool.setVisibility(View.GONE);
        setMenuVisible(true);
    }

    @Click(resName = "scrollNextBtn")
    void onNextVacabularyClick() {
        // Pages down by one view height, but not past the end of the list.
        int maxScroll = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        int nextScroll = contentMenuScroll.getScrollY() + contentMenuScroll.getHeight();
        // Example: content 2000 px, view 600 px and scrollY 1000 give a target of 1600, capped to
        // the last offset 1400.
        contentMenuScroll.smoothScrollTo(0, nextScroll <= maxScroll ? nextScroll : maxScroll);
    }

    @Click(resName = "scrollPreBtn")
    void onlastVacabularyClick() {
        int previousScroll = contentMenuScroll.getScrollY() - contentMenuScroll.getHeight();
        // Example: scrollY 300 with a 600 px view gives -300, clamped to 0.
        contentMenuScroll.smoothScrollTo(0, previousScroll < 0 ? 0 : previousScroll);
    }

    @Click(resName = "meetingContent")
    void onExpandButtonClick() {
        // A tap on the meeting picture shows or hides its size buttons.
        slidingButtonLayout.setVisibility(slidingButtonLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Click(resName = "meetingIncrease")
    void onIncreaseEvent() {
        // The meeting picture grows by a fifth, up to the size of the area around it.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Example: a 500 x 300 picture becomes 600 x 360, unless the surrounding area is smaller.
        params.width = Math.min((int) (contentLayout.getWidth() * 1.2f), exportLayout.getWidth());
        params.height = Math.min((int) (contentLayout.getHeight() * 1.2f), exportLayout.getHeight());
        contentLayout.setLayoutParams(params);
    }

    @Click(resName = "meetingDecrease")
    void onDecreaseEvent() {
        // The meeting picture shrinks by the same step, down to the size of its buttons.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = Math.max((int) (contentLayout.getWidth() / 1.2f), slidingButtonLayout.getWidth());
        params.height = Math.max((int) (contentLayout.getHeight() / 1.2f), slidingButtonLayout.getHeight());
        contentLayout.setLayoutParams(params);
    }

    void clearImageCache() {
        // The result picture shown over the page is closed before the next question opens.
        com.vallevel.activity.view.LoadingOverlay.dismissCurrent();
    }

    /**
     * Hides the loading spinner of the zoom dialog once its image has loaded; errors are ignored.
     */
    void hideLoadingBar() {
        try {
            if (activeDialog != null) {
                activeDialog.getWindow().findViewById(R.id.progressBarBody).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * hide keeps the progress dialog object, so openContentFile can show it again for the next
     * download.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        } catch (Exception e) {
        }
    }

    void removeAfter(String id) {
        // A pong names the ping it answers: that ping and the ones sent before it are done.
        synchronized (pageStack) {
            // Example: pending [a, b, c] and a reply for b leaves [c]; a reply for c empties the
            // list; an unknown id leaves it unchanged.
            if (pageStack.size() > 0 && id != null) {
                int n = pageStack.indexOf(id);
                if (n >= 0) {
                    if (n != pageStack.size() - 1) {
                        ArrayList<String> rest = new ArrayList<String>();
                        for (int i = n + 1; i < pageStack.size(); i++) {
                            rest.add(pageStack.get(i));
                        }
                        pageStack.clear();
                        pageStack.addAll(rest);
                    } else {
                        pageStack.clear();
                    }
                }
            }
        }
    }
}
