/*
 * Scroll callback that ignores both scroll values and asks the activity to update its scroll
 * buttons on every scroll change.
 */
package com.vallevel.activity;

import com.vallevel.activity.view.CustomScrollView;

class SessionScrollListener implements CustomScrollView.ScrollCallback {
    final SessionContentV3Activity activity;

	SessionScrollListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int arg0, int arg1)
	{
		activity.updateScrollButtons();
	}
}
