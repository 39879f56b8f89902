/*
 * Result callback for a bridge object; its Failed and Success methods both return without doing
 * anything.
 */
package com.vallevel.activity;

class SessionCallbackHandler implements SessionContentV3Activity.ResultCallback {
    final SessionContentV3Activity.BaseJsBridge listener;

	SessionCallbackHandler(SessionContentV3Activity.BaseJsBridge listener) {
		this.listener = listener;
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
