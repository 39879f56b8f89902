/*
 * Click listener that sends every click on its view to the session activity's onFileSubmitClick
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionPrimaryClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionPrimaryClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onFileSubmitClick();
    }
}
