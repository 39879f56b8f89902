/*
 * Click handler that calls onSoundRecordStop on the captured SessionContentV3Activity_, whichever
 * view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener3 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentV3ClickListener3(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSoundRecordStop();
    }
}
