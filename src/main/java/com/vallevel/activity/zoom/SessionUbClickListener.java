package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to soundRecordRedoBtn on the activity.
 */
class SessionUbClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionUbClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.soundRecordRedoBtn();
    }
}
