/*
 * Keeps no state beyond the activity reference, and each click leads to one onlastVacabularyClick
 * call, whatever the source view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onlastVacabularyClick.
 */
class ScrollPreClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onlastVacabularyClick();
    }

    ScrollPreClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
