/*
 * Runnable that shows the text captured at construction as a toast through the activity each time
 * it runs.
 */
package com.vallevel.activity.zoom;

class ShowToastRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String text;

    ShowToastRunnable(SessionContentV3Activity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        this.activity.showToast(this.text);
    }
}
