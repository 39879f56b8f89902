/*
 * Forwards any click to LoginByUserActivity_v3_.onSettingClicked; the clicked view is not passed
 * on.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserSettingClickListener implements View.OnClickListener {
    final LoginByUserActivity_v3_ activity;

    LoginByUserSettingClickListener(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSettingClicked();
    }
}
