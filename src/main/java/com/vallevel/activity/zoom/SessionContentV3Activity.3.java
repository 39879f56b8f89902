package com.vallevel.activity.zoom;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.EPubActivity_;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.content.WebViewHost;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.message.BasicNameValuePair;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewHost {
	@ViewById(resName = "list_begin_layout")
	LinearLayout listBeginLayout;
	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
	@ViewById(resName = "slidingLayout")
	FullDrawerLayout slidingLayout;
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImg;
	@ViewById(resName = "mHeadImg")
	RoundedImageView headImage;
	@ViewById(resName = "mTVUserName")
	TextView userName;
	@ViewById(resName = "mMenuUserName")
	TextView menuUserName;
	@ViewById(resName = "mLLSubPaintMask")
	View subPaintMask;
	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;
	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;
	@ViewById(resName = "mRLContentBottom")
	ViewGroup contentBottom;
	@ViewById(resName = "mUndoTool")
	View undoTool;
	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleText;
	@ViewById(resName = "mBrushTool")
	View brushTool;
	@ViewById(resName = "mFileTool")
	View fileTool;
	@ViewById(resName = "mEraserTool")
	View eraserTool;
	@ViewById(resName = "mExitTool")
	View exitTool;
	@ViewById(resName = "mRecordImg")
	ImageView recordImage;
	@ViewById(resName = "mIVAnswerStatus")
	View answerStatusIcon;
	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View soundRecordBtnMainBodyTopLayout;
	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View soundRecordBtnBottomLayout;
	@ViewById(resName = "soundRecordTimeCalculatorLayout")
	View soundRecordTimeCalculatorLayout;
	@ViewById(resName = "soundRecordStartStopLayout")
	View soundRecordStartStopLayout;
	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;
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
	View remotePlayButton;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View soundPlayStopRemoteBtn;
	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;
	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;
	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;
	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoButton;
	@ViewById(resName = "fileUploadSelectBtn")
	ViewGroup fileUploadSelectBtn;
	@ViewById(resName = "fileUploadSubmitBtn")
	ViewGroup fileUploadSubmitBtn;
	@ViewById(resName = "waterMarkLayout")
	View waterMarkLayout;
	@ViewById(resName = "schoolLogo")
	ImageView schoolLogo2;
	@ViewById(resName = "mainScreenMainLayout")
	LinearLayout mainScreenLayout2;
	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout subWebViewFullLayout;
	private RelativeLayout subOverlayLayout;
	final CookieCredentials cookieCredentials = new CookieCredentials();
	private long recordDuration;
	private WebSocketConnection socketClient;

	private RecorderHolder recordState;
	private CounterHolder loadState;
	com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;
	com.vallevel.standard.SoundRecorder.PlaybackController recordLimiter;
	int recordLimitSeconds;
	int initialCount;
	boolean isAnswering;
	boolean isReplaying;
	ContentWebViewClient mainWebClient;
	ContentWebViewClient subClient;
	String userAnswer = "";
	String baseUrl;
	String serverHost;
	String serverPort;
	boolean downloading;
	boolean waitingForStop;
	Animation beginHideAnimation;
	Animation fadeInAnimation;
	Animation fadeInAnimation2;
	Animation slideOutAnimation;
	Animation alphaInReverse;
	Animation alphaOutReverse;
	Animation alphaInNoDurationReverse;
	Animation alphaInNoDuration;
	Animation fadeOutAnimation;
	Animation alphaOut;
	Question3 activeQuestion;
	Question3 currentQuestion;

	int mainPageStatus;
	Object pendingPayload;
	ImageLoader imageLoader;
	String currentFileName;
	String currentFolder;
	boolean ebookReady;
	boolean ebookLaunched;
	String errorMessage;
	boolean storageError;
	ProgressDialog progressDialog;
	boolean contentReady;
	boolean interactiveMode;
	private long lastClickTime;

	com.vallevel.standard.SoundRecorder.RecorderController.StateListener recordListener;
	private String timerFormat;

	private boolean isBlankUrl(String url) {
		return url == null || url.isEmpty()
				|| url.equals("file:///android_asset/loading/loading.html")
				|| url.equals("about:blank")
				|| url.startsWith("file:///android_asset/loading/");
	}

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
		String remoteUrl = activeQuestion != null ? activeQuestion.getRecordUrl() : null;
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

		setGroupEnabledDeep(((ViewGroup) soundRecordRedoButton), canRecord(), true);
	}
	private void checkRecordLimit() {
		if(recordLimiter.remainingTime() <= 0)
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

	final void checkStorage() {
		recordLimiter.update();
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			storageError = true;
			errorMessage = getResources().getString(R.string.insert_sd_card);
			getBaseHelper().showMessageWithCode(errorMessage,0);
		}
		else if(!recordLimiter.hasEnoughSpace())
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
	final void pauseMusicPlayer() {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		sendBroadcast(intent);
	}
	final void startRecordingSession() {
		isReplaying = true;
		isAnswering = false;
		sendStudentLogout();
		resetPaintLayers();
		closeReaders();
	}

	private void checkAnswerAndSubmit(boolean submitFlag) {
		if (userAnswer.equals("")) {
			getBaseHelper().postDismissProgress();
			getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(submitFlag);
		}
	}

	public interface AnimationStartListener
	{
		public void Start();
	}
	public interface AnimationEndListener
	{
		public void End(boolean isPortrait);
	}
	public static class RecorderHolder
	{
		public int state;
		public com.vallevel.standard.SoundRecorder.RecorderController recorder;
		public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController controller)
		{
			recorder = controller;
			state = 1;
		}
	}
	public static class CounterHolder
	{
		public int mode = 1;
	}

	void loadSchoolLogo() {
		schoolLogo2.setVisibility(View.INVISIBLE);
		if (!schoolInfo.isLogoEnabled())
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
	@Click(resName = "mSubmitTool")
	void mSubmitTool()
	{
		if( (!getBaseHelper().hub.check(Integer.valueOf(R.id.mSubmitTool))) && !contentReady )
		{
			hideKeyboard();
			runWithCompletion(new SessionCompletionCallbackListener(this));
		}
	}
	@Click(resName = "list_begin_layout")
	void list_begin_layout() {}

	public void stopChannelsAndClose()
	{
		try {
			getMainChannel().stop();
		} catch (Exception e) {}
		try {
			getSubChannel().stop();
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

	void initRecorder()
	{
		soundRecorder = new com.vallevel.standard.SoundRecorder.RecorderController(this, isContentVisibleOnStart());
		recordState = new RecorderHolder(soundRecorder);
		loadState = new CounterHolder();
		soundRecorder.setStateListener(recordListener);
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
	void setupDrawer() {
		slidingLayout.setDrawerLockMode(FullDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		slidingLayout.setDrawerListener(new SessionDrawerListener(this));
	}
	void showWaitingDialog()
	{
		boolean isTopVisible = layoutType == 1;
		View topView = mainScreenTop;
		int sub_height = topView != null ? topView.getLayoutParams().height : 0;
		getBaseHelper().showDelayedLayoutDialog("", getString(R.string.action_waiting), isTopVisible, portrait, this.mainScreenLayout2.getLayoutParams(), sub_height, new RecordingTimeEndCallback(this));
	}
	@UiThread
	void onInteractiveReady()
	{
		alignSchoolLogo();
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
				connectSignalR();
		}
	}
	public void resetPages()
	{
		setLoading(false);
		setIndex(0);
	}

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
	void loadUserPhoto()
	{
		String url = userInfo.getPhoto();
		slideHeadImg.setImageDrawable(null);
		slideHeadImg.setImageResource(R.color.transparent);
		imageLoader.displayImage(CoreUtils.toImageUri(url), slideHeadImg);
		headImage.setImageDrawable(null);
		headImage.setImageResource(R.color.transparent);
		imageLoader.displayImage(CoreUtils.toImageUri(url), headImage, new HeadImageLoadListener(this));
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
			socketClient.connect(url, null, new SessionSocketHandler(this), options, headers);
		} catch (WebSocketException e) {
			e.printStackTrace();
		}
	}

	void refreshPaintView() {
		EQ_PaintView view = isMainContent ? mainPaintView : subPaintView;
		if (view == null)
			return;
		view.touchEnabled = true;
	}
	public synchronized void startInitThread() {
		Log.d("session_content", "init thread");

		if (reconnectFailed) {
			Log.d("session_content", "Thread restart waiting...");

			while (initThread != null && initThread.isAlive()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			initThread = null;

			isReplaying = true;
			isAnswering = false;
			loggedIn = false;
			reconnectFailed = false;

			Log.d("session_content", "Thread restart begin");

		}

		if (initThread == null) {
			Log.d("session_content", "Thread new start");
			initThread = new Thread(new SessionPollingRunnable(this));
			initThread.start();
		}
	}

	void updateUserName()
	{
		if(schoolInfo.isWatermarkEnabled())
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
	void beginSubmit()
	{
		getBaseHelper().showMessageDefault("", "");
		performSubmit();
	}
	@Click(resName = "exitCurrentLesson")
	void exitCurrentLesson()
	{
		exitLesson();
	}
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

	void loadEbookPage()
	{
		if(isMainContent)
			imageLoader.displayImage( CoreUtils.toImageUri(imageUrls.get(lastStatus).getImageUrl()), ebookImage, imageListener);
	}

	void nextEbookPage()
	{
		if(lastStatus + 1 < imageUrls.size())
		{
			lastStatus++;
			loadEbookPage();
		}
		else
			getBaseHelper().showMessageWithCode(getString(R.string.ebook_last), 0);
	}
	void resetPageZero()
	{
		setLoading(false);
		compressImage(0);
	}

	void confirmExit() {
		getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt), getString(R.string.message_exit_session), getString(R.string.operation_yes), getString(R.string.operation_no), new CancelActionClickListener(this), null);
	}

	void layoutFileTool() {
		int location[] = new int[2];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
		fileUploadLayout.measure(0, 0);
		fileTool.getLocationOnScreen(location);
		if (!portrait) {
			if (layoutType == 1) {
				int h = fileTool.getHeight();
				int w = fileTool.getWidth();
				int h2 = (int) (h * 0.8f);
				fileUploadPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h2));
				layoutParams.setMargins(w + 10, location[1] - h2, 0, 0);
			} else {
				float fileToolWidth = (float) fileTool.getWidth();
				int panelHeight = (int) (1.2f * fileToolWidth / 2.0f * 0.625f);
				int leftMargin = location[0] - (int) (fileToolWidth * 0.1f);
				int leftMargin2 = leftMargin < 0 ? 0 : leftMargin;
				fileUploadPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, panelHeight));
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
			int height2 = (int) ((int) (toolWidth * (usedHeight * 1.0f / width6) * 1.2f) / 2 * 0.625f);
			int l = (width4 - (int) (height2 * 6.53)) / 2;
			int marginLeft = l < 0 ? 0 : l;
			fileUploadPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height2));
			toolHeight += 10;
			layoutParams.setMargins(marginLeft, 0, 0, toolHeight);
		}
		fileUploadBtnLayout.setLayoutParams(layoutParams);
	}

	@UiThread
	void showSubmitResult()
	{
		getBaseHelper().postDismissProgress();
		refreshAfterSubmit();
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
}
