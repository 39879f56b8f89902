/*
 * Handles a teacher info response for a DownloadTask. On success it puts the body in results[0];
 * on failure it sets a fixed message in errors[0]. In both cases it writes a RequestingData detail
 * through the owner's progressWriter.
 */
package com.vallevel.standard.service.common;

import android.util.Log;

import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class TeacherInfoSyncHandler extends AsyncHttpResponseHandler {
    final DownloadTask owner;
    /**
     * Caller-owned one-slot arrays; the handler writes index 0 of one of them per response.
     */
    final String errors[];
    final String label;
    final String results[];

    TeacherInfoSyncHandler(DownloadTask owner, String results[], String label, String errors[])
    {
        super();
        this.owner = owner;
        this.results = results;
        this.label = label;
        this.errors = errors;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte errorMessageBytes[], Throwable error) {
        String errorMessage = errorMessageBytes != null ? new String(errorMessageBytes) : "";
        Log.i("androidBox_download", errorMessage);
        // A constant message replaces the body for the caller, while the body goes to the log and
        // the detail.
        errors[0] = "Server invalid.";
        // The label is "TeacherInfo:", the same as TeacherInfoHandler uses, so the two handlers'
        // details share one name in the progress record.
        DownloadProgressDetailBase errorProgress = owner.progressWriter.createDetailFull(DownloadProgressDetailBase.StepEnum.RequestingData.value, "TeacherInfo:" + label, "", errorMessage, String.valueOf(statusCode));
        owner.progressWriter.updateStep(owner.progress, DownloadProgressDetailBase.StepEnum.RequestingData.value, false, errorProgress);
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBytes[]) {
        // The body is kept as default-charset text with no parsing.
        results[0] = new String(responseBytes);
        DownloadProgressDetailBase okProgress = owner.progressWriter.createDetailFull(DownloadProgressDetailBase.StepEnum.RequestingData.value, "TeacherInfo:" + label, "", "", String.valueOf(statusCode));
        owner.progressWriter.updateStep(owner.progress, DownloadProgressDetailBase.StepEnum.RequestingData.value, true, okProgress);
    }
}
