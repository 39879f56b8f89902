/*
 * Runnable that, when run, passes the captured setting item to the login activity's
 * callSuperUpdateSessionLayout, so the layout update can be posted as a deferred job.
 */
package com.vallevel.activity;

class LoginActivityRunnable implements Runnable {
    final LoginActivity_ activity;
    final com.vallevel.domain.SettingItem model;

    LoginActivityRunnable(LoginActivity_ loginActivity_,
            com.vallevel.domain.SettingItem settingItem) {
        this.activity = loginActivity_;
        this.model = settingItem;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperUpdateSessionLayout(this.activity, this.model);
    }
}
