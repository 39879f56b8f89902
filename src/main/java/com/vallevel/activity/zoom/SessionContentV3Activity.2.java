package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewResizer.Host {

	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;

	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;

	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout subPaintContainer;

	@ViewById(resName = "mIVPaintAnswer_L")
	ImageView paintAnswerImage;

	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadLayout2;

	@ViewById(resName = "soundRecordBtnMain")
	View soundBtnMain;

	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup imgUploadImgLayout;

	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopBtn;

	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View soundRecordPlayStopRemoteLayout;

	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;

	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;

	@ViewById(resName = "soundRecordTrashBtn")
	View soundRecordTrashBtn;

	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;

	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoButton;
	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;

	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundSubmittingBtn;

	@ViewById(resName = "soundRecordBtnLayout")
	View soundBtnLayout;

	List<Question3> questions;

	boolean isAnswering;

	private BroadcastReceiver connectionReceiver;

	boolean isReplaying;

	String recordKey;

	HashMap<String, Boolean> loadStates;

	private RecorderHolder recordState;

	List<View> mainItems;

	List<View> subItems;

	Boolean isMainContent = true;

	String audioMimeType;

	List<Animation> animations;

	Question3 currentQuestion;

	Question3 subQuestion;

	RecorderController soundRecorder;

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
	 * Each animation is loaded once and reused. Only the reverse variants are added to the
	 * animations list, and loadAnimations assumes that list is already non-null.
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
	 * isTransOut picks the translate pair over the alpha pair; isDel picks the reverse variant of
	 * each. callbacks1 is attached to view1's animation and callbacks2 to view2's.
	 */
	private void animateViewPair(final View view1, final View view2,
			final AnimationCallbacks callbacks1,
			final AnimationCallbacks callbacks2, final boolean isTransOut,
			final boolean isDel) {
		loadAnimations();
		// When both views are the same view, it cannot run two animations at once, so animateView
		// chains out and then in on that single view.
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

				// The listener is set on the shared cached Animation, so it replaces whatever
				// listener a previous call left on it.
				anim1.setAnimationListener(callbacks1);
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

		// anim2 and callbacks2 are handed to the chain listener, which starts the second animation
		// on the same view after anim1 ends.
		anim1.setAnimationListener(new AnimationCallbacks(
				new SessionStartCallbackListener(this, callbacks1),
				new SessionAnimationChainListener(this, callbacks1, anim2,
						callbacks2, view), null));
		view.clearAnimation();
		view.startAnimation(anim1);
	}

	/**
	 * The same scale is stored as both the base scale and the current scale tag, so a zoom starts
	 * from the initial scale.
	 */
	private void setWebProgress(WebView childWebView, int scale) {
		childWebView.setInitialScale(scale);
		childWebView.setTag(R.id.tag_scale, scale);
		childWebView.setTag(R.id.tag_cur_scale, scale);
	}

	/**
	 * Recording operations target currentQuestion in main content and subQuestion otherwise, and
	 * silently do nothing when that question is null.
	 */
	private void addRecord(Recording record) {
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
		question.addRecording(record);
	}

	private void deleteFileTree(File dir) {
		File[] fileTempFile = dir.listFiles();
		if (fileTempFile != null) {
			for (File tempFile : fileTempFile) {
				// Recurses into each entry before deleting it, so a directory is empty by the time
				// delete is called. The directory passed in is itself kept.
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

	public interface ProgressCallback {

		void onStart();

		void onProgress(int uploadSize);

		void onComplete(boolean success);
	}

	public interface AnimationEndListener {
		void End(boolean hasEnded);

	}

	public interface AnimationStartListener {
		void Start();

	}

	public class AnimationCallbacks implements Animation.AnimationListener {

		private AnimationStartListener startListener;

		private AnimationEndListener endListener;

		private AnimationRepeatListener repeatListener;

		public AnimationCallbacks(AnimationStartListener startListener,
				AnimationEndListener endListener,
				AnimationRepeatListener repeatListener) {
			this.startListener = startListener;
			this.endListener = endListener;
			this.repeatListener = repeatListener;
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			if (endListener != null) {
				endListener
						.End(arg0 == null ? false : arg0.hasEnded());
			}

		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			if (repeatListener != null) {
				repeatListener.run();
			}

		}

		@Override
		public void onAnimationStart(Animation arg0) {
			if (startListener != null) {
				startListener.Start();
			}

		}

	}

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
	 * Creates the app data directory and its Temp child if they are missing; mkdirs failures are
	 * not checked.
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
	 * Returns 0 when there is no active question.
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

	private String buildUrl(String fileName, String suffix, boolean isType) {
		String result = "";
		String path = CoreUtils.getAnswerDir(this);
		File fileDir = new File(path);
		if (fileDir.exists()) {
			String[] fils = fileDir.list();
			// Each name is matched by its base name before the last dot, ignoring case; names
			// without a dot are skipped. When isType is set, the extension must also match the
			// suffix. The first match wins, and "" means none was found.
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

	private void showOverwriteDialog() {
		String fileName = getAudioFileName();
		// The overwrite prompt appears only when a recording file with the current key already
		// exists; otherwise storage is checked directly. Dialog errors are swallowed, and nothing
		// is shown while finishing.
		if (soundRecorder.fileExists(fileName)) {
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
		// False means unknown as well as not less: no question list, empty keys or a key with no
		// label all return false.
		if (questions == null || TextUtils.isEmpty(question)
				|| TextUtils.isEmpty(suffix)) {
			return false;
		}

		String num1 = "";
		String num2 = "";
		String numLabel1;
		String numLabel2;

		// Each index may yield a label for one key, the other or both. The latest non-empty label
		// wins until both are found, at which point the loop stops.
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

		// Both labels must be plain integers or both dotted, or the result is false. For example
		// "2" vs "10" compares 2.0 < 10.0 and gives true, but "1.2" vs "3" gives false without
		// comparing values. A label that Float.valueOf cannot parse throws NumberFormatException
		// here.
		return (!num1.contains(".")) == (!num2.contains("."))
				&& Float.valueOf(num1) < Float.valueOf(num2);
	}

	private boolean canRecord() {
		if (isMainContent) {
			// With no question, recording is not allowed. A question that already has a recording
			// allows recording only when the answer is ready; one without a recording always
			// allows it.
			return currentQuestion == null ? false
					: currentQuestion.hasRecording() ? (currentQuestion
							.hasRecording() && isAnswerReady()) : true;
		} else {
			return subQuestion == null ? false : subQuestion.hasRecording() ? (subQuestion
					.hasRecording() && isAnswerReady()) : true;
		}
	}

	private void playRecordedSound() {
		// Playback starts only when a holder exists and the file for the current key is present.
		if (recordState == null) {
			return;
		}
		RecorderController recorder = recordState.recorder;
		if (recorder.fileExists(getAudioFileName())) {
			recorder.play(getAudioFileName(), 0);
		}
	}

	private void confirmImageSubmit() {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			refreshImageList();
			subItems = new ArrayList<View>();
			// Only entries whose tag passes isEmptyQuestion and whose file still exists on disk
			// are collected. The dialog appears only if at least one entry qualifies.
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

	private void confirmFileSubmit() {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			dismissDialogs();
			mainItems = new ArrayList<View>();
			for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
				View view = fileUploadLayout2.getChildAt(i);
				Object data = view.getTag();
				if (isEmptyQuestion(data)) {
					Recording r = (Recording) data;
					// An entry counts only if its content URI resolves to a file.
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

	private void checkRecordAndSubmit(boolean needSubmit,
			boolean checkRecording) {
		if (!interactiveMode
				&& FeatureFlags.isEnabled("questionRecordSubmit")) {
			// A missing file gets a different message depending on needSubmit. Submission happens
			// only when the file exists and checkRecording is set.
			if (!canRecord()) {
				return;
			}
			String fileName = getAudioFileName();
			if (!soundRecorder.fileExists(fileName)) {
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
	 * Re-enters answering mode and leaves replay before resending the login messages.
	 */
	final void resetAnswerState() {
		isAnswering = true;
		isReplaying = false;
		sendStudentLogin();
		sendLoginMessage();
	}

	private void checkAllLoaded() {
		boolean finished = true;
		for (String stateString : loadStates.keySet()) {
			// Once one state is false, finished stays false. An empty map counts as all loaded and
			// triggers onUiLoad.
			if (finished && loadStates.get(stateString)) {
				finished = true;
			} else {
				finished = false;
			}
		}
		if (finished) {
			onUiLoad();
		}
	}

	private String buildRecordKey() {
		// Side effect: the recordKey field is overwritten on every call, including with "" when no
		// key can be built.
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
		// The key is the user id and question id joined by "_", or empty when either is missing,
		// so the name can be just the extension. Any MIME type other than mp3 or amr gets ".3gpp".
		String fn = buildRecordKey()
				+ ("audio/mp3".equals(audioMimeType) ? ".mp3" : "audio/amr"
						.equals(audioMimeType) ? ".amr" : ".3gpp");
		return fn;
	}

	private void registerMediaReceiver() {
		// Registers at most once per activity. The "file" data scheme is needed because media
		// intents carry a file URI, and without it they would not match.
		if (connectionReceiver == null) {
			connectionReceiver = new SessionRecorderReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addDataScheme("file");
			registerReceiver(connectionReceiver, filter);
		}
	}

	final void initAnswerResources() {
		// Without animation resources there is nothing to wait for, so the UI load proceeds
		// straight away.
		if (sessionAnim == null) {
			onUiLoad();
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
		// Resources are keyed by suffix, so only the first property per suffix is tracked and
		// downloaded. With two gifs and two mp3s, only the first gif and first mp3 are loaded, and
		// loadStates holds two keys.
		for (SessionAnim.AnimProperty prop : lst) {
			suffix = prop.getSuffix();
			if (suffix != null && !suffix.equals("")) {
				if (!loadStates.containsKey(suffix)) {
					loadStates.put(suffix, Boolean.valueOf(false));
					needDownloads.add(prop);
				}
			}
		}
		// If no property has a suffix, nothing is pending and the UI is released at once instead
		// of waiting on postMessage.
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
			onUiLoad();
		}
	}

	/**
	 * Synchronized so concurrent load results update the map and run the all-loaded check one at a
	 * time. Every key in loadStates must get a true here before onUiLoad fires.
	 */
	private synchronized void postMessage(String what, boolean state) {
		loadStates.put(what, Boolean.valueOf(state));
		checkAllLoaded();
	}

	private final class ContentBridge extends WebBridge {

		ContentBridge(WebView aWebView) {
			super(aWebView);
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			// Calls from a web view that is not ready are ignored.
			if (!isWebViewReady(webView)) {
				return;
			} else {
				loadContent(subWebView, null, url, true, false);
			}
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// Returns 0 while audio is already playing or the view is not ready. It returns 1 only
			// for sub content whose recorder UI is hidden.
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

	public static class RecorderHolder {

		public RecorderController recorder;

		public int state;

		public RecorderHolder(RecorderController r) {

			recorder = r;
			// A new holder starts in state 1.
			state = 1;
		}

	}

}
