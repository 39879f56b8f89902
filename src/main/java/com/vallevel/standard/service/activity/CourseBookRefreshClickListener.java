/*
 * Any click on the attached view closes the collection panel through showCollectionPanel(false).
 * Nothing is reloaded.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookRefreshClickListener implements View.OnClickListener {
    final CourseBookListActivity activity;

    CourseBookRefreshClickListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCollectionPanel(false);
    }
}
