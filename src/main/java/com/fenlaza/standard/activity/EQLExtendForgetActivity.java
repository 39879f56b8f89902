/*
 * Password-reset screen: the submit button reads the entered user name or email and sends it in a
 * GET request built from ResetPasswordApi. The request callbacks go through submitFinish into
 * updateSubmitInfo, and InitImpl uses the same method to set the starting state. On success the
 * submit area is hidden and infoText says an email was sent. On failure the submit area stays
 * visible and the error is shown inline or in a dialog.
 */
package com.fenlaza.standard.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.api.EQLHelper;
import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.core.BaseActivity;
import com.fenlaza.standard.R;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_eql_extend_forget)
public class EQLExtendForgetActivity extends BaseActivity {

    /**
     * Query template where %1$s takes the URL-encoded input and %2$s takes the school id, which
     * submitReg fills with an empty string.
     */
    public String ResetPasswordApi = "api/account/ResetPasswordByEmail/v2?userNameOrEmail=%1$s&schoolId=%2$s";

    @ViewById(resName = "usernameEdit")
    EditText usernameEdit;
    @ViewById(resName = "infoText")
    TextView infoText;
    @ViewById(resName = "submitLayout")
    View submitLayout;

    @Override
    public void InitImpl() {
        // Starts in the failure branch with code 0 and no dialog, so the submit area is visible
        // and infoText is empty.
        updateSubmitInfo(false, 0, "", false);
    }

    @Click(resName = "mBtnBack")
    void back() {
        this.finish();
    }

    @Click(resName = "submitBtn")
    void submitReg() {
        String value = usernameEdit.getText().toString().trim();
        // Empty or whitespace-only input never reaches the server; the user gets a toast and focus
        // returns to the field.
        if (TextUtils.isEmpty(value)) {
            EQLHelper.showToast(this, getString(com.fenlaza.standard.R.string.eql_extend_reg_empty_email), 1);
            usernameEdit.requestFocus();
            return;
        }
        EQLHelper.showProgress(this, "", "");
        EQLHelper.resetMyCookieStore(this);
        EQLHelper.doGetData(
                EQLExtendForgetActivity.this,
                String.format(ResetPasswordApi, CoreUtils.urlEncode(value), ""),
                true,
                new CommCallBackWithOrigErrorCode<String>() {
                    @Override
                    public void onSuccess(int code, String rep) {
                        EQLExtendForgetActivity.this.submitFinish(true, 0, rep);
                    }

                    @Override
                    public void onFailure(int type, int code, String errrorMsg, int origCode) {
                        // Passes origCode rather than code, because updateSubmitInfo picks its
                        // inline not-found message from that value.
                        EQLExtendForgetActivity.this.submitFinish(false, origCode, errrorMsg);
                    }
                }, false);
    }

    @UiThread
    void submitFinish(boolean success, int origCode, String rep) {
        EQLHelper.dismissProgress(this);
        updateSubmitInfo(success, origCode, rep, true);
    }

    void updateSubmitInfo(boolean success, int code, String rep, boolean showDialog) {
        infoText.setText("");
        if (success) {
            submitLayout.setVisibility(View.GONE);
            // A null parse result or an empty contract string falls back to the default contract
            // text; otherwise the contract is wrapped in its format string before it is inserted
            // into the sent-message text.
            ChannelSchoolResponse resp = CoreUtils.fromJson(rep, ChannelSchoolResponse.class);
            String contract = "";
            if (resp != null) contract = resp.getContractStr();
            if (TextUtils.isEmpty(contract)) contract = getString(R.string.eql_extend_forget_info_email_contract_default);
            else contract = String.format(getString(R.string.eql_extend_forget_info_email_contract_format), contract);
            infoText.setText(String.format(getString(R.string.eql_extend_forget_info_email_sended), contract));
        } else {
            submitLayout.setVisibility(View.VISIBLE);
            // Code 400 is reported inline as user not found, with no dialog; any other failure
            // clears infoText and, when showDialog is set, shows a dialog with the server message,
            // or a generic failure text when that message is empty.
            if (code == 400) infoText.setText(getString(R.string.eql_extend_forget_info_username_not_found));
            else {
                infoText.setText("");
                if (showDialog) EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry),
                        TextUtils.isEmpty(rep) ? getString(R.string.eql_extend_submit_failed) : rep);
            }
        }
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }
}
