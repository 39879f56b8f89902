package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Click listener that forwards to onSubmitRecordClicked, ignoring the view.
 */
class SessionSubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionSubmitClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitRecordClicked();
    }
}
