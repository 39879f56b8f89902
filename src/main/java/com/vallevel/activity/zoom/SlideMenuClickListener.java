package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onSlideMenu.
 */
class SlideMenuClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onSlideMenu();
    }

    SlideMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
