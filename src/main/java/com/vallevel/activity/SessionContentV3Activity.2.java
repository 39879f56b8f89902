package com.vallevel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.SoundRecorder.PlaybackController;
import com.vallevel.standard.SoundRecorder.RecordFormats;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {

	Question3 mainQuestion;

	Question3 subQuestion;

	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;

	HashMap<String, Boolean> loadedMap;

	@ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;

	RecorderController recorder;

	PlaybackController mplayer;

	@ViewById(resName = "mSubWebViewMask")
	View subWebViewMask;

	String imagePath;

	@ViewById(resName = "soundRecordRedoLayout")
	View soundRecordRedoLayout;
	@ViewById(resName = "soundRecordRedoBtn")
	View soundRecordRedoBtn;

	@ViewById(resName = "soundRecordSubmittingLayout")
	View soundRecordSubmittingLayout;
	private RecorderHolder recorderHolder;
	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundRecordSubmittingBtn;

	@ViewById(resName = "soundRecordBtnMain")
	View soundRecordBtnMain;

	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;

	Animation fadeAnimation;
	Animation subFadeInAnim;
	Animation subFadeOutAnim;
	Animation mainScaleInAnim;
	Animation mainScaleOutAnim;
	Animation fadeAnimation2;
	Animation subScaleOutAnim;
	Animation alphaIn;
	Animation alphaOut;
	Animation slideAnimation;
	Animation alphaOutReverse;
	Animation alphaInNoDurationReverse;
	Animation alphaInNoDuration;

	List<Question3> questionList;

	@ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
	final CookieCredentials cookieCredentials = new CookieCredentials();

	public interface ProgressCallback {
		public void onStart();

		public void onProgress(int progress);

		public void onResult(boolean isSuccess);
	}

	public interface AnimationEndCallback {
		void End(boolean isEnded);
	}

	public interface AnimationStartCallback {
		void Start();
	}

	Integer currentIndex = -1;
	Boolean isMainPage = true;
	boolean hubStarted;
	boolean finished;
	boolean isSubPageShown;
	boolean isDrawerOpen;
	String audioMimeType;
	private BroadcastReceiver mediaReceiver;

	String errorMessage;
	boolean isRecordSaved;
	List<Animation> animationList;

	public static class RecorderHolder {
		public RecorderController recorder;
		public int state;

		public RecorderHolder(RecorderController recorder) {
			this.recorder = recorder;
			this.state = 1;
		}
	}

	final void resetRecording() {
		isSubPageShown = true;
		isDrawerOpen = false;
		loginStudent();
		loginHub();
	}

	private void checkAllLoaded() {
		boolean isAllLoaded = true;
		Iterator<String> it = loadedMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Sets isAllLoaded false once any entry is false and never back to true; the loop
			// keeps iterating, but reloadContents runs only when every value in loadedMap is true.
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
	 * Also stores the result in imagePath as a side effect. The page flag picks mainQuestion or
	 * subQuestion; if the profile, question or question id is null, the result is "" and the file
	 * name is just the extension.
	 */
	private String buildFileBase() {
		imagePath = "";
		if (isMainPage) {
			if (sessionProfile != null && mainQuestion != null && mainQuestion.getQuestionId() != null) {
				imagePath = sessionProfile.getId() + "_" + mainQuestion.getQuestionId();
			}
		} else {
			if (sessionProfile != null && subQuestion != null && subQuestion.getQuestionId() != null) {
				imagePath = sessionProfile.getId() + "_" + subQuestion.getQuestionId();
			}
		}
		return imagePath;
	}

	/**
	 * Never returns null. When the current question or its list is missing, it returns a new empty
	 * list, so additions to that list are not stored on any question.
	 */
	final List<Recording> currentItems() {
		List<Recording> recordings = isMainPage ? mainQuestion == null ? null : mainQuestion.getRecordings()
				: subQuestion == null ? null : subQuestion.getRecordings();
		return recordings == null ? new ArrayList<Recording>() : recordings;
	}

	/**
	 * Wraps the WebView in a DoubleClickWebView added to parentView and exposes jsBridge to page
	 * scripts as "androidEQ". This is why JavaScript is enabled.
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
		// Fixed at 100 so the system font size setting does not rescale the content.
		targetWebView.getSettings().setTextZoom(100);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, which lets http resources load
			// inside https pages.
			targetWebView.getSettings().setMixedContentMode(0);
		}
		targetWebView.setTag(R.id.tag_touch, false);
		final ContentWebViewClient clientWebView = new ContentWebViewClient(targetWebView, parentView);
		targetWebView.setWebViewClient(clientWebView);
		targetWebView.setWebChromeClient(new SessionWebChromeClient(this, webviewType, progressBar));
		targetWebView.addJavascriptInterface(jsBridge, "androidEQ");
		targetWebView.setBackgroundResource(R.drawable.transparent);
		// The background is cleared in three ways so the views behind the WebView show through.
		targetWebView.setBackgroundColor(Color.TRANSPARENT);
		targetWebView.getBackground().setAlpha(0);
		// Zoom in/out
		WebSettings ws = targetWebView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setDisplayZoomControls(false);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// This lets page audio or video start without a tap. The API check guards a method
			// that older releases lack.
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager cookieManager = CookieManager.getInstance();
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
		// Dates are written with a literal 'Z' after the local time; no UTC conversion is
		// configured.
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		final Gson gson = gsonBuilder.create();
		return gson.toJson(object);
	}

	private void resolveMimeType(Intent intent) {
		// audioMimeType is set to "audio/amr" unconditionally, so neither branch below matches and
		// the intent argument is not read.
		audioMimeType = "audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = RecordFormats.getMimeType(this);
		} else if ("*/*".equals(audioMimeType)) {
			audioMimeType = "audio/3gpp";

		}
	}

	private void animateSwap(final View t1, final View t2, final AnimationCallbackListener t1Start, final AnimationCallbackListener t2start, boolean direction, boolean isSub) {
		initAnimations();
		// If both views share an id, this is treated as one view and the fade sequence runs on it
		// instead of the two-view swap.
		if (t1.getId() == t2.getId()) {
			animateFade(t1, t1Start, t2start, isSub);
			return;
		}
		Animation t1Anim;
		Animation t2Anim;
		// direction picks the scale/translate pair; otherwise the alpha pair is used. isSub
		// chooses the reverse resources in each case.
		if (direction) {
			t1Anim = isSub ? fadeAnimation2 : mainScaleInAnim;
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

	/**
	 * Runs targetAnim first and, from its end callback, nonTargetAnim on the same view. t1Start
	 * receives start and end with a null Animation, so its End callback reports isEnded as false.
	 */
	private void animateFade(final View target, final AnimationCallbackListener t1Start, final AnimationCallbackListener t2start, boolean isSub) {
		initAnimations();
		Animation targetAnim = isSub ? subFadeOutAnim : subFadeInAnim;
		final Animation nonTargetAnim = isSub ? alphaInNoDurationReverse : alphaInNoDuration;
		AnimationCallbackListener listener2 = new AnimationCallbackListener(new AnimationStartCallback() {
			@Override
			public void Start() {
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

	private void setInitialScale(WebView webView, int scale) {
		webView.setInitialScale(scale);
		// The scale is kept in the view's tags as both the initial and the current scale, so code
		// that reads the tags later starts from the same value.
		webView.setTag(R.id.tag_scale, scale);
		webView.setTag(R.id.tag_cur_scale, scale);
	}

	private void addItem(final Recording item) {
		final Question3 question = isMainPage ? mainQuestion : subQuestion;
		if(question == null)
		{
			return;
		}
		question.addRecording(item);
	}

	/**
	 * Deletes the contents of dir but not dir itself. Delete failures are ignored.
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
	 * Returns false when the package is not found. The exception is logged, not rethrown.
	 */
	private boolean isPackageInstalled(Context context, String packagename){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	private String buildFileName() {
		// The extension follows audioMimeType: "audio/mp3" gives ".mp3", "audio/amr" gives ".amr",
		// and anything else gives ".3gpp". For example, session 12 and question 7 in amr give
		// "12_7.amr".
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
	 * Looks in the audio directory for a file whose base name matches fileName, ignoring case.
	 * When validateExtension is true, the extension must also equal suffix, ignoring case. Returns
	 * the first match in list() order, or "" when there is none.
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
					// Names with no dot are skipped entirely. For "a.b.mp3", the base name is
					// "a.b" and the extension is "mp3".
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
	 * Synchronized so concurrent load results cannot interleave their put with another call's scan
	 * of loadedMap. Each call records one suffix and then re-checks the whole map.
	 */
	private synchronized void markLoaded(String suffix, boolean isLoaded) {
		loadedMap.put(suffix, isLoaded);
		checkAllLoaded();
	}

	/**
	 * Each animation is loaded once and then reused. Because the instances are shared, each swap
	 * re-assigns its listener before starting. Only the reverse variants are added to
	 * animationList, so animationList must be non-null before the first call.
	 */
	private void initAnimations() {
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

	/**
	 * Builds loadedMap from the four session animation assets and starts their downloads.
	 * reloadContents runs either here or after the last markLoaded. Without sessionAnim it is
	 * called at once.
	 */
	final void prepareSessionAssets() {
		if (sessionAnim != null) {
			loadedMap = new HashMap<String, Boolean>();
			List<SessionAnim.AnimProperty> anim_array = new ArrayList<SessionAnim.AnimProperty>();
			sessionAnim.setSessionId(this.sessionId);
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
			for (SessionAnim.AnimProperty argProperty : anim_array) {
				String suffix = argProperty.getSuffix();
				// A property with a null or empty suffix is neither tracked nor downloaded, so it
				// can never hold back reloadContents.
				if ((suffix == null) || (suffix.equals(""))) {
					continue;
				}
				// Entries are keyed by suffix, not by name, so only the first property per suffix
				// is queued. With two "gif" and two "mp3" entries this queues two downloads, not
				// four.
				if (loadedMap.containsKey(suffix)) {
					continue;
				}
				loadedMap.put(suffix, false);
				toDownloadAnim_array.add(argProperty);
			}

			// When nothing is queued, no markLoaded call will ever arrive, so reloadContents has
			// to be called directly here or the page would never load.
			if (toDownloadAnim_array.size() > 0) {
				for (SessionAnim.AnimProperty argProperty2 : toDownloadAnim_array) {
					loadCachedFile(argProperty2.getName(), argProperty2.getPath(), argProperty2.getSuffix(), argProperty2.isDefault());
				}
			}
			else{
				reloadContents();
			}
		}
		else{
			reloadContents();
		}
	}

	private void setItems(final List<Recording> items) {
		final Question3 question = isMainPage ? mainQuestion : subQuestion;
		if(question == null)
		{
			return;
		}
		question.addRecordings(items);
	}

	private void validateRecording(boolean isPlayback, boolean uploadAfterRecord) {
		// This does nothing while the hub is started or the "questionRecordSubmit" flag is off,
		// and also when canAdvancePage refuses.
		if (!hubStarted && FeatureFlags.isEnabled("questionRecordSubmit")) {
			if (!canAdvancePage()) {
				return;
			}

				String evaluatedFileName = buildFileName();
				if (recorder.hasRecording(evaluatedFileName)) {
					if (uploadAfterRecord) {
						submitSoundRecord();
					}
				} else {
					// isPlayback chooses which message is shown: "record failed" or "file not
					// existed".
					getBaseHelper().showMessageWithCode(isPlayback ? getResources().getString(R.string.sound_record_record_failed) : getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
				}
		}
	}

	private void playRecording() {
		if(recorderHolder==null){
			return;
		}
		// The holder's recorder is used here, which may be a different instance from the recorder
		// field.
		RecorderController tmpRecorder = this.recorderHolder.recorder;
		if (tmpRecorder.hasRecording(buildFileName())) {
			tmpRecorder.play(buildFileName(), 0);
		}
	}

	/**
	 * Searches questionList for the first non-empty value for each answer, stopping once both are
	 * found. Returns false when either is missing, or when only one contains a decimal point, so
	 * "3" vs "2.5" gives false while "2.5" vs "3.0" gives true.
	 */
	final boolean isSmallerNumber(String currentAnswer, String correctAnswer) {
		boolean result = false;
		String tmp1 = "", tmp2 = "";
		if (questionList != null) {
			if (!TextUtils.isEmpty(currentAnswer) && !TextUtils.isEmpty(correctAnswer)) {
				for (int i = 0; i < questionList.size(); i++) {
					Question3 question3 = questionList.get(i);
					String tmp = question3.findAnswerValue(i, currentAnswer);
					if (!TextUtils.isEmpty(tmp)) {
						tmp1 = tmp;
					}
					String tmp_correctAnswer = question3.findAnswerValue(i, correctAnswer);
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
			// Float.valueOf throws NumberFormatException on text that is not numeric.
			result = Float.valueOf(tmp1) < Float.valueOf(tmp2);
		}
		return result;
	}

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
				// A null animation, as passed from animateFade, is reported as not ended.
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
		// Registered at most once. The "file" data scheme is required because media mount
		// broadcasts carry file URIs and would not match a filter without it.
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

	/**
	 * If a recording already exists, the user confirms an overwrite first. Otherwise this goes
	 * straight to the storage and permission checks. Dialog errors are ignored.
	 */
	private void confirmOverwrite() {
		String evaluatedFileName = buildFileName();
		if (recorder.hasRecording(evaluatedFileName)) {
			try {
				if (!isFinishing()) {
					ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this);
					AlertDialog dialog = builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.overwrite_dialog_title))
							.setPositiveButton(android.R.string.ok, new ConfirmListener(this))
							.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this)).create();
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

	/**
	 * Playback is stopped before recording. Recording needs mounted external storage, free space
	 * and the RECORD_AUDIO permission. On either failure isRecordSaved is set and the UI is
	 * refreshed.
	 */
	final void checkStorage() {
		mplayer.stop();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (mplayer.hasFreeSpace()) {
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
		// This is a broadcast asking the stock music player service to pause. Players that do not
		// listen for it keep playing.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		this.sendBroadcast(i);
	}

}
