/*
 * Keeps only the activity reference; each click, whichever view it comes from, leads to one
 * mSlideHeadImg call.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to mSlideHeadImg.
 */
class SlideHeadImgClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    public void onClick(View v){
        activity.mSlideHeadImg();
    }

    SlideHeadImgClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
