package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to onSketchToolClick on the activity.
 */
class SessionHcClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionHcClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.onSketchToolClick();
    }
}
