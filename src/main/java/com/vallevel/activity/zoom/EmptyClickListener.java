/*
 * A click listener with an empty onClick, so clicks on the view it is set on run no code here.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	
	EmptyClickListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
	
}
