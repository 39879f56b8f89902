/*
 * An animation end callback that does nothing, whether or not the animation finished; the web view
 * client it receives is only stored.
 */
package com.vallevel.activity;

class SessionContentNoOpEndListener implements SessionContentV3Activity.AnimationEndCallback
{

	final SessionContentV3Activity.ContentWebViewClient holder;

	SessionContentNoOpEndListener(SessionContentV3Activity.ContentWebViewClient holder)
	{
		this.holder = holder;
	}

	@Override
	public void End(boolean finished)
	{
	}

}
