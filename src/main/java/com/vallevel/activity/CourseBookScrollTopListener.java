/*
 * The reverse of the description toggle: a click scrolls the right-hand scroll view to its top,
 * then shows the lesson layout and hides the description layout.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ScrollView;

class CourseBookScrollTopListener implements View.OnClickListener {
    final CourseBookInfoActivity activity;

	CourseBookScrollTopListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightScrollView.fullScroll(ScrollView.FOCUS_UP);
		activity.lessonLayout.setVisibility(View.VISIBLE);
		activity.descLayout.setVisibility(View.GONE);
	}

}
