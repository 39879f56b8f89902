/*
 * Continues a storage-permission request held by a pending click listener. When permission is
 * granted it opens the URL if the file already exists; otherwise it prepares a download using that
 * listener's label, extension and URL. Denial does nothing.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class PermissionGrantListener
    implements PermissionUtils.PermissionListener
{

    final StoragePermissionClickListener pending;

    PermissionGrantListener(StoragePermissionClickListener pending) {

        this.pending = pending;
    }

    @Override
    public void Failed() {

    }

    @Override
    public void Success() {

        if (pending.file.exists()) {
            pending.activity.openFile(pending.url);
        } else {
            pending.activity.prepareDownload(pending.label, pending.extension, pending.url, false);
        }
    }
}
