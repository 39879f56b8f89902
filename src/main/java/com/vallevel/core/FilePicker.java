/*
 * Lets an activity pick documents or images and receive their URIs. requestPermissionAndPick asks
 * for storage permissions; on success StoragePermissionListener launches the system picker with
 * REQUEST_CODE. The host activity must forward its onActivityResult here, which gathers the chosen
 * URIs and passes them to the callback.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePicker {
    /**
     * Both the picker launch and onActivityResult use this value, so it must not clash with other
     * request codes of the host activity.
     */
    public static int REQUEST_CODE = 101;
    Activity activity;

    public static String MIME_WORD = "application/msword";
    public static String MIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static String MIME_XLS = "application/vnd.ms-excel";
    public static String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static String MIME_PDF = "application/pdf";
    public static String MIME_IMAGE = "image/*";
    /**
     * Joins the MIME types into the single string given to Intent.setType.
     */
    public static String MIME_SEPARATOR = "|";

    private OnFilesPickedListener callback;

    public FilePicker(Activity activity, OnFilesPickedListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissionAndPick() {
        PermissionUtils.Start(activity, Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                false, new StoragePermissionListener(this));
    }

    /**
     * Only REQUEST_CODE is handled, and for it the callback always runs, with an empty list when
     * the user cancels or nothing comes back. A multi-selection arrives as ClipData and is read
     * first; a single pick comes through getData. Null items and URIs are skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            List<Uri> files = new ArrayList<>();

            if (resultCode == Activity.RESULT_OK) {
                if (null != intent) {
                    ClipData clipData = intent.getClipData();
                    if (null != clipData && clipData.getItemCount() > 0) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            if (null != item && null != item.getUri()) {
                                files.add(item.getUri());
                            }
                        }
                    } else {
                        Uri uri = intent.getData();
                        if (null != uri) {
                            files.add(uri);
                        }
                    }
                }
            }

            if (null != callback) {
                callback.onFilesPicked(files);
            }
        }
    }

    public interface OnFilesPickedListener {

        void onFilesPicked(List<Uri> files);
    }

}
