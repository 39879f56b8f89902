/*
 * Receives the storage permission result for FilePicker. On grant it opens the system document
 * picker for Word, Excel, PDF and image files, allowing several selections, with
 * FilePicker.REQUEST_CODE so that the picker's onActivityResult can read the result.
 */
package com.vallevel.core;

import android.content.Intent;
import android.os.Build;

import com.vallevel.standard.service.permission.PermissionUtils;

class StoragePermissionListener implements PermissionUtils.PermissionListener {

    final FilePicker picker;

    StoragePermissionListener(FilePicker picker) {
        this.picker = picker;
    }

    /**
     * On denial nothing happens, so the files-picked callback is never called.
     */
    @Override
    public void Failed() {
    }

    @Override
    public void Success() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // setType gets one "|"-joined string, while EXTRA_MIME_TYPES on KitKat and later lists
            // the same types separately.
            intent.setType(FilePicker.MIME_WORD + FilePicker.MIME_SEPARATOR + FilePicker.MIME_DOCX + FilePicker.MIME_SEPARATOR
                    + FilePicker.MIME_XLS + FilePicker.MIME_SEPARATOR + FilePicker.MIME_XLSX + FilePicker.MIME_SEPARATOR
                    + FilePicker.MIME_PDF + FilePicker.MIME_SEPARATOR + FilePicker.MIME_IMAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{FilePicker.MIME_WORD, FilePicker.MIME_DOCX,
                        FilePicker.MIME_XLS, FilePicker.MIME_XLSX, FilePicker.MIME_PDF, FilePicker.MIME_IMAGE});
            }
            // Lets the picker return several files as ClipData, which FilePicker.onActivityResult
            // reads first.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            picker.activity.startActivityForResult(intent, FilePicker.REQUEST_CODE);
        } catch (Exception e) {
            // If launching fails, for example when no activity handles the intent, the error is
            // only printed and no callback runs.
            e.printStackTrace();
        }
    }
}
