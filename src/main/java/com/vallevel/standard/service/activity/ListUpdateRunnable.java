/*
 * Posted by the generated activity's resetList so that the base resetList runs on the UI thread
 * with the given list.
 */
package com.vallevel.standard.service.activity;

import java.util.List;

class ListUpdateRunnable implements Runnable {
    final CourseBookListActivity_ activity;
    final List items;

    ListUpdateRunnable(final CourseBookListActivity_ activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.superResetList(items);
    }
}
