/*
 * Wraps a client's AnswerUploadListener so that each progress or result call becomes an
 * UploadNotifier handed to utils.post, instead of calling the listener on the caller's thread.
 */
package com.vallevel.standard.service.api;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

/**
 * Hands the upload's progress and result to the client's listener on the main thread.
 */
class UploadResultPoster implements AnswerUploadListener {
    final EQLServiceUtils utils;
    final AnswerUploadListener listener;

    UploadResultPoster(EQLServiceUtils utils, AnswerUploadListener listener) {
        this.utils = utils;
        this.listener = listener;
    }

    @Override
    public void onProgress(int nAnswers, int totalAnswers) {
        // The result fields are false, as an unfinished notifier reads only the two counts.
        utils.post(new UploadNotifier(listener, false, nAnswers, totalAnswers, false, false));
    }

    @Override
    public void onResult(boolean result, boolean isSync) {
        // The counts are zero, as a finished notifier ignores them.
        utils.post(new UploadNotifier(listener, true, 0, 0, result, isSync));
    }
}
