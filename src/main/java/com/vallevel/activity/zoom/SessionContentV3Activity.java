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
import com.vallevel.core.ContentPresenter;
import com.vallevel.core.LessonController;
import com.vallevel.core.SessionManager;
import com.vallevel.core.ViewStateHolder;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.SessionContentItem;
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

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewResizer.Host {

	// Receives recording state changes, errors and stop events from the recorder
	private class RecordStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("is_recording")) {
				int recording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
				if (recording != 0) {
					SessionContentV3Activity.this.recordedSeconds = 0L;
				}
				SessionContentV3Activity.this.recorderController.setRecording(recording);
			} else if (intent.hasExtra("error_code")) {
				int errorCode = intent.getIntExtra("error_code", 0);
				SessionContentV3Activity.this.recorderController.showError(errorCode);
			} else if (intent.hasExtra("is_recording_stop")) {
				// elapsed recording time in seconds
				SessionContentV3Activity.this.recordedSeconds = (int) ((System.currentTimeMillis()
						- SessionContentV3Activity.this.recorderController.getStartTime()) / 1000L);
				SessionContentV3Activity.this.updateRecordLabels();
			}
		}
	}

	public static class CounterHolder {
		public int mode = 1;
	}

	public static class RecorderHolder {
		public com.vallevel.standard.SoundRecorder.RecorderController recorder;
		public int state;

		public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController recorder) {
			super();
			this.recorder = recorder;
			this.state = 1;
		}
	}

	public interface OnEndListener {
		void End(boolean p0);
	}

	public interface OnStartListener {
		void Start();
	}

	@ViewById(resName = "mEraserTool")
	View mEraserTool;
	String currentUrl;
	@ViewById(resName = "fileUploadSelectBtn")
	ViewGroup fileUploadSelectBtn;
	@ViewById(resName = "mBrushTool")
	View mBrushTool;
	ContentWebViewClient mainWebClient;
	@ViewById(resName = "fileUploadSubmitBtn")
	ViewGroup fileUploadSubmitBtn;
	private RelativeLayout pdfContainer;
	@ViewById(resName = "mUndoTool")
	View mUndoTool;
	ContentWebViewClient subWebClient;
	@ViewById(resName = "mRecordImg")
	ImageView mRecordImg;
	private PDFView pdfView;
	long lastActionTime;
	@ViewById(resName = "mSubmitTool")
	View mSubmitTool;
	ContentWebViewClient mainBottomWebClient;
	@ViewById(resName = "soundRecordTimeCalculatorLayout")
	View soundRecordTimeCalculatorLayout;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	@ViewById(resName = "mPreTool")
	View mPreTool;
	ContentWebViewClient subBottomWebClient;
	@ViewById(resName = "time_calculator")
	TextView timeCalculator;
	private RelativeLayout ebookLayout;
	ViewStateHolder mainViewState;
	List<Question3> questions;
	@ViewById(resName = "mRecordTool")
	View mRecordTool;
	@ViewById(resName = "mLLMainPaintContainer")
	RelativeLayout mLLMainPaintContainer;
	@ViewById(resName = "mLLMainContainer")
	FrameLayout mLLMainContainer;
	ViewStateHolder subViewState;
	SessionContentAdapter contentAdapter;
	@ViewById(resName = "mImgTool")
	View mImgTool;
	@ViewById(resName = "mLLMainPaintMask")
	View mLLMainPaintMask;
	@ViewById(resName = "mLLSubContainer")
	FrameLayout mLLSubContainer;
	ViewStateHolder bottomViewState;
	@ViewById(resName = "mFileTool")
	View mFileTool;
	@ViewById(resName = "mVMainPaintHalf")
	View mVMainPaintHalf;
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	RelativeLayout mMainBottomWebViewFullLayout;
	Question3 mainQuestion;
	@ViewById(resName = "mSketchTool")
	View mSketchTool;
	@ViewById(resName = "mVMainPaintHalfLine")
	View mVMainPaintHalfLine;
	@ViewById(resName = "mMainBottomWebViewMask")
	View mMainBottomWebViewMask;
	List<View> toolViews;
	Question3 subQuestion;
	@ViewById(resName = "mMenuContentTool")
	View mMenuContentTool;
	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mVMainPaintAnswerHalf;
	@ViewById(resName = "mMainBottomWebViewLayout")
	RelativeLayout mMainBottomWebViewLayout;
	List<View> menuViews;
	Question3 currentQuestion;
	@ViewById(resName = "mExitTool")
	View mExitTool;
	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mPVMainPaint;
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mVMainBottomPaintHalfLine;
	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleTopText;
	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout mLLSubPaintContainer;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mVMainBottomPaintHalf;
	HashMap<String, Boolean> loadedFlags;
	@ViewById(resName = "mHeadImg")
	RoundedImageView mHeadImg;
	@ViewById(resName = "mLLSubPaintMask")
	View mLLSubPaintMask;
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout mSubBottomWebViewFullLayout;
	private Thread workerThread;
	EQLServiceUtils serviceUtils;
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView mSlideHeadImg;
	@ViewById(resName = "mVSubPaintHalf")
	View mVSubPaintHalf;
	@ViewById(resName = "mSubBottomWebViewMask")
	View mSubBottomWebViewMask;
	private SessionManager sessionManager;
	@ViewById(resName = "mMenuUserName")
	TextView mMenuUserName;
	@ViewById(resName = "mVSubPaintHalfLine")
	View mVSubPaintHalfLine;
	@ViewById(resName = "mSubBottomWebViewLayout")
	RelativeLayout mSubBottomWebViewLayout;
	private LessonController lessonController;
	int questionCount;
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
	com.vallevel.standard.SoundRecorder.RecorderController recorderController;
	List<String> imagePaths;
	@ViewById(resName = "waterMarkText")
	WaterMarkText waterMarkText;
	@ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;
	@ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout mLLPaintAnswerContainer_L;
	@ViewById(resName = "soundRecordStartStopLayout")
	View soundRecordStartStopLayout;
	private RecordStateReceiver recordStateReceiver;
	List<String> filePaths;
	@ViewById(resName = "mIVBackButton")
	TextView mIVBackButton;
	@ViewById(resName = "contentMenu")
	View contentMenu;
	@ViewById(resName = "mVPaintAnswerHalf")
	View mVPaintAnswerHalf;
	@ViewById(resName = "soundRecordStartBtn")
	View soundRecordStartBtn;
	HashMap<String, String> answerMap;
	@ViewById(resName = "mSignOutButton")
	TextView mSignOutButton;
	@ViewById(resName = "studentMenu")
	View studentMenu;
	@ViewById(resName = "mIVPaintAnswer_L")
	ImageView mIVPaintAnswer_L;
	@ViewById(resName = "soundRecordStopBtn")
	View soundRecordStopBtn;
	com.vallevel.standard.SoundRecorder.RecordingHelper recordingHelper;
	@ViewById(resName = "scrollPreBtn")
	ImageButton scrollPreBtn;
	@ViewById(resName = "mSignOutButton2")
	TextView mSignOutButton2;
	@ViewById(resName = "sessionContentList")
	ListView sessionContentList;
	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView mIVPaintAnswer_S;
	@ViewById(resName = "soundRecordPlayStopLayout")
	View soundRecordPlayStopLayout;
	@ViewById(resName = "scrollNextBtn")
	ImageButton scrollNextBtn;
	@ViewById(resName = "mainScreenLayout")
	RelativeLayout mainScreenLayout;
	@ViewById(resName = "mPVMainPaintBg")
	ImageView mPVMainPaintBg;
	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView mPVPaintSketch;
	@ViewById(resName = "soundRecordPlayBtn")
	View soundRecordPlayBtn;
	@ViewById(resName = "contentMenuScroll")
	CustomScrollView contentMenuScroll;
	@ViewById(resName = "mVSTypeSwitcher")
	ViewSwitcher mVSTypeSwitcher;
	@ViewById(resName = "mPVSubPaintBg")
	ImageView mPVSubPaintBg;
	List<SessionContentItem> contentItems;
	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopBtn;
	@ViewById(resName = "scrollBtnLayout")
	ViewGroup scrollBtnLayout;
	@ViewById(resName = "mTVUserName")
	TextView mTVUserName;
	@ViewById(resName = "mIVAnswerStatus")
	View mIVAnswerStatus;
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View soundRecordPlayStopRemoteLayout;
	boolean recordingActive;
	@ViewById(resName = "mWVMainContent")
	WebView mWVMainContent;
	@ViewById(resName = "mIVAnswerStatusImg")
	ImageView mIVAnswerStatusImg;
	@ViewById(resName = "soundRecordPlayRemoteBtn")
	View soundRecordPlayRemoteBtn;
	private long recordStartTime;
	@ViewById(resName = "mSubWebViewLayout")
	RelativeLayout mSubWebViewLayout;
	@ViewById(resName = "welcomeInfo")
	TextView welcomeInfo;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View soundRecordPlayStopRemoteBtn;
	private String recordFilePath;
	@ViewById(resName = "sessionTitleText")
	TextView sessionTitleText;
	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;
	String uploadFileName;
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout mSubWebViewFullLayout;
	@ViewById(resName = "mMenuUserName2")
	TextView mMenuUserName2;
	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;
	@ViewById(resName = "mSubWebViewMask")
	View mSubWebViewMask;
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
	WebView mWVSubContent;
	@ViewById(resName = "mainBgLayout")
	RelativeLayout mainBgLayout;
	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;
	@ViewById(resName = "mMainWebViewLayout")
	RelativeLayout mMainWebViewLayout;
	Animation menuShowAnim;
	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoBtn;
	private RecorderHolder recorderHolder;
	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mMainWebViewFullLayout;
	Animation menuHideAnim;
	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;
	private CounterHolder counterHolder;
	@ViewById(resName = "mMainWebViewMask")
	View mMainWebViewMask;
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
	ImageView mIVMainEbook;
	Animation webShowAnim;
	@ViewById(resName = "soundRecordMain")
	RelativeLayout soundRecordMain;
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;
	WebView previousWebView;
	@ViewById(resName = "mVBody")
	FrameLayout mVBody;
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
	ImageView schoolLogo;
	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View soundRecordBtnMainBodyTopLayout;
	Animation recordBodyShowAnim;
	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;
	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View soundRecordBtnMainBodyBottomLayout;
	Animation recordBodyHideAnim;
	@ViewById(resName = "mainLayout")
	LinearLayout mainLayout;
	@ViewById(resName = "imgUploadMain")
	RelativeLayout imgUploadMain;
	Animation imgUploadShowAnim;
	BroadcastReceiver sessionReceiver;
	@ViewById(resName = "mBodyLayout")
	RelativeLayout mBodyLayout;
	@ViewById(resName = "imgUploadBtnLayout")
	View imgUploadBtnLayout;
	Animation imgUploadHideAnim;
	String fontName;
	@ViewById(resName = "mainScreenMainLayout")
	LinearLayout mainScreenMainLayout;
	@ViewById(resName = "imgUploadBtnMainLayout")
	View imgUploadBtnMainLayout;
	Animation imgUploadBodyShowAnim;
	Typeface regularTypeface;
	@ViewById(resName = "menuMainLayout")
	LinearLayout menuMainLayout;
	@ViewById(resName = "imgUploadBtnMainBodyTopLayout")
	View imgUploadBtnMainBodyTopLayout;
	Animation imgUploadBodyHideAnim;
	Typeface boldTypeface;
	@ViewById(resName = "mContentLeft")
	ViewGroup mContentLeft;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup imgUploadImgLayout;
	Animation fileUploadShowAnim;
	@ViewById(resName = "mRLContentBottom")
	ViewGroup mRLContentBottom;
	@ViewById(resName = "imgUploadCameraBtn")
	ViewGroup imgUploadCameraBtn;
	Animation fileUploadHideAnim;
	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;
	@ViewById(resName = "imgUploadLibBtn")
	ViewGroup imgUploadLibBtn;
	Animation fileUploadBodyShowAnim;
	ContentPresenter contentPresenter;
	@ViewById(resName = "mainScreenBottom")
	View mainScreenBottom;
	@ViewById(resName = "imgUploadSubmitBtn")
	ViewGroup imgUploadSubmitBtn;
	Animation fileUploadBodyHideAnim;
	@ViewById(resName = "mSlideMenuContentTool")
	View mSlideMenuContentTool;
	@ViewById(resName = "fileUploadMain")
	RelativeLayout fileUploadMain;
	Animation scrollShowAnim;
	@ViewById(resName = "mSlideHeadImgLayout")
	View mSlideHeadImgLayout;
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
	View mDownloadTool;
	String subUrl;
	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadFileLayout;
	final CookieCredentials cookieCredentials = new CookieCredentials();
	private final Handler mHandler = new Handler();
	Integer currentIndex = -1;
	Boolean isMainContent = true;
	String correctAnswer = "";
	String userAnswer = "";
	boolean isSubmitted;
	Integer selectedIndex;
	int pageIndex;
	String mainContentId;
	String subContentId;
	int mainPageState;
	Object mainPayload;
	int subPageState;
	Object subPayload;
	PowerManager.WakeLock wakeLock;
	String pendingUrl;
	boolean contentLoaded;
	boolean firstLoad;
	int contentWidth;
	int contentHeight;
	Integer selectedSubIndex;
	ImageLoadingListener headImageListener;
	String headImageUrl;
	boolean connecting;
	HubConnection hubConnection;
	HubProxy hubProxy;
	boolean connected;
	String connectionId;
	Object connectionLock;
	boolean reconnecting;
	boolean disconnected;
	private de.tavendo.autobahn.h webSocket;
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
	private Runnable recordTicker;
	int maxRecordSeconds;
	private long recordedSeconds;
	com.vallevel.standard.SoundRecorder.RecorderController.StateListener recorderListener;
	boolean imageUploaded;
	boolean fileUploaded;
	boolean imageUploading;
	boolean fileUploading;
	boolean fullScreen;
	float aspectRatio;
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
		headImageListener = new SessionImageLoadingListener(this);
		headImageUrl = null;
		connecting = false;
		hubConnection = null;
		hubProxy = null;
		connected = false;
		connectionId = "";
		connectionLock = new Object();
		reconnecting = false;
		disconnected = false;
		webSocket = null;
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
		recordTicker = new RecordTicker(this);
		maxRecordSeconds = 30;
		recordedSeconds = 0L;
		recorderListener = new RecorderStateListener(this);
		imageUploaded = false;
		fileUploaded = false;
		imageUploading = false;
		fileUploading = false;
		fullScreen = false;
		aspectRatio = 1.778F;
		maskTouchListener = new MaskTouchListener(this);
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

	private void setPlayControls(boolean show) {
		soundRecordPlayBtn.setEnabled(show);
		soundRecordPlayStopBtn.setEnabled(show);
	}

	private void setRedoEnabled(boolean show) {
		soundRecordRedoBtn.setEnabled(show);
	}

	private void setRecordButtonsEnabled(boolean show) {
		soundRecordStartBtn.setEnabled(show);
		soundRecordStopBtn.setEnabled(show);
	}

	private void setRedoControls(boolean show) {
		soundRecordSubmitBtn.setEnabled(show);
	}

	private void setSubmitControls(boolean show) {
		soundRecordTrashBtn.setEnabled(show);
	}

	////////////////////////////////////////WebView 创建过程///////////////////////////////////////////////////////////

	private ContentWebViewClient createWebClient(WebView webView, ViewGroup container, WebBridge bridge, String logTag, ProgressBar progressBar) {
		DoubleClickWebView clickWebView = new DoubleClickWebView(this);
		clickWebView.setWebView(webView);
		container.addView(clickWebView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setTextZoom(100);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.setTag(R.id.tag_touch, false);
		ContentWebViewClient client = new ContentWebViewClient(webView, container);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(new WebProgressClient(this, logTag, progressBar));
		webView.addJavascriptInterface(bridge, "androidEQ");

		webView.setBackgroundResource(R.drawable.transparent);
		webView.setBackgroundColor(0x00000000);
		webView.getBackground().setAlpha(0);

		WebSettings wsettings = webView.getSettings();
		wsettings.setBuiltInZoomControls(true);
		wsettings.setSupportZoom(true);
		wsettings.setDisplayZoomControls(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wsettings.setMediaPlaybackRequiresUserGesture(false);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		return client;
	}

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
		audioMimeType = "audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = com.vallevel.standard.SoundRecorder.MimeTypes.defaultType(this);
		} else if ("*/*".equals(audioMimeType)) {
			audioMimeType = "audio/3gpp";
		}
	}
}
