/*
 * Carries a file and a result flag and calls onFileDownloaded with them when run, so a download
 * outcome can be reported later.
 */
package com.vallevel.activity.zoom;

import java.io.File;

class SessionFileRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final File file;
    final boolean flag;

    SessionFileRunnable(SessionContentV3Activity_ activity, File file, boolean flag) {
        this.activity = activity;
        this.file = file;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.activity.onFileDownloaded(file, flag);
    }
}
