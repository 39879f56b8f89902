/*
 * Click listener that forwards every click, whatever the view, to the activity's onMainScreenClick
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentMainScreenClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentMainScreenClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onMainScreenClick();
    }
}
