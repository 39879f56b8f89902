/*
 * Click listener that calls onQuestionListCloseClick on the LiveSessionContentActivity_ it was
 * built with; the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionJClickListener
    implements android.view.View.OnClickListener
{

    LiveSessionJClickListener(LiveSessionContentActivity_ livesessioncontentactivity_)
    {
        activity = livesessioncontentactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onQuestionListCloseClick();
    }

    final LiveSessionContentActivity_ activity;
}
