/*
 * Stores the clicked row's tag name on the activity and then opens the session list.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class TagListItemClickListener implements AdapterView.OnItemClickListener {
    final TagListActivity activity;

	TagListItemClickListener(TagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// The row position arg2 picks the adapter item, so a click on the third row (arg2 = 2)
		// sets the name of item 2 before openSessionList runs.
		activity.tagName = activity.adapter.getItem(arg2).getName();
		activity.openSessionList();
	}
}
