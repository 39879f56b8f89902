/*
 * Factory used by MainHttpServer's WebSocket handler, where each handshake session produces a new
 * WsClient for that connection. The owning server is stored but is not needed to build the socket.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.nanohttpd.IWebSocketFactory;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.WebSocket;
import com.vallevel.standard.service.nanohttpd.WsClient;

class WebSocketClientFactory implements IWebSocketFactory {

    final MainHttpServer owner;

    WebSocketClientFactory(MainHttpServer owner) {
        this.owner = owner;
    }

    @Override
    public WebSocket openWebSocket(NanoHTTPD.IHTTPSession handshake) {
        return new WsClient(handshake);
    }
}
