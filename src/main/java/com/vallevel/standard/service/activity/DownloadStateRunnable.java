/*
 * Turns a numeric download state into four settings: whether the download panel and close button
 * are visible, the status text, and whether the progress bar is indeterminate. State 4 also starts
 * installing the downloaded APK. All four UI updates run for every state, so states without their
 * own text show state_unknown.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

import com.vallevel.standard.service.sdk.R;

class DownloadStateRunnable implements Runnable {
    final LoginWebActivity activity;
    final int state;

    DownloadStateRunnable(LoginWebActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        int descStringId = R.string.state_unknown;
        boolean visibleDownloading = false;
        boolean visibleClose = false;
        boolean installApk = false;
        boolean indeterminate = false;

        switch (state) {
            // State -1 hides both the panel and the close button, and the text is still set to
            // state_unknown.
            case -1:
                visibleClose = false;
                visibleDownloading = false;
                break;
            case 0:
                visibleDownloading = true;
                descStringId = R.string.state_idle;
                break;
            case 1:
                visibleDownloading = true;
                indeterminate = true;
                descStringId = R.string.state_connecting;
                break;
            case 2:
                visibleDownloading = true;
                descStringId = R.string.state_downloading;
                break;
            // Failure is the only state that shows the close button.
            case 3:
                visibleDownloading = true;
                visibleClose = true;
                descStringId = R.string.state_failed_download;
                break;
            case 4:
                installApk = true;
                visibleDownloading = false;
                break;
            // Any code outside -1 to 4 keeps the panel visible with an indeterminate bar and the
            // unknown text.
            default:
                visibleDownloading = true;
                indeterminate = true;
                break;
        }

        activity.downloadPanel.setVisibility(visibleDownloading ? View.VISIBLE : View.GONE);
        activity.downloadCloseButton.setVisibility(visibleClose ? View.VISIBLE : View.GONE);
        activity.statusText.setText(descStringId);
        activity.downloadProgressBar.setIndeterminate(indeterminate);

        if (installApk) {
            activity.installDownloadedApk();
        }
    }
}
