package com.vallevel.standard.service.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Description : 书籍条目点击监听器
 */
class CourseBookItemClickListener2 implements AdapterView.OnItemClickListener {
    final CourseBookListActivity activity;

    CourseBookItemClickListener2(CourseBookListActivity activity) {
        this.activity = activity;
    }

    /**
     * Selects the collection at the given position, closes the panel and filters the book list by
     * that collection's id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.collectionAdapter.setSelectedPosition(position);

        // 关闭章节区域
        activity.showCollectionPanel(false);

        // 重设书籍列表
        activity.resetList(activity.courseBookAdapter.filterByCollection(activity.collectionAdapter.getItem(position).getId()));
    }
}
