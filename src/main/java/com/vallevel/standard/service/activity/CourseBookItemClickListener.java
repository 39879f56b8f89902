/*
 * Lesson list row handler: it ignores repeated taps on the same row, then loads the tapped row's
 * DeckInfo through the activity.
 */
package com.vallevel.standard.service.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.standard.service.database.contract.DeckInfo;
import com.vallevel.standard.service.sdk.R;

class CourseBookItemClickListener implements AdapterView.OnItemClickListener {
	final CourseBookInfoActivity activity;

	CourseBookItemClickListener(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The key joins the list's view id, an underscore and the row position, so position 3
		// gives "<id>_3" and rapid taps are tracked per row.
		if (activity.helper.isRapidClick(R.id.courseBookInfoLessonList + "_"
				+ position)) {
			return;
		}

		DeckInfo deck = activity.lessonAdapter.getItem(position);

		activity.loadLesson(deck);
	}
}
