/*
 * Closes the suggestion dialog and clears its reference. Then, if the application allows setting
 * changes, it opens the hotspot setting with the value 21.
 */
package com.vallevel.activity;

import android.view.View;

class LoginDismissClickListener2 implements View.OnClickListener
{
    final LoginByUserActivity_v3 activity;
    
    LoginDismissClickListener2(final LoginByUserActivity_v3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.suggestDialog.dismiss();
        // Clearing the field leaves null as the sign, for other code, that no suggestion dialog is
        // held.
        this.activity.suggestDialog = null;
        if (this.activity.getBaseHelper().application.isCanSetting()) {
            this.activity.showHotspotSetting(21);
        }
    }
}
