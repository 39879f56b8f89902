/*
 * When the manager has no packages the listener gets only Nothing; otherwise it gets Start and
 * then End with retryUnzip's result, so each run ends in exactly one of Nothing or End.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.api.EQLServiceUtils;

/**
 * Unzips the packages that are not unzipped yet and reports the outcome.
 */
class UnZipListenerTask implements Runnable {
    final SdCardCacheManager manager;
    final EQLServiceUtils.UnZipListener listener;

    UnZipListenerTask(SdCardCacheManager manager, EQLServiceUtils.UnZipListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!manager.hasZipFiles()) {
            listener.Nothing();
            return;
        }

        listener.Start();
        listener.End(manager.retryUnzip());
    }
}
