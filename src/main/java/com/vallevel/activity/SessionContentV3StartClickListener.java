/*
 * Forwards a click from the bound view to the session activity's onSlideHeadClick method, holding
 * the activity for as long as the listener lives.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Click handler for the sliding menu's head image.
 */
class SessionContentV3StartClickListener implements View.OnClickListener
{
    final SessionContentV3Activity_ activity;
    
    SessionContentV3StartClickListener(final SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onSlideHeadClick();
    }
}
