/*
 * Shows the app-wide progress dialog kept in CoreUtils.progressDialog. After dismissActiveProgress
 * runs, a null field gets a new dialog; otherwise the existing dialog takes the new title and
 * message and is shown again.
 */
package com.vallevel.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.vallevel.standard.activity.sdk.R;

final class ShowProgressTask implements Runnable {
    final Context context;
    final String title;
    final String message;

    ShowProgressTask(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        CoreUtils.dismissActiveProgress();

        try {
            if (CoreUtils.progressDialog == null) {
                // The two booleans are indeterminate true and cancelable false.
                CoreUtils.progressDialog = ProgressDialog.show(context, title, message, true, false);

                // With a null or empty message, the default frame is replaced by a transparent
                // background and the progressdialog layout.
                if (message == null || message.equals("")) {
                    CoreUtils.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    CoreUtils.progressDialog.setContentView(R.layout.progressdialog);
                }
            } else {
                CoreUtils.progressDialog.setTitle(title);
                CoreUtils.progressDialog.setMessage(message);
                CoreUtils.progressDialog.setCancelable(false);
                CoreUtils.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
