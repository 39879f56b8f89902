/*
 * Click handler that forwards each tap to goNext, the same step GoNextRunnable performs when
 * posted.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    NextClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.goNext();
    }
}
