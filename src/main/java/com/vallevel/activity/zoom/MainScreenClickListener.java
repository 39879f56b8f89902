/*
 * The clicked view is never read, so one instance can serve several views with the same effect on
 * the activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to mainScreenLayout.
 */
class MainScreenClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.mainScreenLayout();
    }

    MainScreenClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
