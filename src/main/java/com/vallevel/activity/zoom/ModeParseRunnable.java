/*
 * Stores a mode in audioPlaying, then has the UI thread apply it through a ModeHolderRunnable.
 */
package com.vallevel.activity.zoom;

class ModeParseRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final String text;

    ModeParseRunnable(SessionContentV3Activity host, String response) {
        activity = host;
        text = response;
    }

    @Override
    public void run() {
        // Only the exact text "2" gives true; null or any other text gives false.
        activity.audioPlaying = "2".equals(text);
        activity.runOnUiThread(new ModeHolderRunnable(this));
    }
}
