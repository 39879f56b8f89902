/*
 * Callback that reloads the course book list whenever a result arrives; the Boolean value is
 * ignored, so false or null reload too.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.api.EQLServiceUtils;

class CourseBookListRefreshListener implements
		EQLServiceUtils.CommonListener<Boolean> {
	final CourseBookListActivity activity;

	CourseBookListRefreshListener(CourseBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean result) {
		activity.loadCourseBooks();
	}
}
