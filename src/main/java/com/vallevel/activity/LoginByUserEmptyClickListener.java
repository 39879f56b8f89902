/*
 * Click listener for the login screen whose handler does nothing, so clicks on the bound view have
 * no effect.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserEmptyClickListener implements View.OnClickListener
{
    final LoginByUserActivity_v3 activity;
    
    LoginByUserEmptyClickListener(final LoginByUserActivity_v3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
    }
}
