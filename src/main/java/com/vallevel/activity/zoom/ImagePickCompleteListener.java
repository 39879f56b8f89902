/*
 * Converts each picked image into an Image recording, keeping the selection order, and hands the
 * list to onQuestionsLoaded.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.domain.Recording;
import com.guiguan.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class ImagePickCompleteListener implements ImageCaptureHelper.OnImagePickListener {
    final SessionContentV3Activity activity;
    @Override
    public void onImagePickComplete(List<ImageItem> mSelectedImage) {
        List<Recording> recordings = new ArrayList<>();
        // An empty selection still reaches onQuestionsLoaded, as an empty list.
        for (int i = 0; i < mSelectedImage.size(); i++) {
            Recording recording = new Recording();
            // The path goes into url and the item's Uri into contentUri, so both forms of the
            // location are kept.
            recording.setUrl(mSelectedImage.get(i).path);
            recording.setContentUri(mSelectedImage.get(i).getUri());
            recording.setId("");
            recording.setType("Image");
            recordings.add(recording);
        }
        activity.onQuestionsLoaded(recordings);
    }

    ImagePickCompleteListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
