/*
 * Defers the download confirmation for a session: the captured flag, Session2 and label are
 * forwarded unchanged to the fragment's callSuperHandleDownloadConfirm bridge when run.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class MyStuffDetailRunnable
		implements Runnable
{
	final boolean flag;
	final Session2 session;
	final String label;

	MyStuffDetailRunnable(MyStuffFragment_ myStuffFragment, boolean flag1, Session2 session2, String s)
	{
		fragment = myStuffFragment;
		flag = flag1;
		session = session2;
		label = s;
	}

	public void run()
	{
		MyStuffFragment_.callSuperHandleDownloadConfirm(fragment, flag, session, label);
	}

	final MyStuffFragment_ fragment;
}
