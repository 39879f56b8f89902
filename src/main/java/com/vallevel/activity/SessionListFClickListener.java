/*
 * Click listener that calls onBackClick on its SessionListActivity_ for any click, without reading
 * the view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListFClickListener
    implements android.view.View.OnClickListener
{

    SessionListFClickListener(SessionListActivity_ sessionlistactivity_)
    {
        activity = sessionlistactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackClick();
    }

    final SessionListActivity_ activity;
}
