/*
 * Click listener that calls onDescCloseClick on the LiveSessionContentActivity_ it was built with;
 * the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionIClickListener
    implements android.view.View.OnClickListener
{

    LiveSessionIClickListener(LiveSessionContentActivity_ livesessioncontentactivity_)
    {
        activity = livesessioncontentactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onDescCloseClick();
    }

    final LiveSessionContentActivity_ activity;
}
