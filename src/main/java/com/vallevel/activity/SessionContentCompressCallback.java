/*
 * Receives the result of compressing an image for the content item at position. On success the
 * first compressed file is uploaded for that item. On error the upload is skipped and
 * openItemAfter is called for the same position.
 */
package com.vallevel.activity;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.OnMultiCompressListener;

class SessionContentCompressCallback implements OnMultiCompressListener {
   final SessionContentV3Activity activity;
   final int position;

   SessionContentCompressCallback(SessionContentV3Activity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onError(Throwable error) {
      this.activity.openItemAfter(this.position);
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onSuccess(List<File> files) {
      // Only the first file is used, and an empty list would throw here.
      File compressed = files.get(0);
      this.activity.uploadImageFile(compressed, this.position);
   }
}
