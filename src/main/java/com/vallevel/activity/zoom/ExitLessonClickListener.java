package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog, then leaves the lesson; built without a dialog it only leaves the lesson.
 */
class ExitLessonClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	final AlertDialog dialog;
	
	ExitLessonClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

    ExitLessonClickListener(SessionContentV3Activity_ host) {
        activity = host;
        dialog = null;
    }

	@Override
	public void onClick(View view) {
		// Dismissing first keeps the dialog from outliving the exit.
		if (dialog != null) dialog.dismiss();
		activity.exitLesson();
	}
	
}
