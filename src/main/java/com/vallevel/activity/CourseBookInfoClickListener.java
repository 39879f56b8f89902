/*
 * Dialog button listener for CourseBookInfoActivity: whichever button it is attached to, it first
 * cancels the activity's pending requests and only then starts the download of the stored id from
 * the stored url.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class CourseBookInfoClickListener
    implements DialogInterface.OnClickListener
{

    final String url;
    final CourseBookInfoActivity activity;
    final String id;

    CourseBookInfoClickListener(CourseBookInfoActivity activity, String id, String url) {
        this.activity = activity;
        this.url = url;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelRequests();
        activity.startDownload(id, url);
    }

}
