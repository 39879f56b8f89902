package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.database.contract.FileSource;

import java.util.List;

/**
 * Copies the packages that still wait to be unzipped into the app's cache, where they can be read
 * at random, and reports the outcome.
 */
class ZipListenerTask implements Runnable {
    final SdCardCacheManager manager;
    final EQLServiceUtils.UnZipListener listener;

    ZipListenerTask(SdCardCacheManager manager, EQLServiceUtils.UnZipListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // When no SD card is available the search is skipped and the task reports Nothing, just as
        // for an empty result.
        List<FileSource> pendingZips = manager.isSdCardAvailable() ? manager.findPendingZips(false) : null;

        if (pendingZips == null || pendingZips.size() == 0) {
            listener.Nothing();
            return;
        }

        listener.Start();
        manager.copyCacheFiles(pendingZips);
        // End is called with true once copyCacheFiles returns.
        listener.End(true);
    }
}
