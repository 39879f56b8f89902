/*
 * Keeps only the activity reference; each click, whichever view it comes from, leads to one
 * mSlideBg call.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to mSlideBg.
 */
class SlideBgClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.mSlideBg();
    }

    SlideBgClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
