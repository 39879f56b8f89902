/*
 * Password-reset screen: the user enters a username or email, and submit sends a GET to the reset
 * endpoint. applySubmitResult then either hides the form and shows a sent message built from the
 * response's contract text, or keeps the form and shows a not-found note or an alert.
 * Configuration changes are handled in place: the entered text, info text and form visibility are
 * copied into a ForgetViewState and the layout is reinflated. InitImpl restores those values when
 * that state exists.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.net.HttpURLConnection;

@EActivity(resName = "activity_forget_v4")
public class ForgetActivity_v4 extends BaseActivity {

    @ViewById(resName = "usernameEdit")
    EditText usernameField;
    @ViewById(resName = "infoText")
    TextView infoTextView;
    @ViewById(resName = "submitLayout")
    View submitLayout;

    /**
     * Format string: %1$s takes the URL-encoded username or email and %2$s the school id, which
     * onSubmitClicked fills with an empty string.
     */
    public String resetPasswordUrl = "api/account/ResetPasswordByEmail/v2?userNameOrEmail=%1$s&schoolId=%2$s";

    /**
     * Null until the first configuration change; a non-null value tells InitImpl to restore the
     * saved values instead of resetting the form.
     */
    ForgetViewState viewState = null;

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void InitImpl() {
        // With no saved state the form is reset with alert false, so no dialog can appear before
        // any request has been made.
        if (viewState == null)
            applySubmitResult(false, 0, "", false);
        else {
            usernameField.setText(viewState.email);
            infoTextView.setText(viewState.infoText);
            submitLayout.setVisibility(viewState.submitVisibility);
        }
    }

    @UiThread
    void showSubmitResult(boolean success, int errCode, String msg) {
        // Closes the progress dialog opened by onSubmitClicked before the views are updated.
        EQLHelper.dismissProgress(this);
        applySubmitResult(success, errCode, msg, true);
    }

    void applySubmitResult(boolean success, int errCode, String msg, boolean alert) {
        infoTextView.setText("");
        if (success) {
            submitLayout.setVisibility(View.GONE);
            // On success msg holds the response JSON; if it parses to nothing, cs is null and the
            // default contract wording is used. Otherwise a contract text such as X is put into
            // the contract format string, and that result fills the sent message.
            ChannelSchoolResponse cs = CoreUtils.fromJson(msg, ChannelSchoolResponse.class);
            String contract = cs == null ? "" : cs.getContractStr();
            if (TextUtils.isEmpty(contract))
                contract = getString(R.string.forget_v4_info_email_contract_default);
            else contract = String.format(getString(R.string.forget_v4_info_email_contract_format), contract);
            infoTextView.setText(String.format(getString(R.string.forget_v4_info_email_sended), contract));
        } else {
            submitLayout.setVisibility(View.VISIBLE);
            // A 400 status is shown inline as not found, never as a dialog. Other failures clear
            // the text and alert only when alert is true, using a generic message when msg is
            // empty.
            if (errCode == HttpURLConnection.HTTP_BAD_REQUEST)
                infoTextView.setText(getString(R.string.forget_v4_info_username_not_found));
            else {
                infoTextView.setText("");
                if (alert) {
                    if (TextUtils.isEmpty(msg))
                        msg = getString(R.string.forget_v4_submit_failed);
                    EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), msg);
                }
            }
        }
    }

    @Click(resName = "mBtnBack")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "submitBtn")
    void onSubmitClicked() {
        // The input is trimmed, so an entry of only spaces counts as empty and focus goes back to
        // the field.
        String email = usernameField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_empty_email), Toast.LENGTH_LONG);
            usernameField.requestFocus();
        } else {
            EQLHelper.showProgress(this, "", "");
            // The cookie store is cleared before the reset request goes out; ForgetResultCallback
            // receives the response.
            EQLHelper.resetMyCookieStore(this);
            String url = String.format(resetPasswordUrl, CoreUtils.urlEncode(email), "");
            EQLHelper.doGetData(this, url, true, new ForgetResultCallback(this), false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // State is captured before setContentView replaces the views, because the newly inflated
        // views start empty.
        viewState = new ForgetViewState();
        viewState.email = usernameField.getText().toString();
        viewState.infoText = infoTextView.getText().toString();
        viewState.submitVisibility = submitLayout.getVisibility();
        setContentView(R.layout.activity_forget_v4);
    }

    /**
     * Holder for the three values kept across a configuration change; its defaults match a fresh,
     * visible form.
     */
    public class ForgetViewState {

        public String email = "";

        public String infoText = "";

        public int submitVisibility = View.VISIBLE;
    }
}
