/*
 * Click listener that forwards any click on its view to the activity's sketch tool handler,
 * onSketchToolClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentEditClickListener implements android.view.View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentEditClickListener(SessionContentV3Activity_ sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSketchToolClick();
    }
}
