package com.vallevel.standard.service.nanohttpd;

import java.io.IOException;

import fi.iki.elonen.NanoWSD;

/**
 * One websocket connection (NanoWSD's, from org.nanohttpd:nanohttpd-websocket), with the
 * two-argument close the hub uses.
 */
public abstract class WebSocket extends NanoWSD.WebSocket {

    public WebSocket(NanoHTTPD.IHTTPSession handshakeRequest) {
        super(handshakeRequest);
    }

    public void close(WebSocketFrame.CloseCode code, String reason) throws IOException {
        // false marks the close as started on this side rather than by the remote end.
        close(code, reason, false);
    }
}
