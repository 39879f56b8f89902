/*
 * Click handler that forwards each tap to goPrevious, the counterpart of the next-click handler's
 * goNext.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    PreviousClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.goPrevious();
    }
}
