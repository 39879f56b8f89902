/*
 * Runnable holding a title, a URL and a flag; when run it hands them, with the activity, to
 * SessionContentV3Activity_'s static access$12800 helper.
 */
package com.vallevel.activity;

class SessionContentRefreshTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final String title;
    final String url;
    final boolean flag;

    SessionContentRefreshTask(SessionContentV3Activity_ activity, String title, String url, boolean flag) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.flag = flag;
    }

    public void run() {
        SessionContentV3Activity_.access$12800(activity, title, url, flag);
    }
}
