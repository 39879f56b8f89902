/*
 * Sets success[0] to true only when the response body parses as a JSON object. Failures and
 * non-object bodies leave the flag as the caller set it, since onFailure does nothing.
 */
package com.vallevel.standard.service.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class JsonValidateHandler extends AsyncHttpResponseHandler {
    final DownloadTask owner;
    /**
     * One-element out-parameter that the caller reads after the response.
     */
    final boolean success[];

    JsonValidateHandler(DownloadTask owner, boolean success[])
    {
        super();
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBytes[], Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBytes[]) {
        try {
            // 仅校验响应是否为合法的 JSON 对象
            new JSONObject(new String(responseBytes));
            success[0] = true;
        } catch(Exception ex) {}
    }
}
