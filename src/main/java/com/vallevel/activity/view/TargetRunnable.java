/*
 * Runnable that calls peekDrawer on the drag callback it was built with, each time it runs.
 */
package com.vallevel.activity.view;

class TargetRunnable implements Runnable {
    final FullDrawerLayout.ViewDragCallback target;

    TargetRunnable(FullDrawerLayout.ViewDragCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.peekDrawer();
    }
}
