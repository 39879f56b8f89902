/*
 * ResultCallback for the session content activity with empty Failed and Success bodies, so neither
 * outcome does anything here.
 */
package com.vallevel.activity;

class SessionContentCallbackAdapter
		implements SessionContentV3Activity.ResultCallback
{
	final SessionContentV3Activity activity;

	SessionContentCallbackAdapter(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	@Override
	public void Failed()
	{
	}

	@Override
	public void Success()
	{
	}
}
