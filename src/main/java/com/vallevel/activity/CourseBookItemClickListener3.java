/*
 * Opens the lesson deck in the clicked row of the course book's lesson list by passing the
 * adapter's item for that position to the activity, unless the click check filters it out first.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.FlashcardDeck;
import com.vallevel.standard.activity.sdk.R;

class CourseBookItemClickListener3 implements AdapterView.OnItemClickListener {
    final CourseBookInfoActivity activity;

	CourseBookItemClickListener3(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
	{
		// ignore repeated clicks on the same list item
		if (activity.getBaseHelper().hub.check(R.id.courseBookInfoLessonList + "_" + position))
		{
			// Returning here skips opening the lesson; the key is the list id, an underscore and
			// the row position, so row 3 and row 4 are checked separately.
			return;
		}

        FlashcardDeck item = activity.lessonAdapter.getItem(position);
        activity.onLessonClicked(item);
	}
}
