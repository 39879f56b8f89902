/*
 * Sign-up reads and trims the four form fields and sends them with the school id as JSON. The next
 * step is left to the response handler that mRegType chooses. The methods marked @UiThread are the
 * later steps: onRegisterSuccess ends the register-only flow, and loginOnUiThread signs the
 * student in with the credentials kept from the form. After that, onLoginSuccess or onLoginFailed
 * finishes the login flow. The generated subclass fills in the extras and views and posts those
 * steps onto the UI thread.
 */
package com.vallevel.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.RegRequest;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Registers a student in the school of a session. Started from the student list (mRegType 1) it
 * only registers, and the list reloads; from the session login (2) or the session itself (3) it
 * then logs the new student in and opens the session. Result OK means registered.
 */
@EActivity(resName = "activity_student_register")
public class StudentRegisterActivity extends BaseActivity {

    /**
     * Filled from the intent extras by the generated subclass; a missing key leaves the Java
     * default (null, false or 0).
     */
    @Extra("schoolId")
    String schoolId;
    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionType")
    String sessionType;
    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
    @Extra("clientShowResult")
    String clientShowResult;
    @Extra("isOfflineSession")
    boolean offlineSession;
    @Extra("mySessionCode")
    String sessionCode;
    @Extra("mIsLive")
    boolean isLive;
    @Extra("liveUrl")
    String liveUrl;
    @Extra("mSessionTitle")
    String sessionTitle;
    @Extra("mSessionDesc")
    String sessionDesc;
    @Extra("liveMeetingId")
    String liveMeetingId;
    @Extra("mRealSessionType")
    String realSessionType;
    @Extra("mSessionAnim")
    SessionAnim sessionAnim;
    @Extra("mSessionIsPortrait")
    boolean sessionIsPortrait;
    /**
     * Only the value 1 takes the register-only path; any other value, including the 0 of an absent
     * extra, goes on to the login.
     */
    @Extra("mRegType")
    int regType;
    @Extra("mSessionExtend")
    SessionExtend sessionExtend;

    /**
     * Bound once the layout is set, and null before that.
     */
    @ViewById(resName = "firstNameEdit")
    EditText firstNameEdit;
    @ViewById(resName = "lastNameEdit")
    EditText lastNameEdit;
    @ViewById(resName = "emailEdit")
    EditText emailEdit;
    @ViewById(resName = "passEdit")
    EditText passEdit;

    /**
     * The account name of the login after registration; StudentRegisterResponseHandler puts the
     * new student's id here.
     */
    String email;
    /**
     * Kept from the form so that loginOnUiThread can reuse it.
     */
    String password;
    PersistentCookieStore cookieStore;

    /**
     * Appended to the base URL that InitImpl stores in getBaseHelper().language.
     */
    public String Api_Session_RegisterStudent = "api/student/registerStudent";

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void InitImpl() {
        // Offline sessions use the application's base URL, and all others use the one returned for
        // this context.
        getBaseHelper().language = offlineSession
                ? EQLApplication.getInstance().getBaseUrl()
                : EQLApplication.getInstance().getBaseUrlForContext(this);
    }

    @Click(resName = "mBtnBack")
    void onBackButtonClick() {
        finish();
    }

    @Click(resName = "cancelBtn")
    void onBackClick() {
        finish();
    }

    @Click(resName = "signUpBtn")
    void onSignUpClick() {
        // Each value is trimmed before the check, so a field holding only spaces counts as empty
        // and stops the sign-up with a message.
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        password = passEdit.getText().toString().trim();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(password)) {
            getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.student_register_empty_field));
            return;
        }

        RegRequest regRequest = new RegRequest();
        // The trimmed email is also sent as the user name.
        regRequest.userName = email;
        regRequest.email = email;
        regRequest.firstName = firstName;
        regRequest.lastName = lastName;
        regRequest.password = password;
        regRequest.schoolId = schoolId;
        StringEntity entity;
        try {
            // If serialisation throws, the click ends here, before the waiting dialog appears.
            entity = new StringEntity(CoreUtils.toJson(regRequest), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        ApiRequest request = new ApiRequest(this);
        // 15000 ms, the same 15 s timeout that the login uses.
        request.setTimeout(15000);
        // Only a registration that goes on to the session logs the new student in.
        if (regType == 1) {
            request.postWithEntity(this, getBaseHelper().language + Api_Session_RegisterStudent, entity, "application/json", new StudentRegisterCallback(this));
        } else {
            request.postWithEntity(this, getBaseHelper().language + Api_Session_RegisterStudent, entity, "application/json", new StudentRegisterResponseHandler(this));
        }
    }

    @UiThread
    void onRegisterSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Logs the new student in to the session, as the student login screen does.
     */
    @UiThread
    void loginOnUiThread() {
        // A fresh cookie store is cleared and attached to the request, so no earlier cookies go
        // with this login and the response's cookies are stored there.
        cookieStore = new PersistentCookieStore(this);
        cookieStore.clear();
        // Sends the current email and password with the session code and school id from the
        // extras, under the role "student".
        LoginWithSchoolRoleRequest login = new LoginWithSchoolRoleRequest(email, password, sessionCode, schoolId, "student");
        StringEntity entity;
        try {
            entity = new StringEntity(CoreUtils.toJson(login), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A serialisation failure counts as a failed login, which dismisses the dialog and
            // still reports OK.
            onLoginFailed();
            return;
        }
        ApiRequest request = new ApiRequest(this);
        request.setAutoHandleError(false);
        request.setTimeout(15000);
        request.setCookieStore(cookieStore);
        // In offline mode the request carries the loginType header with the value 1.
        if (EQLApplication.getInstance().isOfflineMode()) {
            request.addHeader("loginType", "1");
        }
        request.postWithEntity(this, getBaseHelper().language + "api/app/login", entity, "application/json", new StudentRegisterResponseHandler2(this));
    }

    /**
     * The registration stands; only the login failed, so the result is still OK.
     */
    @UiThread
    void onLoginFailed() {
        getBaseHelper().dismissProgressDialog();
        // The activity is not finished, so the message stays visible; the caller gets OK once the
        // user leaves.
        setResult(RESULT_OK);
        getBaseHelper().showMessage(getString(R.string.dialog_login_failed), getString(R.string.student_register_login_failed));
    }

    @UiThread
    void onLoginSuccess(UserProfile3 user) {
        getBaseHelper().dismissProgressDialog();
        if (isLive) {
            // The match ignores case, so "zoom" also opens the meeting screen. That branch reads
            // the password from sessionExtend, so sessionExtend must be present.
            if (!"Zoom".equalsIgnoreCase(realSessionType)) {
                ActivityStart.StartLiveSessionContentActivity(this, liveUrl, sessionId, sessionTitle, sessionDesc);
            } else {
                ActivityStart.StartLiveMeetingActivity(this, liveMeetingId, sessionExtend.getZoomMeetingPwd(), sessionId, sessionTitle, sessionDesc);
            }
        } else {
            // A non-live session is rebuilt from the extras, and isOfflineSession becomes its
            // downloaded flag.
            Session session = new Session();
            session.setSchoolId(schoolId);
            session.setSessionId(sessionId);
            session.setSessionType(sessionType);
            session.setAllowEditAfterSubmit(allowEditAfterSubmit);
            session.setClientShowResult(clientShowResult);
            session.setDownloaded(offlineSession);
            session.setSessionCode(sessionCode);
            session.setTitle(sessionTitle);
            session.setSessionAnim(sessionAnim);
            session.setPortrait(sessionIsPortrait);
            session.setSessionExtend(sessionExtend);
            ActivityStart.StartSessionContentActivity(this, session, 1);
        }
        // Finishing removes the register screen, so going back from the session skips it.
        setResult(RESULT_OK);
        finish();
    }
}
