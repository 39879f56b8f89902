/*
 * Holds only the activity; the clicked view is never read, so attaching it to several views gives
 * the same call from each.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards every click to onNextVacabularyClick.
 */
class ScrollNextClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onNextVacabularyClick();
    }

    ScrollNextClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
