/*
 * Forwards a click on the bound view to the registration activity's onBackClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class RegActivityClickListener implements View.OnClickListener
{
    final RegActivity_v4_ activity;
    
    RegActivityClickListener(final RegActivity_v4_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackClicked();
    }
}
