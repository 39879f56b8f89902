/*
 * Runs the sign-up flow in steps. onSubmitClicked checks the form, builds a RegRequest and asks
 * the server for the schools of the entered code. onSchoolsLoaded hands that list to
 * SelectSchoolActivity. Its result comes back in onActivityResult, which starts the email check; a
 * passing check leads to doReg posting the request. showRegResult ends the flow. One progress
 * dialog is shown from the school lookup and from the email check, and it is dismissed at each
 * point where the flow stops.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Sign-up screen: checks the form, loads the schools of the entered school code, lets the user
 * pick one on SelectSchoolActivity, checks the email with the server and posts the registration.
 * The result carries "regName" and "regPass" so the login screen can log in with them.
 */
@EActivity(resName = "activity_reg_v4")
public class RegActivity_v4 extends BaseActivity {
    /**
     * Extra keys for SelectSchoolActivity. RegDataKey carries the request both ways;
     * RegChurchDataKey carries the raw school list JSON.
     */
    public static final String RegDataKey = "data";
    public static final String RegChurchDataKey = "churchData";

    /**
     * Request code of SelectSchoolActivity, which returns the request with the chosen school.
     */
    static final int SelectSchoolResult = 102;

    /**
     * String.format patterns: %1$s and %2$s are positional, filled by the school code, or by the
     * email and school id.
     */
    public String Api_School_RelatedList = "api/school/%1$s/relatedList";
    public String Api_Session_CheckEmail = "api/account/checkemail?email=%1$s&schoolId=%2$s";
    public String Api_Session_RegisterStudent = "api/student/registerStudent";

    @ViewById(resName = "usernameEdit")
    EditText usernameEdit;
    @ViewById(resName = "passEdit")
    EditText passEdit;
    @ViewById(resName = "firstNameEdit")
    EditText firstNameEdit;
    @ViewById(resName = "lastNameEdit")
    EditText lastNameEdit;
    @ViewById(resName = "emailEdit")
    EditText emailEdit;
    @ViewById(resName = "phoneEdit")
    EditText phoneEdit;
    @ViewById(resName = "schoolCodeEdit")
    EditText schoolCodeEdit;

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Click(resName = "mBtnBack")
    void onBackClicked() {
        finish();
    }

    /**
     * Returns false and focuses the field with a toast when it is empty.
     */
    boolean checkNotEmpty(EditText edit, int message) {
        // trim makes input of only spaces count as empty.
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            EQLHelper.showToast(this, getString(message), Toast.LENGTH_LONG);
            edit.requestFocus();
            return false;
        }
        return true;
    }

    @Click(resName = "submitBtn")
    void onSubmitClicked() {
        // The || chain stops at the first failing field, so only that field gets a toast and the
        // focus. The order is username, password, first name, last name, email, then school code.
        if (!checkNotEmpty(usernameEdit, R.string.reg_v4_empty_username)
                || !checkNotEmpty(passEdit, R.string.reg_v4_empty_pass)) {
            return;
        }
        // The length test uses the trimmed text. For example, "  abcd " trims to "abcd", length 4,
        // and is rejected.
        String pass = passEdit.getText().toString().trim();
        if (pass.length() < 5) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_short_easy_pass), Toast.LENGTH_LONG);
            passEdit.requestFocus();
            return;
        }
        // The phone field is never checked, so it may be sent empty.
        if (!checkNotEmpty(firstNameEdit, R.string.reg_v4_empty_first_name)
                || !checkNotEmpty(lastNameEdit, R.string.reg_v4_empty_last_name)
                || !checkNotEmpty(emailEdit, R.string.reg_v4_empty_email)) {
            return;
        }
        String email = emailEdit.getText().toString().trim();
        // The whole trimmed email must match Patterns.EMAIL_ADDRESS, not just part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_incorrect_email), Toast.LENGTH_LONG);
            emailEdit.requestFocus();
            return;
        }
        if (!checkNotEmpty(schoolCodeEdit, R.string.reg_v4_empty_school_code)) {
            return;
        }

        RegRequest regRequest = new RegRequest();
        regRequest.userName = usernameEdit.getText().toString().trim();
        regRequest.password = pass;
        regRequest.firstName = firstNameEdit.getText().toString().trim();
        regRequest.lastName = lastNameEdit.getText().toString().trim();
        regRequest.email = email;
        regRequest.phoneNumber = phoneEdit.getText().toString().trim();
        // A fixed source value is sent with every request from this screen.
        regRequest.sourceType = "RegStuFromAppLoginPage";
        regRequest.schoolCode = schoolCodeEdit.getText().toString().trim();

        // The dialog stays open until onSchoolsLoaded dismisses it.
        EQLHelper.showProgress(this, "", getString(R.string.action_waiting));
        // The school code is URL-encoded before it fills the path. The filled request goes to
        // RegCallback so it survives the round trip.
        EQLHelper.doGetData(this, String.format(Api_School_RelatedList, CoreUtils.urlEncode(regRequest.schoolCode)), true,
                new RegCallback(this, regRequest), false);
    }

    /**
     * The schools of the code are offered on SelectSchoolActivity; none found ends the attempt.
     */
    @UiThread
    void onSchoolsLoaded(boolean flag, String data, RegRequest regRequest) {
        EQLHelper.dismissProgress(this);
        // A failed request or a parse exception leaves schools null, which shows the same
        // not-found alert as an empty list.
        List<ChannelSchoolResponse> schools = null;
        if (flag) {
            try {
                schools = CoreUtils.fromJson(data, new ChannelSchoolListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (schools == null || schools.isEmpty()) {
            EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), getString(R.string.reg_v4_school_not_found));
            return;
        }
        // The raw JSON is passed along with the request, so SelectSchoolActivity gets the exact
        // list that was just checked.
        SelectSchoolActivity_.intent(this)
                .extra(RegDataKey, regRequest)
                .extra(RegChurchDataKey, data)
                .startForResult(SelectSchoolResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent ends the flow silently, leaving the form as filled.
        if (requestCode == SelectSchoolResult && resultCode == RESULT_OK && data != null) {
            // The request returned by SelectSchoolActivity is used, not the one sent. Its schoolId
            // fills the email check URL.
            checkEmail((RegRequest) data.getSerializableExtra(RegDataKey));
        }
    }

    void checkEmail(RegRequest regRequest) {
        EQLHelper.showProgress(this, "", getString(R.string.action_waiting));
        // The email is URL-encoded; schoolId is inserted as it is.
        EQLHelper.doGetData(this, String.format(Api_Session_CheckEmail, CoreUtils.urlEncode(regRequest.email), regRequest.schoolId), true,
                new RegisterResultCallback(this, regRequest), false);
    }

    @UiThread
    void onEmailChecked(boolean flag, String err, RegRequest regRequest) {
        // Only failure dismisses the dialog here. On success it stays open through doReg until
        // showRegResult closes it.
        if (!flag) {
            EQLHelper.dismissProgress(this);
            EQLHelper.showToast(this, TextUtils.isEmpty(err) ? getString(R.string.reg_v4_email_check_failed) : err, Toast.LENGTH_LONG);
            return;
        }
        doReg(regRequest);
    }

    void doReg(RegRequest regRequest) {
        StringEntity entity;
        try {
            // The request becomes a UTF-8 JSON body. If serialization throws, the user sees the
            // generic registration failure because err is empty.
            entity = new StringEntity(CoreUtils.toJson(regRequest), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            showRegResult(false, "");
            return;
        }
        EQLHelper.doPostData(this, Api_Session_RegisterStudent, entity, true, new RegisterCallback(this), true);
    }

    @UiThread
    void showRegResult(boolean flag, String err) {
        EQLHelper.dismissProgress(this);
        // On success the trimmed username and password are read again from the fields and returned
        // as "regName" and "regPass". On failure the screen stays open so the form can be
        // corrected.
        if (flag) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_reg_success), Toast.LENGTH_LONG);
            Intent intent = new Intent();
            intent.putExtra("regName", usernameEdit.getText().toString().trim());
            intent.putExtra("regPass", passEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), TextUtils.isEmpty(err) ? getString(R.string.reg_v4_reg_failed) : err);
        }
    }
}
