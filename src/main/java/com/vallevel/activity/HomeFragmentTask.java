package com.vallevel.activity;

import java.util.TimerTask;

/**
 * Page load timeout: when it fires and the page has not finished, the error page is shown.
 */
class HomeFragmentTask extends TimerTask {
    final HomeFragment.PageWebViewClient client;
    final String url;

    HomeFragmentTask(HomeFragment.PageWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on the timer's thread. The client and url let the fragment tell whether this page
        // is still loading.
        client.getFragment().loadUrlWhenReady(client, url);
    }
}
