/*
 * Click listener that forwards every click, whatever the view, to the activity's onToolsRightClick
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentToolsRightClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentToolsRightClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolsRightClick();
    }
}
