package com.vallevel.standard.service.nanohttpd;

/**
 * Called once per handshake. The returned socket serves that client.
 */
public interface IWebSocketFactory {
    /**
     * Open a WebSocket instance to handle the given handshake request
     *
     * @param handshake The handshake request received from the client
     * @return The web socket instance to service the request
     */
    WebSocket openWebSocket(NanoHTTPD.IHTTPSession handshake);
}
