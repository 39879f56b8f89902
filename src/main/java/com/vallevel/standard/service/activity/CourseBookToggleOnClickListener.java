/*
 * A click shows the course book filter panel by calling setFilterPanelVisible(true) on the
 * activity, whichever view fired it.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookToggleOnClickListener implements View.OnClickListener {
    final CourseBookListActivity activity;

    CourseBookToggleOnClickListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setFilterPanelVisible(true);
    }
}
