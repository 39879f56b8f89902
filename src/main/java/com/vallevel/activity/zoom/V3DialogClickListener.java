/*
 * Forwards any click to the activity's remote sound record playback method, whichever view was
 * clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class V3DialogClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    V3DialogClickListener(SessionContentV3Activity_ activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {

        activity.soundRecordPlayRemoteBtn();
    }
}
