/*
 * Click handler that forwards every tap to exitLesson on the activity captured at construction,
 * whatever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    BackClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitLesson();
    }
}
