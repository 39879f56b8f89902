/*
 * Forwards a tapped list position unchanged to CourseBookListActivity.selectCollection, which does
 * the selecting. The clicked view and row id are ignored.
 */
package com.vallevel.standard.service.activity;

import android.view.View;
import android.widget.AdapterView;

class CourseBookPageSelectListener implements AdapterView.OnItemClickListener {
    final CourseBookListActivity activity;

    CourseBookPageSelectListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectCollection(position);
    }
}
