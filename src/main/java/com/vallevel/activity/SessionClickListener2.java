/*
 * Click listener that forwards any tap on its view to the activity's onExitToolClick, ignoring
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionClickListener2 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionClickListener2(SessionContentV3Activity_ activity){
        this.activity = activity;

    }
    @Override
    public void onClick(final View view) {
        this.activity.onExitToolClick();
    }
}
