package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to soundRecordPlayStopBtn, whatever view was clicked.
 */
class SoundRecordPlayStopClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.soundRecordPlayStopBtn();
    }

    SoundRecordPlayStopClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
