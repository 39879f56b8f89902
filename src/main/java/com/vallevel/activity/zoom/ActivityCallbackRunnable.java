/*
 * Defers a call to reloadWebClient on SessionContentV3Activity_, capturing the web view client and
 * file id at construction so run passes them on unchanged.
 */
package com.vallevel.activity.zoom;

class ActivityCallbackRunnable implements Runnable {
    private final SessionContentV3Activity_ activity;
    final SessionContentV3Activity.ContentWebViewClient callback;
    final String fileId;
    @Override
    public void run() {
        activity.reloadWebClient(callback, this.fileId);
    }

    ActivityCallbackRunnable(SessionContentV3Activity_ activity, SessionContentV3Activity.ContentWebViewClient callback, String fileId) {
        this.activity = activity;
        this.callback = callback;
        this.fileId = fileId;
    }
}
