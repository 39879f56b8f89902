/*
 * Shows one student's name and photo, asks for that student's password, and logs in against the
 * server before opening the chosen session. Launch data arrives as intent extras, and InitImpl
 * fills the header views. A click on the sign-in button runs login, which posts a JSON body to the
 * api/app/login path under the base URL that refreshServerUrl stores. startSession opens either a
 * Zoom-backed session or SessionContentV3Activity_ with the same session settings, then closes
 * this screen. The base URL is recomputed whenever offline status changes, so a later login uses
 * the current endpoint.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_student_item_login_v2")
public class StudentItemLoginActivity extends BaseActivity {

    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionCode")
    String sessionCode;
    @Extra("mySessionType")
    String sessionType;
    @Extra("name")
    String studentName;
    @Extra("photo")
    String photoUrl;
    @Extra("username")
    String username;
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
    @Extra("mSessionExtend")
    SessionExtend sessionExtend;
    @ViewById(resName = "student_item_back")
    TextView backButton;
    @ViewById(resName = "student_name")
    TextView nameView;
    @ViewById(resName = "stduent_enter_text")
    TextView enterText;
    @ViewById(resName = "student_user_image")
    ImageView userImage;
    @ViewById(resName = "student_item_input_password")
    EditText passwordInput;
    @ViewById(resName = "btn_sgin_in")
    Button signInButton;
    @ViewById(resName = "password_check")
    TextView passwordCheck;

    /**
     * Replaced with a fresh, emptied store at the start of every login attempt and handed to that
     * attempt's request.
     */
    PersistentCookieStore cookieStore;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
    @Extra("mSessionIsPortrait")
    boolean sessionIsPortrait;
    @Extra("clientShowResult")
    String clientShowResult;

    @Extra("isOfflineSession")
    boolean offlineSession;

    ImageLoader imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
    String loginMessage;

    /**
     * Stores the base URL in the helper's language field, and login later puts that value in front
     * of the endpoint path. An offline session uses the application's plain base URL; any other
     * session uses the context-dependent one.
     */
    void refreshServerUrl() {
        if (offlineSession) {
            getBaseHelper().language = EQLApplication.getInstance().getBaseUrl();
        } else {
            getBaseHelper().language = EQLApplication.getInstance().getBaseUrlForContext(this);
        }
    }

    @Override
    public void InitImpl() {
        refreshServerUrl();

        nameView.setText(studentName + " ");
        enterText.setText(CoreUtils.getString(R.string.enter_your_password_to_join_session_as_name, (Context) this));
        if (photoUrl.isEmpty()) {
            String photo = "drawable://" + R.drawable.avatar;
            imageLoader.displayImage(CoreUtils.toImageUri(photo), userImage);
        } else
            imageLoader.displayImage(CoreUtils.toImageUri(photoUrl), userImage);

    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Click(resName = "student_item_back")
    void onBackClick() {
        finish();
    }

    /**
     * Checks the typed password, then posts a JSON login built from the username extra, the
     * session code, the application session id and a role. The reply goes to StudentLoginCallback
     * together with the password and that session id.
     */
    private void login(String name, String photoUrl, String userCode) {
        // Because the new store is cleared before use, no cookies from an earlier login are sent
        // with this request.
        cookieStore = new PersistentCookieStore(this);
        cookieStore.clear();

        passwordCheck.setVisibility(View.INVISIBLE);

        String password = passwordInput.getText().toString().trim();
        // Trimming first makes a whitespace-only password count as empty, which shows the error
        // dialog and sends nothing.
        if (password.isEmpty()) {
            getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.login_error_msg_password));
            return;
        }

        String udids = EQLApplication.getInstance().getSession().getId();

        LoginWithSchoolRoleRequest login = new LoginWithSchoolRoleRequest(username, password, sessionCode, udids, "student");
        StringEntity entity;
        // If serialization or entity creation throws, the stack trace is printed and the method
        // returns without a dialog or a request.
        try {
            String json = CoreUtils.toJson(login);
            entity = new StringEntity(json, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        if (entity == null) {
            return;
        }

        // The waiting dialog appears only after the password check and serialization have
        // succeeded.
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String url = getBaseHelper().language + "api/app/login";

        ApiRequest request = new ApiRequest(this);
        // With automatic error handling off, failures reach the callback. The timeout is 15000 ms,
        // that is, 15 seconds.
        request.setAutoHandleError(false);
        request.setTimeout(15000);
        request.setCookieStore(cookieStore);
        // In offline mode the request carries the header loginType: 1.
        if (EQLApplication.getInstance().isOfflineMode()) {
            request.addHeader("loginType", "1");
        }

        request.postWithEntity(this, url, entity, "application/json", new StudentLoginCallback(this, password, udids));
    }

    /**
     * Opens the session through Zoom when the extension asks for it, otherwise through
     * SessionContentV3Activity_. It forwards the session id, type, screen type, go-back type 1,
     * edit and result settings, title, animation, orientation and extension. It then finishes, so
     * this screen is removed from the back stack.
     */
    public void startSession() {
        if (sessionExtend.isUseZoom()) {
            ZoomSession zoomSession = new ZoomSession();
            zoomSession.setMySessionId(sessionId);
            zoomSession.setMySessionType(sessionType);
            zoomSession.setmScreenRatio(getBaseHelper().getScreenType());
            zoomSession.setmSessionContentGoBackType(1);
            zoomSession.setAllowEditAfterSubmit(allowEditAfterSubmit);
            zoomSession.setClientShowResult(clientShowResult);
            // The Zoom path treats the session as offline when either the application is in
            // offline mode or the offline extra is set; the other path forwards only the extra.
            zoomSession.setOfflineSession(EQLApplication.getInstance().isOfflineMode() || offlineSession);
            zoomSession.setmSessionTitle(sessionTitle);
            zoomSession.setmSessionAnim(sessionAnim);
            zoomSession.setmSessionIsPortrait(sessionIsPortrait);
            zoomSession.setBusiness(EQLApplication.getInstance().isLoggedIn());
            zoomSession.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
            zoomSession.setCourseBookLogoUrl("");
            zoomSession.setSessionExtend(sessionExtend);
            ActivityStart.StartSessionContentWithZoomStartActivity(this, sessionExtend.getZoomMeetingID(), sessionExtend.getZoomMeetingPwd(), zoomSession);

        } else {
            SessionContentV3Activity_.intent(this)
                    .extra("mySessionId", sessionId)
                    .extra("mySessionType", sessionType)
                    .extra("screenRatio", getBaseHelper().getScreenType())
                    .extra("sessionContentGoBackType", 1)
                    .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                    .extra("clientShowResult", clientShowResult)
                    .extra("isOfflineSession", offlineSession)
                    .extra("mSessionTitle", sessionTitle)
                    .extra("mSessionAnim", sessionAnim)
                    .extra("mSessionIsPortrait", sessionIsPortrait)
                    .extra("mSessionExtend", sessionExtend)
                    .start();
        }
        finish();
    }

    @Click(resName = "btn_sgin_in")
    void onSignInClick() {
        login(studentName, photoUrl, username);
    }

    /**
     * Runs the base handling first, then recomputes the base URL so the next login request targets
     * the endpoint for the new status.
     */
    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        refreshServerUrl();
    }
}
