/*
 * View click listener that calls onContentGifTypeClicked on the host activity and ignores the
 * clicked view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionPrimaryClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionPrimaryClickListener(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onContentGifTypeClicked();
    }
}
