/*
 * Runs once storage permissions are granted. It sets the shared ImagePicker's locale and selection
 * limit, opens multi-select, and routes the picked images through ImagePickForwarder to the
 * helper's listener.
 */
package com.vallevel.core;

import com.vallevel.standard.service.permission.PermissionUtils;
import com.guiguan.imagepicker.ImagePicker;

class GalleryPermissionListener implements PermissionUtils.PermissionListener {
    final ImageCaptureHelper helper;
    final int selectLimit;

    GalleryPermissionListener(ImageCaptureHelper aHelper, int limit) {
        helper = aHelper;
        selectLimit = limit;
    }

    @Override
    public void Success() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker is a singleton that is reconfigured on each grant, so the locale and limit
        // from the latest call replace earlier ones.
        imagePicker.setLocale(LanguageHelper.getLocaleByLanguage(helper.activity));
        imagePicker.setSelectLimit(selectLimit);
        imagePicker.pickMulti(helper.activity, new ImageCaptureHelper.PicassoImageLoader(helper.activity),
                new ImagePickForwarder(this));
    }

    @Override
    public void Failed() {
    }
}
