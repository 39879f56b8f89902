/*
 * Dialog button handler with an empty body; pressing its button triggers no action on the
 * activity.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class CourseBookNoOpListener implements DialogInterface.OnClickListener {
	final CourseBookInfoActivity activity;

	CourseBookNoOpListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
