package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.database.contract.NameValuePair;

import java.util.List;

/**
 * Extracts a batch of resources; each pair is a package path and the files wanted from it.
 */
class UnZipTask implements Runnable {
    final SdCardCacheManager manager;
    final List<NameValuePair> batch;

    UnZipTask(SdCardCacheManager manager, List<NameValuePair> batch) {
        this.manager = manager;
        this.batch = batch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        for (NameValuePair pair : batch) {
            // The unchecked cast holds only if each pair's value is a list of FileEntry; anything
            // else fails with ClassCastException when an element is read.
            manager.downloadResources(pair.getKey(), (List<FileEntry>) pair.getValue());
        }
    }
}
