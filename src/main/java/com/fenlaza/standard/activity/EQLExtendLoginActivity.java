/*
 * Login screen: the go button reads the user name and password and resolves a school and role,
 * either from stored values or through a server lookup, before LoginHelper.Login runs. On success
 * the credentials, school and role are stored according to the remember-me box, and the session
 * list screen is started. Failures go through loginFailed, which turns the result code into an
 * alert. goImpl is the remembered-login path, and onActivityResult refills the fields or logs in
 * straight away after registration.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.EQLHelper;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.SchoolRoleHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.fenlaza.standard.R;
import com.vallevel.activity.view.EQLCheckBoxView;
import com.fenlaza.standard.application.BaseApplication;
import com.fenlaza.standard.core.SettingHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Activity for login
 *
 */
@EActivity(R.layout.activity_eql_extend_login_by_user_v3)
public class EQLExtendLoginActivity extends StartBaseActivity {

    /**
     * Request code for the registration screen; onActivityResult uses it to log in with the
     * returned credentials.
     */
    protected static final int RegResult = 101;

    @ViewById(resName = "usernameText")
    EditText usernameText;
    @ViewById(resName = "passwordText")
    EditText passwordText;
    @ViewById(resName = "rememberMeView")
    EQLCheckBoxView rememberMeView;
    @ViewById(resName = "serviceLayout")
    ViewGroup serviceLayout;
    @ViewById(resName = "serviceSpinner")
    NiceSpinner serviceSpinner;
    @ViewById(resName = "mBtnGo")
    Button mBtnGo;
    @ViewById(resName = "bodyLayout")
    View bodyLayout;
    Typeface latoLight;

    @Override
    protected boolean canCheckVersion() {
        return true;
    }

    @Override
    protected boolean NeedOpenLive() {
        return false;
    }

    @Override
    protected boolean canResume() {
        return true;
    }

    /**
     * login with the entered user name and password
     */
    @Click(resName = "mBtnGo")
    void loginByUsername() {
        doLoginByUsername(false);
    }

    /**
     * A true loginByRemember lets LoginByUserInfo reuse the stored school and role; the button
     * path passes false, so it always asks the server.
     */
    void doLoginByUsername(boolean loginByRemember) {
        String userName = usernameText.getText().toString();
        String password = passwordText.getText().toString();
        LoginByUserInfo(userName, password, loginByRemember);
    }

    void LoginByUserInfo(String userName, String password, boolean isRemember) {
        String schoolId = EQLHelper.getRememberSchool();
        String role = EQLHelper.getRememberRole();
        // Stored values are used only when both are non-empty and the call came from the
        // remembered path. For example, a manual tap with a saved school and role still takes the
        // lookup branch because isRemember is false.
        if (isRemember && !TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(role)) {
            this.doLogin(userName, password, schoolId, role);
        } else {
            EQLHelper.showProgress(this, "", this.getString(com.fenlaza.standard.R.string.action_waiting));
            // Offline status is set from the current network check only in this branch, just
            // before the lookup.
            EQLHelper.SetOfflineStatus(!EQLHelper.CheckNetworkAvailable(this));
            EQLHelper.getSchoolRoleData(this, false, userName, password, new SchoolRoleHelper.ResultCallBackWithErrorCode<String>() {
                @Override
                public void onSelect(String schoolId, String role) {
                    // onSelect dismisses with dismissProgressWithNoUI and then doLogin shows a new
                    // progress dialog; onSuccess only dismisses, so that path ends without a login
                    // attempt.
                    EQLHelper.dismissProgressWithNoUI(EQLExtendLoginActivity.this);
                    EQLExtendLoginActivity.this.doLogin(userName, password, schoolId, role);
                }

                @Override
                public void onSuccess(int requestCode, String data) {
                    EQLHelper.dismissProgress(EQLExtendLoginActivity.this);
                }

                @Override
                public void onFailure(int requestCode, int statusCode, String data) {
                    EQLHelper.dismissProgress(EQLExtendLoginActivity.this);
                    EQLExtendLoginActivity.this.loginFailed(requestCode, data);
                }

            });
        }
    }

    void doLogin(String userName, String password, String schoolId, String role) {
        EQLHelper.showProgress(this, "", this.getString(com.fenlaza.standard.R.string.action_waiting));
        // The remember-me box is read twice: when the request is built and again on success, when
        // RememberUserLoginInfo stores the credentials, school and role.
        LoginHelper.Login(
                this.getRememberMeChecked(),
                new LoginWithSchoolRoleRequest(userName, password, "", schoolId, role),
                new LoginHelper.LoginCallBack() {

                    @Override
                    public void onSuccess(int requestCode, LoginUser user, int vsId) {
                        EQLHelper.dismissProgress(EQLExtendLoginActivity.this);
                        EQLHelper.RememberUserLoginInfo(EQLExtendLoginActivity.this, userName, password, schoolId, role, EQLExtendLoginActivity.this.getRememberMeChecked());
                        loginSuccess(user, vsId);
                    }

                    @Override
                    public void onFailure(int requestCode, String data) {
                        EQLHelper.dismissProgress(EQLExtendLoginActivity.this);
                        loginFailed(requestCode, data);
                    }

                }, this);
    }

    @Click
    void reg() {
        // Started for a result so onActivityResult can receive regName and regPass.
        EQLExtendRegActivity_.intent(this).startForResult(RegResult);
    }

    @Click
    void forgetPass() {
        EQLExtendForgetActivity_.intent(this).start();
    }

    @UiThread
    void loginFailed(int requestCode, String msg) {
        if (requestCode == 1001) {
            EQLHelper.showAlertDialog(this, this.getString(com.fenlaza.standard.R.string.dialog_sorry), this.getString(com.fenlaza.standard.R.string.login_error_username_msg));
        } else if (requestCode == 1002) {
            EQLHelper.showAlertDialog(this, this.getString(com.fenlaza.standard.R.string.dialog_sorry), this.getString(com.fenlaza.standard.R.string.setting_hs_cannot_access_internet));
        } else if (requestCode == 1006) {
            EQLHelper.checkResponseStatusCode(this, requestCode);
        } else if (requestCode == 1003) {
            EQLHelper.showAlertDialog(this, this.getString(com.fenlaza.standard.R.string.dialog_sorry), EQLHelper.getString(this, com.fenlaza.standard.R.string.login_student_role_error));
        } else if (requestCode == 1009) {
            EQLHelper.showAlertDialog(this, this.getString(com.fenlaza.standard.R.string.dialog_sorry), msg);
        } else {
            EQLHelper.showAlertDialog(this, this.getString(com.fenlaza.standard.R.string.error_dialog), this.getString(com.fenlaza.standard.R.string.login_failed));
        }
    }

    @UiThread
    void loginSuccess(LoginUser user, int vsId) {
        // Clears the image cache before passing the user id, vsId, credentials, school and first
        // role to the session list screen.
        BaseApplication.ClearImageCache();
        ActivityStart.StartSessionListActivityForResult(
                this,
                user.getId(),
                vsId,
                user.getUserName(),
                user.getPassword(),
                user.getSchoolId(),
                user.getFirstRole());
    }

    @Override
    protected void onCreateImpl() {
        SettingHelper.initServiceSpinner(serviceLayout, serviceSpinner, bodyLayout, this);
        initBodyHeight();
        EQLHelper.addStartActivity(this);
        usernameText.requestFocus();
        setUserName();
        setRememberMe();
    }

    void initBodyHeight() {}

    private void setUserName() {
        String personId = EQLHelper.getRememberUserName();
        usernameText.setText(personId);
    }

    @Override
    protected void goImpl() {
        setPassword();
        doLoginByUsername(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setRememberMe() {
        // With no saved user name the box defaults to checked; otherwise it takes the saved
        // remember flag.
        if (!TextUtils.isEmpty(EQLHelper.getRememberUserName()))
            setRememberMeChecked(EQLHelper.IsRemember());
        else setRememberMeChecked(true);
    }

    void setRememberMeChecked(boolean isRemember) {
        rememberMeView.setChecked(isRemember);
    }

    boolean getRememberMeChecked() {
        return rememberMeView.getChecked();
    }

    private void setPassword() {
        String pass = EQLHelper.getRememberPassword();
        passwordText.setText(pass);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; the superclass call runs afterwards in every case.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                setUserName();
                setPassword();
                setRememberMe();
            } else if (requestCode == RegResult) {
                // A registration result without regName is ignored. Otherwise the returned name
                // and password are filled, remember-me is checked, and login starts through the
                // button path, so school and role are looked up fresh.
                if (data.hasExtra("regName")) {
                    usernameText.setText(data.getStringExtra("regName"));
                    passwordText.setText(data.getStringExtra("regPass"));
                    setRememberMeChecked(true);
                    loginByUsername();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
