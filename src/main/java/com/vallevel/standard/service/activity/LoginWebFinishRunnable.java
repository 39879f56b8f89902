/*
 * Runnable that makes one final loadUrl call on the activity's web view, then finishes the
 * activity.
 */
package com.vallevel.standard.service.activity;

class LoginWebFinishRunnable implements Runnable {
    final WebPageResponseHandler host;

    LoginWebFinishRunnable(WebPageResponseHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.webView.loadUrl("");
        host.activity.finish();
    }
}
