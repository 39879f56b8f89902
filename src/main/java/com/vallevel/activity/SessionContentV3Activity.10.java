package com.vallevel.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.github.signalr4j.client.Connection;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements
		com.vallevel.core.WebViewResizer.Host {
	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;
	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;

	com.vallevel.domain.Question3 currentQuestion;

	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;

	@ViewById(resName = "slidingLayout")
	FullDrawerLayout slidingLayout;

	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;

	@ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;

	HashMap<String, String> questionTypeLabels;

	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView sketchPaintView;

	@ViewById(resName = "soundRecordPlayBtn")
	View soundRecordPlayBtn;

	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;

	private IntHolder mChecked;

	Animation fadeAnimation;

	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;

	@ViewById(resName = "menuMainLayout")
	LinearLayout menuLayout;

	@ViewById(resName = "imgUploadBtnMainBodyTopLayout")
	View imageUploadTopLayout;

	@ViewById(resName = "mContentLeft")
	ViewGroup contentLeft;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup uploadImgLayout;
	@ViewById(resName = "mRLContentBottom")
	ViewGroup contentBottom;
	@ViewById(resName = "imgUploadCameraBtn")
	ViewGroup imgUploadCameraBtn;

	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;
	@ViewById(resName = "mainScreenBottom")
	View mainScreenBottom;
	@ViewById(resName = "menuTop")
	View menuTop;
	@ViewById(resName = "menuBottom")
	View menuBottom;

	String hubUrl;
	String socketUrl;
	String mediaUrl;

	ImageLoader imageLoader;

	List<com.vallevel.domain.Question3> questionList;

	Integer currentIndex = -1;

	Boolean isMainPage = true;

	String expectedAnswer = "";

	String userAnswer = "";

	int mainAnswerType;
	Object mainAnswerData;
	int subAnswerType;
	Object subAnswerData;

	PowerManager.WakeLock wakeLock;
	String answerMediaPath;

	boolean sketchMode;

	HubConnection hubConnection;
	HubProxy hubProxy;
	private de.tavendo.autobahn.h webSocket;
	boolean statusFlag;

	private class RecordingStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("is_recording")) {
				// The boolean extra becomes 1 or 0 for the indicator. A new recording resets the
				// stored duration to 0.
				int recording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
				if (recording != 0) {
					recordDuration = 0L;
				}
				recordingIndicator.setRecording(recording);
			} else if (intent.hasExtra("error_code")) {
				int errorCode = intent.getIntExtra("error_code", 0);
				recordingIndicator.showError(errorCode);
			} else if (intent.hasExtra("is_recording_stop")) {
				// duration in seconds since the recording started
				recordDuration = (int) ((System.currentTimeMillis()
						- recordingIndicator.getStartTime()) / 1000L);
				// The duration is stored before the stop handler runs, so the handler sees the
				// final value.
				onRecordingStopped();
			}
		}
	}

	public class AnimationCallbackListener implements Animation.AnimationListener {
		private AnimationStartCallback startCallback;
		private AnimationEndCallback endCallback;
		private AnimationRepeatListener repeatCallback;

		public AnimationCallbackListener(AnimationStartCallback startCallback,
				AnimationEndCallback endCallback,
				AnimationRepeatListener repeatCallback) {
			this.startCallback = startCallback;
			this.endCallback = endCallback;
			this.repeatCallback = repeatCallback;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A null callback is skipped. A null animation is reported to End as not ended.
			if (endCallback != null)
				endCallback.End(animation == null ? false : animation
						.hasEnded());
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (repeatCallback != null)
				repeatCallback.onRepeat();
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (startCallback != null)
				startCallback.Start();
		}
	}

	private final class ContentJsInterface extends BaseJsInterface {
		ContentJsInterface(WebView view) {
			super(view);
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// JavaScript gets an int: 1 only while content is unpaused, this view is active, the
			// main page shows and audio is enabled, otherwise 0.
			if (!isContentPaused && isActiveWebView(webView) && isMainPage
					&& isAudioEnabled()) {
				return 1;
			}
			return 0;
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			// Calls from a web view that is no longer active are ignored, so stale pages cannot
			// load into the main view.
			if (!isActiveWebView(webView)) {
				return;
			}
			loadContent(mainWebView, null, url, true, false);
		}
	}

	public static class IntHolder {
		/**
		 * Starts at 1. setChecked stores 1 for checked and 2 for unchecked.
		 */
		public int v = 1;
	}

	public static class RecorderHolder {
		public com.vallevel.standard.SoundRecorder.RecorderController recorder;
		public int state;

		public RecorderHolder(
				com.vallevel.standard.SoundRecorder.RecorderController recorder) {
			this.recorder = recorder;
			// A new holder starts in state 1. setRecorderState uses 1 for active and 2 for
			// inactive.
			state = 1;
		}
	}

	public interface AnimationEndCallback {
		void End(boolean hasEnded);
	}

	public interface AnimationStartCallback {
		void Start();
	}

	interface ResultCallback {
		void Failed();

		void Success();
	}

	public interface ProgressListener {
		void onComplete(boolean success);

		void onProgress(int progress);

		void onStart();
	}

	interface BaseCallback {
		void onClick(boolean lower);
	}

	void initUploadImageViews() {
		// The shared upload count follows the number of child slots, and each slot's listeners get
		// its position i.
		com.vallevel.domain.Question3.uploadImageCount = uploadImgLayout.getChildCount();
		uploadImgLayout.setOnClickListener(new UploadImageLayoutClickListener(this));
		for (int i = 0; i < uploadImgLayout.getChildCount(); i++) {
			View child = uploadImgLayout.getChildAt(i);
			child.findViewById(R.id.imgClose).setOnClickListener(
					new UploadImageCloseClickListener(this, i));
			child.findViewById(R.id.imgBody).setOnClickListener(
					new UploadImageBodyClickListener(this, i));
		}
		refreshUploadImages();
	}

	@UiThread
	void refreshUploadTop() {
	}

	// walks back to the nearest earlier question that is available
	int previousQuestionIndex(int index) {
		while (--index >= 0 && index < questionList.size()
				&& !CoreUtils.isQuestionAvailable(questionList.get(index), isOfflineMode, this)) {
		}
		return index;
	}

	public String getContentUrl(String path) {
		return getContentBaseUrl() + path;
	}

	@UiThread
	void setChecked(boolean checked) {
		mChecked.v = checked ? 1 : 2;
	}

	void releaseConnections() {
		// Unlike closeConnections, this also stops session tasks and sends the socket-closing
		// notice before closing.
		stopSessionTasks();
		Connection connection = hubConnection;
		if (connection != null && hubProxy != null) {
			// The proxy is cleared before stop, so a repeat call skips the hub stop. Stop errors
			// are swallowed so the socket still gets closed.
			hubProxy = null;
			try {
				connection.stop();
			} catch (Exception e) {
			}
		}
		// The socket field is nulled after closing, so later calls do nothing.
		if (webSocket != null) {
			notifySocketClosing();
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
		// A content height above the short side would make the bar negative, so it is clamped to
		// 0. For 2048x1536: 2048 / 1.519 is about 1348, (1536 - 1348) / 2 = 94 px per bar. For
		// 1920x1080, 1920 / 1.519 is about 1264, which is more than 1080, so the bars are 0.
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
	void refreshUploadCamera() {
	}

	String getQuestionTypeLabel(String type) {
		// The label map is built once, on first use.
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
		// An unknown type falls back to the raw type string, so the result is never null for a
		// non-null type.
		return questionTypeLabels.containsKey(type) ? questionTypeLabels.get(type) : type;
	}

	void showNextPage(int page) {
		showPage(page + 1);
	}

	void toggleSlidingMenu(boolean open) {
		if (open) {
			prepareSlidingMenu();
			setContentTouchable(false);
			slidingLayout.openDrawer(slidingMenuItem, false);
		} else {
			slidingLayout.closeDrawer(slidingMenuItem, false);
			setContentTouchable(true);
		}
	}

	void closeConnections() {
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
		mainPaintView.setColor(Color.parseColor("#FF3D00"));
		subPaintView.setColor(Color.parseColor("#FF3D00"));
		sketchPaintView.setColor(Color.parseColor("#FF3D00"));
	}

	void loadCourseBookLogo() {
		// The logo stays invisible when no URL is set. Otherwise the listener handles the loaded
		// image.
		courseBookLogo.setVisibility(View.INVISIBLE);
		String logoUrl = courseBookLogoUrl;
		if (logoUrl != null && !logoUrl.equals("")) {
			imageLoader.displayImage(CoreUtils.toImageUri(courseBookLogoUrl), courseBookLogo,
					new CourseBookLogoListener(this));
		}
	}

	void loadQuestionAt(int index) {
		loadQuestion(index, false);
	}

	void restoreAnswer(String s) {
		if (currentQuestion != null) {
			if (isMainPage) {
				// The state is set to 2 first, so a failure below leaves the "no answer" state.
				setMainLoadState(2);
			} else {
				setSubLoadState(2);
			}
			try {
				com.vallevel.domain.QuestionAnswer answer = currentQuestion.getAnswer();
				boolean hasAnswer = false;
				Object data = null;
				// Only an answer with non-empty content counts as present, and only then is its
				// data restored.
				if (answer != null && !answer.getContent().equals("")) {
					data = answer.getData();
					hasAnswer = true;
				}
				if (isMainPage) {
					setMainLoadState(hasAnswer ? 1 : 2);
					mainAnswerData = data;
				} else {
					setSubLoadState(hasAnswer ? 1 : 2);
					subAnswerData = data;
				}
				applyAnswer(hasAnswer, data);
			} catch (Exception e) {
				// Loading is hidden on every path. A non-Exception throwable is passed on after
				// hiding.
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
			object.put("studentId", student.getId());
			object.put("questionId", currentQuestion.getId());
			// valueOf throws for a type that is not a QuestionType constant. The catch below then
			// keeps whatever fields were already added.
			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getType());
			object.put("sessionId", sessionId);
			// Paint answers send the media path with empty content and no correctness flag.
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
				object.put("answerMedia", answerMediaPath);
				object.put("answerContent", "");
			} else {
				object.put("answerContent", userAnswer);
				// A skipped answer sends no isCorrect field and passes null to the handler.
				// Otherwise the match ignores case.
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
		// The loading shown here is hidden by the response handler.
		getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
		String url = getBaseHelper().language + "api/answer";
		getBaseHelper().dataHelper.setCookieStore(getCookieStore());
		getBaseHelper().dataHelper.post(this, url, entity, "application/json",
				new AnswerSubmitHandler(this, isCorrect));
	}

	void dismissPopup() {
		com.vallevel.activity.view.PopupHelper.dismissAll();
	}

	void loadServerUrls() {
		// The offline and online setups each change all four URLs together, so they never mix.
		if (isOfflineMode) {
			getBaseHelper().language = serverConfig.getOfflineApiUrl();
			hubUrl = serverConfig.getOfflineHubUrl();
			socketUrl = serverConfig.getOfflineSocketUrl();
			mediaUrl = serverConfig.getOfflineMediaUrl();
		} else {
			getBaseHelper().language = serverConfig.getOnlineApiUrl();
			hubUrl = serverConfig.getOnlineHubUrl();
			socketUrl = serverConfig.getOnlineSocketUrl();
			mediaUrl = serverConfig.getOnlineMediaUrl();
		}
	}

	@LongClick(resName = "mEraserTool")
	void onEraserToolLongClick() {
		if (isToolLocked()) {
			return;
		}
		EQ_PaintView paintView;
		// Sketch mode always clears the sketch layer. Otherwise only PaintIn and PaintOut
		// questions can be cleared, on the page in view.
		if (sketchMode) {
			paintView = sketchPaintView;
		} else {
			QuestionType questionType = Enum.valueOf(QuestionType.class,
					currentQuestion.getType());
			if (!questionType.equals(QuestionType.PaintIn)
					&& !questionType.equals(QuestionType.PaintOut))
				return;
			paintView = isMainPage ? mainPaintView : subPaintView;
		}
		paintView.clearPaint();
	}

	void closeSession() {
		try {
			releaseMedia();
			setWebContent(mainWebView, null, "", false, false);
			setWebContent(subWebView, null, "", false, false);
			finish();
		} catch (Exception e) {
		}
	}

	void setMainLoadState(int currentStatus) {
		// Until a submit is ready, the state is forced to 1 whatever is passed in.
		mainAnswerType = !isSubmitReady() ? 1 : currentStatus;
	}

	void restoreImageAnswer(String s) {
		imageLoader.displayImage("", isMainPage ? mainAnswerImage : subAnswerImage);
		if (currentQuestion != null) {
			if (isMainPage) {
				setMainLoadState(2);
			} else {
				setSubLoadState(2);
			}
			try {
				com.vallevel.domain.QuestionAnswer answer = currentQuestion.getAnswer();
				boolean hasAnswer = false;
				// Any answer object, even without content, counts as present. It shows the stored
				// image and hides the paint layer.
				if (answer != null) {
					imageLoader.displayImage(CoreUtils.toImageUri(answer.getImageUrl()),
							isMainPage ? mainAnswerImage : subAnswerImage);
					setPaintVisible(false);
					if (isMainPage) {
						setMainLoadState(1);
						mainAnswerData = null;
					} else {
						setSubLoadState(1);
						subAnswerData = null;
					}
					hasAnswer = true;
				}
				applyImageAnswer(hasAnswer, null);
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
	void setRecorderState(boolean active) {
		recorderHolder.state = active ? 1 : 2;
		refreshSoundRecordUi();
	}

	public void hideProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.hide();
			}
		} catch (Exception e) {
		}
	}

	public void initDocumentViews() {
		pdfView = new PDFView(this, null);
		reopenLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.document_reopen_layout, null);
		RelativeLayout.LayoutParams reopenParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		reopenLayout.setLayoutParams(reopenParams);
		((ImageView) reopenLayout.findViewById(R.id.reopenBg))
				.setImageResource(isPortrait ? R.drawable.reopen_bg_p : R.drawable.reopen_bg);
		reopenLayout.findViewById(R.id.reopenBtn).setOnClickListener(new DocumentReopenClickListener(this));
		documentContainer = new RelativeLayout(this);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		documentContainer.setLayoutParams(containerParams);
		pdfView.setLayoutParams(containerParams);
		documentContainer.addView(pdfView);
		documentProgressDialog = new ProgressDialog(this);
	}

	@Click(resName = "mBrushTool")
	void onBrushToolClick() {
		try {
			Dialog colorPicker;
			if (sketchMode) {
				setupPaintView(sketchPaintView);
				colorPicker = new com.vallevel.paint.ColorPickerDialog(this,
						new SketchColorListener(this), sketchPaintView.getColor(),
						sketchPaintView.getSize(), "Pick a color", true);
			} else {
				QuestionType questionType = Enum.valueOf(QuestionType.class,
						currentQuestion.getType());
				if (!questionType.equals(QuestionType.PaintIn)
						&& !questionType.equals(QuestionType.PaintOut))
					return;
				setupPaintView(mainPaintView);
				setupPaintView(subPaintView);
				colorPicker = new com.vallevel.paint.ColorPickerDialog(this,
						new PaintColorListener(this), mainPaintView.getColor(),
						mainPaintView.getSize(), "Pick a color", true);
			}
			// Immersive setup is split around show(), since the dialog window is only shown by
			// that call.
			CoreUtils.prepareDialogWindow(colorPicker.getWindow());
			colorPicker.show();
			CoreUtils.hideSystemUi(colorPicker.getWindow());
			CoreUtils.clearNotFocusable(colorPicker.getWindow());
		} catch (Exception e) {
		}
	}

	@UiThread
	void goToNextQuestion() {
		boolean moveOn;
		// On a sub page with more pages left, only the sub page advances and the question index
		// stays the same.
		if (isMainPage || pageCount.intValue() + 1 >= mainQuestion.getPages().size()) {
			moveOn = true;
		} else {
			showNextSubPage();
			moveOn = false;
		}
		// Interactive sessions never move on by themselves.
		if (moveOn && !sessionType.equals("Interactive")) {
			List<com.vallevel.domain.Question3> questions = this.questionList;
			if (questions != null) {
				questions.get(currentIndex).setFinished(Boolean.valueOf(true));
				int next = nextQuestionIndex(currentIndex.intValue());
				if (next < this.questionList.size()) {
					loadQuestionAt(next);
				} else {
					// At the end of a self-paced session the order is: certificate if enabled and
					// not empty, then the result page, otherwise finish.
					if (sessionType.equals("SelfPaced")) {
						List<com.vallevel.domain.Question3> certificateQuestions = new ArrayList<>();
						boolean hasCertificate = false;
						if (sessionSettings.isCertificate()) {
							certificateQuestions = getCertificateQuestions();
							if (certificateQuestions.size() > 0) {
								hasCertificate = true;
							}
						}
						if (hasCertificate) {
							showCertificate(certificateQuestions);
							return;
						}
						if (com.vallevel.domain.SessionFeatures.hasResultPage(sessionInfo)) {
							showSessionResult();
							return;
						}
					} else if (sessionSettings.isRemindReg()) {
						getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
								getString(R.string.message_reg_session),
								getString(R.string.operation_yes), getString(R.string.operation_no),
								new RegisterReminderListener(this), null);
						return;
					}
					finishSession();
				}
			}
		}
	}

	void setSubLoadState(int currentStatus) {
		subAnswerType = !isSubmitReady() ? 1 : currentStatus;
	}

	void showMessageOnUi(String message) {
		runOnUiThread(new MessageRunnable(this, message));
	}

	void updateAnswerTools(boolean reset) {
		boolean showPaintButtons;
		if (!reset) {
			int previousPage = pageCount.intValue() - 1;
			// The previous page is clamped to 0, so pageCount 0 looks at page 0, not -1.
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
			if (isMainPage) {
				// Tools reset when the page URL is missing, not yet loaded or changed.
				if (mainPageUrl == null || "".equals(mainPageUrl)
						|| !isUrlLoaded(mainLoadedUrls, mainPageUrl) || mainPageState.changed) {
					reset = true;
				}
				// Paint buttons show only for PaintOut pages that are not reset.
				showPaintButtons = !reset && QuestionType.PaintOut == Enum.valueOf(
						QuestionType.class, mainPageQuestion.getType());
			} else {
				if (subPageUrl == null || "".equals(subPageUrl)
						|| !isUrlLoaded(subLoadedUrls, subPageUrl) || subPageState.changed) {
					reset = true;
				}
				showPaintButtons = !reset && QuestionType.PaintOut == Enum.valueOf(
						QuestionType.class, subPageQuestion.getType());
			}
		} else {
			showPaintButtons = false;
		}
		ViewGroup parent = (ViewGroup) (isMainPage.booleanValue() ? mainContentLayout
				: subContentLayout).getParent();
		ViewGroup topGroup = (ViewGroup) parent.getChildAt(0);
		ViewGroup bottomGroup = (ViewGroup) parent.getChildAt(1);
		// The tag mirrors the visibility so later code can read the intended state.
		bottomGroup.getChildAt(1).setVisibility(View.INVISIBLE);
		bottomGroup.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
		View firstPaintButton = ((ViewGroup) topGroup.getChildAt(0)).getChildAt(1);
		View secondPaintButton = ((ViewGroup) topGroup.getChildAt(0)).getChildAt(2);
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
	public void showFillBlankStatus() {
		if (com.vallevel.domain.SessionFeatures.hasFillBlank(sessionInfo)) {
			(isMainPage.booleanValue() ? mainWebView : subWebView)
					.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
		}
	}
}
