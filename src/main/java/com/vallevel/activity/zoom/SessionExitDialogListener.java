/*
 * Dialog button handler. If the current question has children, it calls switchQuestionMode(false,
 * false). Otherwise non-Interactive sessions advance with goNext, and Interactive ones stay where
 * they are.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SessionExitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionExitDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(this.activity.currentQuestion.getChildren().size() > 0) {
            this.activity.switchQuestionMode(false, false);
        } else if(!this.activity.sessionType.equals("Interactive")) {
            this.activity.goNext();
        }

    }
}
