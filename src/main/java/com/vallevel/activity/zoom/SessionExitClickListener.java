package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to onExitToolClick, ignoring the view.
 */
class SessionExitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionExitClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onExitToolClick();
    }
}
