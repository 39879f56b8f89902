/*
 * Runnable that captures a file and a keepFile flag and, on run(), passes them with the activity
 * to SessionContentV3Activity_.access$11500.
 */
package com.vallevel.activity;

import java.io.File;

class SessionContentV3FileRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final File file;
    final boolean keepFile;

    SessionContentV3FileRunnable(SessionContentV3Activity_ sessionContentV3Activity_, File file, boolean keepFile) {
        this.activity = sessionContentV3Activity_;
        this.file = file;
        this.keepFile = keepFile;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$11500(this.activity, this.file, this.keepFile);
    }
}
