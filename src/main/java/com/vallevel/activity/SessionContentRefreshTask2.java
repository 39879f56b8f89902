/*
 * Runnable that calls the session content activity's disconnectSocket each time it runs.
 */
package com.vallevel.activity;

class SessionContentRefreshTask2
		implements Runnable
{
	final SessionContentV3Activity activity;

	SessionContentRefreshTask2(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	public void run()
	{
		activity.disconnectSocket();
	}
}
