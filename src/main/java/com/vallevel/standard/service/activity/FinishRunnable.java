/*
 * Closes the activity that owns the given JavaScript bridge when run.
 */
package com.vallevel.standard.service.activity;

class FinishRunnable implements Runnable {
    final WebPageActivity.JsBridge owner;

    FinishRunnable(WebPageActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
