/*
 * Runnable posted by postDismissProgress that dismisses the owner's progress dialog on the main
 * thread.
 */
package com.vallevel.core;

class DismissProgressTask implements Runnable {

    final ActivityDelegate owner;

    DismissProgressTask(ActivityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dismissProgressDialog();
    }

}
