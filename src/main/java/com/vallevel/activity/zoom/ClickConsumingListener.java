/*
 * A click listener whose onClick body is empty, so clicks on its view run no code here.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ClickConsumingListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	
	ClickConsumingListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
	
}
