package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Forwards long presses on the eraser control to the activity.
 */
class SessionLongClickListener implements View.OnLongClickListener {
    final SessionContentV3Activity_ activity;

    SessionLongClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View view) {
        this.activity.showEraserMenu();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
