/*
 * After storage permission is granted, opens the pending URL if the pending file already exists,
 * otherwise downloads the content again with the pending content type and folder key. A refusal
 * does nothing.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.service.permission.PermissionUtils;

class StoragePermissionCallback implements PermissionUtils.PermissionListener {
    final FileOverwriteClickListener pending;

    StoragePermissionCallback(FileOverwriteClickListener pending) { this.pending = pending; }
    @Override
    public void Failed() {

    }

    @Override
    public void Success() {
        if (this.pending.file.exists()) {
            pending.activity.openFile(pending.url);
        }
        else {
            pending.activity.downloadContent(pending.contentType, pending.folderKey,
                    pending.url, false);
        }
    }
}
