package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

/**
 * Uploads the answer and history records kept on the SD card to the cloud server.
 */
class UploadTask implements Runnable {
    final SdCardCacheManager manager;
    final String studentId;
    final String teacherId;
    final AnswerUploadListener listener;

    UploadTask(SdCardCacheManager manager, String studentId, String teacherId, AnswerUploadListener listener) {
        this.manager = manager;
        this.studentId = studentId;
        this.teacherId = teacherId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The upload runs on the thread that runs this task; the ids and listener are passed
        // through unchanged.
        manager.uploadAnswers(studentId, teacherId, listener);
    }
}
