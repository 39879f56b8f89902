/*
 * Runs once camera permission is granted. It picks an output Uri, stores it in the helper's
 * imageUri and launches the system camera with request code 50, which
 * ImageCaptureHelper.onActivityResult matches to read the photo back.
 */
package com.vallevel.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.vallevel.standard.service.permission.PermissionUtils;

class CameraPermissionListener implements PermissionUtils.PermissionListener {
    final ImageCaptureHelper helper;

    CameraPermissionListener(ImageCaptureHelper answerHelper) {
        helper = answerHelper;
    }

    @Override
    public void Success() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // On the MediaStore path a new media row is inserted; otherwise a timestamped file in the
        // app image directory is turned into a Uri.
        if (CoreUtils.useMediaStore()) {
            uri = helper.insertMediaUri(helper.activity, "image/jpeg");
            helper.imageUri = uri;
        } else {
            uri = helper.getPhotoUri();
            helper.imageUri = uri;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, helper.imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        helper.activity.startActivityForResult(intent, 50);
    }

    @Override
    public void Failed() {
    }
}
