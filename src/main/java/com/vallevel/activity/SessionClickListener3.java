/*
 * Click listener whose onClick body is empty, so a click on its view triggers no action.
 */
package com.vallevel.activity;

import android.view.View;

class SessionClickListener3 implements View.OnClickListener {
    final SessionContentV3Activity activity;

	SessionClickListener3(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
