/*
 * Runs EQLServiceUtils.startServer with the held utils' LocalType, so that the start can be handed
 * around as a Runnable.
 */
package com.vallevel.standard.service.api;

class ServerStartRunnable implements Runnable {
    final EQLServiceUtils utils;

    ServerStartRunnable(EQLServiceUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        EQLServiceUtils.startServer(utils.LocalType);
    }
}
