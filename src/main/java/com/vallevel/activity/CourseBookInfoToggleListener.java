/*
 * On click, scrolls the right-hand scroll view of the course book screen back to its top, shows
 * the description layout and hides the lesson layout.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ScrollView;

class CourseBookInfoToggleListener implements View.OnClickListener {
    final CourseBookInfoActivity activity;

	CourseBookInfoToggleListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightScrollView.fullScroll(ScrollView.FOCUS_UP);
		activity.descLayout.setVisibility(View.VISIBLE);
		activity.lessonLayout.setVisibility(View.GONE);
	}

}
