/*
 * Turns a tapped row of the collection list into an index in the filter manager's tag list,
 * matched by id ignoring case, and selects the collection at that index.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.Tag2;

import java.util.List;

/**
 * A collection picked in the collection list is shown.
 */
class CourseBookItemClickListener2 implements AdapterView.OnItemClickListener {
    final CourseBookListFragment fragment;

    CourseBookItemClickListener2(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is not passed on; selectCollection gets the index of the matching tag
        // in the filter list.
        Tag2 picked = fragment.collectionAdapter.getItem(position);
        List<Tag2> tagList = fragment.collectionManager.getFilterManager().getItems();
        // A null row item or no tag list selects nothing.
        if (picked == null || tagList == null) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            // The first matching id wins; with no match the selection stays as it was.
            if (tagList.get(i).getId().equalsIgnoreCase(picked.getId())) {
                fragment.selectCollection(i);
                return;
            }
        }
    }
}
