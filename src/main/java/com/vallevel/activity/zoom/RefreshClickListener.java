/*
 * Click handler that forwards each tap to onRefreshButtonClicked on the captured activity,
 * whatever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RefreshClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onRefreshButtonClicked();
    }
}
