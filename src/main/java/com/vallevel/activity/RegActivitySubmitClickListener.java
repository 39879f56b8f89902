/*
 * Forwards a click on the bound view to the registration activity's onSubmitClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class RegActivitySubmitClickListener implements View.OnClickListener
{
    final RegActivity_v4_ activity;
    
    RegActivitySubmitClickListener(final RegActivity_v4_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onSubmitClicked();
    }
}
