/*
 * Dialog click handler that sends the activity to student registration whichever button index is
 * pressed.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SessionContentBackClickListener implements DialogInterface.OnClickListener {
	private final SessionContentV3Activity activity;

	SessionContentBackClickListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startStudentRegister();
	}
}
