/*
 * Handles the result of connecting to the offline service before one lesson is deleted. On failure
 * it dismisses the progress dialog and shows a retry toast. On success it sends the delete
 * request, and CourseBookDeleteResponseHandler handles the reply by reading activity and lessonId
 * back from this object.
 */
package com.vallevel.activity;

import com.vallevel.core.ApiRequest;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.standard.activity.sdk.R;

class CourseBookDeleteCallback implements OfflineServiceManager.ConnectCallback {
    final CourseBookInfoActivity activity;
    final String lessonId;

    CourseBookDeleteCallback(CourseBookInfoActivity activity, String lessonId) {

        this.activity = activity;
        this.lessonId = lessonId;
    }

    @Override
    public void Failed() {
        activity.getBaseHelper().dismissProgressDialog();
        activity.showToast(activity.getResources().getString(R.string.offline_delete_failed_try));
    }

    @Override
    public void Success() {
        // Example: course book id 12 and lessonId 7 give baseUrl +
        // "api/coursebook/12/student/delete?lessonId=7".
        String url = String.format(ServerConfig.baseUrl + "api/coursebook/%1$s/student/delete?lessonId=%2$s", activity.courseBookInfo.getId(), lessonId);
        ApiRequest client = new TimedLoadingDialog(true, activity);
        client.setTimeout(60000);
        // The built-in loading display stays off because the activity's own progress dialog is
        // dismissed later by the response handler.
        client.setShowLoading(false);
        client.get(url, new CourseBookDeleteResponseHandler(this));
    }
}
