package com.vallevel.activity;

import android.view.View;

/**
 * Sends clicks on the image upload panel to its handler.
 */
class SessionClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view argument is unused; any click on the panel leads to the same handler.
        this.activity.onImgUploadMainClick();
    }
}
