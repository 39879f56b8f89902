/*
 * Click listener that ignores which view was clicked and forwards every click to onBackClicked on
 * the ChangePasswordActivity_ it holds.
 */
package com.vallevel.activity;

import android.view.View;

class ChangePasswordClickListener2 implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener2(ChangePasswordActivity_ changePasswordActivity_) {
        this.activity = changePasswordActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
