/*
 * Click handler for the record tool that forwards each tap to onRecordToolClick on the captured
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onRecordToolClick();
    }
}
