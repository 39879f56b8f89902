/*
 * Binds the session content screen to its layout and sends many superclass methods onto background
 * or main-thread executors. onCreate installs this activity's notifier, reads the launch extras
 * into superclass fields, then lets super.onCreate run. Each setContentView afterwards fires
 * onViewChanged, which looks up every view by id and attaches click listeners. Each overridden
 * method wraps its arguments in a task or runnable and queues it, so the caller returns before the
 * work runs. The static access methods and private super$ helpers reach the superclass bodies
 * without passing through those overrides, and a nested builder creates launch intents.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionContentV3Activity_ extends SessionContentV3Activity implements HasViews, OnViewChangedListener {

	/**
	 * Collects the listener registered while init_ runs. Each setContentView override notifies it,
	 * which is what triggers onViewChanged and the view binding.
	 */
	private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Runs inside onCreate while viewChangedNotifier_ is the installed notifier and before
	 * super.onCreate. Because of that order, the superclass onCreate already sees the session
	 * fields filled from the extras, and any setContentView it makes finds this activity
	 * registered.
	 */
	private void init_(Bundle savedInstanceState) {
		// The static register call attaches this activity to whichever notifier is current.
		// onCreate has just made that viewChangedNotifier_, so calling init_ from anywhere else
		// would attach the listener to a different notifier and views would never be bound.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Extras are read before AddActivity is called, so that call already sees the session id,
		// type and other launch values.
		readIntentExtras();
		AddActivity();
	}

	// Accessors used by the generated runnables and tasks to reach the superclass implementations.
	static void access$7700(SessionContentV3Activity_ activity) {
		// The super$ helper is private, so this static method, which takes the activity as an
		// explicit argument, is how code holding only a reference reaches it. Passing a different
		// instance runs that instance's superclass body.
		activity.super$initInteractiveUi();
	}

	static void access$7800(SessionContentV3Activity_ activity, int imageIndex) {
		// imageIndex is forwarded untouched, and this layer does no range check on it.
		activity.super$processImageAt(imageIndex);
	}

	static void access$10000(SessionContentV3Activity_ activity, Bitmap logo) {
		activity.super$showCourseBookLogo(logo);
	}

	static void access$10500(SessionContentV3Activity_ activity, WebView webView, ViewGroup container, String content,
			boolean isMain, boolean reload) {
		// All five arguments keep their order. isMain and reload are both booleans, so a call site
		// that swaps them still compiles and quietly changes which flag the superclass receives.
		activity.super$loadWebContent(webView, container, content, isMain, reload);
	}

	static void access$10700(SessionContentV3Activity_ activity, SessionContentV3Activity.ContentWebViewClient callback, String result) {
		activity.super$reloadWebView(callback, result);
	}

	static void access$11100(SessionContentV3Activity_ activity, StringEntity entity, int requestType) {
		// requestType goes through as the raw int the caller chose; this layer gives it no
		// meaning.
		activity.super$postRecord(entity, requestType);
	}

	static void access$11500(SessionContentV3Activity_ activity, File file, boolean isMain) {
		activity.super$onFileDownloaded(file, isMain);
	}

	static void access$11700(SessionContentV3Activity_ activity, Object response, boolean success) {
		activity.super$playAnswerFeedback(response, success);
	}

	static void access$11900(SessionContentV3Activity_ activity, String message) {
		activity.super$reportMessage(message);
	}

	static void access$12000(SessionContentV3Activity_ activity, String url, File target) {
		activity.super$downloadToFile(url, target);
	}

	static void access$12200(SessionContentV3Activity_ activity, String sessionUrl, String localPath) {
		activity.super$downloadRecord(sessionUrl, localPath);
	}

	static void access$12700(SessionContentV3Activity_ activity, String uploadResult, String localPath, String fileName, boolean runScripts,
			SessionContentV3Activity.ProgressCallback progressCallback) {
		// The five arguments, including the progress callback, reach the superclass body exactly
		// as given, including a null callback.
		activity.super$downloadFileToPath(uploadResult, localPath, fileName, runScripts, progressCallback);
	}

	static void access$12800(SessionContentV3Activity_ activity, String key, String value, boolean enabled) {
		activity.super$onNamedFileDownloaded(key, value, enabled);
	}

	static void access$13000(SessionContentV3Activity_ activity, boolean isEditMode) {
		activity.super$applyMode(isEditMode);
	}

	static void access$13200(SessionContentV3Activity_ activity, boolean enabled, int mode, boolean animate) {
		// The order is enabled, mode, animate. The int in the middle keeps the two booleans from
		// being confused, unlike the boolean-only accessors further down.
		activity.super$showQuestionByType(enabled, mode, animate);
	}

	static void access$13300(SessionContentV3Activity_ activity, boolean show, View view, boolean animate) {
		// The parameter named show comes first and animate last, with the View between them.
		// Callers must keep this order because both flags are plain booleans.
		activity.super$onFileDeleted(show, view, animate);
	}

	static void access$13400(SessionContentV3Activity_ activity, boolean success, Object result) {
		activity.super$handleUiUpdate(success, result);
	}

	static void access$13500(SessionContentV3Activity_ activity, boolean success, String message) {
		activity.super$onDownloadResult(success, message);
	}

	static void access$13600(SessionContentV3Activity_ activity, boolean visible, boolean enabled, boolean submitted, boolean animate) {
		// There are four booleans in the fixed order visible, enabled, submitted, animate. For
		// example, a caller passing (true, false, true, false) reaches the superclass with enabled
		// false and submitted true. Any swap of neighbouring values still compiles.
		activity.super$finishSubmit(visible, enabled, submitted, animate);
	}

	static void access$13700(SessionContentV3Activity_ activity) {
		activity.super$refreshFillBlankStatus();
	}

	static void access$13900(SessionContentV3Activity_ activity, int imageIndex) {
		activity.super$compressAndUploadImage(imageIndex);
	}

	static void access$14000(SessionContentV3Activity_ activity, Bitmap logo) {
		activity.super$showSchoolLogo(logo);
	}

	static void access$14200(SessionContentV3Activity_ activity, String message) {
		activity.super$loadContent(message);
	}

	static void access$14300(SessionContentV3Activity_ activity, boolean visible) {
		activity.super$submitAnswer(visible);
	}

	static void access$14400(SessionContentV3Activity_ activity) {
		activity.super$goPrevious();
	}

	static void access$14700(SessionContentV3Activity_ activity, String url) {
		activity.super$uploadFile(url);
	}

	static void access$15100(SessionContentV3Activity_ activity, boolean visible) {
		activity.super$setPaintMode2(visible);
	}

	static void access$15200(SessionContentV3Activity_ activity) {
		activity.super$onDelayedStart();
	}

	static void access$15300(SessionContentV3Activity_ activity, String title) {
		activity.super$showMessage2(title);
	}

	static void access$15400(SessionContentV3Activity_ activity, boolean loading) {
		activity.super$setLoading(loading);
	}

	static void access$15600(SessionContentV3Activity_ activity) {
		activity.super$submitSoundRecord2();
	}

	static void access$15900(SessionContentV3Activity_ activity, boolean visible) {
		activity.super$onAnswerExported(visible);
	}

	static void access$16000(SessionContentV3Activity_ activity) {
		activity.super$hideDialogProgress();
	}

	static void access$16100(SessionContentV3Activity_ activity) {
		activity.super$submitRecordings();
	}

	static void access$16200(SessionContentV3Activity_ activity) {
		activity.super$submitRecords();
	}

	static void access$16400(SessionContentV3Activity_ activity) {
		activity.super$refreshFileTopLayout();
	}

	public static SessionContentIntentBuilder intent(Fragment fragment) {
		// Keeps the platform Fragment so that startForResult can call that fragment's own
		// startActivityForResult.
		return new SessionContentIntentBuilder(fragment);
	}

	public static SessionContentIntentBuilder intent(Context context) {
		// A plain Context carries no fragment, so startForResult falls back to an Activity launch
		// or a plain start.
		return new SessionContentIntentBuilder(context);
	}

	public static SessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
		// The support Fragment is checked first in startForResult, ahead of a platform fragment or
		// the context.
		return new SessionContentIntentBuilder(supportFragment);
	}

	static void access$16700(SessionContentV3Activity_ activity) {
		activity.super$reloadContents();
	}

	static void access$16800(SessionContentV3Activity_ activity) {
		activity.super$refreshFileSubmitButton();
	}

	static void access$16900(SessionContentV3Activity_ activity) {
		activity.super$markCurrentQuestionDone();
	}

	static void access$17000(SessionContentV3Activity_ activity) {
		activity.super$advanceToNextItem();
	}

	/**
	 * Copies each known key into its superclass field only when the key is present, so a missing
	 * key leaves the field as it was. When setIntent calls this again, values from the earlier
	 * intent survive for any key the new intent lacks.
	 */
	private void readIntentExtras() {
		// getExtras returns null for an intent with no extras. In that case nothing is read and
		// every field keeps its current value.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("mySessionId")) {
				// containsKey is true even when the stored value is null, so this can set
				// sessionId to null. A stored value that is not a String also yields null.
				sessionId = extras_.getString("mySessionId");
			}
			if (extras_.containsKey("mySessionType")) {
				sessionType = extras_.getString("mySessionType");
			}
			if (extras_.containsKey("sessionContentGoBackType")) {
				// getInt returns 0 when the stored value is not an int, even though the key
				// exists.
				goBackType = extras_.getInt("sessionContentGoBackType");
			}
			if (extras_.containsKey("mSessionTitle")) {
				sessionTitle = extras_.getString("mSessionTitle");
			}
			if (extras_.containsKey("isAllowEditAfterSubmit")) {
				// getBoolean likewise yields false when the key holds a value of another type.
				allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
			}
			if (extras_.containsKey("clientShowResult")) {
				clientShowResult = extras_.getString("clientShowResult");
			}
			if (extras_.containsKey("isOfflineSession")) {
				offlineSession = extras_.getBoolean("isOfflineSession");
			}
			if (extras_.containsKey("courseBookLogoUrl")) {
				courseBookLogoUrl = extras_.getString("courseBookLogoUrl");
			}
			if (extras_.containsKey("mSessionAnim")) {
				// The cast throws ClassCastException if the extra holds a Serializable of another
				// class. Because this runs inside init_, that exception escapes onCreate.
				sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
			}
			if (extras_.containsKey("mSessionExtend")) {
				// The same cast rule applies to the session extend extra. Both domain objects
				// arrive as deserialized instances built from the Bundle.
				sessionExtend = (SessionExtend) extras_.getSerializable("mSessionExtend");
			}
		}
	}

	static void access$17300(SessionContentV3Activity_ activity) {
		activity.super$loadPaintWithWebView();
	}

	static void access$17500(SessionContentV3Activity_ activity) {
		activity.super$exportSessionAnswer();
	}

	static void access$17700(SessionContentV3Activity_ activity) {
		activity.super$loadWebContentAsync();
	}

	static void access$17800(SessionContentV3Activity_ activity) {
		activity.super$connectHub();
	}

	static void access$17900(SessionContentV3Activity_ activity) {
		activity.super$loadEmptyContentAsync();
	}

	static void access$18300(SessionContentV3Activity_ activity) {
		activity.super$heartBeatLoop();
	}

	static void access$19500(SessionContentV3Activity_ activity) {
		activity.super$connectWebSocket();
	}

	static void access$20000(SessionContentV3Activity_ activity) {
		activity.super$startHubDelayed();
	}

	static void access$20300(SessionContentV3Activity_ activity) {
		activity.super$loadPaintBlank();
	}

	@Override
	void heartBeatLoop() {
		// Hands the superclass heartBeatLoop to a background task and returns at once. This task
		// and the one in startHubDelayed are the only background tasks here built with 5000L
		// instead of 0L.
		BackgroundExecutor.execute(new SessionContentV3ReloadTask(this, "", 5000L, ""));
	}

	@Override
	void loadPaintWithWebView() {
		// The superclass body then runs off the main thread, where Android does not allow views to
		// be touched directly.
		BackgroundExecutor.execute(new SessionContentV3Task(this, "", 0L, ""));
	}

	@Override
	void exportSessionAnswer() {
		// The same background route. The caller gets no result or completion signal, because this
		// method returns as soon as the task is queued.
		BackgroundExecutor.execute(new SessionContentV3LoadTask(this, "", 0L, ""));
	}

	@Override
	void initInteractiveUi() {
		// UiThreadExecutor posts the runnable to the main looper even when the caller is already
		// on the main thread. The superclass body therefore runs on a later turn, not inside this
		// call, and its effects are not visible when this returns.
		UiThreadExecutor.runTask("", new SessionContentStartRunnable(this), 0L);
	}

	@Override
	void startHubDelayed() {
		// Queued with 5000L like heartBeatLoop; it is the only other background task in this class
		// with a nonzero value.
		BackgroundExecutor.execute(new SessionContentV3LoadTask2(this, "", 5000L, ""));
	}

	@Override
	void loadWebContentAsync() {
		// Background route with no arguments. The superclass body decides what it loads, and
		// callers learn of completion only through whatever that body posts back.
		BackgroundExecutor.execute(new SessionContentLoadTask(this, "", 0L, ""));
	}

	@Override
	void connectHub() {
		// Queued like the other background tasks. Repeated calls queue repeated tasks, because
		// nothing here checks whether one is already pending.
		BackgroundExecutor.execute(new SessionContentTask(this, "", 0L, ""));
	}

	@Override
	void goPrevious() {
		// Posted to the main thread. Two rapid calls queue two runnables, and each runs the
		// superclass body once, in posting order.
		UiThreadExecutor.runTask("", new SessionContentRunnable8(this), 0L);
	}

	@Override
	void showSchoolLogo(Bitmap logo) {
		// Lets any thread hand over a logo Bitmap; the superclass body then receives it on the
		// main thread.
		UiThreadExecutor.runTask("", new SessionContentBitmapRunnable2(this, logo), 0L);
	}

	@Override
	void reloadWebView(SessionContentV3Activity.ContentWebViewClient callback, String result) {
		// The web view client and result string go to the main thread together, in the same order
		// the superclass declares them.
		UiThreadExecutor.runTask("", new SessionContentUpdateRunnable(this, callback, result), 0L);
	}

	@Override
	void postRecord(StringEntity entity, int requestType) {
		// The StringEntity and request type are handed to the main thread rather than to the
		// background executor.
		UiThreadExecutor.runTask("", new SessionContentV3EntityRunnable(this, entity, requestType), 0L);
	}

	@Override
	void onFileDownloaded(File file, boolean isMain) {
		// The File and the isMain flag are handed to the main thread. Nothing here checks that the
		// file exists.
		UiThreadExecutor.runTask("", new SessionContentV3FileRunnable(this, file, isMain), 0L);
	}

	@Override
	void playAnswerFeedback(Object response, boolean success) {
		// The response is typed as Object, so the superclass body alone decides how to interpret
		// it together with the success flag.
		UiThreadExecutor.runTask("", new HandleResponseRunnable(this, response, success), 0L);
	}

	@Override
	public void loadContent(String message) {
		// This override is public, like the superclass method. Code outside the package can
		// therefore post a message into the content flow, and it still lands on the main thread.
		UiThreadExecutor.runTask("", new SessionContentRunnable(this, message), 0L);
	}

	@Override
	void downloadToFile(String url, File target) {
		// Both the URL and the target File reach the superclass body on a background thread. The
		// file is neither created nor checked at this layer.
		BackgroundExecutor.execute(new SessionContentExportTask(this, "", 0L, "", url, target));
	}

	@Override
	public void downloadFileToPath(String uploadResult, String localPath, String fileName, boolean runScripts,
			SessionContentV3Activity.ProgressCallback progressCallback) {
		// This task takes the most arguments of any here. They follow the empty id string, delay
		// value and empty serial string that every background task in this class receives.
		BackgroundExecutor.execute(new SessionContentSubmitTask(this, "", 0L, "", uploadResult, localPath, fileName, runScripts, progressCallback));
	}

	@Override
	void onNamedFileDownloaded(String key, String value, boolean enabled) {
		// The key, value and flag go to the main thread in declaration order. A caller that swaps
		// key and value still compiles, because both are Strings.
		UiThreadExecutor.runTask("", new SessionContentRefreshTask(this, key, value, enabled), 0L);
	}

	@Override
	void showQuestionByType(boolean enabled, int mode, boolean animate) {
		// Posted with no delay, so the question view changes on the next main-loop turn rather
		// than during the caller's own frame.
		UiThreadExecutor.runTask("", new SessionContentShowQuestionRunnable(this, enabled, mode, animate), 0L);
	}

	@Override
	void onFileDeleted(boolean show, View view, boolean animate) {
		// Carries a View reference across to the main thread together with two flags.
		UiThreadExecutor.runTask("", new SessionContentV3Runnable2(this, show, view, animate), 0L);
	}

	@Override
	void onDownloadResult(boolean success, String message) {
		// Success flag and message are posted together, so the superclass sees them as one pair on
		// the main thread.
		UiThreadExecutor.runTask("", new SessionContentV3SetRunnable(this, success, message), 0L);
	}

	@Override
	void finishSubmit(boolean visible, boolean enabled, boolean submitted, boolean animate) {
		// Same four-boolean order as access$13600; the runnable receives them unchanged.
		UiThreadExecutor.runTask("", new SessionContentV3FlagsRunnable(this, visible, enabled, submitted, animate), 0L);
	}

	@Override
	void markCurrentQuestionDone() {
		// Posted with no arguments. Any state the superclass body reads is whatever holds when the
		// runnable runs, not when this method was called.
		UiThreadExecutor.runTask("", new SessionContentTaskRunnable(this), 0L);
	}

	@Override
	void advanceToNextItem() {
		// Posted like markCurrentQuestionDone. If both are called back to back from the main
		// thread, their bodies run in that same order afterwards.
		UiThreadExecutor.runTask("", new SessionContentRunnable5(this), 0L);
	}

	@Override
	void showCourseBookLogo(Bitmap logo) {
		// The course book logo takes the same main-thread route as showSchoolLogo but through a
		// separate runnable class.
		UiThreadExecutor.runTask("", new SessionContentBitmapRunnable(this, logo), 0L);
	}

	@Override
	void loadWebContent(WebView webView, ViewGroup container, String content, boolean isMain, boolean reload) {
		// The WebView, its container and the content string all reach the superclass body on the
		// main thread, which WebView requires.
		UiThreadExecutor.runTask("", new SessionContentWebViewRunnable(this, webView, container, content, isMain, reload), 0L);
	}

	@Override
	public void downloadRecord(String sessionUrl, String localPath) {
		// This public method queues a background task carrying the session URL and local path. No
		// path checks happen here.
		BackgroundExecutor.execute(new SessionContentV3BackgroundTask(this, "", 0L, "", sessionUrl, localPath));
	}

	@Override
	void handleUiUpdate(boolean success, Object result) {
		// Posted to the main thread. result is typed as Object, so its meaning is set by the
		// superclass body.
		UiThreadExecutor.runTask("", new SessionContentV3ValueRunnable(this, success, result), 0L);
	}

	@Override
	void processImageAt(int imageIndex) {
		// Same index argument as compressAndUploadImage, but through a different background task
		// class.
		BackgroundExecutor.execute(new SessionContentV3BackgroundTask2(this, "", 0L, "", imageIndex));
	}

	@Override
	void compressAndUploadImage(int imageIndex) {
		// Runs in the background with the image index. This layer does no range check on it.
		BackgroundExecutor.execute(new SessionContentV3BackgroundTask22(this, "", 0L, "", imageIndex));
	}

	@Override
	void uploadFile(String url) {
		// The URL is the only input, passed to a background task as given.
		BackgroundExecutor.execute(new SessionContentExecuteTask(this, "", 0L, "", url));
	}

	@Override
	void setLoading(boolean loading) {
		// Posted to the main thread, so a loading indicator toggled here changes on the next
		// main-loop turn.
		UiThreadExecutor.runTask("", new SessionAccessRunnable(this, loading), 0L);
	}

	@Override
	void reloadContents() {
		// Posted with no arguments; a reload is simply queued on the main thread.
		UiThreadExecutor.runTask("", new SessionContentV3Runnable(this), 0L);
	}

	@Override
	void refreshFileTopLayout() {
		UiThreadExecutor.runTask("", new SessionContentRunnable2(this), 0L);
	}

	@Override
	void submitAnswer(boolean visible) {
		// The single flag reaches the superclass body unchanged on the main thread.
		UiThreadExecutor.runTask("", new SessionContentRunnable3(this, visible), 0L);
	}

	@Override
	void submitRecords() {
		UiThreadExecutor.runTask("", new RefreshAnswerStatusRunnable(this), 0L);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Backs HasViews for onViewChanged. The generic return is unchecked, so a wrong view type
		// fails with ClassCastException at the caller's cast, not here.
		return findViewById(id);
	}

	@Override
	void applyMode(boolean isEditMode) {
		// The edit-mode flag is handed to the main thread. Calls made in quick succession apply in
		// the order they were posted.
		UiThreadExecutor.runTask("", new SessionContentAnimRunnable(this, isEditMode), 0L);
	}

	@Override
	void setPaintMode2(boolean visible) {
		UiThreadExecutor.runTask("", new SetRecordVisibleRunnable(this, visible), 0L);
	}

	@Override
	void submitRecordings() {
		// Queued on the main thread with no arguments, like submitRecords.
		UiThreadExecutor.runTask("", new RefreshPaintLayoutRunnable(this), 0L);
	}

	@Override
	public void refreshFillBlankStatus() {
		// This override is public, so callers outside the package also get the main-thread
		// posting.
		UiThreadExecutor.runTask("", new RefreshContentRunnable(this), 0L);
	}

	@Override
	void loadPaintBlank() {
		// Queued as a background task with the 0L value, the same as most tasks here.
		BackgroundExecutor.execute(new SessionContentV3BackgroundTask3(this, "", 0L, ""));
	}

	@Override
	void onDelayedStart() {
		// This is the only posted runnable with a delay: 500L milliseconds. The superclass body
		// therefore runs at least half a second after the call.
		UiThreadExecutor.runTask("", new SessionContentAccessRunnable(this), 500L);
	}

	@Override
	void loadEmptyContentAsync() {
		// Queued as a background task with no arguments.
		BackgroundExecutor.execute(new SessionExecuteTask(this, "", 0L, ""));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installing this activity's notifier first means the registration made during init_, and
		// any notification from setContentView during super.onCreate, both go through
		// viewChangedNotifier_.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		init_(savedInstanceState);
		// If the superclass onCreate calls setContentView, the override below fires onViewChanged
		// at that moment, so the view fields are bound before super.onCreate returns.
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier keeps registrations made elsewhere after this point from
		// attaching to this activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs after each setContentView. Any lookup returns null when the layout lacks that id,
		// which is why each listener below is attached only after a null check. A view found under
		// an id but of another class than its cast throws ClassCastException here.
		waterMarkLayout = hasViews.internalFindViewById(R.id.waterMarkLayout);
		waterMarkText = (WaterMarkText) hasViews.internalFindViewById(R.id.waterMarkText);
		mIVBackButton = (TextView) hasViews.internalFindViewById(R.id.mIVBackButton);
		mSignOutButton = (TextView) hasViews.internalFindViewById(R.id.mSignOutButton);
		mSignOutButton2 = (TextView) hasViews.internalFindViewById(R.id.mSignOutButton2);
		mainScreenLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mainScreenLayout);
		mVSTypeSwitcher = (ViewSwitcher) hasViews.internalFindViewById(R.id.mVSTypeSwitcher);
		mTVUserName = (TextView) hasViews.internalFindViewById(R.id.mTVUserName);
		mWVMainContent = (WebView) hasViews.internalFindViewById(R.id.mWVMainContent);
		mSubWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewLayout);
		mSubWebViewFullLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewFullLayout);
		mSubWebViewMask = hasViews.internalFindViewById(R.id.mSubWebViewMask);
		mainWebProgress = (ProgressBar) hasViews.internalFindViewById(R.id.mainWebProgress);
		mWVSubContent = (WebView) hasViews.internalFindViewById(R.id.mWVSubContent);
		mMainWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewLayout);
		mMainWebViewFullLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewFullLayout);
		mMainWebViewMask = hasViews.internalFindViewById(R.id.mMainWebViewMask);
		subWebProgress = (ProgressBar) hasViews.internalFindViewById(R.id.subWebProgress);
		mIVMainEbook = (ImageView) hasViews.internalFindViewById(R.id.mIVMainEbook);
		mVBody = (FrameLayout) hasViews.internalFindViewById(R.id.mVBody);
		this.list_begin_layout = (LinearLayout) hasViews.internalFindViewById(R.id.list_begin_layout);
		schoolLogo = (ImageView) hasViews.internalFindViewById(R.id.schoolLogo);
		courseBookLogo = (ImageView) hasViews.internalFindViewById(R.id.courseBookLogo);
		mainLayout = (LinearLayout) hasViews.internalFindViewById(R.id.mainLayout);
		mBodyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mBodyLayout);
		mainScreenMainLayout = (LinearLayout) hasViews.internalFindViewById(R.id.mainScreenMainLayout);
		menuMainLayout = (LinearLayout) hasViews.internalFindViewById(R.id.menuMainLayout);
		mContentLeft = (ViewGroup) hasViews.internalFindViewById(R.id.mContentLeft);
		mRLContentBottom = (ViewGroup) hasViews.internalFindViewById(R.id.mRLContentBottom);
		mainScreenTop = hasViews.internalFindViewById(R.id.mainScreenTop);
		mainScreenBottom = hasViews.internalFindViewById(R.id.mainScreenBottom);
		this.mSlideMenuContentTool = hasViews.internalFindViewById(R.id.mSlideMenuContentTool);
		mSlideHeadImgLayout = hasViews.internalFindViewById(R.id.mSlideHeadImgLayout);
		menuTop = hasViews.internalFindViewById(R.id.menuTop);
		menuBottom = hasViews.internalFindViewById(R.id.menuBottom);
		this.mDownloadTool = hasViews.internalFindViewById(R.id.mDownloadTool);
		this.mEraserTool = hasViews.internalFindViewById(R.id.mEraserTool);
		this.mBrushTool = hasViews.internalFindViewById(R.id.mBrushTool);
		this.mUndoTool = hasViews.internalFindViewById(R.id.mUndoTool);
		this.mSubmitTool = hasViews.internalFindViewById(R.id.mSubmitTool);
		this.mPreTool = hasViews.internalFindViewById(R.id.mPreTool);
		this.mRecordTool = hasViews.internalFindViewById(R.id.mRecordTool);
		this.mImgTool = hasViews.internalFindViewById(R.id.mImgTool);
		this.mFileTool = hasViews.internalFindViewById(R.id.mFileTool);
		mSketchTool = hasViews.internalFindViewById(R.id.mSketchTool);
		mMenuContentTool = hasViews.internalFindViewById(R.id.mMenuContentTool);
		mExitTool = hasViews.internalFindViewById(R.id.mExitTool);
		sessionTitleTopText = (TextView) hasViews.internalFindViewById(R.id.sessionTitleTopText);
		mHeadImg = (RoundedImageView) hasViews.internalFindViewById(R.id.mHeadImg);
		mSlideHeadImg = (RoundedImageView) hasViews.internalFindViewById(R.id.mSlideHeadImg);
		mMenuUserName = (TextView) hasViews.internalFindViewById(R.id.mMenuUserName);
		mMenuIP = (TextView) hasViews.internalFindViewById(R.id.mMenuIP);
		slidingLayout = (FullDrawerLayout) hasViews.internalFindViewById(R.id.slidingLayout);
		slidingMenuItem = hasViews.internalFindViewById(R.id.slidingMenuItem);
		contentMenu = hasViews.internalFindViewById(R.id.contentMenu);
		studentMenu = hasViews.internalFindViewById(R.id.studentMenu);
		sessionContentList = (ListView) hasViews.internalFindViewById(R.id.sessionContentList);
		mPVMainPaintBg = (ImageView) hasViews.internalFindViewById(R.id.mPVMainPaintBg);
		mPVSubPaintBg = (ImageView) hasViews.internalFindViewById(R.id.mPVSubPaintBg);
		mIVAnswerStatus = hasViews.internalFindViewById(R.id.mIVAnswerStatus);
		mIVAnswerStatusImg = (ImageView) hasViews.internalFindViewById(R.id.mIVAnswerStatusImg);
		welcomeInfo = (TextView) hasViews.internalFindViewById(R.id.welcomeInfo);
		sessionTitleText = (TextView) hasViews.internalFindViewById(R.id.sessionTitleText);
		mMenuUserName2 = (TextView) hasViews.internalFindViewById(R.id.mMenuUserName2);
		studentMenuTitle = (TextView) hasViews.internalFindViewById(R.id.studentMenuTitle);
		exitCurrentLesson = (TextView) hasViews.internalFindViewById(R.id.exitCurrentLesson);
		mainBgLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mainBgLayout);
		mLLMainPaintContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mLLMainPaintContainer);
		mLLMainPaintMask = hasViews.internalFindViewById(R.id.mLLMainPaintMask);
		mVMainPaintHalf = hasViews.internalFindViewById(R.id.mVMainPaintHalf);
		mVMainPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainPaintHalfLine);
		mVMainPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVMainPaintAnswerHalf);
		mPVMainPaint = (EQ_PaintView) hasViews.internalFindViewById(R.id.mPVMainPaint);
		mLLSubPaintContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mLLSubPaintContainer);
		mLLSubPaintMask = hasViews.internalFindViewById(R.id.mLLSubPaintMask);
		mVSubPaintHalf = hasViews.internalFindViewById(R.id.mVSubPaintHalf);
		mVSubPaintHalfLine = hasViews.internalFindViewById(R.id.mVSubPaintHalfLine);
		mVSubPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVSubPaintAnswerHalf);
		mPVSubPaint = (EQ_PaintView) hasViews.internalFindViewById(R.id.mPVSubPaint);
		mLLPaintAnswerContainer_L = (LinearLayout) hasViews.internalFindViewById(R.id.mLLPaintAnswerContainer_L);
		mVPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVPaintAnswerHalf);
		mIVPaintAnswer_L = (ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_L);
		mIVPaintAnswer_S = (ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_S);
		mPVPaintSketch = (EQ_PaintView) hasViews.internalFindViewById(R.id.mPVPaintSketch);
		this.soundRecordMain = (RelativeLayout) hasViews.internalFindViewById(R.id.soundRecordMain);
		this.soundRecordBtnLayout = hasViews.internalFindViewById(R.id.soundRecordBtnLayout);
		soundRecordBtnMainLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainLayout);
		soundRecordBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyTopLayout);
		soundRecordBtnMainBodyBottomLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyBottomLayout);
		this.imgUploadMain = (RelativeLayout) hasViews.internalFindViewById(R.id.imgUploadMain);
		this.imgUploadBtnLayout = hasViews.internalFindViewById(R.id.imgUploadBtnLayout);
		imgUploadBtnMainLayout = hasViews.internalFindViewById(R.id.imgUploadBtnMainLayout);
		imgUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.imgUploadBtnMainBodyTopLayout);
		imgUploadImgLayout = (ViewGroup) hasViews.internalFindViewById(R.id.imgUploadImgLayout);
		this.imgUploadCameraBtn = (ViewGroup) hasViews.internalFindViewById(R.id.imgUploadCameraBtn);
		this.imgUploadLibBtn = (ViewGroup) hasViews.internalFindViewById(R.id.imgUploadLibBtn);
		this.imgUploadSubmitBtn = (ViewGroup) hasViews.internalFindViewById(R.id.imgUploadSubmitBtn);
		this.fileUploadMain = (RelativeLayout) hasViews.internalFindViewById(R.id.fileUploadMain);
		this.fileUploadBtnLayout = hasViews.internalFindViewById(R.id.fileUploadBtnLayout);
		fileUploadBtnMainLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainLayout);
		fileUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainBodyTopLayout);
		fileUploadFileLayout = (ViewGroup) hasViews.internalFindViewById(R.id.fileUploadFileLayout);
		this.fileUploadSelectBtn = (ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSelectBtn);
		this.fileUploadSubmitBtn = (ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSubmitBtn);
		mRecordImg = (ImageView) hasViews.internalFindViewById(R.id.mRecordImg);
		soundRecordTimeCalculatorLayout = hasViews.internalFindViewById(R.id.soundRecordTimeCalculatorLayout);
		time_calculator = (TextView) hasViews.internalFindViewById(R.id.time_calculator);
		mLLMainContainer = (FrameLayout) hasViews.internalFindViewById(R.id.mLLMainContainer);
		mLLSubContainer = (FrameLayout) hasViews.internalFindViewById(R.id.mLLSubContainer);
		mMainBottomWebViewFullLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewFullLayout);
		mMainBottomWebViewMask = hasViews.internalFindViewById(R.id.mMainBottomWebViewMask);
		mMainBottomWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewLayout);
		mVMainBottomPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalfLine);
		mVMainBottomPaintHalf = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalf);
		mSubBottomWebViewFullLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewFullLayout);
		mSubBottomWebViewMask = hasViews.internalFindViewById(R.id.mSubBottomWebViewMask);
		mSubBottomWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewLayout);
		mVSubBottomPaintHalfLine = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalfLine);
		mVSubBottomPaintHalf = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalf);
		soundRecordStartStopLayout = hasViews.internalFindViewById(R.id.soundRecordStartStopLayout);
		soundRecordStartBtn = hasViews.internalFindViewById(R.id.soundRecordStartBtn);
		soundRecordStopBtn = hasViews.internalFindViewById(R.id.soundRecordStopBtn);
		soundRecordPlayStopLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopLayout);
		soundRecordPlayBtn = hasViews.internalFindViewById(R.id.soundRecordPlayBtn);
		soundRecordPlayStopBtn = hasViews.internalFindViewById(R.id.soundRecordPlayStopBtn);
		soundRecordPlayStopRemoteLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteLayout);
		soundRecordPlayRemoteBtn = hasViews.internalFindViewById(R.id.soundRecordPlayRemoteBtn);
		soundRecordPlayStopRemoteBtn = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteBtn);
		soundRecordSubmitLayout = hasViews.internalFindViewById(R.id.soundRecordSubmitLayout);
		soundRecordSubmitBtn = hasViews.internalFindViewById(R.id.soundRecordSubmitBtn);
		soundRecordTrashLayout = hasViews.internalFindViewById(R.id.soundRecordTrashLayout);
		soundRecordTrashBtn = hasViews.internalFindViewById(R.id.soundRecordTrashBtn);
		soundRecordRedoLayout = hasViews.internalFindViewById(R.id.soundRecordRedoLayout);
		soundRecordRedoBtn = hasViews.internalFindViewById(R.id.soundRecordRedoBtn);
		soundRecordSubmittingLayout = hasViews.internalFindViewById(R.id.soundRecordSubmittingLayout);
		soundRecordSubmittingBtn = hasViews.internalFindViewById(R.id.soundRecordSubmittingBtn);
		soundRecordBtnMain = hasViews.internalFindViewById(R.id.soundRecordBtnMain);
		webAnimLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.webAnimLayout);
		scrollPreBtn = (ImageButton) hasViews.internalFindViewById(R.id.scrollPreBtn);
		scrollNextBtn = (ImageButton) hasViews.internalFindViewById(R.id.scrollNextBtn);
		contentMenuScroll = (CustomScrollView) hasViews.internalFindViewById(R.id.contentMenuScroll);
		scrollBtnLayout = (ViewGroup) hasViews.internalFindViewById(R.id.scrollBtnLayout);
		// These five views are kept only in local variables. They get listeners below, but no
		// field holds them, so other code in the activity cannot reach them by name.
		View view_mIVRefButton = hasViews.internalFindViewById(R.id.mIVRefButton);
		View view_mIVContentGifType = hasViews.internalFindViewById(R.id.mIVContentGifType);
		View view_mIVToolsRight = hasViews.internalFindViewById(R.id.mIVToolsRight);
		View view_list_begin = hasViews.internalFindViewById(R.id.list_begin);
		View view_mSlideBg = hasViews.internalFindViewById(R.id.mSlideBg);
		// Each field is read into a local once, so the null check and setOnClickListener act on
		// the same view reference.
		RelativeLayout mainScreenLayout = this.mainScreenLayout;
		if (mainScreenLayout != null) {
			mainScreenLayout.setOnClickListener(new SessionContentMainScreenClickListener(this));
		}
		ImageView mHeadImg = this.mHeadImg;
		if (mHeadImg != null) {
			mHeadImg.setOnClickListener(new SessionContentV3ReloadClickListener(this));
		}
		View mExitTool = this.mExitTool;
		if (mExitTool != null) {
			mExitTool.setOnClickListener(new SessionClickListener2(this));
		}
		TextView mSignOutButton2 = this.mSignOutButton2;
		if (mSignOutButton2 != null) {
			mSignOutButton2.setOnClickListener(new SessionContentSecondaryClickListener(this));
		}
		View mMenuContentTool = this.mMenuContentTool;
		if (mMenuContentTool != null) {
			mMenuContentTool.setOnClickListener(new SessionContentMenuContentClickListener(this));
		}
		if (view_mIVRefButton != null) {
			view_mIVRefButton.setOnClickListener(new SessionContentRefreshClickListener(this));
		}
		ImageView mIVPaintAnswer_S = this.mIVPaintAnswer_S;
		if (mIVPaintAnswer_S != null) {
			mIVPaintAnswer_S.setOnClickListener(new SessionSecondaryClickListener(this));
		}
		ImageView mIVPaintAnswer_L = this.mIVPaintAnswer_L;
		if (mIVPaintAnswer_L != null) {
			mIVPaintAnswer_L.setOnClickListener(new SessionContentSecondaryActionListener(this));
		}
		if (view_mIVContentGifType != null) {
			view_mIVContentGifType.setOnClickListener(new SessionContentGifTypeClickListener(this));
		}
		TextView mIVBackButton = this.mIVBackButton;
		if (mIVBackButton != null) {
			mIVBackButton.setOnClickListener(new SessionContentClickListener9(this));
		}
		TextView mSignOutButton = this.mSignOutButton;
		if (mSignOutButton != null) {
			mSignOutButton.setOnClickListener(new SessionContentSignOutClickListener(this));
		}
		TextView exitCurrentLesson = this.exitCurrentLesson;
		if (exitCurrentLesson != null) {
			exitCurrentLesson.setOnClickListener(new SessionContentExitLessonClickListener(this));
		}
		View mPreTool = this.mPreTool;
		if (mPreTool != null) {
			mPreTool.setOnClickListener(new SessionContentPreClickListener(this));
		}
		View mSubmitTool = this.mSubmitTool;
		if (mSubmitTool != null) {
			mSubmitTool.setOnClickListener(new SessionContentV3ClickListener7(this));
		}
		View mBrushTool = this.mBrushTool;
		if (mBrushTool != null) {
			mBrushTool.setOnClickListener(new SessionContentV3ActionClickListener(this));
		}
		View mEraserTool = this.mEraserTool;
		if (mEraserTool != null) {
			mEraserTool.setOnClickListener(new SessionContentV3ReloadClickListener2(this));
			// The eraser tool is the only view that also gets a long-click listener. It is read
			// from the field again, which is the same view as the local that was just checked.
			this.mEraserTool.setOnLongClickListener(new SessionContentV3LongClickListener(this));
		}
		View mUndoTool = this.mUndoTool;
		if (mUndoTool != null) {
			mUndoTool.setOnClickListener(new SessionContentUndoPaintClickListener(this));
		}
		if (view_mIVToolsRight != null) {
			view_mIVToolsRight.setOnClickListener(new SessionContentToolsRightClickListener(this));
		}
		View mSketchTool = this.mSketchTool;
		if (mSketchTool != null) {
			mSketchTool.setOnClickListener(new SessionContentEditClickListener(this));
		}
		if (view_list_begin != null) {
			view_list_begin.setOnClickListener(new SessionContentSubmitClickListener(this));
		}
		LinearLayout list_begin_layout = this.list_begin_layout;
		if (list_begin_layout != null) {
			list_begin_layout.setOnClickListener(new SessionContentCancelClickListener(this));
		}
		View mDownloadTool = this.mDownloadTool;
		if (mDownloadTool != null) {
			mDownloadTool.setOnClickListener(new SessionContentV3ButtonListener(this));
		}
		View imgUploadBtnLayout = this.imgUploadBtnLayout;
		if (imgUploadBtnLayout != null) {
			imgUploadBtnLayout.setOnClickListener(new SessionContentV3ActionListener(this));
		}
		View fileUploadBtnLayout = this.fileUploadBtnLayout;
		if (fileUploadBtnLayout != null) {
			fileUploadBtnLayout.setOnClickListener(new SessionContentActionClickListener(this));
		}
		ViewGroup imgUploadSubmitBtn = this.imgUploadSubmitBtn;
		if (imgUploadSubmitBtn != null) {
			imgUploadSubmitBtn.setOnClickListener(new SessionContentClickListener(this));
		}
		ViewGroup fileUploadSubmitBtn = this.fileUploadSubmitBtn;
		if (fileUploadSubmitBtn != null) {
			fileUploadSubmitBtn.setOnClickListener(new SessionPrimaryClickListener(this));
		}
		View soundRecordStartBtn = this.soundRecordStartBtn;
		if (soundRecordStartBtn != null) {
			soundRecordStartBtn.setOnClickListener(new SessionTertiaryClickListener(this));
		}
		View mRecordTool = this.mRecordTool;
		if (mRecordTool != null) {
			mRecordTool.setOnClickListener(new SessionContentV3ButtonClickListener(this));
		}
		View mImgTool = this.mImgTool;
		if (mImgTool != null) {
			mImgTool.setOnClickListener(new SessionContentV3ClickListener(this));
		}
		View mFileTool = this.mFileTool;
		if (mFileTool != null) {
			mFileTool.setOnClickListener(new SessionContentV3ClickListener2(this));
		}
		View soundRecordStopBtn = this.soundRecordStopBtn;
		if (soundRecordStopBtn != null) {
			soundRecordStopBtn.setOnClickListener(new SessionContentV3ClickListener3(this));
		}
		View soundRecordSubmitBtn = this.soundRecordSubmitBtn;
		if (soundRecordSubmitBtn != null) {
			soundRecordSubmitBtn.setOnClickListener(new SessionContentClickListener2(this));
		}
		ViewGroup imgUploadLibBtn = this.imgUploadLibBtn;
		if (imgUploadLibBtn != null) {
			imgUploadLibBtn.setOnClickListener(new SessionContentClickListener3(this));
		}
		ViewGroup imgUploadCameraBtn = this.imgUploadCameraBtn;
		if (imgUploadCameraBtn != null) {
			imgUploadCameraBtn.setOnClickListener(new SessionContentClickListener4(this));
		}
		ViewGroup fileUploadSelectBtn = this.fileUploadSelectBtn;
		if (fileUploadSelectBtn != null) {
			fileUploadSelectBtn.setOnClickListener(new SessionContentRetryClickListener(this));
		}
		View soundRecordBtnLayout = this.soundRecordBtnLayout;
		if (soundRecordBtnLayout != null) {
			soundRecordBtnLayout.setOnClickListener(new SessionContentActionListener(this));
		}
		RelativeLayout soundRecordMain = this.soundRecordMain;
		if (soundRecordMain != null) {
			soundRecordMain.setOnClickListener(new SessionContentClickListener5(this));
		}
		RelativeLayout imgUploadMain = this.imgUploadMain;
		if (imgUploadMain != null) {
			imgUploadMain.setOnClickListener(new SessionClickListener(this));
		}
		RelativeLayout fileUploadMain = this.fileUploadMain;
		if (fileUploadMain != null) {
			fileUploadMain.setOnClickListener(new SessionContentV3ClickListener4(this));
		}
		View soundRecordTrashBtn = this.soundRecordTrashBtn;
		if (soundRecordTrashBtn != null) {
			soundRecordTrashBtn.setOnClickListener(new SessionContentV3ClickListener5(this));
		}
		View soundRecordRedoBtn = this.soundRecordRedoBtn;
		if (soundRecordRedoBtn != null) {
			soundRecordRedoBtn.setOnClickListener(new SessionContentV3RedoClickListener(this));
		}
		View soundRecordPlayBtn = this.soundRecordPlayBtn;
		if (soundRecordPlayBtn != null) {
			soundRecordPlayBtn.setOnClickListener(new SessionContentClickListener7(this));
		}
		View soundRecordPlayRemoteBtn = this.soundRecordPlayRemoteBtn;
		if (soundRecordPlayRemoteBtn != null) {
			soundRecordPlayRemoteBtn.setOnClickListener(new SessionRemotePlayClickListener(this));
		}
		View soundRecordPlayStopBtn = this.soundRecordPlayStopBtn;
		if (soundRecordPlayStopBtn != null) {
			soundRecordPlayStopBtn.setOnClickListener(new SessionPlayStopClickListener(this));
		}
		View soundRecordPlayStopRemoteBtn = this.soundRecordPlayStopRemoteBtn;
		if (soundRecordPlayStopRemoteBtn != null) {
			soundRecordPlayStopRemoteBtn.setOnClickListener(new SessionContentClickListener8(this));
		}
		if (view_mSlideBg != null) {
			view_mSlideBg.setOnClickListener(new SessionContentActionClickListener2(this));
		}
		View mSlideMenuContentTool = this.mSlideMenuContentTool;
		if (mSlideMenuContentTool != null) {
			mSlideMenuContentTool.setOnClickListener(new SessionContentV3ClickListener6(this));
		}
		ImageView mSlideHeadImg = this.mSlideHeadImg;
		if (mSlideHeadImg != null) {
			mSlideHeadImg.setOnClickListener(new SessionContentV3StartClickListener(this));
		}
		View contentMenu = this.contentMenu;
		if (contentMenu != null) {
			contentMenu.setOnClickListener(new ContentMenuClickListener(this));
		}
		View studentMenu = this.studentMenu;
		if (studentMenu != null) {
			studentMenu.setOnClickListener(new StudentMenuClickListener(this));
		}
		ImageButton scrollPreBtn = this.scrollPreBtn;
		if (scrollPreBtn != null) {
			scrollPreBtn.setOnClickListener(new SessionContentV3ScrollPreClickListener(this));
		}
		ImageButton scrollNextBtn = this.scrollNextBtn;
		if (scrollNextBtn != null) {
			scrollNextBtn.setOnClickListener(new SessionContentFcClickListener(this));
		}
		// This startActivity takes no arguments, so it is a superclass method rather than the
		// platform launch call. It runs only after every listener above has been attached.
		startActivity();
	}

	@Override
	void submitSoundRecord2() {
		// Posted to the main thread with no arguments, so the record view changes after the
		// current call stack unwinds.
		UiThreadExecutor.runTask("", new ResetRecordViewRunnable(this), 0L);
	}

	@Override
	void reportMessage(String message) {
		// The message string reaches the superclass on the main thread, and null is passed along
		// as given.
		UiThreadExecutor.runTask("", new ReportMessageRunnable(this, message), 0L);
	}

	@Override
	void hideDialogProgress() {
		// Posted like the other no-argument runnables. A progress dialog dismissed here stays
		// visible until the next main-loop turn.
		UiThreadExecutor.runTask("", new SessionContentV3Runnable3(this), 0L);
	}

	@Override
	void showMessage2(String title) {
		// The title string is handed to its own runnable and reaches the superclass unchanged.
		UiThreadExecutor.runTask("", new SessionContentV3Runnable22(this, title), 0L);
	}

	@Override
	void onAnswerExported(boolean visible) {
		// The visibility flag is posted to the main thread; calling this twice queues both calls.
		UiThreadExecutor.runTask("", new SessionContentRunnable4(this, visible), 0L);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Notifying after super.setContentView guarantees the new views exist when onViewChanged
		// looks them up. A second setContentView rebinds every field and attaches fresh listener
		// objects.
		super.setContentView(layoutResID);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Same notification for a view passed in directly instead of a layout id.
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		// Same notification when layout params are supplied; the params reach the superclass
		// unchanged.
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reads extras from the new intent. Because readIntentExtras only overwrites keys that
		// are present, the fields end up as a merge of the old and new extras.
		super.setIntent(newIntent);
		readIntentExtras();
	}

	@Override
	public void connectWebSocket() {
		// This public method queues a background task with no arguments.
		BackgroundExecutor.execute(new SessionContentV3Task2(this, "", 0L, ""));
	}

	@Override
	void refreshFileSubmitButton() {
		// Posted to the main thread with no arguments, like the other refresh calls.
		UiThreadExecutor.runTask("", new RefreshWaterMarkRunnable(this), 0L);
	}

	/**
	 * Records which kind of caller created the builder, so startForResult can hand the launch to
	 * that caller.
	 */
	public static class SessionContentIntentBuilder extends ActivityIntentBuilder<SessionContentV3Activity_.SessionContentIntentBuilder> {
		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public SessionContentIntentBuilder(Fragment fragment) {
			// The activity is taken from the fragment once, at construction. A fragment that is
			// not yet attached supplies a null activity.
			super(fragment.getActivity(), SessionContentV3Activity_.class);
			this.fragment = fragment;
		}

		public SessionContentIntentBuilder(Context context) {
			super(context, SessionContentV3Activity_.class);
		}

		public SessionContentIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
			// Same rule as the platform fragment constructor, using the support fragment's
			// activity at construction time.
			super(supportFragment.getActivity(), SessionContentV3Activity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			androidx.fragment.app.Fragment supportFragment = this.supportFragment;
			if (supportFragment != null) {
				// This branch does not pass lastOptions; only the intent and request code are
				// handed over.
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				Fragment fragment = this.fragment;
				if (fragment != null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else if (context instanceof Activity) {
					// ActivityCompat passes the options on to the platform's
					// startActivityForResult.
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					// Without an Activity there is nothing to receive a result, so requestCode is
					// dropped. A non-Activity context generally needs FLAG_ACTIVITY_NEW_TASK on
					// the intent for this start to succeed.
					context.startActivity(intent, lastOptions);
				}
			}
			// Returned so the caller can chain a follow-up step on the same context after the
			// start.
			return new PostActivityStarter(context);
		}
	}

	/**
	 * Calls the superclass body directly. Calling initInteractiveUi() here instead would dispatch
	 * back to the override above and post a new runnable every time, never reaching the
	 * superclass.
	 */
	private void super$initInteractiveUi() {
		super.initInteractiveUi();
	}

	private void super$processImageAt(int imageIndex) {
		super.processImageAt(imageIndex);
	}

	private void super$showCourseBookLogo(Bitmap logo) {
		super.showCourseBookLogo(logo);
	}

	private void super$loadWebContent(WebView webView, ViewGroup container, String content, boolean isMain, boolean reload) {
		// The same direct call, keeping all five arguments in order, so the WebView work runs in
		// the superclass on whichever thread the runnable uses.
		super.loadWebContent(webView, container, content, isMain, reload);
	}

	private void super$reloadWebView(SessionContentV3Activity.ContentWebViewClient callback, String result) {
		super.reloadWebView(callback, result);
	}

	private void super$postRecord(StringEntity entity, int requestType) {
		super.postRecord(entity, requestType);
	}

	private void super$onFileDownloaded(File file, boolean isMain) {
		super.onFileDownloaded(file, isMain);
	}

	private void super$playAnswerFeedback(Object response, boolean success) {
		super.playAnswerFeedback(response, success);
	}

	private void super$reportMessage(String message) {
		super.reportMessage(message);
	}

	private void super$downloadToFile(String url, File target) {
		super.downloadToFile(url, target);
	}

	private void super$downloadRecord(String sessionUrl, String localPath) {
		super.downloadRecord(sessionUrl, localPath);
	}

	private void super$downloadFileToPath(String uploadResult, String localPath, String fileName, boolean runScripts,
			SessionContentV3Activity.ProgressCallback progressCallback) {
		// Forwards all five arguments unchanged; by this point the background task has already
		// moved execution off the main thread.
		super.downloadFileToPath(uploadResult, localPath, fileName, runScripts, progressCallback);
	}

	private void super$onNamedFileDownloaded(String key, String value, boolean enabled) {
		super.onNamedFileDownloaded(key, value, enabled);
	}

	private void super$applyMode(boolean isEditMode) {
		super.applyMode(isEditMode);
	}

	private void super$showQuestionByType(boolean enabled, int mode, boolean animate) {
		super.showQuestionByType(enabled, mode, animate);
	}

	private void super$onFileDeleted(boolean show, View view, boolean animate) {
		super.onFileDeleted(show, view, animate);
	}

	private void super$handleUiUpdate(boolean success, Object result) {
		super.handleUiUpdate(success, result);
	}

	private void super$onDownloadResult(boolean success, String message) {
		super.onDownloadResult(success, message);
	}

	private void super$finishSubmit(boolean visible, boolean enabled, boolean submitted, boolean animate) {
		// The four booleans keep the order visible, enabled, submitted, animate on their way to
		// the superclass.
		super.finishSubmit(visible, enabled, submitted, animate);
	}

	private void super$refreshFillBlankStatus() {
		super.refreshFillBlankStatus();
	}

	private void super$compressAndUploadImage(int imageIndex) {
		super.compressAndUploadImage(imageIndex);
	}

	private void super$showSchoolLogo(Bitmap logo) {
		super.showSchoolLogo(logo);
	}

	private void super$loadContent(String message) {
		super.loadContent(message);
	}

	private void super$submitAnswer(boolean visible) {
		super.submitAnswer(visible);
	}

	private void super$goPrevious() {
		super.goPrevious();
	}

	private void super$uploadFile(String url) {
		super.uploadFile(url);
	}

	private void super$setPaintMode2(boolean visible) {
		super.setPaintMode2(visible);
	}

	private void super$onDelayedStart() {
		// By the time this runs, the 500L delay posted in onDelayedStart has already passed.
		super.onDelayedStart();
	}

	private void super$showMessage2(String title) {
		super.showMessage2(title);
	}

	private void super$setLoading(boolean loading) {
		super.setLoading(loading);
	}

	private void super$submitSoundRecord2() {
		super.submitSoundRecord2();
	}

	private void super$onAnswerExported(boolean visible) {
		super.onAnswerExported(visible);
	}

	private void super$hideDialogProgress() {
		super.hideDialogProgress();
	}

	private void super$submitRecordings() {
		super.submitRecordings();
	}

	private void super$submitRecords() {
		super.submitRecords();
	}

	private void super$refreshFileTopLayout() {
		super.refreshFileTopLayout();
	}

	private void super$reloadContents() {
		super.reloadContents();
	}

	private void super$refreshFileSubmitButton() {
		super.refreshFileSubmitButton();
	}

	private void super$markCurrentQuestionDone() {
		super.markCurrentQuestionDone();
	}

	private void super$advanceToNextItem() {
		super.advanceToNextItem();
	}

	private void super$loadPaintWithWebView() {
		super.loadPaintWithWebView();
	}

	private void super$exportSessionAnswer() {
		super.exportSessionAnswer();
	}

	private void super$loadWebContentAsync() {
		super.loadWebContentAsync();
	}

	private void super$connectHub() {
		super.connectHub();
	}

	private void super$loadEmptyContentAsync() {
		super.loadEmptyContentAsync();
	}

	private void super$heartBeatLoop() {
		// Reached from the background task that heartBeatLoop queued. Calling the override instead
		// would queue another task rather than run the loop body.
		super.heartBeatLoop();
	}

	private void super$connectWebSocket() {
		// A direct superclass call, so a task that reaches it runs the socket connection logic
		// once per queued task.
		super.connectWebSocket();
	}

	private void super$startHubDelayed() {
		super.startHubDelayed();
	}

	private void super$loadPaintBlank() {
		// The last of the helpers. Like the others, it exists so the superclass body can run
		// without re-entering the executor override of the same name.
		super.loadPaintBlank();
	}

}
