/*
 * Click listener that forwards a click on its view to onBackClicked of the v3 login activity.
 */
package com.vallevel.activity;

import android.view.View;

class LoginV3ClickListener2 implements View.OnClickListener {
    final LoginByUserActivity_v3_ activity;

    LoginV3ClickListener2(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
