/*
 * Dismisses the delegate's dialog if one is open, then clears the field so later code sees no
 * dialog; a failed dismiss is only printed.
 */
package com.vallevel.core;

class RelaunchRunnable implements Runnable {
    final ActivityDelegate owner;

    RelaunchRunnable(ActivityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
                owner.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
