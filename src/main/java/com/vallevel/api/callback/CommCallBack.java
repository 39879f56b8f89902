/*
 * Generic result callback: a typed body on success, or a status code and message on failure.
 */
package com.vallevel.api.callback;

public interface CommCallBack<T> {
    public void onSuccess(int statusCode, final T responseBody);

    public void onFailure(int statusCode, final String error);
}
