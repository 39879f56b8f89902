/*
 * Click listener that sends every click on its view to the session activity's onSoundRecordStart
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionTertiaryClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionTertiaryClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onSoundRecordStart();
    }
}
