/*
 * Forwards any click to SessionContentV3Activity_.onSignOutClick; the clicked view is not passed
 * on.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentSignOutClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentSignOutClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSignOutClick();
    }
}
