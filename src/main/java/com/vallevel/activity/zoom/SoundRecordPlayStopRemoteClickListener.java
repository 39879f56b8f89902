/*
 * Holds only the activity; one click gives one soundRecordPlayStopRemoteBtn call, and the clicked
 * view plays no part in it.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to soundRecordPlayStopRemoteBtn, whatever view was clicked.
 */
class SoundRecordPlayStopRemoteClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.soundRecordPlayStopRemoteBtn();
    }

    SoundRecordPlayStopRemoteClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
