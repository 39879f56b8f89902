/*
 * Click listener that ignores which view was tapped and forwards every click to the activity's
 * onImgCameraClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener4
    implements android.view.View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentClickListener4(SessionContentV3Activity_ activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onImgCameraClick();
    }
}
