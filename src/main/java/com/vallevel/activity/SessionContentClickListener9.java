/*
 * Click listener that forwards a click on its view to onBackClick of the session content activity.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener9 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentClickListener9(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
