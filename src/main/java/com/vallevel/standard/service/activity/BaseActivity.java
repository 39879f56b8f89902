package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.CustomSSLSocketFactory;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Base of the console screens that read the local server: its address, an HTTP client that sends
 * the user's token, a waiting dialog and a confirm dialog.
 */
public class BaseActivity extends Activity {
    ProgressDialog progressDialog;

    /**
     * The local server, ending with "/"; course books of an SD card are served by the same server
     * when the request carries the isSDCard flag.
     */
    String getBaseUrl(boolean sdCard) {
        return Utils.getResourceBaseUrl();
    }

    AsyncHttpClient createClient(String token) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        // Every request from this client carries the token in the access_token header.
        client.addHeader("access_token", token);
        return client;
    }

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new ActivityAlertDialogBuilder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            // The dialog is not cancelable, so only the OK button closes it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DismissingClickListener(this, listener));
            builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the waiting dialog; refreshUi hides it.
     */
    void showMessage(String title, String message) {
        // The previous waiting dialog is dismissed first, so only one is ever open and none loses
        // its reference.
        refreshUi();

        try {
            // The dialog is indeterminate and not cancelable. If showing fails, progressDialog
            // stays null.
            progressDialog = ProgressDialog.show(this, title, message, true, false);
        } catch (Exception e) {
        }
    }

    void refreshUi() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference makes a second refreshUi do nothing.
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
