/*
 * Runs JavaScript in the web view that calls window.finish() if the page defines it, and
 * window.androidEQ.finish() otherwise.
 */
package com.vallevel.standard.service.activity;

class LoginWebReloadRunnable implements Runnable{
    final WebPageResponseHandler host;

    LoginWebReloadRunnable(WebPageResponseHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.webView.loadUrl("javascript:window.finish ?  window.finish() : window.androidEQ.finish()");
    }
}
