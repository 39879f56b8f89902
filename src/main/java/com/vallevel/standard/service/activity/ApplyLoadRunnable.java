/*
 * Runs on the UI handler after the login load work ends, whatever its outcome, to close the
 * progress dialog.
 */
package com.vallevel.standard.service.activity;

class ApplyLoadRunnable implements Runnable {
    final LoginLoadRunnable outer;

    ApplyLoadRunnable(LoginLoadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissProgressDialog();
    }
}
