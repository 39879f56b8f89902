/*
 * Handles the reply to a student's login for one session. On success it parses the user and stores
 * it, with the password and cookie store, in the application. It then opens a live session screen
 * and closes the login, or it logs in to the offline service and starts the session when that
 * finishes. On failure, code 10010 reveals the password check view, and other replies show the
 * server's message.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.LoginResponse;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentLoginCallback implements ResponseCallback {
    final StudentItemLoginActivity activity;
    final String password;
    final String username;

    StudentLoginCallback(StudentItemLoginActivity studentItemLoginActivity, String str, String str2) {
        this.activity = studentItemLoginActivity;
        this.password = str;
        this.username = str2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String sessionID;
        try {
            // Hides the password check view that an earlier 10010 failure may have shown.
            this.activity.passwordCheck.setVisibility(View.INVISIBLE);
            String json = new String(response);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            UserProfile3 user;
            // The offline service returns the user object itself, the cloud wraps it in
            // LoginResponse.
            if (!CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort())) {
                LoginResponse r = gson.fromJson(json, LoginResponse.class);
                user = r.getUserInfo();
            }
            else {
                user = gson.fromJson(json, UserProfile3.class);
            }

            sessionID = user.getId();
            this.activity.loginMessage = sessionID;
            user.setPassword(this.password);
            // The student's session status is copied to the session extension before the user is
            // stored with the activity's offlineSession.
            this.activity.sessionExtend.setSessionStudentStatus(user.getSessionStudentStatus());
            EQLApplication.getInstance().setUserInfo(user, this.activity.offlineSession);
            EQLApplication.getInstance().setCookieStore(this.activity.cookieStore);
            if (this.activity.isLive) {
                // Any live type other than Zoom, compared case-insensitively, opens the live
                // content screen with the live URL. Zoom opens the meeting activity, and sessionID
                // is reused to hold the meeting password.
                if (!"Zoom".equalsIgnoreCase(this.activity.realSessionType)) {
                    ActivityStart.StartLiveSessionContentActivity(this.activity, this.activity.liveUrl, this.activity.sessionId, this.activity.sessionTitle, this.activity.sessionDesc);
                } else {
                    sessionID = this.activity.sessionExtend.getZoomMeetingPwd();
                    ActivityStart.StartLiveMeetingActivity(this.activity, this.activity.liveMeetingId, sessionID, this.activity.sessionId, this.activity.sessionTitle, this.activity.sessionDesc);
                }
                this.activity.finish();
            } else {
                // Passes the activity's username, the password, this callback's username field and
                // the fixed role "student". LoginOfflineFinishCallback starts the session
                // afterwards.
                LoginHelper.LoginWithOfflineService(this.activity.username, this.password, this.username, "student", false, this.activity, new LoginOfflineFinishCallback(this));
            }
        } finally {
            // The progress dialog is closed even if parsing throws.
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
        String message = null;
        try {
            String result = new String(response);
            JSONObject node = new JSONObject(result);
            boolean extend = false;
            // Code 10010 shows the password check view instead of an error message.
            if (node.has("code") && node.getInt("code") == 10010) {
                extend = true;
            }
            if (extend) {
                this.activity.passwordCheck.setVisibility(View.VISIBLE);
            } else {
                message = node.getString("message");
                this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), message);
            }
        } catch (Exception ex) {
            // A body that is not JSON or has no message passes the status code to
            // showRequestErrorSilently instead.
            this.activity.getBaseHelper().dismissProgressDialog();
            this.activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
