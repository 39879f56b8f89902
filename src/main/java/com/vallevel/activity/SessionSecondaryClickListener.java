/*
 * Click listener that sends every click on its view to the session activity's onPaintAnswerClick
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionSecondaryClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionSecondaryClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onPaintAnswerClick();
    }
}
