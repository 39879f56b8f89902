/*
 * Forwards the overridden callbacks to the activity: a() starts the init thread then sends a
 * heartbeat, a(String) and c(byte[]) pass text to handleCommand, and a(int, String) reconnects
 * with the current reconnecting flag.
 */
package com.vallevel.activity.zoom;

import android.util.Log;

class WebSocketEventHandler extends de.tavendo.autobahn.i {
    final SessionContentV3Activity activity;

    WebSocketEventHandler(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void a() {
        activity.startInitThread();
        activity.sendHeartbeat();
    }

    @Override
    public void a(String reason) {
        activity.handleCommand(reason);
    }

    @Override
    public void a(int code, String reason) {
        activity.reconnect(activity.reconnecting);
    }

    @Override
    public void c(byte[] payload) {
        activity.handleCommand(new String(payload));
    }

    @Override
    public void d(byte[] payload) {
        // A null payload is skipped; otherwise it is logged and passed to removeAfter as a string.
        if (payload != null) {
            String p = new String(payload);
            Log.d("webSocketHeartBeat", "                               pong:" + p);
            activity.removeAfter(p);
        }
    }
}
