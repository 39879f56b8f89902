/*
 * Dialog button listener that passes the captured view to deleteRecording with false as the second
 * argument, ignoring which button was pressed.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class ViewConfirmClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final View view;

    ViewConfirmClickListener(SessionContentV3Activity host, View vw) {
        activity = host;
        view = vw;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecording(view, false);
    }
}
