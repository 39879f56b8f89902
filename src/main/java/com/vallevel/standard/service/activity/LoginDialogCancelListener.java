/*
 * Dismisses the clicked dialog and sets activity.networkDialog to null, so the activity no longer
 * holds the closed dialog.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final LoginWebActivity activity;

    LoginDialogCancelListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.networkDialog = null;
    }
}
