/*
 * When the loading dialog shown after a permission grant is cancelled, stops the activity's
 * secondary downloader, reached through the permission listener chain.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SessionContentCancelListener implements DialogInterface.OnCancelListener {
	private final PermissionGrantListener owner;

	SessionContentCancelListener(PermissionGrantListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.activity.getSecondaryDownloader().cancel();
	}
}
