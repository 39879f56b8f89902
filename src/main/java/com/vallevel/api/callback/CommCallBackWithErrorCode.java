/*
 * Like CommCallBack, but a failure also carries a numeric error code.
 */
package com.vallevel.api.callback;

public interface CommCallBackWithErrorCode<T> {
    public void onSuccess(int statusCode, final T responseBody);

    public void onFailure(int statusCode, int errorCode, final String error);
}
