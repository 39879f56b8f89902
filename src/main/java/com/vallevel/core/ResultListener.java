/*
 * Whatever Boolean arrives, null included, it only tells the presenter that loading has finished.
 */
package com.vallevel.core;

import com.vallevel.standard.service.api.EQLServiceUtils;

class ResultListener implements EQLServiceUtils.CommonListener<Boolean> {
    final CourseBookListPresenter owner;

    ResultListener(CourseBookListPresenter o) {
        owner = o;
    }

    @Override
    public void onResult(Boolean offline) {
        owner.notifyLoadingChanged(false);
    }
}
