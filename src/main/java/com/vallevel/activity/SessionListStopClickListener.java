/*
 * Click listener that calls the session list fragment's scrollDown; it is the counterpart of the
 * listener that calls scrollUp.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListStopClickListener implements View.OnClickListener {
    final SessionListNewFragment_ fragment;

	SessionListStopClickListener(SessionListNewFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.scrollDown();
	}
}
