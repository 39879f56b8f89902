/*
 * A scroll callback that ignores the new x and y offsets and only asks the activity to update its
 * scroll buttons.
 */
package com.vallevel.activity.zoom;

import com.vallevel.activity.view.CustomScrollView;

class ScrollListener implements CustomScrollView.ScrollCallback {
	
	final SessionContentV3Activity activity;
	
	ScrollListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int x, int y) {
		activity.updateScrollButtons();
	}
	
}
