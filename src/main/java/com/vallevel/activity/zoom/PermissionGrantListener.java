/*
 * Reacts to a storage permission request: on success it shows a cancellable loading dialog, then
 * downloads the owner's path; failure does nothing.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.service.permission.PermissionUtils;

class PermissionGrantListener implements PermissionUtils.PermissionListener {
	/**
	 * Package-visible so SessionContentCancelListener can reach the activity through owner.owner.
	 */
	final StoragePermissionClickListener owner;

	PermissionGrantListener(StoragePermissionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void Failed() {
	}

	@Override
	public void Success() {
		// The loading dialog and its cancel listener are set up before the download starts, so a
		// cancel can stop the download already in progress.
		owner.activity.getBaseHelper().showLoading(new SessionContentCancelListener(PermissionGrantListener.this));

		owner.activity.downloadFile(owner.path);
	}
}
