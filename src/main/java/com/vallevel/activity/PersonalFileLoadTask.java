/*
 * Runnable that holds a refresh flag, a position and a file name, and when run passes them
 * unchanged to PersonalFileListActivity_.callSuperHandleFileListResult.
 */
package com.vallevel.activity;

class PersonalFileLoadTask implements Runnable {
    final PersonalFileListActivity_ activity;
    final boolean isRefresh;
    final int position;
    final String fileName;

    PersonalFileLoadTask(PersonalFileListActivity_ activity, boolean isRefresh, int position, String fileName) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.position = position;
        this.fileName = fileName;
    }

    public void run() {
        PersonalFileListActivity_.callSuperHandleFileListResult(activity, isRefresh, position, fileName);
    }
}
