package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Captures the flag, the session and the url at construction, so that a later run calls
 * refreshSession on the fragment with those same values in that order.
 */
class SessionListRefreshRunnable2 implements Runnable
{

	final SessionListNewFragment_ fragment;
	final boolean flag;
	final Session2 session;
	final String url;

	SessionListRefreshRunnable2(
			SessionListNewFragment_ fragment,
			boolean flag,
			Session2 session,
			String url)
	{
		this.fragment = fragment;
		this.flag = flag;
		this.session = session;
		this.url = url;
	}

	@Override
	public void run()
	{
		fragment.refreshSession(flag, session, url);
	}

}
