/*
 * Routes a request outcome to ForgetActivity_v4.showSubmitResult. Success passes 0 and the
 * returned string; failure passes the status code and message, dropping errorType and errorCode.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;

class ForgetResultCallback implements CommCallBackWithOrigErrorCode<String> {
  final ForgetActivity_v4 activity;

  ForgetResultCallback(ForgetActivity_v4 activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, String code) {
    activity.showSubmitResult(true, 0, code);
  }

  @Override
  public void onFailure(int errorType, int errorCode, String errorMsg, int statusCode) {
    activity.showSubmitResult(false, statusCode, errorMsg);
  }
}
