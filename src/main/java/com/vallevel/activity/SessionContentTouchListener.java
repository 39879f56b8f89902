/*
 * Records touch state on the web view as view tags: tag_touch is true between a down and the
 * following up. In a SelfPaced session, a down followed by an up also hides the fill-blank status.
 */
package com.vallevel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.vallevel.standard.activity.sdk.R;

class SessionContentTouchListener implements View.OnTouchListener
{

	final SessionContentV3Activity activity;

	SessionContentTouchListener(SessionContentV3Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		// sessionType must be non-null here, because equals is called on it.
		if (activity.sessionType.equals("SelfPaced")) {
			if (action == MotionEvent.ACTION_DOWN) {
				v.setTag(R.id.tag_touch_down, Boolean.TRUE);
			} else if (action == MotionEvent.ACTION_UP) {
				Object o = v.getTag(R.id.tag_touch_down);
				// The flag is cleared before hiding, so each down/up pair triggers
				// hideFillBlankStatus only once. An up with no recorded down does nothing.
				if (o != null && (Boolean) o) {
					v.setTag(R.id.tag_touch_down, Boolean.FALSE);
					// The cast requires this listener to be attached to a WebView.
					activity.hideFillBlankStatus((WebView) v, activity.isAnswerEnabled());
				}
			}
		}
		if (action == MotionEvent.ACTION_DOWN) {
			v.setTag(R.id.tag_touch, Boolean.TRUE);
		} else if (action == MotionEvent.ACTION_UP) {
			v.setTag(R.id.tag_touch, Boolean.FALSE);
		}
		// Returning false leaves the event to the view, so the web view still handles the touch
		// itself.
		return false;
	}

}
