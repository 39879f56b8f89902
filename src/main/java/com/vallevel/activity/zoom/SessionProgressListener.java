/*
 * Reports only the final outcome of a download. onComplete calls showDownloadResult with the
 * success flag and the captured key, while start and progress events are ignored.
 */
package com.vallevel.activity.zoom;

class SessionProgressListener implements SessionContentV3Activity.ProgressCallback {
    final SessionContentV3Activity activity;
    final String key;

    SessionProgressListener(SessionContentV3Activity activity, String key) { this.activity = activity; this.key = key; }
    @Override
    public void onComplete(boolean success) {
        activity.showDownloadResult(success, key);
    }

    @Override
    public void onProgress(int percentage) {

    }

    @Override
    public void onStart() {

    }
}
