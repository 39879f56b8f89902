/*
 * Click handler that only calls the activity's close(); it starts no reload or network request.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookInfoRefreshClickListener implements View.OnClickListener {
	final CourseBookInfoActivity_ activity;

	CourseBookInfoRefreshClickListener(CourseBookInfoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.close();
	}
}
