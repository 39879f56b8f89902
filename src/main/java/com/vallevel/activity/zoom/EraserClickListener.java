/*
 * Click handler for the eraser tool that forwards each tap to onEraserToolClick on the captured
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class EraserClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    EraserClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onEraserToolClick();
    }
}
