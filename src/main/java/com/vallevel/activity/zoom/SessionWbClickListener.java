/*
 * Click listener that forwards any tap to the activity's onEraserToolClick, ignoring which view
 * was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionWbClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionWbClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        this.activity.onEraserToolClick();
    }
}
