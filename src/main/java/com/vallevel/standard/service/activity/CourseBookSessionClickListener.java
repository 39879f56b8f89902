/*
 * Dialog button handler bound to one lesson: the DeckInfo is captured when the dialog is built and
 * passed to confirmDownload() when the button is pressed.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.database.contract.DeckInfo;

class CourseBookSessionClickListener implements DialogInterface.OnClickListener {
	final CourseBookInfoActivity activity;
	final DeckInfo course;

	CourseBookSessionClickListener(CourseBookInfoActivity activity,
			DeckInfo course) {
		this.activity = activity;
		this.course = course;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmDownload(course);
	}
}
