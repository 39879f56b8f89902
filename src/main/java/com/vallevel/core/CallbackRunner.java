/*
 * When run, passes a SearchBarController's current query to its query listener if one is set,
 * reading both at run time.
 */
package com.vallevel.core;

class CallbackRunner implements Runnable {
    final SearchBarController controller;

    CallbackRunner(SearchBarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.queryListener != null) {
            controller.queryListener.onQueryChanged(controller.query);
        }
    }
}
