/*
 * On a dialog click, saves the sketch actions, then shows the captured answer text with the
 * captured flag.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final String text;
    final boolean flag;

    ConfirmSaveClickListener(SessionContentV3Activity host, String answer, boolean mainContent) {
        activity = host;
        text = answer;
        flag = mainContent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The content id is chosen from isMainContent when clicked, not when the listener was
        // built.
        activity.sketchPaintView.saveActions(
                activity.userInfo.getId(), activity.sessionId, activity.isMainContent.booleanValue() ? activity.mainContentId : activity.subContentId);
        activity.showContent(text, flag);
    }
}
