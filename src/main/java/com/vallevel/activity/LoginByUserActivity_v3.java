/*
 * Login screen that reads a username and password, chooses how to log in, and routes the user
 * onward once login succeeds. A login click or goImpl calls tryLogin, then updateLoginButtons.
 * That method either logs in straight away with a remembered or session school and role, or first
 * looks up school and role through SchoolRoleHelper. The login itself ends in doLogin, which hands
 * a LoginWithSchoolRoleRequest and a callback to LoginHelper. The shared EQLApplication singleton
 * carries the test, offline, session and credential state between these steps, and isSessionMode
 * decides layout, routing and resume behaviour throughout.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.SchoolRoleHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_login_by_user_v3")
public class LoginByUserActivity_v3 extends StartBaseActivity {
	@ViewById(resName = "usernameText")
	EditText usernameInput;
	@ViewById(resName = "passwordText")
	EditText passwordInput;
	@ViewById(resName = "mRememberForgetLayout")
	View rememberForgetLayout;
	@ViewById(resName = "mBtnBack")
	Button btnBack;
	@ViewById(resName = "signUpLayout")
	View signUpLayout;
	@ViewById(resName = "mBtnGo")
	Button btnGo;
	@ViewById(resName = "rememberMeView")
	EQLCheckBoxView rememberMeView;
	@ViewById(resName = "languageSpinner")
	NiceSpinner languageSpinner;
	@ViewById(resName = "settingLayout")
	View settingLayout;
	@ViewById(resName = "settingMainLayout")
	View settingMainLayout;
	@ViewById(resName = "body")
	View bodyLayout;
	@Extra("sessionData")
	Session sessionData;
	@Extra("loginRole")
	String loginRole;
	@ViewById(resName = "loginLogo")
	ImageView loginLogo;
	@ViewById(resName = "otherLayout")
	View otherLayout;
	@ViewById(resName = "otherLayout2")
	View otherLayout2;
	@ViewById(resName = "otherLayout3")
	View otherLayout3;
	@ViewById(resName = "settingAddress")
	TextView settingAddress;
	@ViewById(resName = "signUpV4Btn")
	View signUpV4Btn;
	@ViewById(resName = "forgetPasswordV4LandFlag")
	View forgetPasswordV4LandFlag;
	@ViewById(resName = "forgetPasswordV4Btn")
	View forgetPasswordV4Btn;
	/**
	 * Held in a field so a new dialog can dismiss the old one first, and so onCreateImpl can show
	 * it again after a configuration change.
	 */
	AlertDialog suggestDialog;
	Typeface lightTypeface;

	/**
	 * Snapshot of the form taken in onConfigurationChanged; while it exists, restoreInputs fills
	 * the fields from it instead of from the stored credentials.
	 */
	private static class LoginFormState {
		public String username;
		public String password;
		public boolean rememberMe;
	}

	/**
	 * Stays null until the first configuration change; onCreateImpl uses this to tell a first
	 * creation from a rebuilt layout.
	 */
	private LoginFormState savedState;

	/**
	 * Despite its name, this empties both the disk and memory caches of the shared image loader;
	 * any exception is printed and swallowed so navigation still continues.
	 */
	private void cacheImage() {
		try {
			ImageLoader imageLoader = EQLApplication
					.getInstance().getImageLoaderInstance();
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True in every case except session mode with a downloaded session; doLogin calls
	 * LoginHelper.LoginOffline only when this returns false, and LoginHelper.Login otherwise.
	 */
	private boolean isOfflineLoginNeeded() {
		return !this.isSessionMode()
				|| (this.isSessionMode() && !this.sessionData.isDownloaded());
	}

	@Override
	public boolean NeedCheckCookie() {
		return false;
	}

	/**
	 * Runs on the UI thread one second after being posted; for request 22 it reopens the
	 * session-code screen with request 12, whose OK result leads back to showHotspotSetting(22).
	 */
	@UiThread(delay = 1000)
	protected void handleResultCode(int requestCode) {
		getBaseHelper().postDismissProgress();
		if (requestCode == 22) {
			LoginBySessionCodeActivity_v3_.intent(LoginByUserActivity_v3.this)
					.startForResult(12);
		}
	}

	@UiThread
	void showLoginError(int requestCode, String errorMessage) {
		if (requestCode == 1001) {
			getBaseHelper().showMessage(getString(R.string.error_dialog),
					getString(R.string.login_error_username_msg));
		} else if(requestCode == 1002){
			showSuggestDialog();
		} else if (requestCode == 1006) {
			getBaseHelper().showRequestErrorSilently(requestCode);
		} else if (requestCode == 1003) {
			getBaseHelper().showMessage(
					getString(R.string.dialog_sorry),
					CoreUtils.getString(R.string.login_role_error, (Context) this));
		} else if (requestCode == 1009) {
			getBaseHelper().showMessage(
					getString(R.string.dialog_login_failed), errorMessage);
		} else {
			getBaseHelper().showMessage(getString(R.string.error_dialog),
					getString(R.string.login_failed));
		}
	}

	@UiThread
	void openMainActivity(LoginUser loginUser, int studentId) {
		cacheImage();

		if (EQLApplication.getInstance().isOfflineMode()
				|| loginUser.isLocalUser()) {
			CoreUtils.prepareLocalLogin(this);
		}

		if (false == isSessionMode()) {
			if (loginUser.isOnlyCourseBook()) {
				ActivityStart.StartCourseBookListActivityForResult(this,
						loginUser.getUserName(), loginUser.getPassword(),
						loginUser.getSchoolId(), loginUser.getFirstRole(),
						true, loginUser.getId(), studentId, 2);
				return;
			} else {
				MainActivityV4_
						.intent(LoginByUserActivity_v3.this)
						.extra("myStudentId",
								loginUser.getId())
						.extra("listType", studentId)
						.extra("loginUserName", loginUser.getUserName())
						.extra("loginPassword", loginUser.getPassword())
						.extra("loginSchool", loginUser.getSchoolId())
						.extra("loginRole", loginUser.getFirstRole())
						.startForResult(2);
			}
		} else {
			// In session mode the user's session status is copied onto sessionData before the
			// content screen starts, and this screen finishes so Back does not return to it.
			this.sessionData.getSessionExtend().setSessionStudentStatus(
					loginUser.getSessionStudentStatus());
			ActivityStart.StartSessionContentActivity(this, sessionData, 4);
			finish();
		}

	}

	@Override
	protected boolean canCheckVersion() {
		return !isSessionMode();
	}

	/**
	 * Reads the fields at call time and builds the same request for both branches; only the helper
	 * method and callback class differ. The session code becomes an empty string when no
	 * sessionData was passed.
	 */
	void doLogin(String school, String role, boolean launchOnly) {
		final String userName = usernameInput.getText().toString();
		final String password = passwordInput.getText().toString();
		if (!launchOnly) {
			getBaseHelper().showMessageDefault("",
					getString(R.string.action_waiting));
		}

		if (!isOfflineLoginNeeded()) {
			LoginHelper
					.LoginOffline(
							isRememberMeChecked(),
							new LoginWithSchoolRoleRequest(userName, password,
									this.sessionData != null ? this.sessionData
											.getSessionCode() : "", school,
									role), new LoginByUserCallback(this), this);
		} else {
			LoginHelper.Login(isRememberMeChecked(),
					new LoginWithSchoolRoleRequest(userName, password,
							this.sessionData != null ? this.sessionData
									.getSessionCode() : "", school, role),
					new LoginUserCallback(this), this);
		}
	}

	/**
	 * 登录
	 */
	void tryLogin(boolean launchOnly) {

		// A click is dropped when hub.check reports true for the button id; every navigation click
		// handler below uses the same guard.
		if (getBaseHelper().hub.check(R.id.mBtnGo)) {
			return;
		}

		updateLoginButtons(launchOnly);
	}

	/**
	 * When the port string equals "8886" the cloud setting is saved and the settings screen opens
	 * with mNeedSetting false; any other port saves the hotspot setting and passes true.
	 */
	void showHotspotSetting(int requestCode) {
		boolean needSetting = false;
		if (EQLApplication.getInstance().getPort().equals("8886")) {
			needSetting = false;
			SettingHotspotActivity.saveCloudSetting(this);
		} else {
			needSetting = true;
			SettingHotspotActivity.saveHotspotSetting(this);
		}
		SettingHotspotActivity_.intent(LoginByUserActivity_v3.this)
				.extra("mNeedSetting", needSetting).startForResult(requestCode);
	}

	/**
	 * Forces test mode and offline mode on before logging in; an exception thrown by doLogin
	 * dismisses the progress dialog and shows the generic failure message.
	 */
	void startSavedLogin(String school, String role, boolean launchOnly) {
		if (this.isSessionMode()) {
			return;
		}

		EQLApplication.getInstance().setTestMode(true);
		EQLApplication.getInstance().setOfflineMode(true);

		try {
			doLogin(school, role, launchOnly);
		} catch (Exception e) {
			getBaseHelper().postDismissProgress();
			getBaseHelper().showMessage(getString(R.string.error_dialog),
					getString(R.string.login_failed));
		}

	}

	/**
	 * In session mode the school is the session id and the role comes from the loginRole extra.
	 * Otherwise, only a launch-only call with both a remembered school and role skips the lookup.
	 * For example, goImpl with stored school and role logs in directly, while a button click
	 * (launchOnly false) always goes through SchoolRoleHelper first.
	 */
	void updateLoginButtons(boolean launchOnly) {
		// Saved login: remember layout shown while live mode is not allowed
		boolean savedLogin = (rememberForgetLayout.getVisibility() == View.VISIBLE && !getBaseHelper().application
				.isAllowLiveMode());

		if (this.isSessionMode()) {
			if (savedLogin) {
				startSavedLogin(
						EQLApplication.getInstance().getSession().getId(),
						loginRole, launchOnly);
			} else {
				startLogin(EQLApplication.getInstance().getSession().getId(),
						loginRole, launchOnly);
			}
		} else {
			String rememberSchool = EQLApplication.getInstance().getSchool();
			String rememberRole = EQLApplication.getInstance().getRole();

			if (launchOnly && !TextUtils.isEmpty(rememberSchool)
					&& !TextUtils.isEmpty(rememberRole)) {
				if (savedLogin) {
					startSavedLogin(rememberSchool, rememberRole, launchOnly);
				} else {
					startLogin(rememberSchool, rememberRole, launchOnly);
				}
			} else {
				if (!launchOnly) {
					getBaseHelper().showMessageDefault("",
									getString(R.string.action_waiting));
				}

				// This branch is outside session mode, so isOfflineLoginNeeded is true and the
				// test reduces to !savedLogin; a saved login leaves the offline flag as it is
				// until startSavedLogin sets it.
				if (!savedLogin && isOfflineLoginNeeded()) {
					EQLApplication.getInstance().setOfflineMode(
							!EQLApplication.isNetworkAvailable(this));
				}
				SchoolRoleHelper helper = new SchoolRoleHelper(
						LoginByUserActivity_v3.this);
				// The callback receives savedLogin and launchOnly, so the login that follows the
				// lookup can keep the same saved or launch-only path.
				helper.getData(savedLogin, usernameInput.getText().toString(),
						passwordInput.getText().toString(),
						new LoginSchoolRoleCallback(this, savedLogin,
								launchOnly));
			}
		}
	}

	/**
	 * Outside session mode, test mode is cleared, and offline mode is set from current network
	 * availability before the request is built. Failures are handled as in startSavedLogin.
	 */
	void startLogin(String school, String role, boolean launchOnly) {
		if (!this.isSessionMode()) {
			EQLApplication.getInstance().setTestMode(false);
		}

		if (isOfflineLoginNeeded()) {
			EQLApplication.getInstance().setOfflineMode(
					!EQLApplication.isNetworkAvailable(this));
		}

		try {
			doLogin(school, role, launchOnly);
		} catch (Exception e) {
			getBaseHelper().postDismissProgress();
			getBaseHelper().showMessage(getString(R.string.error_dialog),
					getString(R.string.login_failed));
		}
	}

	protected boolean shouldShowSignUp() {
		return false;
	}

	/**
	 * Ignored while the remember row is hidden; isRememberMeChecked uses the same guard and
	 * returns false then, so session mode, which hides that row, never asks to remember
	 * credentials.
	 */
	void setRememberMe(boolean checked) {
		if (rememberMeView != null
				&& rememberForgetLayout.getVisibility() == View.VISIBLE) {
			rememberMeView.setChecked(checked);
		}
	}

	@Override
	protected boolean canResume() {
		return !this.isSessionMode();
	}

	/**
	 * Returns false in this class; the visibility, resume, version-check and routing decisions all
	 * branch on it, so an overriding subclass switches the whole screen into session behaviour.
	 */
	protected boolean isSessionMode() {
		return false;
	}

	/**
	 * Starts a launch-only login, which shows no waiting dialog and may use the remembered school
	 * and role.
	 */
	@Override
	protected void goImpl() {
		tryLogin(true);
	}

	@Click(resName = "mBtnBack")
	void onBackClicked() {
		finish();
	}

	@UiThread
	void goStudentRegister() {
		ActivityStart.StartStudentRegisterActivity(this, sessionData, 1, 2);
	}

	@Click(resName = "forgetPasswordV4Btn")
	void onForgetPasswordClicked() {

		if (getBaseHelper().hub
				.check(R.id.forgetPasswordV4Btn)) {
			return;
		}
		ForgetActivity_v4_.intent(LoginByUserActivity_v3.this).start();
	}

	@Click(resName = "mBtnGo")
	void onLoginClicked() {
		CoreUtils.hideSoftInput(this);
		tryLogin(false);
	}

	@Click(resName = "qrCodeLayout")
	void onQrCodeClicked() {

		if (getBaseHelper().hub
				.check(R.id.qrCodeLayout)) {
			return;
		}

		LoginBySessionCodeActivity_v3_.intent(LoginByUserActivity_v3.this)
				.startForResult(12);
	}

	@Click(resName = "signUpV4Btn")
	void onSignUpClicked() {
		if (getBaseHelper().hub
				.check(R.id.signUpV4Btn)) {
			return;
		}

		// In session mode, sign-up goes to student registration and needs sessionData; otherwise
		// registration returns under request 101, where a regName extra fills the form and logs in
		// at once.
		if (this.isSessionMode()) {
			goSignUp();
		} else {
			RegActivity_v4_.intent(this).startForResult(101);
		}
	}

	void goSignUp() {
		if (sessionData == null) {
			return;
		}

		goStudentRegister();

	}

	boolean isRememberMeChecked() {
		if (rememberMeView != null
				&& rememberForgetLayout.getVisibility() == View.VISIBLE) {
			return rememberMeView.getChecked();
		}
		return false;
	}

	@Override
	public void offlineStatusChange() {
		super.offlineStatusChange();
		onNetworkChanged();
		updateSettingLayout();
	}

	/**
	 * Request 2 (back from the main or course-book screen) replaces the snapshot password with the
	 * stored one, unchecks remember-me and refills the form; request 1 (settings) refreshes the
	 * address; request 12 opens the hotspot settings as request 22.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				if (savedState != null) {
					savedState.password = EQLApplication.getInstance()
							.getPassword();
				}

				setRememberMe(false);
				restoreInputs();
			} else if (requestCode == 1) {
				onNetworkChanged();
			} else if (requestCode == 1) {
				finish();
			} else if (requestCode == 12) {
				showHotspotSetting(22);
			}else if (requestCode == 101) {
				if (data.hasExtra("regName")) {
					usernameInput.setText(data
							.getStringExtra("regName"));
					passwordInput.setText(data
							.getStringExtra("regPass"));
					setRememberMe(true);
					tryLogin(false);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

		// Request 22 is handled after super.onActivityResult: the base state is reset, then
		// handleResultCode runs after its delay.
		if (resultCode == RESULT_OK && requestCode == 22) {
			getBaseHelper().postResetState();
			this.handleResultCode(requestCode);
		}
	}

	/**
	 * The snapshot is taken before setContentView replaces the views, because the new views do not
	 * carry the typed text; afterwards restoreInputs reads savedState instead of the stored
	 * credentials.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.savedState = new LoginFormState();
		this.savedState.username = this.usernameInput.getText().toString();
		this.savedState.password = this.passwordInput.getText().toString();

		if (this.rememberMeView != null) {
			this.savedState.rememberMe = this.rememberMeView.getChecked();
		}

		this.setContentView(R.layout.activity_login_by_user_v3);
	}

	@Override
	protected void onCreateImpl() {
		if (lightTypeface == null) {
			lightTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/LatoLight.ttf");
		}
		Typeface blackTypeface = Typeface.createFromAsset(getAssets(),
		        "fonts/LatoBlack.ttf");
		Typeface semiboldTypeface = Typeface.createFromAsset(getAssets(),
		        "fonts/LatoSemibold.ttf");
		Typeface lightItalicTypeface = Typeface.createFromAsset(getAssets(),
		        "fonts/LatoLightItalic.ttf");
		Typeface mediumTypeface = Typeface.createFromAsset(getAssets(),
		        "fonts/LatoMedium.ttf");
		Typeface heavyTypeface = Typeface.createFromAsset(getAssets(),
		        "fonts/LatoHeavy.ttf");

		btnBack.setTypeface(mediumTypeface);
		usernameInput.setTypeface(semiboldTypeface);
		passwordInput.setTypeface(semiboldTypeface);
		languageSpinner.setTextColor(getResources().getColor(
				R.color.login_v4_text_color_orange));
		languageSpinner.setTypeface(null);
		languageSpinner.setTextSize(getResources().getDimension(
				R.dimen.login_by_user_v4_text_size_12));
		btnGo.setTypeface(semiboldTypeface);

		// Sets the data helper timeout to 15 * 1000 = 15000 before any login request is made.
		getBaseHelper().dataHelper.setTimeout(15 * 1000);

		if (this.isSessionMode()) {
			signUpLayout.setVisibility(this.shouldShowSignUp() ? View.VISIBLE
					: View.GONE);
		} else {
			signUpLayout.setVisibility(View.VISIBLE);
		}

		// The remember/forget row is hidden in session mode, which also makes setRememberMe and
		// isRememberMeChecked ignore the checkbox there.
		rememberForgetLayout.setVisibility(this.isSessionMode() ? View.GONE
				: View.VISIBLE);

		btnBack.setVisibility(this.isSessionMode() ? View.VISIBLE : View.GONE);
		if (otherLayout != null) {
			otherLayout.setVisibility(this.isSessionMode() ? View.GONE
					: View.VISIBLE);
		}

		if (otherLayout2 != null) {
			otherLayout2.setVisibility(this.isSessionMode() ? View.GONE
					: View.VISIBLE);
		}

		if (otherLayout3 != null) {
			otherLayout3.setVisibility(this.isSessionMode() ? View.GONE
					: View.VISIBLE);
		}

		updateSettingLayout();

		// On first creation, remember-me comes from the stored preference (default true), the
		// activity is registered with the application, and the stored credentials fill the form.
		// After a rebuild, the snapshot is restored and an existing suggest dialog is shown again.
		if (this.savedState == null) {
			this.setRememberMe(CoreUtils.isRememberMe(this, true));

			EQLApplication.getInstance().addStartedActivity(this);

			restoreInputs();
		} else {
			this.setRememberMe(this.savedState.rememberMe);

			restoreInputs();

			if (suggestDialog != null) {
				showSuggestDialog();
			}
		}

		updateAddressText();

		// The spinner is filled and shown only when the application allows language changes;
		// otherwise it is hidden.
		boolean canChangeLanguage = ((EQLApplication) getApplicationContext())
				.isCanChangeLanguage();
		if (canChangeLanguage) {
			languageSpinner.setPopupWindowParent(bodyLayout);

			LanguageHelper.initLanguageSpinner(LoginByUserActivity_v3.this,
					languageSpinner);
			languageSpinner.setVisibility(View.VISIBLE);
		}
		else {
			languageSpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * Stored user info is cleared on every resume. Outside session mode, the session settings and
	 * pending objects and items are cleared too, all before super.onResume runs.
	 */
	@Override
	protected void onResume() {
		if (!this.isSessionMode()) {
			EQLApplication.getInstance().setTestMode(false);
		}
		EQLApplication.getInstance()
				.setUserInfo((UserProfile3) null, false);

		if (!this.isSessionMode()) {
			EQLApplication.getInstance().setSession(
					(SchoolSettings) null);
			((EQLApplication) getApplicationContext())
					.setPendingObjects((List) null);
			((EQLApplication) getApplicationContext())
			.setPendingItems((List) null); 
		}

		super.onResume();
	}

	/**
	 * Opens settings with mNeedSetting true under request 1 only when settings are allowed; an OK
	 * result refreshes the address through onNetworkChanged.
	 */
	@Click(resName = "settingLayout")
	void onSettingClicked() {
		if (!this.getBaseHelper().application.isCanSetting()) {
			return;
		}

		if (getBaseHelper().hub
				.check(R.id.mBtnSetting)) {
			return;
		}

		SettingHotspotActivity_.intent(LoginByUserActivity_v3.this)
				.extra("mNeedSetting", true).startForResult(1);
	}

	protected void updateSettingLayout() {
		if (!getBaseHelper().application.isCanSetting()) {
			settingMainLayout.setVisibility(View.GONE);
		} else {
			this.settingMainLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the configuration-change snapshot if one exists, otherwise the username and password
	 * stored in the application.
	 */
	void restoreInputs() {
		usernameInput.setText(this.savedState == null ? EQLApplication
				.getInstance().getUserName() : this.savedState.username);
		passwordInput.setText(this.savedState == null ? EQLApplication
				.getInstance().getPassword() : this.savedState.password);
		usernameInput.invalidate();
		passwordInput.invalidate();
	}

	/**
	 * Stores the context's base URL in the base helper's language field, then redraws the address
	 * line to match.
	 */
	protected void onNetworkChanged() {
		this.getBaseHelper().language = EQLApplication.getInstance()
				.getBaseUrlForContext(this);

		updateAddressText();
	}

	/**
	 * Any earlier dialog is dismissed first so only one is on screen, and nothing is shown while
	 * the activity is finishing.
	 */
	@UiThread
	public void showSuggestDialog() {
		try {
			if (suggestDialog != null) {
				suggestDialog.dismiss();
				suggestDialog = null;
			}

			if (this.isFinishing()) {
				return;
			}

			suggestDialog = new AlertDialog.Builder(this,
				R.style.Dialog_NotTitle).create();

			// show() comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace a layout set earlier.
			suggestDialog.show();
			suggestDialog.setCancelable(false);
			Window window = suggestDialog.getWindow();
			suggestDialog
					.setContentView(R.layout.activity_login_suggest_dialog);

			((TextView) suggestDialog.findViewById(R.id.dialog_internet_error))
					.setTypeface(lightTypeface);
			((TextView) suggestDialog.findViewById(R.id.dialog_intenet_suggest))
					.setTypeface(lightTypeface);

			// When the port string equals "8886", both messages switch to their no-hotspot
			// wording.
			if (EQLApplication.getInstance().getPort().equals("8886")) {
				((TextView) suggestDialog
						.findViewById(R.id.dialog_internet_error))
						.setText(getString(R.string.setting_hs_cannot_access_internet_no_hotspot));
				((TextView) suggestDialog
						.findViewById(R.id.dialog_intenet_suggest))
						.setText(getString(R.string.setting_hs_use_lesson_no_hotspot));
			}

			window.findViewById(R.id.btn_yes).setOnClickListener(
					new LoginDismissClickListener2(this));

			window.findViewById(R.id.btn_what).setOnClickListener(
					new LoginByUserEmptyClickListener(this));

			window.findViewById(R.id.btn_no).setOnClickListener(
					new LoginUserDismissClickListener(this));

			
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams wParams = suggestDialog.getWindow()
					.getAttributes();
			Point size = new Point();
			display.getSize(size);
			// Landscape uses 90% by 95% of the display and portrait 90% by 80%: a 1920x1080 screen
			// gives 1728x1026, and 1080x1920 gives 972x1536.
			if (size.x > size.y) {
				wParams.width = (int) (size.x * 0.9);
				wParams.height = (int) (size.y * 0.95);
			} else {
				wParams.width = (int) (size.x * 0.9);
				wParams.height = (int) (size.y * 0.8);
			}

			suggestDialog.getWindow().setAttributes(wParams);
		} catch (Exception ex) {

		}
	}

	/**
	 * Without live mode, the line shows the offline status and sign-up is hidden. Forget-password
	 * becomes INVISIBLE when forgetPasswordV4LandFlag is missing, keeping its space, and GONE when
	 * it is present.
	 */
	void updateAddressText() {
		if (!this.getBaseHelper().application.isAllowLiveMode()) {
			settingAddress.setText(this.getString(R.string.status_offline));

			this.signUpV4Btn.setVisibility(View.GONE);
			this.forgetPasswordV4Btn
					.setVisibility(this.forgetPasswordV4LandFlag == null ? View.INVISIBLE
							: View.GONE);
		} else {
			this.signUpV4Btn.setVisibility(View.VISIBLE);
			this.forgetPasswordV4Btn.setVisibility(View.VISIBLE);
			int storedMode = EQLApplication.getInstance().getStoredModel();
			String host = EQLApplication.getInstance().getConfiguredHost();
			String port = EQLApplication.getInstance().getConfiguredPort();
			int select = EQLApplication.getInstance().getSelect();
			String text = EQLApplication.getHotspotSourceName(this, storedMode);

			// Mode 1 shows the host as configured, mode 2 appends the port unless it is 80 or 443,
			// and any other mode uses the host for the selected region. For example, host h with
			// port 8080 gives h:8080, while port 443 gives plain h.
			switch (storedMode) {
			case 1:
				break;
			case 2:
				if (!"80".equalsIgnoreCase(port)
						&& !"443".equalsIgnoreCase(port)) {
					host = host + ":" + port;
				}

				break;
			default:
				host = EQLApplication.getHostForRegion(EQLApplication.getRegionName(select));
				break;
			}

			String addressText = String.format("%1$s: %2$s", text, host);
			settingAddress.setText(addressText);
		}
	}
}
