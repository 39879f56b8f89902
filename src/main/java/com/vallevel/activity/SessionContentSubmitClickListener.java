/*
 * Click listener that starts the activity's list animation on any click, whichever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentSubmitClickListener implements android.view.View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentSubmitClickListener(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.startListAnimation();
    }
}
