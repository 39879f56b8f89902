/*
 * Reacts to the offline service connection check before a course book delete. On success it sends
 * the delete request, whose reply goes to CourseBookDeleteCallback2. On failure it closes the
 * progress dialog and shows a try-again toast.
 */
package com.vallevel.activity;

import com.vallevel.core.ApiRequest;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.sdk.R;

class CourseBookDeleteConfirmCallback implements OfflineServiceManager.ConnectCallback {
    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;

    CourseBookDeleteConfirmCallback(CourseBookListFragment newCourseBookListFragment,
                                    CourseBookSimpleResponse courseBookSimpleResponse) {
        this.fragment = newCourseBookListFragment;
        this.response = courseBookSimpleResponse;
    }

    @Override
    public void Success() {
        // The book id fills the %1$s slot: id 42 gives baseUrl +
        // "api/coursebook/42/student/delete".
        String deleteUrl = String.format(ServerConfig.baseUrl + "api/coursebook/%1$s/student/delete", this.response.getId());
        ApiRequest timedLoadingDialog =  new TimedLoadingDialog(true, this.fragment.getActivity());
        // Allows up to 60000 ms, one minute, and hides this request's own loading view; the reply
        // handler closes the fragment's progress dialog.
        timedLoadingDialog.setTimeout(60000);
        timedLoadingDialog.setShowLoading(false);
        timedLoadingDialog.get(deleteUrl, new CourseBookDeleteCallback2(this));
    }

    @Override
    public void Failed() {
        this.fragment.getBaseHelper().dismissProgressDialog();
        this.fragment.showToast(CoreUtils.getString(R.string.offline_delete_failed_try, this.fragment.getActivity()));
    }
}
