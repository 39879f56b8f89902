/*
 * Click handler that forwards each tap to onSubmitRecordClicked on the captured activity, whatever
 * view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSubmitRecordClicked();
    }
}
