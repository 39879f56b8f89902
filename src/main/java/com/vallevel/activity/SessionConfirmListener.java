/*
 * Dialog button listener that runs the activity's storage check for any button it is attached to,
 * whichever one is pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionConfirmListener implements DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;

    SessionConfirmListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.checkStorage();
    }
}
