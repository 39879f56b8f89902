/*
 * Runnable that, when run, hands its captured string to the activity's static access$7700 helper.
 */
package com.vallevel.activity;

class EPubAutoRunnable implements Runnable {
    final EPubAutoActivity_ activity;
    final String text;

    EPubAutoRunnable(EPubAutoActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        EPubAutoActivity_.access$7700(this.activity, this.text);
    }
}
