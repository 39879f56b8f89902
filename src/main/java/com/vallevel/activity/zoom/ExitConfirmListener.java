/*
 * Dialog button handler that calls exitLesson on the activity whichever button fired it, the same
 * call the back click listener makes.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ExitConfirmListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.exitLesson();
    }
}
