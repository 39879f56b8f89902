/*
 * Click listener for the area beside the collection list; a click closes the list through the
 * fragment's hideCollectionLayout with false.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * A tap beside the collection list closes it.
 */
class CollectionLayoutRightClickListener implements View.OnClickListener {
    final CourseBookListFragment fragment;

    CollectionLayoutRightClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideCollectionLayout(false);
    }
}
