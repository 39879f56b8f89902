package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to onHeadImageClick, ignoring which view was clicked.
 */
class SessionScrollClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionScrollClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onHeadImageClick();
    }
}
