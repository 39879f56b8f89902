/*
 * View click listener that forwards every click to onPaintAnswerLeftClick on the host activity,
 * ignoring the view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionViewClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionViewClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onPaintAnswerLeftClick();
    }
}
