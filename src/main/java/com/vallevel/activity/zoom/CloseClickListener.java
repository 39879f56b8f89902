/*
 * Click handler that forwards every tap to exitCurrentLesson on the captured activity, without
 * inspecting the clicked view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    CloseClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitCurrentLesson();
    }
}
