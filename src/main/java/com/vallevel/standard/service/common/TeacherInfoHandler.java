/*
 * Receives a teacher info response for a DownloadTask. On success it stores the body in
 * results[0]; on failure it puts a fixed message in errors[0]. In both cases it records a
 * RequestingData detail labeled "TeacherInfo:" plus label, with the status code, through the
 * owner's progressWriter.
 */
package com.vallevel.standard.service.common;

import android.util.Log;

import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class TeacherInfoHandler extends AsyncHttpResponseHandler {
    final DownloadTask owner;
    /**
     * Both arrays are shared with the caller, and only index 0 is written, so the caller must pass
     * arrays of length one or more.
     */
    final String errors[];
    final String label;
    final String results[];

    TeacherInfoHandler(DownloadTask owner, String results[], String label, String errors[])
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
        // The caller sees only this constant; the server body is logged and stored in the detail.
        errors[0] = "Server invalid.";
        DownloadProgressDetailBase errorProgress = owner.progressWriter.createDetailFull(DownloadProgressDetailBase.StepEnum.RequestingData.value, "TeacherInfo:" + label, "", errorMessage, String.valueOf(statusCode));
        // false records the RequestingData step as failed.
        owner.progressWriter.updateStep(owner.progress, DownloadProgressDetailBase.StepEnum.RequestingData.value, false, errorProgress);
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBytes[]) {
        // Decoded with the default charset and left unparsed for the caller.
        results[0] = new String(responseBytes);
        DownloadProgressDetailBase okProgress = owner.progressWriter.createDetailFull(DownloadProgressDetailBase.StepEnum.RequestingData.value, "TeacherInfo:" + label, "", "", String.valueOf(statusCode));
        owner.progressWriter.updateStep(owner.progress, DownloadProgressDetailBase.StepEnum.RequestingData.value, true, okProgress);
    }
}
