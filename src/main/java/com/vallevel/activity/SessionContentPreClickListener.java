/*
 * Forwards any click to SessionContentV3Activity_.onPreClick; the clicked view is not passed on.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentPreClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentPreClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onPreClick();
    }
}
