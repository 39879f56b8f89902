/*
 * Click listener that forwards any click on its view to the ForgetActivity_v4_ activity's
 * onBackClicked method.
 */
package com.vallevel.activity;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {

    final ForgetActivity_v4_ activity;

    public ForgetPasswordClickListener(ForgetActivity_v4_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClicked();
    }
}
