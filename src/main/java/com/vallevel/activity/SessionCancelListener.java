/*
 * Dialog button listener that runs the activity's file-tool action for any button it is attached
 * to, whichever one is pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionCancelListener implements DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;

    SessionCancelListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.onFileToolClick();
    }
}
