package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.documentfile.provider.DocumentFile;
import app.ui.list.ResultAdapter;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements com.vallevel.core.Host {

	private final Handler mHandler = new Handler();

	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mainWebViewFullLayout;

	@ViewById(resName = "menuMainLayout")
	LinearLayout menuLayout;
	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;

	@ViewById(resName = "mWVMainContent")
	WebView mainWebView; //主内容显示
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	WebView answerWebView;
	WebView mainBackWebView;

	ContentWebViewClient mainWebClient;
	ContentWebViewClient subClient;

	@ViewById(resName = "mMainWebViewLayout")
	RelativeLayout mainWebViewLayout;
	@ViewById(resName = "mSubWebViewLayout")
	RelativeLayout subWebViewLayout;
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;
	@ViewById(resName = "subWebProgress")
	ProgressBar subWebProgress;
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;

	@ViewById(resName = "mContentLeft")
	ViewGroup contentLeft;

	@ViewById(resName = "fileUploadMain")
	RelativeLayout fileUploadMain;

	private final class WebJsBridge extends WebBridge {

		WebJsBridge(WebView view) {
			super(view);
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// JavaScript receives 1 or 0 instead of a boolean. Audio may play only when nothing is
			// already playing, the view is ready, the main page is active and the sound recorder
			// panel is hidden.
			return !audioPlaying && isWebViewReady(webView)
					&& isMainContent && isSoundRecordHidden()
					? 1
					: 0;
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			// Calls that arrive before the view is ready are dropped rather than queued.
			if (!isWebViewReady(webView)) {
				return;
			}
			loadContent(mainWebView, null, url, true, false);
		}
	}

	@ViewById(resName = "mSubmitTool")
	View submitTool;
	@ViewById(resName = "mFileTool")
	View fileTool;
	@ViewById(resName = "mSketchTool")
	View sketchTool;
	@ViewById(resName = "sessionTitleText")
	TextView sessionTitleText;
	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopBtn;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View soundPlayStopRemoteBtn;
	@ViewById(resName = "soundRecordPlayRemoteBtn")
	View remotePlayButton;
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View soundRecordPlayStopRemoteLayout;
	@ViewById(resName = "welcomeInfo")
	TextView welcomeInfo;
	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;

	@ViewById(resName = "waterMarkLayout")
	View waterMarkLayout;

	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;
	@ViewById(resName = "mPVSubPaintBg")
	ImageView subPaintBg;
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImg;

	Boolean isMainContent = true;

	boolean interactiveMode;

	@ViewById(resName = "mIVMainEbook")
	ImageView ebookImage;

	com.vallevel.standard.SoundRecorder.RecorderController soundRecorder;

	List<com.vallevel.domain.Question3> questions;
	com.vallevel.domain.Question3 currentQuestion;
	com.vallevel.domain.Question3 activeQuestion;
	com.vallevel.domain.Question3 subQuestion;

	Animation alphaInNoDuration;

	@ViewById(resName = "time_calculator")
	TextView timeCalculator;

	int mainPageState;

	String paintAnswerMedia;

	boolean answerShown;

	@ViewById(resName = "mIVBackButton")
	TextView backButton;

	@ViewById(resName = "studentMenu")
	View studentMenu;

	private de.tavendo.autobahn.h socketClient;

	boolean reconnecting;

	public static class CounterHolder {

		public int mode = 1;
	}

	public static class RecorderHolder {

		public com.vallevel.standard.SoundRecorder.RecorderController recorder;
		public int state;

		public RecorderHolder(com.vallevel.standard.SoundRecorder.RecorderController _recorder) {
			recorder = _recorder;
			state = 1;
		}
	}

	int recordLimitSeconds;

	public interface ProgressCallback {

		void onProgress(int progress);

		void onStart();

		void onComplete(boolean success);
	}

	static interface SuccessCallback {

		void onSuccess();
	}

	interface BooleanCallback {

		void onAnswerSent(boolean success);
	}

	private Runnable timeTicker;
	private long recordDuration;

	public interface AnimationStartListener {

		void Start();
	}

	public interface AnimationEndListener {

		void End(boolean finished);
	}

	public class AnimationCallbacks implements Animation.AnimationListener {

		private AnimationStartListener startListener;
		private AnimationEndListener endListener;
		private AnimationRepeatListener repeatListener;

		public AnimationCallbacks(AnimationStartListener startListener, AnimationEndListener endListener, AnimationRepeatListener repeatListener) {
			this.startListener = startListener;
			this.endListener = endListener;
			this.repeatListener = repeatListener;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (endListener != null) {
				// A null animation is reported as not finished.
				endListener.End(animation == null ? false : animation.hasEnded());
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (repeatListener != null) {
				repeatListener.run();
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (startListener != null) {
				startListener.Start();
			}
		}
	}

	private String modeKey;
	private String urlKey;
	private String subQuestionKey;
	private String mainQuestionKey;
	boolean contentReady;

	/**
	 * Refreshes the record timer label and reschedules itself every 500 ms, but only while the
	 * recorder state is 1. With recordLimitSeconds at -1 there is no limit, and the label shows
	 * the elapsed value instead of a countdown.
	 */
	void updateRecordLabels() {
		if (soundRecorder == null) return;
		int state = soundRecorder.getState();
		boolean recording = state == 1;
		long remaining = soundRecorder.getElapsedMillis();
		if (recording) {
			if (recordLimitSeconds != -1) {
				// The remaining value is clamped at 0, so the label never shows a negative count.
				// A value of 0 is what triggers the automatic stop below.
				remaining = recordLimitSeconds - remaining;
				if (remaining < 0)
					remaining = 0;
			}
		}

		String display = String.format(getString(R.string.sound_record_time_calculator), String.valueOf(remaining));
		timeCalculator.setText(display);
		if (recording) {

			// When the limit is reached, recording stops and the answer is checked and submitted
			// in one step. Otherwise the limit check runs on every tick.
			if (recordLimitSeconds != -1 && remaining == 0) {

				soundRecorder.stop();
				checkRecordAndSubmit(true, false);
			} else {
				checkRecordLimit();
			}
		}

		// No repost is made once recording has ended, so the ticker dies out without being removed
		// explicitly.
		if (recording)
			mHandler.postDelayed(timeTicker, 500);
	}

	@Click(resName = "imgUploadBtnLayout")
	void onUploadBtnClicked() {
	}

	/**
	 * Builds one result row per question type, in the order given by getQuestionTypes(). Types
	 * missing from that list are skipped entirely. Types that are listed but have no questions
	 * produce no row.
	 */
	List<ResultAdapter.ResultItem> buildQuestionStats() {

		List<ResultAdapter.ResultItem> items = new ArrayList<>();
		if (questions != null) {

			List<String> validTypes = getQuestionTypes();
			List<String> markedTypes = getAnswerTypes();
			HashMap<String, ResultAdapter.ResultItem> itemMap = new HashMap<>();
			for (com.vallevel.domain.Question3 question : questions) {

				boolean audioMode = question.hasRecordType();
				// Enum.valueOf throws IllegalArgumentException if the stored type id is not a
				// QuestionType constant, which aborts the whole build.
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

				// The total is counted before the correctness checks, so unanswered or ungraded
				// questions still lower the ratio. For example, three drawing questions with one
				// graded correct give correct=1, total=3.
				typeStats.total++;
				// Graded types count only when the answer's isCorrect is exactly true. A null
				// response or a null result is treated as not correct.
				if (markedTypes.contains(questionTypeTag)) {
					com.vallevel.domain.QuizAnswer answer = question.getResponse();
					if (answer == null) continue;
					Object result = answer.getIsCorrect();
					if (result == null) continue;
					if (!(Boolean) result) continue;
				} else {
					// Ungraded types count as done when a recording exists, for audio mode, or
					// when the question is marked read, for all others.
					if (audioMode ? !question.hasRecording() : !question.isIsRead())
						continue;
				}

				typeStats.correct++;
			}

			// Rows are emitted in validTypes order rather than HashMap order, so the list order
			// stays stable.
			for (String type : validTypes) {
				if (!itemMap.containsKey(type)) continue;
				items.add(itemMap.get(type));
			}
		}
		return items;
	}

	boolean isFileToolShown() {
		return fileTool != null &&
				fileTool.getVisibility() == View.VISIBLE &&
				fileUploadMain.getVisibility() == View.VISIBLE;
	}

	/**
	 * Each call runs on a background thread after a 5 second delay. The recursive call in the else
	 * branch therefore schedules another run 5 seconds later instead of looping immediately.
	 */
	@Background(delay = 5 * 1000)
	void sendHeartbeat() {
		if (socketClient == null || !socketClient.g()) {
			clearPendingUploads();
			return;
		}

		if (!hasRoomForUpload()) {
			clearPendingUploads();
			reconnecting = false;
			socketClient.b(getPaddedId().getBytes());
		} else {
			// A fresh random id is recorded as pending before it is sent, so pending uploads can
			// be matched against it later.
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
	 * Chooses the pages to preload next. From the main page, the first child goes under
	 * mainQuestionKey and the next parent under subQuestionKey. From a sub page, the next sibling
	 * goes under mainQuestionKey, or the next parent goes under subQuestionKey when the current
	 * child is the last one. currentQuestion must be non-null.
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
			// findNextIndex may return an index outside the list. In that case nothing is added
			// for the parent slot.
			if (parentIndex >= 0 && parentIndex < questions.size())
				question = questions.get(parentIndex);
		}

		if (question != null)
			questionMap.put(nextParent ? subQuestionKey : mainQuestionKey, question);

		return questionMap;
	}

	/**
	 * Returns the URL under urlKey and the scale or scroll value under modeKey. Types without a
	 * case, and documents that are PDF or EPUB or shown in interactive mode, leave the URL as the
	 * empty string.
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
				// The "source=result" variant is used only when clientShowResult is true.
				url = (com.vallevel.domain.BooleanUtils.isTrue(clientShowResult)) ?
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
						// A missing attribute or key falls into the catch, leaving fileName as
						// whatever was set so far. The extension is appended only if the name does
						// not already end with it, compared case-insensitively.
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
				// Paint questions take the current mainPageState instead of a computed scale
				// percent.
				scroll = mainPageState;
				break;
			case WebPage:
				// This URL is built from activeQuestion's id, not from the question passed in.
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

	void showQuestionPair(int parentPosition, int subPosition, boolean animate) {

		HashMap<String, com.vallevel.domain.Question3> questionMap = buildQuestionMap(parentPosition, subPosition);
		if (questionMap.containsKey(mainQuestionKey)) {
			loadQuestionInto(questionMap.get(mainQuestionKey), answerWebView, animate);
		}

		if (questionMap.containsKey(subQuestionKey)) {
			loadQuestionInto(questionMap.get(subQuestionKey), mainBackWebView, animate);
		}
	}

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

		getBaseHelper().reset();
	}

	@UiThread
	void showCourseBookLogo(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int logoWidth = courseBookLogo.getWidth();
		int logoHeight = courseBookLogo.getHeight();
		// The logo is redrawn only when the bitmap fits inside the view. It is aligned to the
		// top-right corner. For example, an 80x40 bitmap in a 200x100 view is drawn into
		// (120,0)-(200,40). A larger bitmap is never set, yet the view is still made visible.
		if (width <= logoWidth && height <= logoHeight) {
			Bitmap newBitmap = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(logoWidth - width, 0, logoWidth, height), null);
			courseBookLogo.setImageBitmap(newBitmap);
		}
		courseBookLogo.setVisibility(View.VISIBLE);
	}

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
			dismissDialogs();

	}

	void setGroupEnabled(ViewGroup view, boolean enabled) {
		setGroupEnabledDeep(view, enabled, false);
	}

	/**
	 * Only the group itself and its direct children are toggled. Deeper descendants keep their
	 * state. When the third flag is true, the group itself is left as it is.
	 */
	void setGroupEnabledDeep(ViewGroup view, boolean enabled, boolean fuckInCheckboxOnClick) {
		if (!fuckInCheckboxOnClick) {

			view.setEnabled(enabled);
		}

		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setEnabled(enabled);
		}
	}

	void enableEditAnswer(WebView mWebView$spies) {
		final WebView mWebView = mWebView$spies != null ? mWebView$spies :
				(isMainContent ? mainWebView : subWebView);

		mWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
	}

	/**
	 * An already loaded URL is not reloaded. Instead, the page-load handling is replayed on the
	 * client, unless that client is still loading. contentReady is always cleared on exit.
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

	void loadWebViewContent(WebView mWebView, ViewGroup mWebViewLayout$spies, String url, boolean resume,
	                        boolean animate) {
		final ViewGroup mWebViewLayout = mWebViewLayout$spies != null ? mWebViewLayout$spies : (isMainContent ? mainWebViewLayout : subWebViewLayout);
		// A view whose status tag is not true only gets its URL loaded and tagged, and the method
		// returns early without any animation or progress handling.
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
			contentReady = true;
			// A null or empty URL counts as a skip page. A URL not yet loaded into this view is
			// also switched to a skip page by first loading a blank page.
			boolean isSkipPage = url == null || "".equals(url);
			if (!isSkipPage) {
				if (!isUrlLoaded(mWebView, url)) {
					mWebView.setTag(R.id.tag_color, 0);
					mWebView.setTag(R.id.tag_url, "");
					mWebView.loadUrl("");
					isSkipPage = true;
				} else {
					isSkipPage = (isMainContent ? mainWebClient
							: subClient).loading;

					if (isSkipPage) {
						updateNavigationArrows(true);
					}
				}
			}

			// The animation overlay is shown only for skip pages. In that case the real load
			// continues from the animation end listener.
			webAnimLayout.setVisibility(isSkipPage ? View.VISIBLE : View.GONE);
			if (isSkipPage) {
				if (url != null && !"".equals(url)) {
					if (!isUrlLoaded(mWebView, url)) {
						updateNavigationArrows(true);
					}
				}

				setWebViewVisible(mWebView, true);

				animateViewPair(mWebViewLayout, webAnimLayout, null, new AnimationCallbacks(
						new WebAnimStartListener(this),
						new WebAnimEndListener(this, mWebView, mWebViewLayout, url),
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
	 * Any value of 100 or more is capped at 100 and hides the bar.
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

	void uploadDocumentFile(DocumentFile documentFile, int index) {
		byte[] byteArray;
		com.vallevel.domain.Question3 question = isMainContent ? currentQuestion : subQuestion;
		String questionId = question.getId();
		String sessionId = this.sessionId;
		String studentId = userInfo.getId();

		StringEntity entity = null;
		com.vallevel.domain.UploadRequest uploadRequest = new com.vallevel.domain.UploadRequest();

		try {
			byteArray = com.vallevel.core.FileHelper.readUriBytes(this, documentFile.getUri());
			uploadRequest.setSessionId(sessionId);
			uploadRequest.setContentId(questionId);
			uploadRequest.setStudentId(studentId);
			uploadRequest.setFileName(documentFile.getName());
			uploadRequest.setType("Documentation");
			uploadRequest.setData(Base64.encodeToString(byteArray, 0, byteArray.length, Base64.DEFAULT));

			entity = new StringEntity(com.vallevel.core.FileHelper.toJson(uploadRequest), "UTF-8");
		} catch (Exception e) {
			uploadNext(index);
			return;
		}

		if (entity == null) return;
		postRecord(entity, index);
	}

	/**
	 * The callback runs only when no prevent mode applies or the minimum view time has passed.
	 * PreventSkipping hands control to the dialog listeners instead, and a failed time check only
	 * shows a message.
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

				getBaseHelper().showPreventSkipDialog(
						getString(R.string.dialog_prompt), q.getSkipMsg(), q.getSkipYesBtnLabel(), q.getSkipNoBtnLabel(),
						new SessionCompletionDialogListener(this, callback),
						new SessionCancelDialogListener(this));
				return;
			} else if ("MinViewTime".equalsIgnoreCase(preventMode)) {
				if (!q.hasMinTimePassed(client.loadTime)) {
					getBaseHelper().showMessage(q.getMinTimeMsg(), 1);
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

	@UiThread
	void reloadWebClient(ContentWebViewClient client, String url) {
		// A reload happens only if the page has not finished loading. The loading flag and timeout
		// are reset first so the new load is tracked from a clean state.
		if (client.getWebView().getProgress() < 100) {
			client.loading = false;
			client.resetTimeout(false);

			loadPageOrError(client.getWebView(), client.getContainer(), url, isAnimating(client.getWebView(), client.getContainer()));
		}
	}

	void loadQuestionInto(com.vallevel.domain.Question3 question, WebView webView, boolean animate) {
		HashMap<String, Object> questionParams = buildQuestionParams(question);
		setWebProgress(webView, (Integer) questionParams.get(modeKey));
		loadWebViewContent(webView, null, (String) questionParams.get(urlKey), true, animate);
	}
}
