/*
 * Turns a hub error code into action on the UI thread. Codes 10, 11 and 12 first close the
 * session's connections. Code 10 then forces a logout, while 11 and 12 show a warning dialog that
 * cannot be cancelled. Code 2 only marks the web socket closed, and any other code does nothing.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Context;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class SessionErrorDialogRunnable implements Runnable
{
    final int code;
    final SessionHubSubscriptionHandler handler;
    
    SessionErrorDialogRunnable(final SessionHubSubscriptionHandler handler, final int code) {
        this.handler = handler;
        this.code = code;
    }
    
    @Override
    public void run() {
        // The message stays empty unless a known code sets it, and an empty message skips all
        // handling below.
        String s = "";
        switch (this.code) {
            case 2: {
                // Code 2 leaves the message empty, so only the flag changes and the connections
                // stay open.
                s = "";
                this.handler.activity.isWebSocketOpen = false;
                break;
            }
            case 10: {
                s = this.handler.activity.getResources().getString(R.string.student_login_from_other_terminal);
                break;
            }
            case 11: {
                s = CoreUtils.getString(R.string.student_limit_online, (Context)this.handler.activity);
                break;
            }
            case 12: {
                s = CoreUtils.getString(R.string.student_completed_session, (Context)this.handler.activity);
                break;
            }
        }
        if (!s.equals("")) {
            this.handler.activity.closeConnections();
            if (this.code == 10) {
                // Logged in from another terminal: leave without showing a dialog
                CoreUtils.forceLogout((Context)this.handler.activity);
            }
            else {
                try {
                    // No dialog is shown on a finishing activity. Any exception while building or
                    // showing the dialog is swallowed, so the connections are closed but no
                    // message appears.
                    if (!this.handler.activity.isFinishing()) {
                        final ConfirmAlertDialogBuilder confirmAlertDialogBuilder = new ConfirmAlertDialogBuilder((Context)this.handler.activity);
                        confirmAlertDialogBuilder.setTitle(R.string.dialog_warning);
                        confirmAlertDialogBuilder.setCancelable(false);
                        confirmAlertDialogBuilder.setMessage((CharSequence)s);
                        confirmAlertDialogBuilder.setPositiveButton(R.string.operation_close, new SessionDialogOkListener(this));
                        final AlertDialog create = confirmAlertDialogBuilder.create();
                        // Window preparation runs before show. Hiding the system UI and clearing
                        // the not-focusable flag run after it, on the shown window.
                        CoreUtils.prepareDialogWindow(create.getWindow());
                        create.show();
                        CoreUtils.hideSystemUi(create.getWindow());
                        CoreUtils.clearNotFocusable(create.getWindow());
                    }
                }
                catch (Exception ex) {}
            }
        }
    }
}
