/*
 * Dialog button handler that shows the default message with an empty title and body, then resets
 * the activity's menu, whichever button was pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDialogListener implements android.content.DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionContentDialogListener(SessionContentV3Activity sessionContentActivity) {
        this.activity = sessionContentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.getBaseHelper().showMessageDefault("", "");
        this.activity.resetMenu();
    }
}
