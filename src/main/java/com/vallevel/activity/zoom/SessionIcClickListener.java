package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to onTrashRecordClicked on the activity.
 */
class SessionIcClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionIcClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.onTrashRecordClicked();
    }
}
