/*
 * Forwards a click on the bound view to the session activity's onScrollPreClick handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ScrollPreClickListener implements View.OnClickListener
{
    final SessionContentV3Activity_ activity;
    
    SessionContentV3ScrollPreClickListener(final SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onScrollPreClick();
    }
}
