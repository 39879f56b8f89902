package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to onPreToolClick, ignoring the view.
 */
class SessionPreClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionPreClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onPreToolClick();
    }
}
