/*
 * Observes the adapter of a HorizontalListView and updates its data flags, resets it and forces a
 * redraw and relayout on each change or invalidation.
 */
package com.vallevel.core;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView aView) {
        listView = aView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataValid = false;
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataValid = false;
        listView.reset();
        // Only invalidation also clears the recycler, so views cached for the old data are not
        // reused; a plain change keeps them.
        listView.clearRecycler();
        listView.invalidate();
        listView.requestLayout();
    }
}
