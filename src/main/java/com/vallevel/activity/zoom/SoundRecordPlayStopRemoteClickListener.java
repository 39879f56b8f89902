package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onSoundRecordPlayStopRemote, whatever view was clicked.
 */
class SoundRecordPlayStopRemoteClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onSoundRecordPlayStopRemote();
    }

    SoundRecordPlayStopRemoteClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
