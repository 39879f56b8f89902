/*
 * Dialog button handler that runs an optional success callback supplied at construction. With a
 * null callback the click runs no code, so the caller decides what confirming does.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SessionCompletionDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.SuccessCallback listener;

    SessionCompletionDialogListener(SessionContentV3Activity activity, SessionContentV3Activity.SuccessCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onSuccess();
        }

    }
}
