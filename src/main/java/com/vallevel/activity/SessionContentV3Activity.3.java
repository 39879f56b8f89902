package com.vallevel.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.ContentHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.FilePicker;
import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.SessionHost;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.domain.Question3;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.PlaybackController;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.list.SessionContentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements SessionHost.Host {

	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;

	@ViewById(resName = "mMainBottomWebViewLayout")
	RelativeLayout mainBottomWebViewLayout;

	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout subPaintContainer;

	@ViewById(resName = "mLLSubPaintMask")
	View subPaintMask;

	@ViewById(resName = "mMainBottomWebViewMask")
	View mainBottomWebViewMask;

	@ViewById(resName = "mSketchTool")
	View sketchTool;

	@ViewById(resName = "mExitTool")
	View exitTool;

	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;

	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;

	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mainBottomPaintHalfLine;

	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleText;
	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;

	@ViewById(resName = "mDownloadTool")
	View downloadTool;

	@ViewById(resName = "mRecordImg")
	ImageView recordImg;

	@ViewById(resName = "soundRecordTimeCalculatorLayout")
	View soundRecordTimeCalculatorLayout;

	Question3 mainQuestion;
	Question3 subQuestion;
	Question3 currentQuestion;
	final CookieCredentials cookieCredentials = new CookieCredentials();

	RecorderController soundRecorder;
	PlaybackController playbackController;

	@ViewById(resName = "soundRecordStartStopLayout")
	View soundRecordStartStopLayout;
	@ViewById(resName = "soundRecordStartBtn")
	View soundRecordStartBtn;
	@ViewById(resName = "soundRecordStopBtn")
	View soundRecordStopBtn;
	
	@ViewById(resName = "soundRecordPlayStopLayout")
	View soundRecordPlayStopLayout;
	@ViewById(resName = "soundRecordPlayBtn")
	View soundRecordPlayBtn;
	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopBtn;
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View soundRecordPlayStopRemoteLayout;
	@ViewById(resName = "soundRecordPlayRemoteBtn")
	View soundRecordPlayRemoteBtn;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View soundRecordPlayStopRemoteBtn;
	
	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;
	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;
	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;
	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoBtn;
	
	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;

	SessionContentAdapter contentAdapter;
	
	@ViewById(resName = "mRecordTool")
	View recordTool;
	private RecorderHolder recorderHolder;
	
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;
	
	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View soundRecordBtnMainBodyTopLayout;
	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View soundRecordBtnMainBodyBottomLayout;

	String currentUrl2;
	Animation enterAnimation;
	Animation exitAnimation;
	Animation fadeAnimation;
	SessionResultDialog dataHelper;
	
	Integer currentIndex = -1;
	Boolean isMainPage = true;
	String userAnswer = "";
	Integer ebookIndex;	

	EQLServiceUtils serviceUtils;
	boolean sketchMode;

	HubConnection hubConnection;
	HubProxy hubProxy;
	boolean connecting;
	
	private final class ContentJsBridge extends BaseJsBridge {

		ContentJsBridge(WebView webview) {
			super(webview);
		}

		@JavascriptInterface
		public int audioPlayHandler() {

			if (blocked || !isWebViewReady(webView)) {
				return 0;
			}

			// Audio may play from the main page only while the side menu is hidden. A blocked
			// bridge or a webview that is not ready always answers 0.
			if (isMainPage && isSideMenuHidden()) {
				return 1;
			}

			return 0;
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) {
				return;
			}

			loadWebContentWithFlags(mainWebView, null, url, true, false);
		}
	}
	
	private final class SubJsBridge extends BaseJsBridge {

		SubJsBridge(WebView webview) {
			super(webview);
		}		

		@JavascriptInterface
		public int audioPlayHandler() {

			if (blocked || !isWebViewReady(webView)) {
				return 0;
			}

			// The sub-page bridge mirrors the main one: it answers 1 only when the sub page is
			// showing and the side menu is hidden.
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

			loadWebContentWithFlags(subWebView, null, url, true, false);
		}
	}
	
	private de.tavendo.autobahn.h webSocket;
	boolean isWebSocketOpen, isSubPageShown;
	private Object lock;

	boolean isDrawerOpen;

	String errorMessage;
	boolean isRecordSaved;
	boolean isClosing;
	
	public static interface AnimationStartCallback {
		public void Start();
	}
	
	public static interface AnimationEndCallback{
		public void End(boolean continueFlag);
	}
	
	/**
	 * Opens the drawer state and hides the sub page before logging out of both the SignalR hub and
	 * the socket, then closes the reader.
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

		// Initialisation runs only in landscape with session settings and an API client present.
		// If any is missing, the method returns without touching the views.
		if (!isLandscapeMode() || sessionSettings == null || getBaseHelper().dataHelper == null) {
			return;
		}

		isLandscape = true;

		initSessionView();
		configureBaseUrls();

		initActivity();

		updateSessionHeader();

		loadFonts();
		refreshMenuState();

		setupWebViews();

		List cookies = loadCookieStore().getCookies();
		CoreUtils.syncCookies(this, cookies, new SessionSaveCallback(this, cookies));
	}

	
	final void refreshSoundRecordUi(){
		if (recorderHolder == null) {
			return;
		}
		
		// Every layout is hidden and every button disabled first, so each branch below only has to
		// turn on what it needs. A branch that forgets a control leaves it hidden and disabled
		// instead of showing stale state.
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
		// A local file for the current key outranks a server recording. When both exist, the local
		// play, submit and trash controls win and the icon shows the update state.
		boolean hasFile = recorderCtrl.hasRecording(buildFileName());
		String recording = null;
		if (currentQuestion != null) {
			recording = currentQuestion.getRecording();
		}
		// A null or empty recording string counts as "no server copy".
		boolean isServer = recording != null && !"".equals(recording);
		
		// Two display modes. State 1 is the interactive recorder (white bottom bar, controls
		// chosen from the recorder state); any other value shows only the submitting layout on a
		// blue bar with the uploaded icon.
		if (recorderHolder.state == 1) {
			View vMainBodyTop = this.soundRecordBtnMainBodyTopLayout;
			View vMainBodyBottom = this.soundRecordBtnMainBodyBottomLayout;
			if (vMainBodyBottom != null) {
				vMainBodyBottom.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			// Recorder state 1 means recording is in progress, so only the stop button is offered.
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
					// With no local file and no server copy, the only thing offered is starting a
					// new recording.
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
			if (hasFile) {
				this.recordImg.setImageResource(R.drawable.sound_record_status_update_v3);
			} else if (isServer) {
				this.recordImg.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			} else {
				this.recordImg.setImageResource(R.drawable.sound_record_status_normal_v3);
			}

		} else {
			View vMainBodyTop = this.soundRecordBtnMainBodyTopLayout;
			View vMainBodyBottom = this.soundRecordBtnMainBodyBottomLayout;
			if (vMainBodyBottom != null) {
				vMainBodyBottom.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
			}
			
			this.recordImg.setImageResource(R.drawable.sound_record_status_uploaded_v3);
			soundRecordSubmittingLayout.setVisibility(View.VISIBLE);
		}
		updateRecordingProgress();
		
		// Redo is re-enabled or disabled after the branches, depending on whether the page can
		// advance, so it overrides the earlier setRedoEnabled call.
		setGroupEnabledOptionally((ViewGroup) soundRecordRedoBtn, canAdvancePage(), true);
	}

	@Click(resName = "mHeadImg")
	void onHeadImgClick() {
		contentMenu.setVisibility(View.VISIBLE);
		studentMenu.setVisibility(View.GONE);
		toggleSlidingMenu(true);
	}

	@Click(resName = "contentMenu")
	void onContentMenuClick() {
	}

	@Click(resName = "mSketchTool")
	void onSketchToolClick() {
		// Clicks within 1000 ms of the previous one on this tool are ignored, so a double tap
		// cannot toggle sketch mode twice.
		if (getBaseHelper().hub.check(Integer.valueOf(R.id.mSketchTool), 1000)) {
			return;
		}

		sketchMode = !sketchMode;
		setPaintMode(sketchMode);
	}

	@Click(resName = "mIVPaintAnswer_L")
	void onPaintAnswerLeftClick() {
		showPaintAnswer(false);
	}

	@Background
	void loadPaintWithWebView() {
		answerMediaPath = mainPaintView.captureBase64(mainWebView, mainPaintBg);
		submitAnswer(true);
	}

	@Click(resName = "mSignOutButton")
	void onSignOutClick() {
		handleAnswerCompletion(true, true, false, false);
	}

	@Background
	void loadPaintBlank() {
		answerMediaPath = mainPaintView.captureBase64(null, mainPaintBg);
		submitAnswer(true);
	}

	void loadContents() {
		String apiUrl = String.format(getBaseHelper().language + "api/app/session/%1$s/Contents", sessionId);
		getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
		getBaseHelper().dataHelper.get(apiUrl, new SessionContentLoadCallback(this));
	}
	@UiThread
	void reloadContents() {
		loadContents();
	}
	
	
	@Click(resName = "mDownloadTool")
	void onDownloadToolClick() {
		
		// A fully transparent download tool is treated as disabled, so clicks on it are ignored.
		if (downloadTool.getAlpha() == 0.0F) {
			return;
		}
		downloadDocument();
	}

	// 文件題：確認後下載文件至本機
	void downloadDocument() {
		// A document question is recognised by mainQuestion's type, but the null guard is on
		// currentQuestion. Nothing happens unless the built file name contains a dot.
		String fileName = "";
		if (currentQuestion != null && QuestionType.valueOf(mainQuestion.getQuestionType()) == QuestionType.Documentation) {
			String documentUrl;
			try {
				documentUrl = mainQuestion.getDocumentUrl();
				if (documentUrl == null) {
					documentUrl = "";
				}
			} catch (Exception ex) {
				documentUrl = "";
			}
			try {
				JSONObject object = new JSONObject(mainQuestion.getContent());
				fileName = object.getString("DocumentName");
				String extension = object.getString("FileExtension");
				// The extension is appended only when the name does not already end with it,
				// compared case-insensitively. Example: "Notes" with "pdf" becomes "Notes.pdf",
				// while "Notes.PDF" stays as it is.
				if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
					fileName = fileName + "." + extension;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			int dotIndex = fileName.lastIndexOf(".");
			if (dotIndex >= 0) {
				String storageKey = getDownloadKey(mainQuestion.getId());
				// The local file name is generated once per question and stored under its key, so
				// later downloads reuse the same path. The dialog text then changes depending on
				// whether that file already exists.
				String localName = CoreUtils.getSavedFileName(storageKey);
				if (TextUtils.isEmpty(localName)) {
					String suffix = fileName.substring(dotIndex);
					// Example: a question named "Q1" with name "a.pdf" gets "Q1_<epoch
					// millis>.pdf". The millisecond timestamp keeps names distinct across
					// questions with equal names.
					localName = mainQuestion.getName() + "_" + new Date().getTime() + suffix;
					CoreUtils.saveFileName(localName, storageKey);
				}
				String localPath = new File(CoreUtils.getDownloadDir(this)) + File.separator + localName;
				File file = new File(localPath);
				getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
						getString(file.exists() ? R.string.session_content_file_download_info2
								: R.string.session_content_file_download_info1),
						getString(R.string.session_content_file_download_ok),
						getString(R.string.session_content_file_download_cancel),
						new DownloadConfirmListener(this, file, localPath, documentUrl, fileName), null, true);
			}
		}
	}
	
	// 判斷網址是否為空白或載入中頁面
	private boolean isBlankUrl(String url) {
		// Treats null, empty, about:blank and any page under the loading asset folder as blank.
		return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html") || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
	}

	public SessionResultDialog getSessionLoader() {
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
		// API 21 and above (SDK_INT > 20) use running app processes; older versions use the top
		// running task.
		if (SDK_INT > 20) {
			return isAppInForegroundApi21();
		} else {
			return isAppInForegroundLegacy();
		}
	}

	public boolean isAppInForegroundLegacy() {
		// While a non-PDF document, image tool or paint tool is showing outside full screen, the
		// app is reported as foreground without asking ActivityManager.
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
			return sessionId + "_" + mainQuestion.getId() + "_";
		} else {
			return sessionId + "_";
		}
	}

	/**
	 * Runs on a background thread after a 5000 ms delay, so a reconnect is not attempted right
	 * away after a failure.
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
			// Returns false when the canvas is empty or has no background drawable. Otherwise it
			// returns true, clearing the background first by displaying an empty URI only when
			// needClearBackground is set.
			if (mainPaintView.isEmpty() || mainPaintBg.getDrawable() == null) {
				return false;
			}
			if (!mainPaintView.needClearBackground) {
				return result;
			}
			loader = imageLoader;
			background = mainPaintBg;
		} else {
			if (subPaintView.isEmpty() || subPaintBg.getDrawable() == null) {
				return false;
			}
			if (!subPaintView.needClearBackground) {
				return result;
			}
			loader = imageLoader;
			background = subPaintBg;
		}
		loader.displayImage("", background);
		return result;
	}

	ContentHelper getContentHelper() {
		if (contentHelper == null) {
			contentHelper = new ContentHelper(this);
		}

		return contentHelper;
	}

	boolean canCompleteAndShowResult() {
		return sessionExtend.isCanCompleteType(offlineSession, sessionType) && sessionExtend.isDisplayResultButton();
	}

	boolean shouldExportToSdCard() {
		if (sessionExtend.isNeedCheckSDCard() && FeatureFlags.isEnabled("exportSDCardAnswers")) {
			return sessionExtend.isSDCard();
		}
		return false;
	}

	/**
	 * True while up to 3 messages are pending, so the queue can reach 4 entries. The size check
	 * and clear share the same monitor so they do not race with other users of the list.
	 */
	boolean canAddPendingMessage() {
		synchronized (pendingMessages) {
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
		// Example: with no URL set, this caches a 200-character string of 199 zeros followed by
		// "1". Later calls return the cached value until currentUrl2 becomes non-empty by other
		// means.
		if(currentUrl2==null || currentUrl2.equals("")){
		currentUrl2 = String.format("%0200d", Integer.valueOf(1));
		}
		return currentUrl2;
	}


	ImageCaptureHelper getPaintHelper() {
		if (pageHelper == null) {
			pageHelper = new ImageCaptureHelper(this);
			pageHelper.setListener(new SessionContentImagePickListener(this));
		}

		return pageHelper;
	}

	FilePicker getAnswerHelper() {
		if (uploadHelper == null) {
			uploadHelper = new FilePicker(this, new SessionContentFilePickCallback(this));
		}

		return uploadHelper;
	}

	List<String> getChoiceQuestionTypes() {
		if (choiceQuestionTypes == null) {
			choiceQuestionTypes = new ArrayList<>();
			choiceQuestionTypes.add(QuestionType.SingleChoice.name());
			choiceQuestionTypes.add(QuestionType.MultipleChoice.name());
			choiceQuestionTypes.add(QuestionType.FillBlank.name());
		}
		return choiceQuestionTypes;
	}
	
	void refreshContents() {
		if (questionList != null) {
			for (Question3 qt : questionList) {
				resetQuestionAnswer(qt);

				List<Question3> items = qt.getSubQuestions();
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
			// findNextValidIndex(-1) searches from the start, so the first valid item is loaded
			// after answers are reset.
			loadItemAt(findNextValidIndex(-1));
		}
	}	

	void onContentsLoaded() {
		setNavigationVisible(false);

		if (contentAdapter != null && contentAdapter.getCount() > 0) {
			loadItemAt(findNextValidIndex(-1));
		} else {
			getBaseHelper().showNoContent();
		}
	}

	void initSessionView() {
		if (!portrait) {
			if (screenRatio == 1) {
				adjustLayoutPadding();
			} else {
				resizeLayoutPanels();
			}
		} else {
			applyPaddingLayout();
		}

		onSessionPrepared();
	}
	
	void logoutStudent() {
		if(hubConnection!=null && hubProxy!=null){
			hubProxy.invoke("StudentLogout", sessionId).done(new SessionActionHandler(this)).onError(new SessionErrorCallback(this));
		}
	}

	/**
	 * Sends StudentLogin over the socket at most once while isWebSocketOpen is true. The flag is
	 * checked and set under lock, so two concurrent callers cannot both send. If the send throws,
	 * the flag stays false and a later call retries.
	 */
	void loginHub() {
		if (webSocket == null || !webSocket.g()) {
			return;
		}

		synchronized (lock) {
			if (isWebSocketOpen) {
				return;
			}

			RpcRequest rpcRequest = new RpcRequest();
			rpcRequest.setMethod("StudentLogin");
			rpcRequest.setParams(new String[] { sessionId });
			try {
				byte[] packet = toJson2(rpcRequest).getBytes();
				webSocket.a(packet);

				isWebSocketOpen = true;
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Unlike login, this runs without the lock and clears isWebSocketOpen only after the packet is
	 * handed to the socket. A failed send leaves the flag set, so a later login is still skipped.
	 */
	void logoutHub() {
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

	/**
	 * connecting is reset and credentials are reapplied before stop/start, so a restart always
	 * begins from a stopped connection with the current cookies.
	 */
	void restartHub() {
		final SessionResultAction succeed = new SessionResultAction(this);
		final SignalRErrorCallback failed = new SignalRErrorCallback(this);

		connecting = false;
		hubConnection.setCredentials(cookieCredentials);

		hubConnection.stop();
		SignalRFuture<Void> awaitConnection = hubConnection.start();
		awaitConnection.done(succeed);
		awaitConnection.onError(failed);
	}

	private void submitAnswer2(boolean hasDrawer) {
		// An empty answer shows an alert and hides loading instead of submitting.
		if (userAnswer.equals("")) {
			getBaseHelper().dismissProgressDialog();
			getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(hasDrawer);
		}
	}

	private void setRemoteButtonsEnabled(boolean enabled) {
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

	void pauseRecording() {
		if(soundRecorder != null){
			soundRecorder.pause();
		}
		updateRecordingProgress();
	}

	private void checkStorageLimit() {

		long availableTime = playbackController.getRemainingTime();

		// Zero or negative remaining time stops recording by pausing it. Reason 1 shows the
		// max-length message and reason 2 the storage-full message; any other reason pauses
		// without a toast. isRecordSaved is set in every case.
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
				getBaseHelper().showToast(errorMessage, 0);
			}
			soundRecorder.pause();
		}
	}

	void stopRecording() {
		if(soundRecorder != null){
			soundRecorder.stop();
		}
	}
	
	void registerRecorderReceiver(){
		IntentFilter filterFile = new IntentFilter();
		filterFile.addAction(RecorderService.getActionName(this));
		registerReceiver(getRecordingHelper(), filterFile);
		
		isSubmitting = false;
		refreshSoundRecordUi();
		
		// If the recorder service is already running, it is sent action 4 after the receiver is
		// registered, so its broadcasts reach this activity.
		if (RecorderService.isRunning()) {
			Intent intent = new Intent(this, RecorderService.class);
			intent.putExtra("action_type", 4);
			startService(intent);
		}
	}
	
	void startRecorderService(){
		isSubmitting = true;
		// Marks submitting even when the service is not running; action 3 is sent only to a
		// running service.
		if (RecorderService.isRunning()) {
			Intent intent = new Intent(this, RecorderService.class);
			intent.putExtra("action_type", 3);
			startService(intent);
		}	
	}
}
