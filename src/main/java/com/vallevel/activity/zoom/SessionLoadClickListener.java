/*
 * View click listener that calls onSignOutClick on the host activity, ignoring which view was
 * clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionLoadClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionLoadClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onSignOutClick();
    }
}
