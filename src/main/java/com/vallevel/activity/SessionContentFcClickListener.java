/*
 * Click listener that calls onScrollNextClick on the SessionContentV3Activity_ it holds; the
 * clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentFcClickListener
    implements android.view.View.OnClickListener
{

    SessionContentFcClickListener(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onScrollNextClick();
    }

    final SessionContentV3Activity_ activity;
}
