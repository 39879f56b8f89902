/*
 * A click hides the course book filter panel by calling setFilterPanelVisible(false) on the
 * activity, whichever view fired it.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class CourseBookToggleOffClickListener implements View.OnClickListener {
    final CourseBookListActivity activity;

    CourseBookToggleOffClickListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setFilterPanelVisible(false);
    }
}
