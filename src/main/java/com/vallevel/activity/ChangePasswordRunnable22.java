/*
 * Holds a ChangePasswordActivity_ so that whichever thread runs this Runnable later calls
 * ChangePasswordActivity_.access$7700 on it, with no other arguments.
 */
package com.vallevel.activity;

class ChangePasswordRunnable22 implements Runnable {
    final ChangePasswordActivity_ activity;

    ChangePasswordRunnable22(ChangePasswordActivity_ changePasswordActivity_) {
        this.activity = changePasswordActivity_;
    }

    @Override
    public void run() {
        ChangePasswordActivity_.access$7700(this.activity);
    }
}
