package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to toggleBrush, ignoring the view.
 */
class SessionBrushClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionBrushClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.toggleBrush();
    }
}
