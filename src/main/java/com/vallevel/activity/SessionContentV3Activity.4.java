package com.vallevel.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.list.ResultAdapter;
import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.HelperCallbacks;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.sdk.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements HelperCallbacks.Host {

	@ViewById(resName = "mIVBackButton")
	TextView backButton;

	@ViewById(resName = "mSignOutButton")
	TextView signOutButton;

	@ViewById(resName = "mSignOutButton2")
	TextView signOutButton2;

	@ViewById(resName = "contentMenu")
	View contentMenu;

	@ViewById(resName = "contentMenuScroll")
	CustomScrollView contentMenuScroll;

	@ViewById(resName = "studentMenu")
	View studentMenu;

	@ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;

	// The layout that holds the scroll up and scroll down buttons.
	@ViewById(resName = "scrollBtnLayout")
	ViewGroup scrollBtnLayout;

	@ViewById(resName = "scrollPreBtn")
	ImageButton scrollPreBtn;

	@ViewById(resName = "scrollNextBtn")
	ImageButton scrollNextBtn;

	@ViewById(resName = "mainScreenLayout")
	RelativeLayout mainScreenLayout;

	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImage;

	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;

	/**
	 * Upload photos.
	 */
	@ViewById(resName = "imgUploadMain")
	RelativeLayout imgUploadMain;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup uploadImgLayout;
	@ViewById(resName = "imgUploadCameraBtn")
	ViewGroup imgUploadCameraBtn;
	@ViewById(resName = "imgUploadLibBtn")
	ViewGroup imgUploadLibBtn;
	@ViewById(resName = "imgUploadSubmitBtn")
	ViewGroup imgUploadSubmitBtn;

	/**
	 * Upload files.
	 */
	@ViewById(resName = "fileUploadSelectBtn")
	ViewGroup fileUploadSelectBtn;
	@ViewById(resName = "fileUploadSubmitBtn")
	ViewGroup fileUploadSubmitBtn;
	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadFileLayout;

	@ViewById(resName = "mMainWebViewLayout")
	RelativeLayout mainWebViewLayout;
	@ViewById(resName = "mMainBottomWebViewLayout")
	RelativeLayout mainBottomWebViewLayout;
	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mainWebViewFullLayout;
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	RelativeLayout mainBottomWebViewFullLayout;

	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;

	WebView alternateMainWebView;
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	WebView alternateSubWebView;

	@ViewById(resName = "mSubWebViewLayout")
	RelativeLayout subWebViewLayout;
	@ViewById(resName = "mSubBottomWebViewLayout")
	RelativeLayout subBottomWebViewLayout;
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout subWebViewFullLayout;
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebViewFullLayout;

	@ViewById(resName = "mPVMainPaintBg")
	ImageView mainPaintBg;

	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView sketchPaintView;

	@ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaintHalf;
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mainBottomPaintHalfLine;
	@ViewById(resName = "mVPaintAnswerHalf")
	View paintAnswerHalf;

	@ViewById(resName = "mIVPaintAnswer_L")
	ImageView paintAnswerImgL;

	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerImage;

	@ViewById(resName = "mVSubPaintHalf")
	View subPaintHalf;
	@ViewById(resName = "mVSubPaintHalfLine")
	View subPaintHalfLine;
	@ViewById(resName = "mVSubBottomPaintHalf")
	View subBottomPaintHalf;
	@ViewById(resName = "mVSubBottomPaintHalfLine")
	View subBottomPaintHalfLine;


	/**
	 *
	 * Sound record tool bar.
	 *
	 */

	@ViewById(resName = "soundRecordBtnMain")
	View soundRecordBtnMain;

	@ViewById(resName = "soundRecordStartBtn")
	View soundRecordStartBtn;

	@ViewById(resName = "soundRecordStartStopLayout")
	View soundRecordStartStopLayout;

	@ViewById(resName = "soundRecordStopBtn")
	View soundRecordStopBtn;

	@ViewById(resName = "soundRecordPlayBtn")
	View soundRecordPlayBtn;

	@ViewById(resName = "soundRecordPlayStopLayout")
	View soundRecordPlayStopLayout;

	@ViewById(resName = "soundRecordSubmitLayout")
	View soundRecordSubmitLayout;

	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;

	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundRecordSubmittingBtn;

	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;

	@ViewById(resName = "mFileTool")
	View fileTool;

	@ViewById(resName = "mImgTool")
	View imgTool;

	@ViewById(resName = "mSubmitTool")
	View submitTool;

	ContentWebViewClient mainWebClient;
	ContentWebViewClient subWebClient;
	ContentWebViewClient alternateMainWebViewClient;
	ContentWebViewClient alternateSubWebViewClient;

	List<Question3> questionList;

	Animation slideAnimation;

	ActivityHelper helper;

	// Whether the current page is the main page.
	Boolean isMainPage = true;

	boolean contentReady;

	interface SuccessCallback {
		void onSuccess();
	}

	public interface AnimationStartCallback {
		void Start();
	}

	public interface AnimationEndCallback {
		void End(boolean closeMenu);
	}

	/**
	 * Exchanges the shown web view, its client, layouts and paint halves
	 * with the alternate set, for the main or the sub page.
	 */
	void swapWebViews() {
		// The caller must have set isMainPage to the page being swapped. Only the fields for that
		// page change; the other page's set is left as it was.
		boolean mainPage = isMainPage;
		Boolean inactive = false;
		Boolean active = true;
		if (mainPage) {
			// The incoming alternate view must already exist, because setTag is called on it
			// straight away. The tag_status tag is true on the view now shown and false on the one
			// moved to the back.
			WebView view = mainWebView;
			mainWebView = alternateMainWebView;
			mainWebView.setTag(R.id.tag_status, active);
			alternateMainWebView = view;
			alternateMainWebView.setTag(R.id.tag_status, inactive);
			ContentWebViewClient client = mainWebClient;
			mainWebClient = alternateMainWebViewClient;
			alternateMainWebViewClient = client;
			// The front and bottom layouts trade places, so the names "main…" and "mainBottom…"
			// always point to the shown and the hidden container at that moment.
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
			subWebView = alternateSubWebView;
			subWebView.setTag(R.id.tag_status, active);
			alternateSubWebView = view;
			alternateSubWebView.setTag(R.id.tag_status, inactive);
			ContentWebViewClient client = subWebClient;
			subWebClient = alternateSubWebViewClient;
			alternateSubWebViewClient = client;
			RelativeLayout fullLayout = subBottomWebViewFullLayout;
			subBottomWebViewFullLayout = subWebViewFullLayout;
			subWebViewFullLayout = fullLayout;
			RelativeLayout layout = subBottomWebViewLayout;
			subBottomWebViewLayout = subWebViewLayout;
			subWebViewLayout = layout;
			View halfLine = subBottomPaintHalfLine;
			subBottomPaintHalfLine = subPaintHalfLine;
			subPaintHalfLine = halfLine;
			View half = subBottomPaintHalf;
			subBottomPaintHalf = subPaintHalf;
			subPaintHalf = half;
		}
	}

	/**
	 * Collects the questions of the choice types, numbering top level
	 * questions and their sub questions.
	 */
	List<Question3> buildNumberedQuestions() {
		// Questions of other types are left out, but they still use up an index. So the numbers
		// follow each question's position in questionList. For example, a choice question at index
		// 2 becomes "3", and its second choice sub question becomes "3.2", whether or not the
		// parent was added.
		List<Question3> list = new ArrayList<>();
		if (questionList != null) {
			List<String> choiceTypes = getChoiceTypeNames();
			for (int i = 0; i < questionList.size(); i++) {
				Question3 question = questionList.get(i);
				if (isQuestionOfType(question, choiceTypes)) {
					question.setNumber(String.valueOf(i + 1));
					question.setParentIndex(i);
					list.add(question);
				}
				// Sub questions are checked even when the parent is not a choice type.
				// getSubQuestions must not return null here.
				List<Question3> subQuestions = question.getSubQuestions();
				if (subQuestions.size() > 0) {
					for (int j = 0; j < subQuestions.size(); j++) {
						Question3 subQuestion = subQuestions.get(j);
						if (isQuestionOfType(subQuestion, choiceTypes)) {
							subQuestion.setNumber(i + 1 + "." + (j + 1));
							// A sub question gets its parent's index, not its own index in the sub
							// list.
							subQuestion.setParentIndex(i);
							list.add(subQuestion);
						}
					}
				}
			}
		}
		return list;
	}

	boolean isRestricted() {
		return false;
	}

	ActivityHelper getHelper() {
		if (helper == null) {
			helper = new ActivityHelper(this);
		}
		return helper;
	}

	ViewState getViewState() {
		if (viewState == null) {
			viewState = new ViewState();
		}
		return viewState;
	}

	ActivityHelper getAlternateHelper() {
		if (alternateHelper == null) {
			alternateHelper = new ActivityHelper(this);
		}
		return alternateHelper;
	}

	/**
	 * Shows the recording time and, while recording, the time left;
	 * stops the recording once the limit is reached.
	 */
	void updateRecordingTimer() {
		// State 1 is treated as "recording". Both the countdown and the rescheduling below depend
		// on it.
		SoundRecorder.RecorderController recorder = soundRecorder;
		if (recorder == null) {
			return;
		}
		int state = recorder.getState();
		boolean recording = state == 1;
		long seconds = soundRecorder.getElapsedSeconds();
		// With a limit set, the text shows the time left rather than the time elapsed. For
		// example, a limit of 60 with 45 elapsed shows 15. A limit of -1 means no limit, and the
		// elapsed count is shown instead.
		if (state == 1) {
			int maxSeconds = maxRecordSeconds;
			if (maxSeconds != -1) {
				seconds = maxSeconds - seconds;
				// This clamps the countdown so the text never shows a negative time when the
				// elapsed count runs past the limit.
				if (seconds < 0L) {
					seconds = 0L;
				}
			}
		}
		recordTimeText.setText(String.format(getString(R.string.sound_record_time_calculator), String.valueOf(seconds)));
		if (state == 1) {
			// Reaching zero with a limit set stops the recorder and finishes the recording once.
			// No further tick is scheduled after this, because the loop reposts only while still
			// recording.
			if (maxRecordSeconds != -1 && seconds == 0L) {
				soundRecorder.stop();
				finishRecording(true, false);
			} else {
				updateRecordProgress();
			}
		}
		// This uses the state read at the start of the tick, so a recording stopped here still
		// gets one more tick. That tick then sees the new state and does not repost.
		if (recording) {
			uiHandler.postDelayed(recordTimerRunnable, 500L);
		}
	}

	@Click(resName = "soundRecordPlayBtn")
	void onRecordPlayClick() {
		boolean playStarted = false;
		if (soundRecorder != null) {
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
			// The remote recording is played from the file server URL joined with the path stored
			// on the question.
			playStarted = soundRecorder.play(getBaseHelper().fileServerUrl + currentQuestion.getRecording(), null, 0);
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
		// A redo is refused whenever the page cannot be advanced. Otherwise it clears the stored
		// recording so the recording controls reset.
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
		handleAnswerCompletion(false, false, false, false);
	}

	@Click(resName = "mSignOutButton2")
	void onSignOutClick2() {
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
		flushPendingRefresh();
		updateLayoutVisibility(true, false);
		positionFileUploadMenu();
		refreshFileUploadList();
	}

	@Click(resName = "mImgTool")
	void onImgToolClick() {
		flushPendingRefresh();
		updateLayoutVisibility(true, false);
		positionImgUploadMenu();
		refreshImageUploadList();
	}

	@Click(resName = "mRecordTool")
	void onRecordToolClick() {
		flushPendingRefresh();
		buildFileBase();
		updateLayoutVisibility(true, false);
		positionHintBubble();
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
		// diff is how much taller the scroll content is than the visible menu. Zero or less means
		// everything fits, so both buttons turn off. The height check skips this before layout,
		// when the menu height is still 0.
		if (contentMenu.getHeight() >  0) {
			diff = contentMenuScroll.getChildAt(0).getMeasuredHeight()
					- contentMenu.getHeight();
		}

		scrollY = contentMenuScroll.getScrollY();

		contentMenuScroll.measure(0, 0);

		if (diff > 0 && scrollY != 0) {
			setNextButtonEnabled(true, scrollPreBtn);
		} else {
			setNextButtonEnabled(false, scrollPreBtn);
		}

		// Next stays enabled while content remains below the visible part. For example, content
		// 1200 tall in an 800 menu scrolled to 300 gives 1200 > 1100, so Next is enabled.
		if (diff > 0 && contentMenuScroll.getChildAt(0).getMeasuredHeight() > scrollY
				+ contentMenu.getHeight()) {
			setNextButtonEnabled(true, scrollNextBtn);
		} else {
			setNextButtonEnabled(false, scrollNextBtn);
		}

		// The button bar is hidden, while still keeping its space, when neither direction can
		// scroll.
		scrollBtnLayout.setVisibility(
				scrollPreBtn.isEnabled() || scrollNextBtn.isEnabled() ? View.VISIBLE :
						View.INVISIBLE);
	}

	@Click(resName = "fileUploadMain")
	void onFileUploadMainClick() {
		onImgUploadMainClick();
	}

	@Click(resName = "imgUploadMain")
	void onImgUploadMainClick() {
		// A tap on the upload area is handled only in mode 1. In every other mode it is ignored.
		if (modeState.mode != 1) {
			return;
		}
		toggleSubmit(false);
	}

	@Click(resName = "imgUploadSubmitBtn")
	void onImgSubmitClick() {
		// The fast-click filter is keyed by button id, so a quick repeat tap on the same button is
		// dropped while other buttons still respond.
		if (getBaseHelper().clickFilter.isFastClick(Integer.valueOf(R.id.imgUploadSubmitBtn))) {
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
		if (getBaseHelper().clickFilter.isFastClick(Integer.valueOf(R.id.imgUploadCameraBtn))) {
			return;
		}
		// Taking a photo needs at least one slot for the current question.
		if (getCurrentQuestionCount() > 0) {
			getPaintHelper().takePhoto();
		}
	}

	/**
	 *
	 * Pick images from the gallery.
	 *
	 */
	@Click(resName = "imgUploadLibBtn")
	void onImgLibClick() {
		if (getBaseHelper().clickFilter.isFastClick(Integer.valueOf(R.id.imgUploadLibBtn))) {
			return;
		}
		int maxCount = 0;
		// The current count is also passed as the largest number of images that can be picked from
		// the gallery.
		if ((maxCount = getCurrentQuestionCount()) > 0) {
			getPaintHelper().pickFromGallery(maxCount);
		}
	}

	@Click(resName = "fileUploadBtnLayout")
	void onFileUploadLayoutClick() {

	}

	@Click(resName = "fileUploadSelectBtn")
	void onFileSelectClick() {
		if (getBaseHelper().clickFilter.isFastClick(Integer.valueOf(R.id.fileUploadSelectBtn))) {
			return;
		}
		if (getCurrentPageCount() > 0) {
			getAnswerHelper().selectFile();
		}
	}

	@Click(resName = "fileUploadSubmitBtn")
	void onFileSubmitClick() {
		if (getBaseHelper().clickFilter.isFastClick(Integer.valueOf(R.id.fileUploadSubmitBtn))) {
			return;
		}
		confirmFileUpload();
	}

	/**
	 * Whether the current question is a documentation question whose
	 * document is not a PDF file.
	 */
	boolean isNonPdfDocument() {
		if (hubStarted && currentQuestion != null) {
			// Enum.valueOf throws if the type id names no QuestionType constant, and throws
			// NullPointerException if it is null.
			QuestionType qType = Enum.valueOf(QuestionType.class,
					currentQuestion.getQuestionTypeId());
			if (qType.equals(QuestionType.Documentation)) {
				String docName = "";
				try {
					JSONObject qPass = new JSONObject(currentQuestion.getQuestionData());
					docName = qPass.getString("DocumentName");
					String ext = qPass.getString("FileExtension");
					// The extension is appended only when the name does not already end with it,
					// compared without case. For example, "Notes" with "PDF" becomes "Notes.PDF",
					// while "Notes.pdf" stays as it is.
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
		// The check-mark submit applies only when the flag is on and the session type is neither
		// "Interactive" nor "Public".
		return FeatureFlags.isEnabled("questionCheckMarkSubmit")
			&& !sessionType.equals("Interactive")
			&& !sessionType.equals("Public");
	}

	boolean isPaintToolVisible() {
		return fileTool != null
			&& fileTool.getVisibility() == View.VISIBLE
			&& fileUploadMain.getVisibility() == View.VISIBLE;
	}

	boolean isImgToolVisible() {
		return imgTool != null
			&& imgTool.getVisibility() == View.VISIBLE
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
				// Question types are turned into keys together with the sound flag, so the same
				// type with and without recording can fall into separate categories. Types whose
				// key is not in the list are skipped and not counted.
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
				// The total is counted before any answer is checked, so an unanswered question
				// still adds to the total.
				category.total++;
				// Choice questions count as correct only when their response is marked correct.
				// Sound questions count once a recording exists. All other questions count once
				// they have been read.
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
			// The result follows the order of the keys, not the order the questions came in.
			// Categories with no questions do not appear.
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
		answerMediaPath = snapshotHelper.capture(subWebView, subPaintBg);
		submitAnswer(true);
	}

	@Background
	void loadEmptyContentAsync() {
		answerMediaPath = snapshotHelper.capture(null, subPaintBg);
		submitAnswer(true);
	}

	@UiThread
	void markCurrentQuestionDone() {
		if (isMainPage && !sessionType.equals("Interactive")
			&& questionList != null) {
			// currentIndex must be a valid index into questionList. This runs only on the main
			// page and outside "Interactive" sessions.
			questionList.get(currentIndex)
				.updateCorrectFlag(true);
		}
	}

	void disconnectSocket() {
		if (webSocket != null) {
			webSocket.h();
		}
	}

	boolean canAdvancePageUnused;

	void refreshFileUploadList() {
		List<Recording> pics = currentItems();
		boolean enableUpload = canAdvancePage();
		int width = Math.max(fileTool.getHeight(), fileTool.getWidth());
		boolean uploadLayout = false, canSubmit = false;
		for (int i = 0; i < fileUploadFileLayout.getChildCount(); i++) {
			View fileLayout = fileUploadFileLayout.getChildAt(i);
			ImageView fileClose = (ImageView) fileLayout.findViewById(R.id.fileClose);
			TextView fileBody = (TextView) fileLayout.findViewById(R.id.fileBody);
			ImageView localFile = (ImageView) fileLayout.findViewById(R.id.fileLocal);
			localFile.setVisibility(View.INVISIBLE);
			fileClose.setVisibility(View.INVISIBLE);
			fileBody.setVisibility(View.VISIBLE);
			// Each child layout is a fixed slot. Slots beyond the number of items are cleared and
			// count as free.
			if (i < pics.size()) {
				final Recording pic = pics.get(i);
				Object oldTag = fileLayout.getTag();
				// The label is rewritten only when the slot now holds an item with a different id,
				// so an unchanged item keeps its slot as it is.
				if (oldTag == null || !pic.getId().equals(((Recording) oldTag).getId())) {
					fileLayout.setTag(pic);
					fileBody.setText(pic.getName());
				}
				if (hasAnswerText(pic)) {
					localFile.setVisibility(View.VISIBLE);
					fileClose.setVisibility(View.VISIBLE);
					canSubmit = true;
				} else if (enableUpload) {
					fileClose.setVisibility(View.VISIBLE);
				}
			} else {
				fileLayout.setTag(null);
				fileBody.setText("");
				if (!enableUpload) {
					fileBody.setVisibility(View.INVISIBLE);
				}
				uploadLayout = true;
			}
		}
		// Submit turns on when any item has answer text. Select turns on only when changes are
		// allowed and at least one slot is free.
		setGroupEnabled(fileUploadSubmitBtn, canSubmit);
		setGroupEnabled(fileUploadSelectBtn, enableUpload ? uploadLayout : false);
	}

	void refreshImageUploadList() {
		List<Recording> pics = currentItems();
		boolean enableUpload = canAdvancePage();
		int width = Math.max(imgTool.getHeight(), imgTool.getWidth());
		boolean uploadLayout = false, canSubmit = false;
		for (int i = 0; i < uploadImgLayout.getChildCount(); i++) {
			View imgLayout = uploadImgLayout.getChildAt(i);
			ImageView imgClose = (ImageView) imgLayout.findViewById(R.id.imgClose);
			ImageView imgBody = (ImageView) imgLayout.findViewById(R.id.imgBody);
			ImageView localImg = (ImageView) imgLayout.findViewById(R.id.imgLocal);
			localImg.setVisibility(View.INVISIBLE);
			imgClose.setVisibility(View.INVISIBLE);
			imgBody.setVisibility(View.VISIBLE);
			if (i < pics.size()) {
				final Recording pic = pics.get(i);
				Object oldTag = imgLayout.getTag();
				// The image is reloaded only when the item in this slot changes id, which avoids
				// reloading the same picture on every refresh.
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
		// The camera and gallery buttons follow the same rule: changes must be allowed and a slot
		// must be free.
		setGroupEnabled(imgUploadSubmitBtn, canSubmit);
		setGroupEnabled(imgUploadCameraBtn, enableUpload ? uploadLayout : false);
		setGroupEnabled(imgUploadLibBtn, enableUpload ? uploadLayout : false);
	}

	/**
	 * Sends a heartbeat every five seconds while the socket is connected.
	 *
	 */
	@Background(delay=5000)
	void heartBeatLoop() {
		// A missing or disconnected socket ends the loop. No further heartbeat is scheduled.
		if (webSocket == null || !webSocket.g()) {
			clearAnswerSet();
			return;
		} else {
			// In this branch a final message is sent and the loop ends without scheduling another
			// run.
			if (!hasFewAnswers()) {
				clearAnswerSet();
				isScrollEnabled = false;
				webSocket.b(getPaddedKey().getBytes());
				return;
			} else {
				String randomUUID = UUID.randomUUID().toString();
				// Each ping id is recorded before sending, so a reply can be matched to it.
				addPendingMessage(randomUUID);
				Log.d("webSocketHeartBeat", "ping:" + randomUUID);
				webSocket.b(randomUUID.getBytes());
				// This call goes through the generated background override, so it queues another
				// run after the 5000 ms delay rather than looping at once.
				heartBeatLoop();
			}
		}
	}

	void subscribeCourseEnd() {
		if (hubConnection != null) {
			HubProxy proxy = hubProxy;
			if (proxy != null) {
				proxy.on("CourseEnd", new CourseEndHandler(this), String.class);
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
				proxy.on("RedoQuestion", new RedoQuestionHandler(this), String.class, String.class, String.class);
			}
		}
	}

	void openStudentRegister() {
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
}
