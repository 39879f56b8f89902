/*
 * Forwards any click to the activity's sound play handler, whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionV3ClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionV3ClickListener(SessionContentV3Activity_ activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {

        activity.onSoundPlayClick();
    }
}
