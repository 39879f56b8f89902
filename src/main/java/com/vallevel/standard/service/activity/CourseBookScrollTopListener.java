/*
 * Click handler that scrolls scrollViewRight to its top, then shows the lesson layout and hides
 * the description layout, the reverse of the description toggle.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookScrollTopListener implements View.OnClickListener {
	final CourseBookInfoActivity activity;

	CourseBookScrollTopListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollViewRight.fullScroll(View.FOCUS_UP);
		activity.lessonLayout.setVisibility(View.VISIBLE);
		activity.descLayout.setVisibility(View.GONE);
	}
}
