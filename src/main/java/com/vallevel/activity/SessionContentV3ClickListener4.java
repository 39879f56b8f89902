/*
 * Click handler that calls onFileUploadMainClick on the session content activity whenever its view
 * is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener4
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;


    SessionContentV3ClickListener4(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onFileUploadMainClick();
    }
}
