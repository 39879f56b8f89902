/*
 * Click listener that forwards any click to the activity's onFileSelectClick, regardless of which
 * view was tapped.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentRetryClickListener
    implements android.view.View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentRetryClickListener(SessionContentV3Activity_ activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onFileSelectClick();
    }
}
