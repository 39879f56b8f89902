/*
 * Click listener that forwards every click, whatever the view, to the activity's onRefreshClick
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentRefreshClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentRefreshClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRefreshClick();
    }
}
