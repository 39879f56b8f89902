/*
 * Handles the reply to a course book request. The body is parsed into a DownloadProgress2. If the
 * activity is still downloading, that value goes to showError, and then downloadData is called
 * with the id and title kept here. A failed request does nothing.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DownloadProgress2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookInfoCallback3
    implements ResponseCallback
{

    final CourseBookInfoActivity activity;
    final String courseBookId;
    final String courseBookTitle;


    CourseBookInfoCallback3(CourseBookInfoActivity activity, String courseBookId, String courseBookTitle) {
        this.activity = activity;
        this.courseBookId = courseBookId;
        this.courseBookTitle = courseBookTitle;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
        throws JSONException
    {
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        DownloadProgress2 info = null;
        try {
            String json = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked @Expose are filled; unmarked fields keep their defaults.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            info = gson.fromJson(json, DownloadProgress2.class);
        } catch (Exception exception) {
        }
        // If decoding fails, the exception is dropped and info stays null, so showError can
        // receive null. The isDownloading check keeps a reply that arrives after downloading ended
        // from touching the activity.
        if (activity.isDownloading) {
            activity.showError(info);
            activity.downloadData(courseBookId, courseBookTitle);
        }
    }
}
