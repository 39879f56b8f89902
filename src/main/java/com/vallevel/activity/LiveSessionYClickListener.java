/*
 * Click listener that calls onQuestionListClick on the LiveSessionContentActivity_ it was built
 * with; the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionYClickListener
    implements android.view.View.OnClickListener
{

    LiveSessionYClickListener(LiveSessionContentActivity_ livesessioncontentactivity_)
    {
        activity = livesessioncontentactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onQuestionListClick();
    }

    final LiveSessionContentActivity_ activity;
}
