/*
 * Forwards any click to LiveSessionContentActivity_.ignoreDescBodyClick; the clicked view is not
 * passed on.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentIgnoreDescClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionContentIgnoreDescClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.ignoreDescBodyClick();
    }
}
