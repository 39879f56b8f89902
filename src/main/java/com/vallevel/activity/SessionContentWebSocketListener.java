/*
 * Relays base class callbacks to SessionContentV3Activity. Text and byte messages go to
 * handleMessage, the int-and-string method schedules a reconnect using isScrollEnabled, and the
 * no-argument method starts the init thread and then the heartbeat loop.
 */
package com.vallevel.activity;

import android.util.Log;

class SessionContentWebSocketListener extends de.tavendo.autobahn.i {
    final SessionContentV3Activity activity;

    SessionContentWebSocketListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void a() {
        this.activity.startInitThread();
        this.activity.heartBeatLoop();
    }

    public void a(String str) {
        this.activity.handleMessage(str);
    }

    public void a(int i, String str) {
        this.activity.scheduleReconnect(this.activity.isScrollEnabled);
    }

    public void c(byte[] bArr) {
        this.activity.handleMessage(new String(bArr));
    }

    public void d(byte[] bArr) {
        // A null payload is skipped; any other payload is logged as text and then passed to
        // trimHistoryAfter.
        if (bArr != null) {
            String text = new String(bArr);
            Log.d("webSocketHeartBeat", "                               pong:".concat(text));
            this.activity.trimHistoryAfter(text);
        }
    }
}
