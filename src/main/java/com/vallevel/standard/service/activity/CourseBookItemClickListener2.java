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
     * Selects the collection at the given position, closes the panel and scrolls the book list to
     * that collection's group.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.collectionAdapter.setSelectedPosition(position);

        // 关闭章节区域
        activity.showCollectionPanel(false);

        // 滚动到该分类
        activity.scrollToItem(activity.courseBookAdapter.indexOfTag(activity.collectionAdapter.getItem(position).getId()));
    }
}
