/*
 * Click handler that calls ignoreQuestionListBodyClick on the live session activity, whatever view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionRefreshClickListener
    implements View.OnClickListener
{

    final LiveSessionContentActivity_ activity;


    LiveSessionRefreshClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.ignoreQuestionListBodyClick();
    }
}
