/*
 * Captures a url and a title, so that a later run calls showSessionName on the fragment with
 * exactly those values.
 */
package com.vallevel.activity;

class SessionListNameRunnable implements Runnable
{

	final SessionListNewFragment_ fragment;
	final String url;
	final String title;

	SessionListNameRunnable(SessionListNewFragment_ fragment, String url, String title)
	{
		this.fragment = fragment;
		this.url = url;
		this.title = title;
	}

	@Override
	public void run()
	{
		fragment.showSessionName(url, title);
	}

}
