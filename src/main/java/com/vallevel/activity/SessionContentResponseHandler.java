/*
 * On success, parses the response body as a Recording and gives it the local key of the Recording
 * tagged on the image view at the same position, then adds it. Any exception on that path, such as
 * a missing tag or bad JSON, is dropped. Success and failure both end with
 * openItemAfter(position), so the item opens either way.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

/**
 * Refreshes the recording shown at a position and then opens the item, also on failure.
 */
class SessionContentResponseHandler implements ResponseCallback {
  final SessionContentV3Activity activity;
  final int position;

  SessionContentResponseHandler(SessionContentV3Activity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onSuccess(int i, Header[] headers, byte[] content) {
    try {
      Recording existRecording = (Recording) activity.imageViews.get(position).getTag();
      Recording gl = CoreUtils.fromJson(new String(content), Recording.class);
      gl.setLocalKey(existRecording.getOrCreateLocalKey());
      activity.addItem(gl);
    } catch (Exception e) {
    }
    activity.openItemAfter(position);
  }

  @Override
  public void onFailure(int i, Header[] headers, byte[] response, Throwable e) {
    activity.openItemAfter(position);
  }
}
