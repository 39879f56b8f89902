/*
 * Relays answer-upload callbacks to the owner's fragment: progress counts become a whole-number
 * percentage label, and the final result goes to the fragment's upload-result display.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

class AnswerUploadProgressListener
    implements AnswerUploadListener
{

    final UploadSessionAnswerDialogListener owner;


    AnswerUploadProgressListener(UploadSessionAnswerDialogListener owner) {
        this.owner = owner;
    }

    public void onProgress(int totalFiles, int uploadFileCount) {
        int progress = 0;
        if (totalFiles > 0) {
            // Rounds down, so 3 of 7 files gives floor(42.857) = 42 and shows "42%". With zero
            // total files the label stays "0%" instead of dividing by zero.
            progress = (int)Math.floor((double)uploadFileCount * 1.0D / (double)totalFiles * 100D);
        }
        owner.fragment.getBaseHelper().updateProgressText((new StringBuilder()).append(progress).append("%").toString());
    }

    public void onResult(boolean isSuccess, boolean isUploadSameImage) {
        owner.fragment.showUploadSdCardResult(isSuccess, isUploadSameImage);
    }
}
