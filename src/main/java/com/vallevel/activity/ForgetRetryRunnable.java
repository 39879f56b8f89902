/*
 * Runnable that stores an enabled flag, a position and a message, and on run() forwards them with
 * the held activity to the static ForgetActivity_v4_.showSubmitResult.
 */
package com.vallevel.activity;

class ForgetRetryRunnable implements Runnable {
    final ForgetActivity_v4_ activity;
    final boolean enabled;
    final int position;
    final String message;

    ForgetRetryRunnable(ForgetActivity_v4_ forgetActivity_v4_, boolean enabled, int position, String message) {
        this.activity = forgetActivity_v4_;
        this.enabled = enabled;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        ForgetActivity_v4_.showSubmitResult(this.activity, this.enabled, this.position, this.message);
    }
}
