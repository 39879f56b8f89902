/*
 * Dialog button listener. If the main question has child questions it switches question mode off;
 * otherwise it advances to the next item unless the session type is Interactive.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionBackClickListener implements DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;

    SessionBackClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (activity.mainQuestion.getChildren().size() > 0) {
            activity.switchQuestionMode(false, false);
            return;
        }
        if (!activity.sessionType.equals("Interactive"))
            activity.advanceToNextItem();
    }
}
