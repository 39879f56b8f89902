/*
 * Holds an activity and a Bitmap; running it hands both to PublicSessionListActivity_.access$7700,
 * using the bitmap reference captured at construction.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

class PublicSessionBitmapRunnable implements Runnable {
    final PublicSessionListActivity_ activity;
    final Bitmap bitmap;

	PublicSessionBitmapRunnable(PublicSessionListActivity_ activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		PublicSessionListActivity_.access$7700(activity, bitmap);
	}

}
