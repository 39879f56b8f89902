/*
 * Search bar callback that passes every changed query string straight to the fragment's
 * setSearchKeyword.
 */
package com.vallevel.activity;

import com.vallevel.core.SearchBarController;

class SessionListStringListener
		implements SearchBarController.QueryCallback
{
	final SessionListNewFragment fragment;

	SessionListStringListener(SessionListNewFragment sessionlistfragment)
	{
		fragment = sessionlistfragment;
	}

	@Override
	public void onQueryChanged(String s)
	{
		fragment.setSearchKeyword(s);
	}
}
