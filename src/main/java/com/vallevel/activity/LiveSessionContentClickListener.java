/*
 * Sends each tap on its view to onSendLayoutClick of the LiveSessionContentActivity_ passed to its
 * constructor.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionContentClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSendLayoutClick();
    }
}
