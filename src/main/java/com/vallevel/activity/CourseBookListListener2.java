/*
 * Handles the book grid's callbacks: a tapped section tag is matched by id, ignoring case, against
 * the filter manager's tags and selected by index, and a rebuilt list hands its views to
 * onRefreshComplete.
 */
package com.vallevel.activity;

import android.view.View;

import app.ui.list.CourseBookListAdapter;

import com.vallevel.domain.Tag2;

import java.util.List;

/**
 * The book grid's events: a section tag opens that collection, and a rebuilt list finishes the
 * refresh.
 */
class CourseBookListListener2 implements CourseBookListAdapter.CourseBookListener {
    final CourseBookListFragment fragment;

    CourseBookListListener2(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(String categoryId) {
        // Tags are looked up on each tap; a null list ignores the tap.
        List<Tag2> tagList = fragment.collectionManager.getFilterManager().getItems();
        if (tagList == null) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            // The first match is selected; an unknown category id changes nothing.
            if (tagList.get(i).getId().equalsIgnoreCase(categoryId)) {
                fragment.selectCollection(i);
                return;
            }
        }
    }

    @Override
    public void onListChanged(List<View> views) {
        // The views are passed through as they are.
        fragment.onRefreshComplete(views);
    }
}
