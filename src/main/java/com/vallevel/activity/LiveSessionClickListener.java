/*
 * Click handler that forwards any click on its view to the live session activity's
 * onQuestionListLayoutClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionClickListener
    implements View.OnClickListener
{

    final LiveSessionContentActivity_ activity;


    LiveSessionClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onQuestionListLayoutClick();
    }
}
