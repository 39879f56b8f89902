/*
 * Handles a tap on a book in one row's grid: rapid repeat taps are dropped by the adapter's shared
 * throttle, then the book at that position in the row's grid adapter is opened through the list
 * activity.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.standard.service.activity.CourseBookListActivity;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.vallevel.standard.service.sdk.R;

/**
 * 书单列表监听
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CourseBookListAdapter owner;
	final CourseBookGridAdapter adapter;

	GridItemClickListener(CourseBookListAdapter owner,
			CourseBookGridAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 避免重复点击
		if (owner.clickThrottle
				.isRapidClick(R.id.courseBookListItemGridView + "_" + position))
			return;
		CourseBookSimpleResponse book = adapter.getItem(position);
		// In any other context the tap does nothing.
		if (owner.context instanceof CourseBookListActivity) {
			((CourseBookListActivity) owner.context).openCourseBook(book);
		}
	}
}
