package com.vallevel.standard.service.api;

/**
 * Tells the copy listener, on the main thread, how the copy of the web pages goes.
 */
class CopyWebSiteNotifier implements Runnable {
    /**
     * START comes before the copy, END comes after it with its outcome, and NOTHING is sent when
     * the pages were already in place. Any other value is treated as NOTHING.
     */
    static final int START = 1;
    static final int END = 2;
    static final int NOTHING = 3;

    final EQLServiceUtils utils;
    final int step;
    final boolean ok;

    CopyWebSiteNotifier(EQLServiceUtils utils, int step, boolean ok) {
        this.utils = utils;
        this.step = step;
        this.ok = ok;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is posted. If none is set,
        // nothing is reported.
        EQLServiceUtils.CopyWebSiteListener listener = utils.copyWebSiteListener;

        if (listener == null) {
            return;
        }

        if (step == START) {
            listener.Start();
        } else if (step == END) {
            listener.End(ok);
        } else {
            listener.Nothing();
        }
    }
}
