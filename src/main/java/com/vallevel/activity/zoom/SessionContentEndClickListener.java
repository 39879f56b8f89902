/*
 * Click handler that forwards any click on its view to the activity's imgUploadSubmitBtn, ignoring
 * the view itself.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionContentEndClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;

    SessionContentEndClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgUploadSubmitBtn();
    }
}
