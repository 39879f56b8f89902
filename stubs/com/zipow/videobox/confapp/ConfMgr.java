// Stand-in for com.zipow.videobox.confapp.ConfMgr (Zoom Meeting SDK internals): the conference manager. The
// stand-in runs no conference: its status is 0 and a leave reason goes nowhere.
package com.zipow.videobox.confapp;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();

    public static ConfMgr getInstance() {
        return instance;
    }

    public int getConfStatus() {
        return 0;
    }

    public void notifyConfLeaveReason(String reason, boolean notify) {
    }
}
