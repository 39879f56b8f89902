package com.vallevel.activity;

import java.util.TimerTask;

/**
 * Timer task that tells the activity the page of this client has not finished loading in time.
 */
class LiveSessionTimerTask extends TimerTask {
    final LiveSessionContentActivity.LoadingWebViewClient client;
    final String url;

    LiveSessionTimerTask(LiveSessionContentActivity.LoadingWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on the timer's thread, not the UI thread. The client and url let the activity tell
        // whether this load is still pending.
        client.activity.handleLoadTimeout(client, url);
    }
}
