/*
 * Success callback that holds a fixed index and, on success, asks the session content activity to
 * load the item at that index.
 */
package com.vallevel.activity;

class SessionContentSuccessCallback implements SessionContentV3Activity.SuccessCallback {
    final int index;
    final SessionContentItemClickListener holder;

    SessionContentSuccessCallback(SessionContentItemClickListener holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onSuccess() {
        this.holder.activity.loadItemAt(this.index);
    }
}
