package com.vallevel.standard.service.common.sdcard;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vallevel.standard.service.database.contract.DeckBundle;
import com.vallevel.standard.service.database.contract.StudentAnswer;

import cz.msebera.android.httpclient.Header;

/**
 * An answer record that reached the server is added to the bundle of uploaded records.
 */
class AnswerPostCallback extends AsyncHttpResponseHandler {
    /**
     * The counters are one-element arrays shared with the code that made this callback, so it sees
     * each increment after the post returns.
     */
    final SdCardCacheManager manager;
    final DeckBundle uploaded;
    final StudentAnswer answer;
    final int[] uploadedCount;
    final int[] failedCount;

    AnswerPostCallback(SdCardCacheManager manager, DeckBundle uploaded, StudentAnswer answer, int[] uploadedCount, int[] failedCount) {
        // made on a worker thread for a SyncHttpClient, which has no looper to answer on
        super(true);
        this.manager = manager;
        this.uploaded = uploaded;
        this.answer = answer;
        this.uploadedCount = uploadedCount;
        this.failedCount = failedCount;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only a post that succeeded puts the answer into the uploaded bundle; a failed one is
        // only counted.
        uploaded.getItems().add(answer);
        uploadedCount[0]++;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        failedCount[0]++;
    }
}
