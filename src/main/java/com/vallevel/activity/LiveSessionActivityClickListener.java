/*
 * Click listener that calls onDescMenuClick on the LiveSessionContentActivity_ it was built with;
 * the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionActivityClickListener
    implements android.view.View.OnClickListener
{

    LiveSessionActivityClickListener(LiveSessionContentActivity_ livesessioncontentactivity_)
    {
        activity = livesessioncontentactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onDescMenuClick();
    }

    final LiveSessionContentActivity_ activity;
}
