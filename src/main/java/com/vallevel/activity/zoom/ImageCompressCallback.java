/*
 * Bridges an image compression callback to the activity. A successful compression uploads the
 * first output file for the item at index. A failure skips the upload and opens the item after it.
 */
package com.vallevel.activity.zoom;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.OnMultiCompressListener;

class ImageCompressCallback implements OnMultiCompressListener {
    final SessionContentV3Activity activity;
    final int index;

    ImageCompressCallback(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onStart() {
    }

    public void onSuccess(List<File> files) {
        File file = files.get(0);
        this.activity.uploadRecordFile(file, this.index);
    }

    public void onError(Throwable error) {
        this.activity.openItemAfter(this.index);
    }
}
