/*
 * Like CommCallBackWithErrorCode, with an extra original error code on failure.
 */
package com.vallevel.api.callback;

public interface CommCallBackWithOrigErrorCode<T> {
    public void onSuccess(int statusCode, final T responseBody);

    public void onFailure(int statusCode, int errorCode, final String error, int origErrorCode);
}
