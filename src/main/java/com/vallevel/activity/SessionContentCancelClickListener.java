/*
 * Click listener that calls the activity's onListBeginLayoutClick for any click, regardless of
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentCancelClickListener implements android.view.View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentCancelClickListener(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onListBeginLayoutClick();
    }
}
