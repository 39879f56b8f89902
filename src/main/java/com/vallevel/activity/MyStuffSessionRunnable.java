/*
 * Defers opening a session: the Session2 captured at construction is passed to the fragment's
 * callSuperOpenSession bridge when run.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class MyStuffSessionRunnable
		implements Runnable
{
	final Session2 session;

	MyStuffSessionRunnable(MyStuffFragment_ myStuffFragment_, Session2 session2)
	{
		fragment = myStuffFragment_;
		session = session2;
	}

	public void run()
	{
		MyStuffFragment_.callSuperOpenSession(fragment, session);
	}

	final MyStuffFragment_ fragment;
}
