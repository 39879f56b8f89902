/*
 * Relays an HTTP outcome to the owner's result callback. Success sends true with the real status
 * code; failure sends false with -1 and ignores the body and the error.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

import com.vallevel.core.ResponseCallback;

class ChangePasswordResponseHandler2 implements ResponseCallback {
  final ChangePasswordCallback owner;

  ChangePasswordResponseHandler2(ChangePasswordCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
    // A null callback drops the outcome without notice, and the same check guards the success
    // path.
    if (owner.callback!=null) {
               owner.callback.onResult(false, -1, "");
           }
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    if (owner.callback!=null) {
               owner.callback.onResult(true, statusCode, "");
           }
  }
}
