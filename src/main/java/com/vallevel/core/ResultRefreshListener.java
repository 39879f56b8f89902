/*
 * Ignores the Boolean result and always starts a connection check for the presenter, passing
 * ConnectResultListener and false.
 */
package com.vallevel.core;

import com.vallevel.standard.service.api.EQLServiceUtils;

class ResultRefreshListener implements EQLServiceUtils.CommonListener<Boolean> {
    final CourseBookListPresenter owner;

    ResultRefreshListener(CourseBookListPresenter self) {
        owner = self;
    }

    @Override
    public void onResult(Boolean result) {
        CallbackHolder.getInstance(owner.context).checkConnection(new ConnectResultListener(this), false);
    }
}
