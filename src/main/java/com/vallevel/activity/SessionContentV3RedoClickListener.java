/*
 * Sends each tap on its view to onRedoClick of the SessionContentV3Activity_ passed in at
 * construction.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3RedoClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentV3RedoClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRedoClick();
    }
}
