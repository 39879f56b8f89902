/*
 * Click listener that forwards any click to onSoundRecordMainClick on SessionContentV3Activity_.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener5
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentClickListener5(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordMainClick();
    }

}
