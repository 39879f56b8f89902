/*
 * Click listener that sends each click on the submit button to the activity's onSubmitClicked,
 * which checks the input and starts the request.
 */
package com.vallevel.activity;

import android.view.View;

class ForgetSubmitClickListener implements View.OnClickListener {

    final ForgetActivity_v4_ activity;

    ForgetSubmitClickListener(ForgetActivity_v4_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onSubmitClicked();
    }
}
