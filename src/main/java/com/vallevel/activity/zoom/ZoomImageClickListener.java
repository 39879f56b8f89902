/*
 * Bound to one image index at construction, a click asks the activity to show the zoomed image at
 * that index.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ZoomImageClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	final int index;
	
	ZoomImageClickListener(SessionContentV3Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		activity.showZoomedImage(index);
	}
	
}
