package com.vallevel.activity;

import android.view.View;

/**
 * Click handler for the sliding menu's content tool of the session activity.
 */
class SessionContentV3ClickListener6 implements View.OnClickListener
{
    final SessionContentV3Activity_ activity;
    
    SessionContentV3ClickListener6(final SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onSlideMenuContentClick();
    }
}
