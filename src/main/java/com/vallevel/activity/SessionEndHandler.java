package com.vallevel.activity;

/**
 * Animation end callback that clears the activity's isAnimating flag, whatever boolean the
 * callback passes in.
 */
class SessionEndHandler implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;

	SessionEndHandler(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void End(boolean b)
	{
		activity.isAnimating = false;
	}
}
