/*
 * Receives callbacks from the course book list adapter for CourseBookListActivity. Selecting a tag
 * selects the collection with that code and opens the collection panel. A change in the set of tag
 * views is passed to the activity's resetList.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

import com.vallevel.standard.service.activity.coursebook.CourseBookListAdapter;

import java.util.List;

class CourseBookListCallbackImpl implements CourseBookListAdapter.CourseBookListCallback {
    final CourseBookListActivity activity;

    CourseBookListCallbackImpl(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String gapId) {
        // 打开章节目录
        activity.collectionAdapter.selectByCode(gapId);

        // 打开目录区域
        activity.showCollectionPanel(true);
    }

    @Override
    public void onTagViewsChanged(List<View> viewList) {
        activity.resetList(viewList);
    }
}
