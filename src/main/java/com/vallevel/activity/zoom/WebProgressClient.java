/*
 * Logs page console messages under a tag. For views whose tag_status is true, it passes load
 * progress to the activity's progress bar and dismisses the activity's progress dialog once
 * progress reaches 100.
 */
package com.vallevel.activity.zoom;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vallevel.standard.activity.sdk.R;

class WebProgressClient extends WebChromeClient {
    final SessionContentV3Activity activity;
    final String logTag;
    final ProgressBar progressBar;

    WebProgressClient(SessionContentV3Activity activity, String logTag, ProgressBar progressBar) {
        this.activity = activity;
        this.logTag = logTag;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("MyApplication", logTag + ":" + consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        // Returning true marks the console message as handled.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        Log.d("webprogress", logTag + "_" + newProgress);
        // Views without tag_status set to true only get the log line, with no progress updates.
        if (view.getTag(R.id.tag_status) != null && view.getTag(R.id.tag_status).equals(true)) {
            if (newProgress >= 100) {
                activity.dismissProgress();
            }

            // An already loaded url keeps the bar at 100; for example, newProgress 40 still shows
            // 100.
            if (activity.isUrlLoaded(view, view.getUrl())) {
                activity.setProgressValue(progressBar, 100);
            } else {
                activity.setProgressValue(progressBar, newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
