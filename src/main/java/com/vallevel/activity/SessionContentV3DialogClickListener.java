/*
 * Dialog button listener. If the main question has children, it calls switchQuestionMode(false,
 * false). Otherwise it advances to the next item, unless the session type is "Interactive".
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentV3DialogClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionContentV3DialogClickListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.activity.mainQuestion.getChildren().size() > 0) {
            this.activity.switchQuestionMode(false, false);
            return;
        }
        // equals is case-sensitive, so a session type of "interactive" still advances.
        if (this.activity.sessionType.equals("Interactive")) return;
        this.activity.advanceToNextItem();
    }
}
