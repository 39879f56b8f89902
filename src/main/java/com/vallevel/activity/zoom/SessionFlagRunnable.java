/*
 * Defers onContentShown on the host activity with the flag, index and enabled values captured at
 * construction, passed in the same order.
 */
package com.vallevel.activity.zoom;

class SessionFlagRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final int index;
    final boolean enabled;

    SessionFlagRunnable(SessionContentV3Activity_ host, boolean first, int pos, boolean second) {
        activity = host;
        flag = first;
        index = pos;
        enabled = second;
    }

    @Override
    public void run() {
        activity.onContentShown(flag, index, enabled);
    }
}
