/*
 * Click handler for the pen tool that forwards each tap to onSketchToolClick on the captured
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PenClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    PenClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSketchToolClick();
    }
}
