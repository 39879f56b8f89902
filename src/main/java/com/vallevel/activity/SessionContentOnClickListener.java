/*
 * Reloads the document on click, reading the activity's fileUrl and lastSocketUrl at click time
 * and passing false.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentOnClickListener
    implements View.OnClickListener
{

    final SessionContentV3Activity activity;

    SessionContentOnClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadDocument(activity.fileUrl, activity.lastSocketUrl, false);
    }
}
