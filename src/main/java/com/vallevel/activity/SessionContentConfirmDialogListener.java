/*
 * Dialog button listener that acts the same for any button. It saves the paint sketch keyed by
 * profile id, session id and either the current URL (on the main page) or sessionId2. It then
 * loads the content named by the captured string, using the captured flag.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentConfirmDialogListener
		implements DialogInterface.OnClickListener
{
	final boolean flag;
	final String string;

	SessionContentConfirmDialogListener(SessionContentV3Activity sessioncontentv3activity, String s, boolean flag1)
	{
		activity = sessioncontentv3activity;
		string = s;
		flag = flag1;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// keep the current page's sketch before loading the new content
		activity.mPVPaintSketch.saveActions(activity.sessionProfile.getId(), activity.sessionId, activity.isMainPage?activity.currentUrl:activity.sessionId2);
		activity.loadSessionContent(string, flag);
	}

	final SessionContentV3Activity activity;
}
