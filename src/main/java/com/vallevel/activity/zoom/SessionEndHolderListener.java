/*
 * An animation-end listener reached through a web view client's activity. Each End call sets
 * webAnimLayout to GONE, so it takes no layout space, before the end flag is checked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionEndHolderListener implements SessionContentV3Activity.AnimationEndListener {
	
	final SessionContentV3Activity.ContentWebViewClient holder;
	
	SessionEndHolderListener(SessionContentV3Activity.ContentWebViewClient holder) {
		this.holder = holder;
	}

	@Override
	public void End(boolean end) {
		holder.activity.webAnimLayout.setVisibility(View.GONE);
		// The load error is shown only when end is false.
		if (!end) {
			holder.activity.getBaseHelper().showRequestErrorSilently(0);
		}
	}
	
}
