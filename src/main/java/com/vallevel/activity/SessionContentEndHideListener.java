/*
 * When an animation ends, this hides the activity's webAnimLayout. Only when the animation did not
 * finish does it also show a silent request error with status 0.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentEndHideListener implements SessionContentV3Activity.AnimationEndCallback
{

	final SessionContentV3Activity.ContentWebViewClient holder;

	SessionContentEndHideListener(SessionContentV3Activity.ContentWebViewClient holder)
	{
		this.holder = holder;
	}

	@Override
	public void End(boolean finished)
	{
		holder.activity.webAnimLayout.setVisibility(View.GONE);
		if (finished) {
			return;
		}
		holder.activity.getBaseHelper().showRequestErrorSilently(0);
	}

}
