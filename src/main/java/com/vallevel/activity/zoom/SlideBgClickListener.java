package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onSlideBg.
 */
class SlideBgClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onSlideBg();
    }

    SlideBgClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
