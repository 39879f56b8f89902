/*
 * Handles the course book request reply. On success it parses the JSON body into the activity's
 * course book response and lesson list, then picks how the lessons are refreshed. On failure it
 * shows the server's message or a generic error. The failure path always hides the progress
 * dialog, and the success path hides it only when something throws.
 */
package com.vallevel.activity;

import com.vallevel.core.CallbackHolder;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CourseBookInfoCallback4 implements ResponseCallback
{
    final CourseBookInfoActivity activity;
    
    CourseBookInfoCallback4(final CourseBookInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int n, final Header[] array, final byte[] array2, final Throwable t) throws JSONException {
        try {
            // Reads the body as JSON with a "message" field. A missing body, bad JSON or a missing
            // field goes to the catch, which reports only the status code.
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), new JSONObject(new String(array2)).getString("message"));
        }
        catch (Exception ex) {
            this.activity.getBaseHelper().showRequestErrorSilently(n);
        }
        finally {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final byte[] array2) {
        try {
            // Clearing first makes each reply replace the lessons rather than append to them. If
            // parsing then throws, the list stays empty.
            this.activity.lessons.clear();
            final String s = new String(array2);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are filled from the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            this.activity.courseBookResponse = gsonBuilder.create().fromJson(s, CourseBookResponse.class);
            this.activity.lessons.addAll(this.activity.courseBookResponse.getLessons());
            // SD card books, and books not yet downloaded, refresh with false. Downloaded books go
            // on to the offline check below.
            if (this.activity.courseBookInfo.isSDCard() || !this.activity.isDownloaded) {
                this.activity.refreshLessons(false);
                return;
            }
            // When the offline flag is on, offline use is allowed and a network is present, the
            // connection check hands the outcome to CourseBookDialogCallback. Otherwise the
            // lessons refresh with true.
            if (FeatureFlags.isEnabled("courseBookOffline") && CoreUtils.allowOffline && EQLApplication.isNetworkAvailable(this.activity)) {
                CallbackHolder.getInstance(this.activity).checkConnection(new CourseBookDialogCallback(this), false);
                return;
            }
            this.activity.refreshLessons(true);
        }
        catch (Exception ex) {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
