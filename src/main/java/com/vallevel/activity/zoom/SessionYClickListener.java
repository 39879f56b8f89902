package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards a view click to mSlideMenuContentTool on the activity.
 */
class SessionYClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionYClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.mSlideMenuContentTool();
    }
}
