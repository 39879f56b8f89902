/*
 * Click listener that calls the session list fragment's scrollUp whenever its view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListScrollUpClickListener implements View.OnClickListener {
    final SessionListNewFragment_ fragment;

	SessionListScrollUpClickListener(SessionListNewFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.scrollUp();
	}
}
