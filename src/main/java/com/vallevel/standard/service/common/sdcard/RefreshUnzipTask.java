/*
 * Runs Start, then removes the unzip folder and clears the shared cache, then passes retryUnzip's
 * result to End, so End comes only after the fresh unzip has finished.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.api.EQLServiceUtils;

/**
 * Drops what was unzipped before and unzips every package again.
 */
class RefreshUnzipTask implements Runnable {
    final SdCardCacheManager manager;
    final EQLServiceUtils.UnZipListener listener;

    RefreshUnzipTask(SdCardCacheManager manager, EQLServiceUtils.UnZipListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.Start();
        manager.deleteUnzipDir();
        SdCardCacheManager.clearAllCache();
        listener.End(manager.retryUnzip());
    }
}
