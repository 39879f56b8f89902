/*
 * Click listener that ignores which view was clicked and calls onRecordToolClick on its
 * SessionContentV3Activity_.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ButtonClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentV3ButtonClickListener(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRecordToolClick();
    }
}
