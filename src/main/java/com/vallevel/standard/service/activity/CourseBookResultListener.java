/*
 * Refreshes the course book screen whenever a service call reports back, whether the Boolean
 * result is true, false or null.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.api.EQLServiceUtils;

class CourseBookResultListener implements EQLServiceUtils.CommonListener<Boolean> {
    final CourseBookListActivity activity;

    CourseBookResultListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean successful) {
        activity.refreshUi();
    }
}
