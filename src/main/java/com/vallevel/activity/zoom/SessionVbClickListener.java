package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to undo on the activity.
 */
class SessionVbClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionVbClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.undo();
    }
}
