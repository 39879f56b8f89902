/*
 * Sends a click on the file upload area to the session content activity's onFileUploadLayoutClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentActionClickListener
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentActionClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onFileUploadLayoutClick();
    }
}
