package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener3 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentClickListener3(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Forwards every click to the activity's onImgLibClick, ignoring the view.
        activity.onImgLibClick();
    }
}
