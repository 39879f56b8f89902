/*
 * Captures two strings and passes them unchanged to DownloadDialog.download on the owning dialog
 * when run.
 */
package com.vallevel.core;

class DeferredCallTask implements Runnable {
    final DownloadDialog owner;
    final String name;
    final String value;

    DeferredCallTask(DownloadDialog dlgOwner, String param, String subId) {
        owner = dlgOwner;
        name = param;
        value = subId;
    }

    @Override
    public void run() {
        owner.download(name, value);
    }
}
