/*
 * Reacts to an error type reported to the host. Types 10, 11 and 12 get a message and close the
 * web socket. Type 10 then forces a logout, while 11 and 12 show a non-cancelable warning whose
 * close button exits the lesson. Type 2 only marks the activity as logged out, and any other type
 * does nothing.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class ZoomErrorDialogRunnable implements Runnable {
    final int errorType;
    final CodeSubscriptionHandler host;

    ZoomErrorDialogRunnable(CodeSubscriptionHandler hostIn, int errorTypeIn) {
        host = hostIn;
        errorType = errorTypeIn;
    }

    @Override
    public void run() {
        // 10: logged in from another terminal, 11: online limit reached, 12: session completed
        String errorMessage = "";
        switch (errorType) {
            case 10:
                errorMessage = host.activity.getResources().getString(R.string.student_login_from_other_terminal);
                break;

            case 11:
                errorMessage = CoreUtils.getString(R.string.student_limit_online, host.activity);
                break;
            case 12:
                errorMessage = CoreUtils.getString(R.string.student_completed_session, host.activity);
                break;

            case 2:
                host.activity.loggedIn = false;
                break;

        }

        // An empty message, as for type 2 or an unknown type, returns before the socket is closed.
        if (!errorMessage.equals("")) {
            host.activity.closeWebSocket();
        }
        else {
            return;
        }

        if( errorType == 10) {
            CoreUtils.forceLogout(host.activity);
        }
        else {
            try {
                // No dialog is shown on a finishing activity, and any error while building or
                // showing it is swallowed.
                if (!host.activity.isFinishing()) {
                    ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(host.activity);

                    builder.setTitle(R.string.dialog_warning);
                    builder.setCancelable(false);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(R.string.operation_close, new DialogOkListener(this));
                    AlertDialog alert = builder.create();

                    CoreUtils.prepareDialogWindow(alert.getWindow());

                    alert.show();

                    CoreUtils.hideSystemUi(alert.getWindow());
                    CoreUtils.clearNotFocusable(alert.getWindow());
                }
            } catch (Exception ex) {
            }
        }
    }
}
