/*
 * Keeps only the activity reference; each click, whichever view it comes from, leads to one
 * mSlideMenuContentTool call.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to mSlideMenuContentTool.
 */
class SlideMenuClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.mSlideMenuContentTool();
    }

    SlideMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
