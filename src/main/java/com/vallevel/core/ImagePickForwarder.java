/*
 * Passes the picker's completion list unchanged to the ImageCaptureHelper listener, reached
 * through GalleryPermissionListener, and drops it when no listener is set.
 */
package com.vallevel.core;

import com.guiguan.imagepicker.ImagePicker;
import com.guiguan.imagepicker.bean.ImageItem;

import java.util.List;

class ImagePickForwarder implements ImagePicker.OnImagePickCompleteListener {
    final GalleryPermissionListener owner;

    ImagePickForwarder(GalleryPermissionListener listener) {
        owner = listener;
    }

    @Override
    public void onImagePickComplete(List<ImageItem> images) {
        if (owner.helper.listener != null) {
            owner.helper.listener.onImagePickComplete(images);
        }
    }
}
