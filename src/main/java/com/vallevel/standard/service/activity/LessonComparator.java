/*
 * Orders lessons so those with a successful download come before the rest: each status maps to 0
 * or 1, so the difference is -1, 0 or 1 and equal statuses tie.
 */
package com.vallevel.standard.service.activity;

import java.util.Comparator;

import com.vallevel.standard.service.database.contract.DeckInfo;

class LessonComparator implements Comparator<DeckInfo> {
	final CourseBookInfoActivity activity;

	LessonComparator(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(DeckInfo lhs, DeckInfo rhs) {
		// Downloaded lessons sort first
		int lhsStatus = lhs.isDownloadSuccess() ? 0 : 1;
		int rhsStatus = rhs.isDownloadSuccess() ? 0 : 1;

		return lhsStatus - rhsStatus;
	}

}
