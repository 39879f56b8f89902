/*
 * Handles the HTTP response for the course book list. On success it parses a page of books, keeps
 * the assigned ones, fills in a missing owner and appends each kept book to the activity's lists.
 * On failure it only clears the flag. Both paths end by setting activity.includeInactive and
 * calling activity.loadTags, so tags load after every response.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.CourseBookPage;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CourseBookListResponseHandler2 extends AsyncHttpResponseHandler {
    final CourseBookListActivity activity;

    CourseBookListResponseHandler2(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.includeInactive = false;
        activity.loadTags();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Stays false unless parsing and the whole loop finish. Any exception, such as a null item
        // list, leaves it false, and books added before the exception stay in courseBooks.
        boolean includeInactive = false;
        try {
            // 取得服务端返回的内容
            String jsonTxt = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            CourseBookPage count = gson.fromJson(jsonTxt, CourseBookPage.class);
            for (CourseBookSimpleResponse item : count.getItems()) {
                // The status match ignores case, so ASSIGNED and Assigned are kept too.
                if (!"assigned".equalsIgnoreCase(item.getStatus()))
                    continue;

                String ownerId = item.getOwnerId();
                if ((ownerId == null || ownerId.equals("")) || (ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))) {
                    item.setOwnerId(activity.userExtraData.getUserId());
                }

                activity.courseBooks.add(item);
            }

            includeInactive = true;
        } catch (Exception e) {
        }

        // 加载Tabs
        if (activity.courseBooks != null)
            activity.filteredCourseBooks.addAll(activity.courseBooks);
        activity.includeInactive = includeInactive;
        activity.loadTags();
    }
}
