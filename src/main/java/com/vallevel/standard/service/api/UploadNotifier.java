/*
 * Carries one upload event to an AnswerUploadListener when run. With finished set it calls
 * onResult with result and isSync; otherwise it calls onProgress with first and second. The fields
 * that the branch taken does not read are ignored.
 */
package com.vallevel.standard.service.api;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

class UploadNotifier implements Runnable {
    final AnswerUploadListener listener;
    final boolean finished;
    final int first;
    final int second;
    final boolean result;
    final boolean isSync;

    UploadNotifier(AnswerUploadListener listener, boolean finished, int first, int second, boolean result, boolean isSync) {
        this.listener = listener;
        this.finished = finished;
        this.first = first;
        this.second = second;
        this.result = result;
        this.isSync = isSync;
    }

    @Override
    public void run() {
        // A null listener makes the event do nothing.
        if (listener == null) {
            return;
        }

        if (finished) {
            listener.onResult(result, isSync);
        } else {
            listener.onProgress(first, second);
        }
    }
}
