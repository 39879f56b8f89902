package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onMainScreenClick.
 */
class MainScreenClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onMainScreenClick();
    }

    MainScreenClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
