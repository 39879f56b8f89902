/*
 * Progress callback for SessionContentV3Activity that passes the final result, together with its
 * stored file name, to onDownloadResult; start and progress events take no action.
 */
package com.vallevel.activity;

class SessionContentCallback2
    implements SessionContentV3Activity.ProgressCallback
{

    final String fileName;
    final SessionContentV3Activity activity;

    SessionContentCallback2(SessionContentV3Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onResult(boolean result) {
        activity.onDownloadResult(result, fileName);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStart() {
    }

}
