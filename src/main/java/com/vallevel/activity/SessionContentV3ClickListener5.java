/*
 * Forwards each tap on its view to onTrashClick of the SessionContentV3Activity_ given to its
 * constructor.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener5 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentV3ClickListener5(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTrashClick();
    }
}
