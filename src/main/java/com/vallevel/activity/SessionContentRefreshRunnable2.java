/*
 * Runnable that disconnects the session content activity's socket whenever it runs, holding no
 * other state.
 */
package com.vallevel.activity;

class SessionContentRefreshRunnable2
		implements Runnable
{
	SessionContentRefreshRunnable2(SessionContentV3Activity sessioncontentv3activity)
	{
		activity = sessioncontentv3activity;
	}

	public void run()
	{
		activity.disconnectSocket();
	}

	final SessionContentV3Activity activity;
}
