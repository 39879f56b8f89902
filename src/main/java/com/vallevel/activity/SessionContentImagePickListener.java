/*
 * Turns images picked by the user into Recording entries and passes them to the activity's
 * question list.
 */
package com.vallevel.activity;

import com.vallevel.core.ImageCaptureHelper;
import com.vallevel.domain.Recording;
import com.guiguan.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class SessionContentImagePickListener implements ImageCaptureHelper.OnImagePickListener {
    final SessionContentV3Activity activity;

    SessionContentImagePickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePickComplete(List<ImageItem> list) {
        List<Recording> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Recording recording = new Recording();
            // Each picked image becomes an image Recording that keeps the picked path as its URL
            // and its content URI, with an empty id.
            recording.setUrl(list.get(i).path);
            recording.setContentUri(list.get(i).getUri());
            recording.setId("");
            recording.setType("Image");
            arrayList.add(recording);
        }
        // Called even when the list is empty, so the activity then receives an empty list.
        this.activity.applyQuestionList(arrayList);
    }
}
