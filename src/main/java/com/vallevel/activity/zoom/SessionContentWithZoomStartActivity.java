/*
 * Starts or rejoins a Zoom meeting for a lesson. onReady reads the school's SDK key and secret,
 * takes the meeting id, password and display name from the intent, and initializes the Zoom SDK.
 * The init callback registers this activity as a meeting listener and then joins, returns to a
 * running meeting, or, if the flag allows, shows a Zoom login form. When a user is already logged
 * in, login logs out first, and the loggingOut flag tells the logout callback to log in again
 * instead of finishing. Meeting status callbacks control the back key, leave on disconnect and
 * open the transition screen once in the meeting.
 */
package com.vallevel.activity.zoom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.zoom.ZoomStartBaseActivity;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.UserProfile3;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.sdk.R;

import us.zoom.Constants;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class SessionContentWithZoomStartActivity extends ZoomStartBaseActivity
		implements Constants, MeetingServiceListener, ZoomSDKInitializeListener,
		ZoomSDKAuthenticationListener, View.OnClickListener {


	private String meetingId;
	private String meetingPassword;
	private String displayName;
	EQLApplication app;
	View progressBody;
	View loginBody;
	TextView titleView;
	TextView zoomUserNameLabel;
	TextView zoomPasswordLabel;
	EditText userNameInput;
	EditText passwordInput;
	Button loginButton;
	Button backButton;
	Handler handler;
	public ProgressDialog progressDialog;
	/**
	 * Set true once the views are bound in onReady and reset to false by the SDK init callback;
	 * onBackPressed leaves only while it is false.
	 */
	boolean initialized = false;
	/**
	 * Cleared while in a waiting room and set again on failure or disconnect; back presses are
	 * ignored while it is false.
	 */
	boolean canGoBack = true;
	/**
	 * True only between a logout started by attemptLogin and its result, so onZoomSDKLogoutResult
	 * logs in again instead of finishing.
	 */
	boolean loggingOut = false;

	private void setLoginVisible(boolean visible) {
		// Exactly one of the two areas is visible: the login form or the progress area.
		progressBody.setVisibility(visible ? View.GONE : View.VISIBLE);
		loginBody.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void doLogin() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		// A nonzero return counts as an immediate failure, so a toast is shown and the progress
		// dialog is closed here.
		if (zoomSDK.loginWithZoom(userName, password) != 0) {
			Toast.makeText(this, getString(R.string.zoom_sdk_login_error_sdk_failed),	Toast.LENGTH_LONG).show();
			dismissProgress();
		}
	}

	private void attemptLogin() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// If either field is empty after trimming (for example a name made only of spaces), the
		// method stops before any dialog or SDK call.
		if (userName.length() == 0 || password.length() == 0) {
			Toast.makeText(this, getString(R.string.zoom_sdk_login_error_empty),	Toast.LENGTH_LONG).show();
			return;
		}
		showProgress("", "");
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		// An existing session is logged out first, and the logout callback then calls doLogin, so
		// login takes two steps.
		if (zoomSDK.isLoggedIn()) {
			loggingOut = true;
			zoomSDK.logoutZoom();
		} else
			doLogin();
	}

	/**
	 * Finishes the activity, but if the SDK is initialized and logged in it logs out first and
	 * lets onZoomSDKLogoutResult finish, since loggingOut is false then.
	 */
	private void leaveZoom() {
		boolean needLogout = false;
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		if (zoomSDK.isInitialized())
			needLogout = zoomSDK.isLoggedIn();
		if (needLogout) {
			// The listener is registered here so the logout result reaches this activity even if
			// joinOrReturnMeeting never added it.
			zoomSDK.addAuthenticationListener(this);
			zoomSDK.logoutZoom();
		} else
			finish();
	}

	/**
	 * Runs after a successful SDK init; the meeting listener is added before joining so the join's
	 * status changes reach onMeetingStatusChanged.
	 */
	private void attachMeetingListener() {
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		MeetingService meetingService = zoomSDK.getMeetingService();
		if (meetingService != null)
			meetingService.addListener(this);
		joinOrReturnMeeting();
	}

	// After the user login successfully,
	// you could start an instant meeting directly.
	private void startInstantMeeting() {
		// Shows the progress area and starts an instant meeting with driving mode and SDK error
		// messages turned off; the return code is only logged.
		setLoginVisible(false);
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		MeetingService meetingService = zoomSDK.getMeetingService();

		InstantMeetingOptions opts = new InstantMeetingOptions();
		opts.no_driving_mode = true;
		opts.no_meeting_error_message = true;

		int ret = meetingService.startInstantMeeting(this, opts);

		Log.i("BCL Zoom", "Start a Meeting, ret=" + ret);
	}

	@Override
	protected void onPermissionFailed() {
		// Missing permissions end the screen, logging out first if needed.
		leaveZoom();
	}

	public void showProgress(String title, String message) {
		showProgressDialog(title, message, false);
	}

	public void showProgressDialog(String title, String message,
			boolean cancelable) {
		// Any current dialog is dismissed first, and a new one is shown unless the activity is
		// finishing.
		dismissProgress();
		try {
			// Nothing is shown on a finishing activity, and progressDialog stays null.
			if (isFinishing()) {
				return;
			}

			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, title, message, true,
						cancelable);
				// A transparent window and a custom layout replace the stock look; the layout must
				// contain progressText, which is looked up below.
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setContentView(R.layout.progressdialog);
				progressDialog
						.setOnCancelListener(new ProgressCancelListener(this));
			} else {
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
			}

			TextView progressText = (TextView) progressDialog.getWindow()
					.findViewById(R.id.progressText);

			// Example: showProgress("", "") from attemptLogin leaves the text hidden.
			if (message != null && !message.equals("")) {
				progressText.setText(message);
				progressText.setVisibility(View.VISIBLE);
			} else {
				progressText.setText("");
				progressText.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Failures are printed and swallowed, so the caller continues without a dialog.
			e.printStackTrace();
		}
	}

	@Override
	protected void onReady() {

		// Validates the SDK credentials, binds the views, reads the meeting data from the intent
		// and starts SDK initialization.
		canGoBack = true;
		app = (EQLApplication) getApplicationContext();

		String zoomKey;
		String zoomSecret;
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		// Without school settings both credentials become empty, and the check below leaves the
		// screen.
		SchoolSettings school = EQLApplication.getInstance().getSession();
		if (school != null) {
			zoomKey = school.getSdkKey();
			zoomSecret = school.getSdkSecret();
		} else {
			zoomKey = "";
			zoomSecret = "";
		}

		if (TextUtils.isEmpty(zoomKey) || TextUtils.isEmpty(zoomSecret)) {
			Toast.makeText(this,
					CoreUtils.getString(R.string.zoom_initialized_not_successfully, this),
					Toast.LENGTH_LONG).show();
			// This exit happens before any view is bound or the handler is created.
			leaveZoom();
			return;
		}
		handler = new Handler();
		progressBody = findViewById(R.id.progressBarBody);
		loginBody = findViewById(R.id.loginBody);
		titleView = (TextView) findViewById(R.id.mTextTitle);
		zoomUserNameLabel = (TextView) findViewById(R.id.mTextZoomUserName);
		zoomPasswordLabel = (TextView) findViewById(R.id.mTextZoomPassword);
		userNameInput = (EditText) findViewById(R.id.zoomUserNameText);
		passwordInput = (EditText) findViewById(R.id.zoomPasswordText);
		loginButton = (Button) findViewById(R.id.zoomLoginBtn);
		backButton = (Button) findViewById(R.id.zoomBtnBack);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		userNameInput.setText(getSavedUserName());
		initialized = true;
		Intent zoomIntent = getIntent();
		meetingId = zoomIntent.getStringExtra("liveMeetingId");
		meetingPassword = zoomIntent.getStringExtra("liveMeetingPwd");
		UserProfile3 userProfile = EQLApplication.getInstance().getUserInfo();
		// The display name falls back to a fixed label when no user profile is loaded.
		displayName = userProfile != null ? userProfile.getFullName() :  "Brightclass User" ;
		app.setDomainData(null);
		// The session passed in the intent is stored app-wide and cleared in onDestroy.
		app.setZoomSession((ZoomSession)zoomIntent.getSerializableExtra("zoomSession"));
		applyFonts();
		// The result is delivered to onZoomSDKInitializeResult, with this activity as the
		// listener.
		zoomSDK.initialize(this, zoomKey, zoomSecret, "zoom.us", this);

	}

	@Override
	protected void setup() {
		// Only sets the layout; the views are looked up later in onReady.
		setContentView(R.layout.live_meeting_starting_layout);
	}

	void joinOrReturnMeeting() {

		// Needs an initialized SDK. Turns off the customized meeting UI, registers for auth
		// callbacks, then joins or returns to the meeting.
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		if (!zoomSDK.isInitialized()) {
			Toast.makeText(this,
					CoreUtils.getString(R.string.zoom_initialized_not_successfully, this),
					Toast.LENGTH_LONG).show();
			return;
		}
		MeetingSettingsHelper meetingSettingsHelper = zoomSDK
				.getMeetingSettingsHelper();
		meetingSettingsHelper.setCustomizedMeetingUIEnabled(false);

		zoomSDK.addAuthenticationListener(this);

		MeetingService meetingService = zoomSDK.getMeetingService();
		if (meetingService == null) {

			return;
		}
		// join when no meeting is active yet, otherwise go back to the running one
		if (meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
			joinMeeting();
		} else {
			meetingService.returnToMeeting(this);
		}
		// Zero animations make the switch to the SDK screen immediate.
		overridePendingTransition(0, 0);
	}

	/**
	 * Dismisses the progress dialog if it is showing.
	 */
	public void dismissProgress() {
		// The field is nulled so the next showProgressDialog builds a new dialog; exceptions from
		// dismiss are printed and ignored.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public String getSavedUserName() {
		// Reads the same preference file and key that saveUserName writes, and returns an empty
		// string if nothing was saved.
		return getSharedPreferences("ZoomSetting", 0).getString("ZoomUserName",
				"");
	}

	void applyFonts() {
		// The views must already be bound by onReady, which is why this runs after the lookups.
		Typeface lbt = Typeface.createFromAsset(getAssets(),
				"fonts/LatoBlack.ttf");
		Typeface lbmt = Typeface.createFromAsset(getAssets(),
				"fonts/LatoSemibold.ttf");
		Typeface lbct = Typeface.createFromAsset(getAssets(),
				"fonts/LatoLightItalic.ttf");
		Typeface bt = Typeface.createFromAsset(getAssets(),
				"fonts/LatoHeavy.ttf");
		backButton.setTypeface(lbt);
		titleView.setTypeface(bt);
		userNameInput.setTypeface(lbct);
		passwordInput.setTypeface(lbct);
		zoomUserNameLabel.setTypeface(lbt);
		zoomPasswordLabel.setTypeface(lbt);
		loginButton.setTypeface(lbmt);
	}

	public void saveUserName() {
		SharedPreferences.Editor editor = getSharedPreferences("ZoomSetting", 0)
				.edit();
		editor.putString("ZoomUserName", userNameInput.getText().toString()
				.trim());
		// commit writes synchronously, so the name is stored before the instant meeting starts.
		editor.commit();
	}

	public void joinMeeting() {
		// Joins with the intent's meeting id and the display name when the join flag is on;
		// otherwise shows the login form if Zoom login is enabled. With both flags off, nothing
		// happens.
		ZoomSDK zoomSDK = ZoomSDK.getInstance();

		if (!zoomSDK.isInitialized()) {
			Toast.makeText(this,
					CoreUtils.getString(R.string.zoom_initialized_not_successfully, this),
					Toast.LENGTH_LONG).show();
			return;
		}

		// A meeting id missing from the intent stops here with a toast.
		if (meetingId == null) {
			Toast.makeText(this, CoreUtils.getString(R.string.zoom_meeting_id_is_null, this),
					Toast.LENGTH_LONG).show();
			return;
		}
		MeetingService meetingService = zoomSDK.getMeetingService();

		if (FeatureFlags.isJoinMeetingEnabled()) {
			setLoginVisible(false);
			JoinMeetingOptions options = new JoinMeetingOptions();
			JoinMeetingParams params = new JoinMeetingParams();
			params.meetingNo = meetingId;
			// The password is set only when non-empty; an absent extra leaves params.password
			// unset.
			if( !TextUtils.isEmpty(meetingPassword)) {
				params.password = meetingPassword;
			}
			// Complete optional user information
			params.displayName = displayName;
			int ret = meetingService.joinMeetingWithParams(this, params, options);
			Log.i("BCL Zoom", "Join a Meeting, ret=" + ret);
		} else if (FeatureFlags.isZoomLoginEnabled()) {
			setLoginVisible(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves only after the init callback has cleared initialized and while no waiting
		// room blocks it.
		if (!initialized && canGoBack)
			leaveZoom();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zoomLoginBtn) {
			attemptLogin();
		} else if (v.getId() == R.id.zoomBtnBack) {
			leaveZoom();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Clears the shared session. If the SDK is up, it detaches both listeners and leaves any
		// current meeting before the superclass teardown, ignoring errors from leaving.
		EQLApplication app = this.app;
		if (app != null)
			app.setZoomSession(null);
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		if (zoomSDK.isInitialized()) {
			MeetingService meetingService = zoomSDK.getMeetingService();
			meetingService.removeListener(this);
			zoomSDK.removeAuthenticationListener(this);
			try {
				meetingService.leaveCurrentMeeting(true);
			} catch (Exception ex) {
				// ignore crash
			}
		}
		super.onDestroy();
	}

	@Override
	public void onMeetingStatusChanged(MeetingStatus meetingStatus,
			int errorCode, int internalErrorCode) {

		Log.d("sessionMeetingStatus",meetingStatus.toString());
		// Back stays blocked from the waiting room until a failure or disconnect allows it again.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
				|| meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
			canGoBack = true;
		} else if (meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
			canGoBack = false;
		}
		if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
				&& errorCode == 4) {
			Toast.makeText(this, getString(R.string.zoom_sdk_is_to_low),
					Toast.LENGTH_LONG).show();
		}
		// Disconnecting exits through leaveZoom, which may log out before finishing.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
			leaveZoom();
		}
		// Each INMEETING status starts a new transition activity; every other status, disconnect
		// included, makes the progress area visible.
		if( meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING)
		{
			progressBody.setVisibility(View.INVISIBLE);
			// In the meeting, the transition screen opens the lesson or live meeting over it.
			startActivity(new Intent(this, SessionContentWithZoomTransitionActivity.class));
		}
		else
		{
			progressBody.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onZoomAuthIdentityExpired() {

	}

	@Override
	public void onZoomIdentityExpired() {

	}

	@Override
	public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
		Log.i("BCL Zoom", "onZoomSDKInitializeResult, errorCode=" + errorCode
				+ ", internalErrorCode=" + internalErrorCode);
		// Cleared whatever the result, so from here on back presses can leave through
		// onBackPressed.
		initialized = false;
		// A nonzero code leaves the screen; zero goes on to attach the listener and join.
		if (errorCode != 0) {
			Toast.makeText(
					this,
					CoreUtils.getString(R.string.zoom_initialized_failed, this),
					Toast.LENGTH_LONG).show();
			leaveZoom();
		} else {
			attachMeetingListener();
		}
	}

	@Override
	public void onZoomSDKLoginResult(long result) {
		// The progress dialog closes on every result.
		dismissProgress();

		if (result == 0) {
			Toast.makeText(this, getString(R.string.zoom_sdk_login_success), Toast.LENGTH_SHORT).show();
			saveUserName();
			startInstantMeeting();
		} else {
			String str;
			// Two specific codes get their own messages, and every other failure gets a generic
			// one.
			if (result == 1001) {
				str = getString(R.string.zoom_sdk_login_error_sdk_failed_user_not_exist);
			} else if (result == 1002) {
				str = getString(R.string.zoom_sdk_login_error_sdk_failed_password_incorrect);
			} else {
				str = getString(R.string.zoom_sdk_login_error_sdk_failed_with_code);
			}

			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onZoomSDKLogoutResult(long result) {
		// When loggingOut is set, this logout came from attemptLogin: success continues with
		// doLogin, and failure shows an error and closes progress. Otherwise it came from
		// leaveZoom, and the activity finishes whatever the result.
		if (loggingOut) {
			loggingOut = false;
			if (result == 0) {
				doLogin();
			} else {
				Toast.makeText(this, getString(R.string.zoom_sdk_login_error_sdk_failed_with_code), Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		} else
			finish();
	}


}
