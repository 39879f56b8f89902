/*
 * Lets a logged-in user change the password: the input is checked on the device, then a change
 * request is sent to the server. onChangePasswordClicked rejects empty fields, a current password
 * that differs from the one passed in at login, and a new password equal to the current one. If
 * all checks pass, it shows progress and calls changePassword, which hands
 * OfflineServiceManager.startOffline a callback holding both passwords and a step callback.
 * sendChangePasswordRequest posts the change as JSON. onPasswordChanged and showError each end the
 * progress dialog; only onPasswordChanged sets RESULT_OK. Text typed in the fields is kept across
 * a configuration change through savedState.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.domain.PasswordChangeRequest;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Change password activity.
 *
 */
@EActivity(resName = "activity_change_password")
public class ChangePasswordActivity extends BaseActivity {
    
    //
    // UI.
    //
    
    @ViewById(resName = "currentPasswordText")
    EditText currentPasswordText;
    
    @ViewById(resName = "newPasswordText")
    EditText newPasswordText;
    
    @ViewById(resName = "changePasswordBtn")
    Button changePasswordButton;
    
    @ViewById(resName = "mBtnBack")
    Button backButton;
    
    @ViewById(resName = "mTextCurrentPassword")
    TextView currentPasswordLabel;
    
    @ViewById(resName = "mTextNewPassword")
    TextView newPasswordLabel;
    
    @ViewById(resName = "mTextTitle")
    TextView titleLabel;
    
    @AfterInject
    void AddActivity() {
        // Registers this screen with the application during injection, before any view exists.
        EQLApplication.getInstance().addActivity(this);
    }
    
    //
    // Extra.
    //
    
    @Extra("loginUserName")
    String loginUserName;
    
    /**
     * The password given at login; the typed current password must equal it exactly, or the change
     * is refused before any request is made.
     */
    @Extra("loginPassword")
    String loginPassword;
    
    @Extra("loginSchool")
    String loginSchool;
    
    @Extra("loginRole")
    String loginRole;
    
    //
    // State.
    //
    
    private PasswordFormState savedState;
    
    //
    // Typeface.
    //
    
    Typeface lightTypeface;
    
    @Override
    public void InitImpl() {
        
        // resize window
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        if (lightTypeface == null)
            lightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoLight.ttf");
        
        // These typefaces are loaded from the assets again on every InitImpl run.
        Typeface blackTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoBlack.ttf");
        Typeface semiboldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoSemibold.ttf");
        Typeface italicTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface heavyTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoHeavy.ttf");
        
        this.backButton.setTypeface(blackTypeface);
        this.titleLabel.setTypeface(heavyTypeface);
        this.currentPasswordText.setTypeface(italicTypeface);
        this.newPasswordText.setTypeface(italicTypeface);
        this.currentPasswordLabel.setTypeface(blackTypeface);
        this.newPasswordLabel.setTypeface(blackTypeface);
        this.changePasswordButton.setTypeface(semiboldTypeface);
        
        if (this.savedState != null) {
            this.currentPasswordText.setText(this.savedState.currentPassword);
            this.newPasswordText.setText(this.savedState.newPassword);
        }
        
    }
    
    /**
     * Show error dialog.
     *
     * @param errorCode
     *            Error code.
     * @param message
     *            Error message.
     */
    @UiThread
    void showError(int errorCode, String message) {
        
        // dispose progress dialog
        getBaseHelper().dismissProgressDialog();
        
        // Codes 404 and -1 get the generic failure text. Otherwise a null or empty server message
        // falls back to showRequestErrorSilently with the code; any other message is shown as is.
        // Example: code 500 with "" goes to the silent handler.
        if (errorCode == 404 || errorCode == -1) {
            getBaseHelper().showMessage(this.getString(R.string.dialog_sorry),
                    this.getString(R.string.change_password_failed));
        } else if (message == null || message.equals("")) {
            getBaseHelper().showRequestErrorSilently(errorCode);
        } else {
            getBaseHelper().showMessage(this.getString(R.string.dialog_sorry), message);
        }
        
    }
    
    //
    // Callbacks.
    //
    
    /**
     * Change password callback.
     *
     *
     */
    interface PasswordChangeCallback {
        
        /**
         * On result.
         *
         * @param success
         *            Success or not.
         * @param errorCode
         *            Error code.
         * @param message
         *            Error message.
         */
        void onResult(boolean success, int errorCode, String message);
        
    }
    
    /**
     * Change password.
     *
     * @param currentPassword
     *            Current password.
     * @param newPassword
     *            New password.
     * @param callback
     *            Callback handler.
     */
    @UiThread
    void changePassword(final String currentPassword, final String newPassword, final PasswordChangeCallback callback) {
        
        // A new manager is created for each change attempt.
        OfflineServiceManager manager = new OfflineServiceManager(this);
        manager.startOffline(new ChangePasswordCallback(this, currentPassword, newPassword, callback));
        
    }
    
    /**
     * Send change password request to web server.
     *
     * @param currentPassword
     *            Current password.
     * @param newPassword
     *            New password.
     * @param callback
     *            Callback handler.
     */
    @UiThread
    void sendChangePasswordRequest(final String currentPassword, final String newPassword, final PasswordChangeCallback callback) {
        
        String url = getBaseHelper().language + "api/account/changePassword";
        
        StringEntity entity = null;
        // If building the body throws, the stack trace is printed and the request below is still
        // sent, with a null entity.
        try {
            
            // Post param
            PasswordChangeRequest passwordChangeVo = new PasswordChangeRequest();
            passwordChangeVo.setUserId(EQLApplication.getInstance().getUserInfo().getId());
            passwordChangeVo.setOldPassword(currentPassword);
            passwordChangeVo.setPassword(newPassword);
            // The request object holds the current user's id, the old password and the new one,
            // serialized to JSON and encoded as UTF-8.
            entity = new StringEntity(CoreUtils.toJson(passwordChangeVo), "UTF-8");
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
        // The request uses the application's shared cookie store, so it carries the current login
        // session.
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.postWithEntity(this, url, entity, "application/json", new ChangePasswordResponseHandler(this, callback));
        
    }
    
    //
    // Handle events.
    //
    
    @Click(resName = "mBtnBack")
    void onBackClicked() {
        
        finish();
        
    }
    
    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation for every finish, including the one from
        // the back button.
        this.overridePendingTransition(0, 0);
    }
    
    @Click(resName = "changePasswordBtn")
    void onChangePasswordClicked() {
        
        String currentPassword = this.currentPasswordText.getText().toString();
        String newPassword = this.newPasswordText.getText().toString();
        
        // Checks run in a fixed order; the first that fails shows its message, focuses the field
        // at fault and stops. Comparisons are exact with no trimming, so a field of spaces passes
        // the empty check. Example: typing "abc" when loginPassword is "abd" shows the
        // incorrect-password error and sends nothing.
        if (currentPassword.equals("")) {
            
            getBaseHelper().showMessage(this.getString(R.string.error_dialog),
                    this.getString(R.string.change_password_error_current_password_empty));
            this.currentPasswordText.requestFocus();
            return;
            
        }
        
        if (newPassword.equals("")) {
            
            getBaseHelper().showMessage(this.getString(R.string.error_dialog),
                    this.getString(R.string.change_password_error_new_password_empty));
            this.newPasswordText.requestFocus();
            return;
            
        }
        
        if (!currentPassword.equals(this.loginPassword)) {
            
            getBaseHelper().showMessage(this.getString(R.string.error_dialog),
                    this.getString(R.string.change_password_error_current_password_incorrect));
            this.currentPasswordText.requestFocus();
            return;
            
        }
        
        if (currentPassword.equals(newPassword)) {
            
            getBaseHelper().showMessage(this.getString(R.string.error_dialog),
                    this.getString(R.string.change_password_error_password_same));
            this.newPasswordText.requestFocus();
            return;
            
        }
        
        // The keyboard is hidden before the progress dialog appears.
        CoreUtils.hideSoftInput(this);
        
        // show progress dialog
        getBaseHelper().showMessageDefault("", "");

        // change password
        changePassword(currentPassword, newPassword, new ChangePasswordStepCallback(this, currentPassword, newPassword));
    }
    
    @UiThread
    void onPasswordChanged() {
        getBaseHelper().dismissProgressDialog();
        
        // Return OK flag
        this.setResult(RESULT_OK);
        
        // Show password change success message
        getBaseHelper().showDialogWithButton(this.getString(R.string.dialog_prompt),
                this.getString(R.string.change_password_success_info), new ChangePasswordCancelListener(this));
    }
    
    //
    // State.
    //
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
        super.onConfigurationChanged(newConfig);
        
        // save state
        this.savedState = new PasswordFormState();
        // The text must be read before setContentView replaces the layout, because the new views
        // start empty.
        this.savedState.currentPassword = this.currentPasswordText.getText().toString();
        this.savedState.newPassword = this.newPasswordText.getText().toString();
        
        // create view
        this.setContentView(R.layout.activity_change_password);
        
    }
    
    /**
     * Password form state.
     *
     */
    private static class PasswordFormState {
        
        /** Current password. */
        public String currentPassword;
        
        /** New password. */
        public String newPassword;
        
    }
    
}
