/*
 * Click listener that sends every click on its view to the activity's onChangePasswordClicked
 * handler, whichever view fired.
 */
package com.vallevel.activity;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onChangePasswordClicked();
    }
}
