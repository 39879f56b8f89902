package com.vallevel.standard.service.common.sdcard;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.vallevel.standard.service.database.contract.DeckBundle;

import cz.msebera.android.httpclient.Header;

/**
 * A history record that reached the server is added to the bundle of uploaded records.
 */
class HistoryPostCallback extends AsyncHttpResponseHandler {
    final SdCardCacheManager manager;
    final DeckBundle uploaded;
    /**
     * History records go into the bundle's sub-items and answers into its items, so one bundle
     * holds both kinds.
     */
    final ContentProgress history;
    final int[] uploadedCount;
    final int[] failedCount;

    HistoryPostCallback(SdCardCacheManager manager, DeckBundle uploaded, ContentProgress history, int[] uploadedCount, int[] failedCount) {
        // made on a worker thread for a SyncHttpClient, which has no looper to answer on
        super(true);
        this.manager = manager;
        this.uploaded = uploaded;
        this.history = history;
        this.uploadedCount = uploadedCount;
        this.failedCount = failedCount;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        uploaded.getSubItems().add(history);
        // The one-element counters are shared with the code that made this callback, which reads
        // them once the post returns.
        uploadedCount[0]++;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed post is only counted and leaves the record out of the uploaded bundle.
        failedCount[0]++;
    }
}
