/*
 * Defers handleCommand on the host activity with the text captured at construction, so the command
 * can be posted or scheduled.
 */
package com.vallevel.activity.zoom;

class StringUpdateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String text;

    StringUpdateRunnable(SessionContentV3Activity_ host, String value) {
        activity = host;
        text = value;
    }

    @Override
    public void run() {
        activity.handleCommand(text);
    }
}
