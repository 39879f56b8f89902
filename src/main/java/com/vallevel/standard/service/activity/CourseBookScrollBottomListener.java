/*
 * Click handler that scrolls scrollViewRight to its top, then shows the description layout and
 * hides the lesson layout.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookScrollBottomListener implements View.OnClickListener {
	final CourseBookInfoActivity activity;

	CourseBookScrollBottomListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollViewRight.fullScroll(View.FOCUS_UP);
		activity.descLayout.setVisibility(View.VISIBLE);
		activity.lessonLayout.setVisibility(View.GONE);
	}
}
