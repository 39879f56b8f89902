/*
 * Click handler bound to one image index: a click asks the activity to confirmRemoveImage for the
 * index fixed when this listener was built.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener6
    implements View.OnClickListener
{

    final SessionContentV3Activity activity;
    final int index;


    SessionContentClickListener6(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(View view) {
        activity.confirmRemoveImage(index);
    }
}
