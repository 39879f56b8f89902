package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onSlideHeadImg.
 */
class SlideHeadImgClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    public void onClick(View v){
        activity.onSlideHeadImg();
    }

    SlideHeadImgClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
