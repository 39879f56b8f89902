/*
 * Worker-thread job that clears the shared package cache, then the unzipped folder through a new
 * SdCardCacheManager, and posts the outcome to the main thread. An exception in any step turns the
 * result false.
 */
package com.vallevel.standard.service.api;

import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;

/**
 * Deletes the cached package copies and the unzipped folder, then reports on the main thread.
 */
class SdCardCacheClearTask implements Runnable {
    final EQLServiceUtils utils;
    final EQLServiceUtils.CommonListener<Boolean> listener;

    SdCardCacheClearTask(EQLServiceUtils utils, EQLServiceUtils.CommonListener<Boolean> listener) {
        this.utils = utils;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = true;

        try {
            SdCardCacheManager.clearAllCache();
            SdCardCacheManager manager = new SdCardCacheManager(utils.appContext);
            manager.deleteUnzipDir();
            manager.release();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        // Posted after the try block, so the listener hears exactly once, whether clearing worked
        // or threw.
        utils.post(new ResultNotifier(listener, success));
    }
}
