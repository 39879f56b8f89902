/*
 * Dialog button listener that, whichever button was pressed, requests write and read external
 * storage permission through PermissionUtils.Start. It passes itself to a PermissionGrantListener,
 * so the file, url, label and extension captured here reach that listener.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
   final SessionContentV3Activity activity;
   final File file;
   final String url;
   final String label;
   final String extension;

   StoragePermissionClickListener(SessionContentV3Activity activity, File file, String url, String label, String extension) {
      this.activity = activity;
      this.file = file;
      this.url = url;
      this.label = label;
      this.extension = extension;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The two strings are the values of Manifest.permission.WRITE_EXTERNAL_STORAGE and
      // READ_EXTERNAL_STORAGE; Arrays.asList returns a fixed-size list.
      List<String> needPermission = Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
      PermissionUtils.Start(this.activity, needPermission, false, new PermissionGrantListener(this));
   }
}
