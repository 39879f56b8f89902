/*
 * Callbacks for an answer upload: progress as a count out of a total, then a final outcome.
 */
package com.vallevel.standard.service.database.contract.listener;

public interface AnswerUploadListener {
    void onProgress(int nAnswers, int totalAnswers);
    void onResult(boolean result, boolean isSync);
}
