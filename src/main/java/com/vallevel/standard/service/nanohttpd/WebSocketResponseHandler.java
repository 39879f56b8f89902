/*
 * Checks the upgrade headers, rejects a wrong protocol version with 400, then lets the factory
 * open the socket and completes its handshake response with the accept key and, if offered, one
 * subprotocol.
 */
package com.vallevel.standard.service.nanohttpd;

import java.util.Map;

import fi.iki.elonen.NanoWSD;

/**
 * Answers a websocket upgrade request with the handshake and hands the connection to a websocket
 * from the factory; any other request gets null.
 */
public class WebSocketResponseHandler {
    private final IWebSocketFactory factory;

    public WebSocketResponseHandler(IWebSocketFactory factory) {
        this.factory = factory;
    }

    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        Map<String, String> headers = session.getHeaders();
        // The Upgrade value is matched case-insensitively, so "WebSocket" passes; a request
        // without a Sec-WebSocket-Key is not treated as an upgrade.
        if (!NanoWSD.HEADER_UPGRADE_VALUE.equalsIgnoreCase(headers.get(NanoWSD.HEADER_UPGRADE))
                || !headers.containsKey(NanoWSD.HEADER_WEBSOCKET_KEY)) {
            return null;
        }
        // Only the exact version string NanoWSD expects is accepted; a missing header is reported
        // as "null".
        if (!NanoWSD.HEADER_WEBSOCKET_VERSION_VALUE.equals(headers.get(NanoWSD.HEADER_WEBSOCKET_VERSION))) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT,
                    "Invalid Websocket-Version " + headers.get(NanoWSD.HEADER_WEBSOCKET_VERSION));
        }
        WebSocket webSocket = factory.openWebSocket(session);
        NanoHTTPD.Response handshake = webSocket.getHandshakeResponse();
        try {
            // The accept key is derived from the client's key with SHA-1; when that fails, 500 is
            // returned instead of the handshake.
            handshake.addHeader(NanoWSD.HEADER_WEBSOCKET_ACCEPT, NanoWSD.makeAcceptKey(headers.get(NanoWSD.HEADER_WEBSOCKET_KEY)));
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT,
                    "The SHA-1 Algorithm required for websockets is not available on the server.");
        }
        if (headers.containsKey(NanoWSD.HEADER_WEBSOCKET_PROTOCOL)) {
            // Only the first offered subprotocol is echoed, untrimmed: "chat,superchat" gives
            // "chat".
            handshake.addHeader(NanoWSD.HEADER_WEBSOCKET_PROTOCOL, headers.get(NanoWSD.HEADER_WEBSOCKET_PROTOCOL).split(",")[0]);
        }
        return handshake;
    }
}
