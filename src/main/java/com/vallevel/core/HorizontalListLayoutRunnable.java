/*
 * Runnable that only calls requestLayout on the HorizontalListView, so a relayout can be requested
 * from a posted task.
 */
package com.vallevel.core;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView aView) {
        listView = aView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
