/*
 * Handles the user profile request made at login. Success parses the profile and checks its roles
 * case-insensitively, then opens public sessions, saves cookies for a student, or shows a role
 * error. Failure shows the server's message when the body is JSON with a message field, and
 * otherwise a silent request error. Both paths dismiss the progress dialog in a finally block.
 */
package com.vallevel.activity;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginRoleResponseHandler implements ResponseCallback {
    final LoginActivity activity;

    LoginRoleResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        try {
            // A body holding a "message" field is shown to the user; a missing body, non-JSON text
            // or a missing field falls to the catch below.
            String message = new JSONObject(new String(bArr)).getString("message");
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgressDialog();
            this.activity.getBaseHelper().showRequestErrorSilently(i);
        } finally {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }

    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            String responseString = new String(bArr);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            UserProfile3 userProfile3 = (UserProfile3) gsonBuilder.create().fromJson(responseString, UserProfile3.class);

            // Example: roles ["Student", "SchoolPublicAccount"] stop at index 0 with only student
            // set, so the public account branch is not taken.
            String[] roles = userProfile3.getRoles();
            int length = roles.length;
            boolean publicAccount = false;
            boolean student = false;
            // the first matching role decides
            for (int i3 = 0; i3 < length; i3++) {
                if (roles[i3].toLowerCase().equals("schoolpublicaccount")) {
                    publicAccount = true;
                    break;
                } else if (roles[i3].toLowerCase().equals("student")) {
                    student = true;
                    break;
                }
            }
            // Both matched branches store the profile id and user info first, and they differ only
            // in the final step.
            if (publicAccount) {
                this.activity.studentId = userProfile3.getId();
                EQLApplication.getInstance().setUserInfo(userProfile3, false);
                this.activity.openPublicSessions();
                return;
            }
            if (student) {
                this.activity.studentId = userProfile3.getId();
                EQLApplication.getInstance().setUserInfo(userProfile3, false);
                this.activity.saveCookies();
                return;
            }
            // Reached when no role matches, including when the roles array is empty.
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), this.activity.getString(R.string.login_student_role_error));
        } finally {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
