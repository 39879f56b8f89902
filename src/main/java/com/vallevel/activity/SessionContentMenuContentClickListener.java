package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onMenuContentToolClick; the view is not used.
 */
class SessionContentMenuContentClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentMenuContentClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onMenuContentToolClick();
    }
}
