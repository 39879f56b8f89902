package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to onSubmitRecordClicked on the activity.
 */
class SessionLaClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionLaClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.onSubmitRecordClicked();
    }
}
